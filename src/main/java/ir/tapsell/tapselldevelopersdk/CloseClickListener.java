package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	CloseClickListener(ShowVideoPage self)
	{
		this.showVideoPage = self;
	}

	@Override
	public void onClick(View v)
	{
		showVideoPage.finish();
	}
}
