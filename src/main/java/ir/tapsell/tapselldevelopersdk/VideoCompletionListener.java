package ir.tapsell.tapselldevelopersdk;

import android.media.MediaPlayer;
import android.os.Bundle;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	final ShowVideoPage showVideoPage;
	final Bundle savedInstanceState;

	VideoCompletionListener(ShowVideoPage self, Bundle bundle)
	{
		this.showVideoPage = self;
		savedInstanceState = bundle;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		showVideoPage.onVideoFinished(savedInstanceState);
	}
}
