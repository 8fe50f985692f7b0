/*
 * Tapping the video area shows the instant-done button, but only when gotoUrl was given.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

class InstantDoneClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	InstantDoneClickListener(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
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
