/*
 * Receives the store's update service once MainActivity binds it. It compares the version value
 * returned for this package with the installed version code, and when the value is newer it shows
 * a cancelable dialog with three choices handled by OpenBazaarListener, DismissUpdateListener and
 * SkipUpdateListener. Each listener reaches back through activity.
 */
package ir.brirenor.main;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ir.brirenor.stores.StoreLinks;

class UpdateServiceConnection implements ServiceConnection {
	final MainActivity activity;
	UpdateServiceConnection(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onServiceConnected(ComponentName arg0,IBinder service) {
		activity.bazaarService = com.a.a.b.a(service);
		try {
			// Example: installed code 12 and a returned 14 show the dialog, while -1 or 12 show
			// nothing.
			long newVersionCode = activity.bazaarService.a(activity.getPackageName());
			if (newVersionCode != -1
					&& newVersionCode > StoreLinks.getVersionCode(activity,activity.getPackageName())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("\u0646\u0633\u062e\u0647 \u06cc \u062c\u062f\u06cc\u062f\u06cc \u0627\u0632 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0646\u062a\u0634\u0631 \u0634\u062f\u0647 \u0627\u0633\u062a."
						+ "\u0622\u06cc\u0627 \u0628\u0631\u0648\u0632 \u0631\u0648\u0633\u0627\u0646\u06cc \u0645\u06cc \u06a9\u0646\u06cc\u062f\u061f")
						.setCancelable(true)
						.setPositiveButton("\u0628\u0644\u0647", new OpenBazaarListener(this))
						.setNeutralButton("\u0646\u0647 .\u0645\u062a\u0634\u06a9\u0631\u0645!",new DismissUpdateListener(this))
						.setNegativeButton("\u062f\u06cc\u06af\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0646\u062f\u0647!",new SkipUpdateListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		try {
			// Drops the stale service reference when the connection is lost.
			activity.bazaarService = null;
		} catch (Exception e) {
		}
	}
}
