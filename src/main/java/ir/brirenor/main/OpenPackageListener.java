/*
 * Opens the store link for this app's own package. The exit dialog uses it when no tab text is
 * stored.
 */
package ir.brirenor.main;

import android.view.View;

import ir.brirenor.stores.StoreLinks;

class OpenPackageListener implements View.OnClickListener{
	final DialogExit activity;
	public OpenPackageListener(DialogExit activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View target) {
		String packageName=activity.getPackageName();
		StoreLinks.openLink(activity,packageName);
	}
}
