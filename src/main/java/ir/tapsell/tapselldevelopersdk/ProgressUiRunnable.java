/*
 * Runs on the UI thread each tick to switch between the background and the player and to update
 * the donut progress.
 */
package ir.tapsell.tapselldevelopersdk;

class ProgressUiRunnable implements Runnable
{
	final ProgressUpdateRunnable progressUpdateRunnable;

	ProgressUiRunnable(ProgressUpdateRunnable progressUpdateRunnable)
	{
		this.progressUpdateRunnable = progressUpdateRunnable;
	}

	@Override
	public void run()
	{
		// The background stays up until playback is seen: position zero, no start detected and no
		// completed video part.
		if(progressUpdateRunnable.showVideoPage.videoView.getCurrentPosition() == 0 && !progressUpdateRunnable.showVideoPage.videoStarted && !progressUpdateRunnable.showVideoPage.videoPartDone)
		{
			progressUpdateRunnable.showVideoPage.showBackground();
		}
		else
		{
			progressUpdateRunnable.showVideoPage.showPlayer();
		}

		// A zero duration is skipped to avoid dividing by zero, and the last position is skipped
		// so the bar is not set to full.
		if(progressUpdateRunnable.showVideoPage.videoView.getDuration() != 0 && progressUpdateRunnable.showVideoPage.videoView.getCurrentPosition() < progressUpdateRunnable.showVideoPage.videoView.getDuration())
		{
			// The product is computed in long to avoid int overflow; for example position 15000,
			// max 100 and duration 30000 give 15000*100/30000 = 50.
			progressUpdateRunnable.showVideoPage.donutProgress.setProgress((int) ((long) progressUpdateRunnable.showVideoPage.videoView.getCurrentPosition() * progressUpdateRunnable.showVideoPage.donutProgress.getMax() / progressUpdateRunnable.showVideoPage.videoView.getDuration()));
		}
	}

}
