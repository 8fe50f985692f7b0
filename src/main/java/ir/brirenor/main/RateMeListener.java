/*
 * Handles the exit dialog's rate button by opening the store's rating flow and leaving the dialog
 * open.
 */
package ir.brirenor.main;

import android.view.View;

import ir.brirenor.stores.StoreLinks;

class RateMeListener implements View.OnClickListener{
	final DialogExit activity;
	public RateMeListener(DialogExit activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View target){
		StoreLinks.rateApp(activity);
	}
}
