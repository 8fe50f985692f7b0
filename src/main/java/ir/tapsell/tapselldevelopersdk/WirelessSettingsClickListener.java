/*
 * Click listener that opens the system wireless settings screen from its DataErrorActivity and
 * then dismisses the StyledDialog.
 */
package ir.tapsell.tapselldevelopersdk;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class WirelessSettingsClickListener implements OnClickListener {
	final DataErrorActivity host;
	final StyledDialog dialog;
	
	WirelessSettingsClickListener(DataErrorActivity host, StyledDialog dialog){
		this.host = host;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// If no activity handles ACTION_WIRELESS_SETTINGS, startActivity throws. Because dismiss
		// comes after it, the dialog then stays open.
		host.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		dialog.dismiss();
	}

}
