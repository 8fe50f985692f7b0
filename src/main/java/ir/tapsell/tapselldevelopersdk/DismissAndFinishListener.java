/*
 * Closes a styled dialog and then finishes the page reached through the parent request's listener.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class DismissAndFinishListener implements View.OnClickListener
{
	final ReportSendRequest parent;
	final StyledDialog dialog;

	DismissAndFinishListener(ReportSendRequest parent, StyledDialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog is dismissed first, before the page that owns it is finished.
		this.dialog.dismiss();
		this.parent.listener.page.finish();
	}
}
