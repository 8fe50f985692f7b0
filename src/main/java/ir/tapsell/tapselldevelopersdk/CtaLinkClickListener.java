/*
 * Reports a call-to-action click and opens its link when the ad image of a ShowVideoPage is
 * tapped. The ids and the link come from the query string of the page's targetUrl.
 */
package ir.tapsell.tapselldevelopersdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

class CtaLinkClickListener implements View.OnClickListener
{
	final ShowVideoPage showVideoPage;

	CtaLinkClickListener(ShowVideoPage showVideoPage)
	{
		this.showVideoPage = showVideoPage;
	}

	@Override
	public void onClick(View v)
	{
		Map<String, String> queryDetails = null;
		// A targetUrl that cannot be parsed as a URL aborts the click before anything is reported.
		try
		{
			queryDetails = showVideoPage.parseQuery(new URL(showVideoPage.targetUrl));
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
			return;
		}
		// parseQuery returns an empty map on bad input, so each of these values may be null.
		String callToActionId = queryDetails.get("callToActionId");
		String developerAppId = queryDetails.get("developerAppId");
		String suggestionId = queryDetails.get("suggestionId");
		showVideoPage.sendCallToActionResult(callToActionId, developerAppId, suggestionId);
		// completeOnLinkOpen is set only by the Telegram strategy in handleCompletion, which marks
		// the suggestion done when the link opens.
		if(showVideoPage.completeOnLinkOpen)
		{
			AppSettings.getInstance(showVideoPage).markSuggestionDone(showVideoPage.suggestion.getSuggestionId().toString());
		}
		try
		{
			final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(queryDetails.get("link")));
			// ShowVideoPage.onActivityResult finishes the page when this request returns.
			showVideoPage.startActivityForResult(viewIntent, ShowVideoPage.resultRequestCode);
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
	}
}
