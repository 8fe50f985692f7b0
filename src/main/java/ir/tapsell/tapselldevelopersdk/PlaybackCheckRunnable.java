/*
 * Polls every five seconds until the video is seen playing, then stops rescheduling.
 */
package ir.tapsell.tapselldevelopersdk;

class PlaybackCheckRunnable implements Runnable
{
	final ShowVideoPage showVideoPage;

	PlaybackCheckRunnable(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
	}

	@Override
	public void run()
	{
		if(showVideoPage.videoView != null && showVideoPage.videoView.isPlaying())
		{
			// Once this is true, onVideoFinished runs the completion path instead of just
			// finishing.
			showVideoPage.videoStarted = true;
		}
		else
		{
			showVideoPage.playbackHandler.postDelayed(showVideoPage.playbackRunnable, 5000);
		}
	}
}
