/*
 * Handles the image popup's close image by finishing both the exit dialog and the main activity.
 */
package ir.brirenor.main;

import android.view.View;

class Popup3CloseListener implements View.OnClickListener{
	final DialogExit activity;
	public Popup3CloseListener(DialogExit activity){
		this.activity=activity;
	}
	@Override
    public void onClick(View target) {
		activity.finish();
		MainActivity.activeInstance.finish();
    }
}
