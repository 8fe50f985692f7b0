/*
 * Finishes the ShowVideoPage when its close button, next to the ad image, is tapped.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	CloseClickListener(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
	}

	@Override
	public void onClick(View v)
	{
		showVideoPage.finish();
	}
}
