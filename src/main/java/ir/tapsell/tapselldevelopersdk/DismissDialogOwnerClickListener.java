/*
 * Click listener that only dismisses the StyledDialog it was built with. onClick does not touch
 * the FirstPage it holds.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class DismissDialogOwnerClickListener implements OnClickListener {
	final FirstPage owner;
	final StyledDialog dialog;
	
	DismissDialogOwnerClickListener(FirstPage owner, StyledDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
