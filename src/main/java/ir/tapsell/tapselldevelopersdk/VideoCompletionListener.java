/*
 * Sends video completion to ShowVideoPage.onVideoFinished, passing the state bundle captured at
 * creation so a completion that already happened is not repeated.
 */
package ir.tapsell.tapselldevelopersdk;

import android.media.MediaPlayer;
import android.os.Bundle;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	final ShowVideoPage showVideoPage;
	final Bundle savedInstanceState;

	VideoCompletionListener(ShowVideoPage showVideoPage, Bundle savedInstanceState)
	{
		this.showVideoPage = showVideoPage;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		showVideoPage.onVideoFinished(savedInstanceState);
	}
}
