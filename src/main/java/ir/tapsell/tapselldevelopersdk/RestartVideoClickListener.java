package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class RestartVideoClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	RestartVideoClickListener(ShowVideoPage self)
	{
		this.showVideoPage = self;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			showVideoPage.showVideoLayout();
			showVideoPage.videoView.start();
			showVideoPage.startProgressUpdates();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
