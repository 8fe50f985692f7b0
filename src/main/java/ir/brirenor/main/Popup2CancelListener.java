/*
 * Handles the GIF popup's cancel button by finishing both the exit dialog and the main activity.
 */
package ir.brirenor.main;

import android.view.View;

class Popup2CancelListener implements View.OnClickListener{
	final DialogExit activity;
	public Popup2CancelListener(DialogExit activity){
		this.activity=activity;
	}
	@Override
    public void onClick(View target) {
		activity.finish();
		MainActivity.activeInstance.finish();
    }
}
