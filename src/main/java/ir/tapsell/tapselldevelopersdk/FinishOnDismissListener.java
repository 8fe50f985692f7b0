/*
 * Dismiss listener that finishes the owning FirstPage whenever the dialog it is attached to is
 * dismissed.
 */
package ir.tapsell.tapselldevelopersdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class FinishOnDismissListener implements OnDismissListener {
	final FirstPage owner;
	
	FinishOnDismissListener(FirstPage owner){
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		owner.finish();			
	}

}
