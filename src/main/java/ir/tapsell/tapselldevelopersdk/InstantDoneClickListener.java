package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class InstantDoneClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	InstantDoneClickListener(ShowVideoPage self)
	{
		this.showVideoPage = self;
	}

	@Override
	public void onClick(View v)
	{
		if(showVideoPage.gotoUrl != null)
		{
			showVideoPage.instantDoneButton.setVisibility(View.VISIBLE);
		}
	}
}
