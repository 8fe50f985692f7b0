/*
 * Handles the exit button: it finishes the exit dialog and the main activity, which ends the app.
 */
package ir.brirenor.main;

import android.view.View;

class ExitAppListener implements View.OnClickListener{
	final DialogExit activity;
	public ExitAppListener(DialogExit activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View target){
		activity.finish();
		MainActivity.activeInstance.finish();
	}
}
