/*
 * One-second loop that posts a ProgressUiRunnable to the UI thread and reschedules itself until
 * onStop removes it.
 */
package ir.tapsell.tapselldevelopersdk;

class ProgressUpdateRunnable implements Runnable
{
	final ShowVideoPage showVideoPage;

	ProgressUpdateRunnable(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
	}

	@Override
	public void run()
	{
		showVideoPage.runOnUiThread(new ProgressUiRunnable(this));
		showVideoPage.progressHandler.postDelayed(this, 1000);
	}
}
