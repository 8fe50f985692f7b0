/*
 * Handles the instant-done button of ShowVideoPage by opening gotoUrl in a viewer.
 */
package ir.tapsell.tapselldevelopersdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

class GotoUrlClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;
	final Bundle savedInstanceState;

	GotoUrlClickListener(ShowVideoPage showVideoPage, Bundle savedInstanceState)
	{
		this.showVideoPage = showVideoPage;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void onClick(View v)
	{
		if(showVideoPage.gotoUrl != null)
		{
			try
			{
				showVideoPage.videoView.pause();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The completion strategy runs only if neither the field nor the state saved at
			// creation says the video part is done, which keeps it from running twice.
			if(!showVideoPage.videoPartDone && !(savedInstanceState != null && savedInstanceState.containsKey("isVideoPartDone") && savedInstanceState.getBoolean("isVideoPartDone")))
			{
				showVideoPage.handleCompletion();
			}
			final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(showVideoPage.gotoUrl));
			// The returning result finishes the page through ShowVideoPage.onActivityResult.
			showVideoPage.startActivityForResult(viewIntent, ShowVideoPage.resultRequestCode);
		}
	}
}
