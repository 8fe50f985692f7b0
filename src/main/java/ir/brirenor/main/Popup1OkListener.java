/*
 * Handles the text popup's OK button. It opens the shared popupPackageName, reports the dialog's
 * contentLink, and then finishes both the exit dialog and the main activity.
 */
package ir.brirenor.main;

import android.view.View;

import ir.brirenor.stores.StoreLinks;

class Popup1OkListener implements View.OnClickListener{
	final DialogExit activity;
	public Popup1OkListener(DialogExit activity){
		this.activity=activity;
	}
    @Override
    public void onClick(View target) {
    	StoreLinks.openLink(activity,DialogExit.popupPackageName);
    	StoreLinks.trackViewClick(activity,activity.contentLink);
		activity.finish();
		MainActivity.activeInstance.finish();
    }
}
