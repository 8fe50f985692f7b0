/*
 * Handles the neutral button of the update dialog by doing nothing, so the dialog simply closes.
 */
package ir.brirenor.main;

import android.content.DialogInterface;

class DismissUpdateListener implements DialogInterface.OnClickListener{
	final UpdateServiceConnection owner;
	DismissUpdateListener(final UpdateServiceConnection owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
