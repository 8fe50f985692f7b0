/*
 * Handles the "don't show again" button of the update dialog. It writes "nVersion" as false, so
 * MainActivity skips the update check on later starts, then unbinds the update service at once.
 * Errors are ignored.
 */
package ir.brirenor.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SkipUpdateListener implements DialogInterface.OnClickListener{
	final UpdateServiceConnection owner;
	SkipUpdateListener(final UpdateServiceConnection owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(owner.activity);
			// commit writes synchronously, so the flag is stored before the unbind.
			preferences.edit().putBoolean("nVersion", false).commit();
			owner.activity.unbindUpdateService();
		} catch (Exception e) {
		}
	}
}
