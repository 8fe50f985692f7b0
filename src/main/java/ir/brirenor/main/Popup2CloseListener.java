/*
 * Handles the GIF popup's close button by finishing both the exit dialog and the main activity.
 */
package ir.brirenor.main;

import android.view.View;

class Popup2CloseListener implements View.OnClickListener{
	final DialogExit activity;
	public Popup2CloseListener(DialogExit activity){
		this.activity=activity;
	}
	@Override
    public void onClick(View target) {
		activity.finish();
		MainActivity.activeInstance.finish();
    }
}
