/*
 * Closes the exit-confirmation dialog of a ShowVideoPage, leaving the video page open.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class CancelExitClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	CancelExitClickListener(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
	}

	@Override
	public void onClick(View v)
	{
		showVideoPage.exitDialog.dismiss();
	}
}
