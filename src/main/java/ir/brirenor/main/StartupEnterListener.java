/*
 * Handles the startup dialog's enter button by closing the dialog.
 */
package ir.brirenor.main;

import android.view.View;

class StartupEnterListener implements View.OnClickListener{
	final DialogStartup startup;
	public StartupEnterListener(DialogStartup startup){
		this.startup=startup;
	}
	@Override
	public void onClick(View target) {
		startup.finish();
	}
}
