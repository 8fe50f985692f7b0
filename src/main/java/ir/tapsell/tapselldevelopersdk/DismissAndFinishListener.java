package ir.tapsell.tapselldevelopersdk;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class DismissAndFinishListener implements View.OnClickListener
{
	final ReportPage$1$1 parent;
	final StyledDialog dialog;

	DismissAndFinishListener(ReportPage$1$1 self, StyledDialog styledDialog)
	{
		this.parent = self;
		this.dialog = styledDialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
		this.parent.this$1.activity.finish();
	}
}
