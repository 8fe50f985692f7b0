/*
 * Replays the video from the goto-URL screen by showing the video layout again, starting the
 * player and restarting the progress loop; failures are only printed.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class RestartVideoClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	RestartVideoClickListener(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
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
