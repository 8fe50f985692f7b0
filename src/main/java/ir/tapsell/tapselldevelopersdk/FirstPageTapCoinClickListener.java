/*
 * Click listener that opens the coin dialog through FirstPage.showTapCoinDialog.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPageTapCoinClickListener implements OnClickListener {
	final FirstPage page;
	
	FirstPageTapCoinClickListener(FirstPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		page.showTapCoinDialog();
		
	}

}
