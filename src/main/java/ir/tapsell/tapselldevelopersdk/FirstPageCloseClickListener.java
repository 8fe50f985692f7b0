/*
 * Click listener that only dismisses the StyledDialog it was built with. onClick does not use the
 * FirstPage it holds.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class FirstPageCloseClickListener implements OnClickListener {
	final FirstPage page;
	final StyledDialog dialog;
	
	FirstPageCloseClickListener(FirstPage page, StyledDialog dialog){
		this.page = page;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
