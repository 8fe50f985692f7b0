/*
 * Click listener that opens the award code dialog through FirstPage.showAwardCodeDialog.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPageAwardCodeClickListener implements OnClickListener {
	final FirstPage page;
	
	FirstPageAwardCodeClickListener(FirstPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		page.showAwardCodeDialog();
	}

}
