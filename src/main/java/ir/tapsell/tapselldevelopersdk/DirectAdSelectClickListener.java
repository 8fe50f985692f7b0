/*
 * Click listener that shows a loading ProgressDialog with the loading title and message, then asks
 * the activity's suggestion to select its item.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DirectAdSelectClickListener implements OnClickListener {
	final DirectAdMiddleActivity activity;
	
	DirectAdSelectClickListener(DirectAdMiddleActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ProgressDialog progress = new ProgressDialog(activity);
		progress.setTitle(activity.getResources().getString(StringIds.loading_title));
		progress.setMessage(activity.getResources().getString(StringIds.loading_mes));
		// The dialog is shown before selectItem runs, so it is already visible while the selection
		// proceeds.
		progress.show();
		// The dialog goes to selectItem, and this listener never dismisses it itself.
		activity.suggestion.selectItem(activity, progress);
	}

}
