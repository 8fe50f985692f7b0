/*
 * Click listener that ends its DirectAdMiddleActivity by calling finishWithResult(true, true, 0),
 * whatever view was tapped.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;

class DirectAdMiddleClickListener implements OnClickListener {
	final DirectAdMiddleActivity activity;
	
	DirectAdMiddleClickListener(DirectAdMiddleActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finishWithResult(true, true, 0);				
	}

}
