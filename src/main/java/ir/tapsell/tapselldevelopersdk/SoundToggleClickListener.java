/*
 * Mutes or restores the music volume from the sound button of ShowVideoPage.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

class SoundToggleClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	SoundToggleClickListener(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if(showVideoPage.getSoundVolume() > 0)
			{
				// The current volume is saved before muting, so the next tap and onDestroy can
				// restore it.
				AppSettings.getInstance(showVideoPage).saveVolume(showVideoPage.getSoundVolume());
				showVideoPage.setSoundVolume(0);
			}
			else
			{
				// If the saved volume is zero, setSoundVolume keeps the stream muted and the icon
				// off.
				int savedVolume = AppSettings.getInstance(showVideoPage).getSavedVolume();
				showVideoPage.setSoundVolume(savedVolume);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
