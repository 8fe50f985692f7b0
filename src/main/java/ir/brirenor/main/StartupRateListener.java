/*
 * Handles the startup dialog's rate button by opening the rating flow and then closing the dialog.
 */
package ir.brirenor.main;

import android.view.View;

import ir.brirenor.stores.StoreLinks;

class StartupRateListener implements View.OnClickListener{
	final DialogStartup startup;
	public StartupRateListener(DialogStartup startup){
		this.startup=startup;
	}
	@Override
	public void onClick(View target) {
		StoreLinks.rateApp(startup);
		startup.finish();
	}
}
