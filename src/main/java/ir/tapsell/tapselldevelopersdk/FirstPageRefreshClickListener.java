/*
 * Click listener that delegates to FirstPage.refreshIfNeeded, which decides whether anything is
 * reloaded.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPageRefreshClickListener implements OnClickListener {
	final FirstPage page;
	
	FirstPageRefreshClickListener(FirstPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		page.refreshIfNeeded();
		
	}

}
