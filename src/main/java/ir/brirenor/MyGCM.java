package ir.brirenor;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Starts the direct, popup and notification ads for a mode: "hsa" at start, "hea" on exit. The ad
 * loaders pick rows whose column of that name is 1.
 */
public class MyGCM extends AsyncTask<String, Void, String> {
	private final Context context;

	public MyGCM(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... modes) {
		return modes[0];
	}

	/**
	 * Runs on the main thread, where the AsyncTasks below have to be started.
	 */
	@Override
	protected void onPostExecute(String mode) {
		new DirectAdTask(context, mode);
		new PopupAdTask(context, mode);
		new NotificationAd(context, mode);
	}
}
