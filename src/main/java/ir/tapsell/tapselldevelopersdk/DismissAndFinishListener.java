package ir.tapsell.tapselldevelopersdk;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class DismissAndFinishListener implements View.OnClickListener
{
	final ReportSendRequest parent;
	final StyledDialog dialog;

	DismissAndFinishListener(ReportSendRequest self, StyledDialog styledDialog)
	{
		this.parent = self;
		this.dialog = styledDialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
		this.parent.listener.page.finish();
	}
}
