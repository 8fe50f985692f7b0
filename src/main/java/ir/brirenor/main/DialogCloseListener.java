/*
 * Closes only the exit dialog when its return button is tapped, and leaves the main activity open.
 */
package ir.brirenor.main;

import android.view.View;

class DialogCloseListener implements View.OnClickListener{
	final DialogExit activity;
	public DialogCloseListener(DialogExit activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View target){
		activity.finish();
	}
}
