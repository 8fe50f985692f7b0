/*
 * Handles the cancel button of DataErrorActivity's dialog.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class RetryDialogClickListener implements View.OnClickListener
{
	final DataErrorActivity activity;
	final boolean shouldExitActivityOnDismiss;
	final StyledDialog dialog;

	RetryDialogClickListener(DataErrorActivity activity, boolean shouldExitActivityOnDismiss, StyledDialog dialog)
	{
		this.activity = activity;
		this.shouldExitActivityOnDismiss = shouldExitActivityOnDismiss;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog is always dismissed; the activity is finished as well only when the flag says
		// so.
		if(this.shouldExitActivityOnDismiss)
		{
			this.dialog.dismiss();
			this.activity.finish();
		}
		else
		{
			this.dialog.dismiss();
		}
	}
}
