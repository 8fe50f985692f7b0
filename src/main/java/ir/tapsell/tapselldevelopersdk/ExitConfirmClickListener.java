/*
 * Confirms leaving the video page from the back-press dialog.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	ExitConfirmClickListener(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Pausing may throw, and the exception is swallowed so the dialog still closes.
			showVideoPage.videoView.pause();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		showVideoPage.exitDialog.dismiss();
		// Calls the base back handling directly, so the confirmation dialog is not opened again.
		showVideoPage.superOnBackPressed();
	}
}
