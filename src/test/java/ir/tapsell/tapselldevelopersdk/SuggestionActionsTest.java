/*
 * Exercises what follows the choice of a suggestion. It covers selectItem's routing by action
 * string, the description page, and the video page with its completion strategies and back
 * handling. It also covers how DirectAdMiddleActivity answers its caller. Offers are seeded on the
 * server, turned into SuggestedCallToActionsItem by a Gson round trip, and handed to activities by
 * intent. The server's selected, ctaResults and reports lists record what the SDK sent. Many
 * checks go through LocalServer.waitFor because the SDK's requests finish after the triggering
 * call returns.
 */
package ir.tapsell.tapselldevelopersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import ir.brirenor.LocalServer;
import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;
import ir.tapsell.tapselldevelopersdk.services.infrastructure.GsonHelper;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;
import ir.tapsell.tapselldevelopersdk.utils.paralleljobs.ParallelJobRunner;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActionsTest extends AdServerTest {

	private SuggestedCallToActionsItem item(AdServer.Offer offer) {
		// The round trip through the SDK's own Gson builds an item from the offer's fields without
		// a network request.
		return GsonHelper.getCustomGson().fromJson(GsonHelper.getCustomGson().toJson(offer), SuggestedCallToActionsItem.class);
	}

	/** Runs selectItem from a screen and gives the activity it starts. */
	private Intent select(AdServer.Offer offer) {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDialog dialog = new ProgressDialog(screen);
		// The dialog is shown first because the wait below ends only when selectItem has dismissed
		// it.
		dialog.show();
		item(offer).selectItem(screen, dialog);
		assertTrue(LocalServer.waitFor(() -> !dialog.isShowing()));
		// Each selection must reach the server's selected list by suggestion id before the started
		// activity is read.
		assertTrue(server.selected.contains(offer.suggestionId.toString()));
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void selectItemOpensThePageOrLinkOfTheAction() {
		// A plain URL gives an ACTION_VIEW intent, a PlayVideo::: prefix opens ShowVideoPage, and
		// WebView::: opens WebViewActivity, which loads the part after the prefix.
		Intent link = select(offer("Site", 10, "http://example.org/offer"));
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://example.org/offer", link.getDataString());
		assertEquals(ShowVideoPage.class.getName(), select(offer("Clip", 10, "PlayVideo:::http://example.org/v.mp4")).getComponent().getClassName());
		Intent web = select(offer("Page", 10, "WebView:::http://example.org/page"));
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("http://example.org/page", shadowOf((WebView) page.findViewById(ViewIds.web_view)).getLastLoadedUrl());
		assertEquals(page.getString(StringIds.loading_web_view), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offerWithDescriptionOpensCtaDescription() {
		AdServer.Offer described = offer("Game", 40, "http://example.org/game");
		described.htmlDescription = "<b>Play it</b>";
		FirstPage page = FirstPageTest.open();
		FirstPageTest.row(page, 0, 0).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		CtaDescription description = Robolectric.buildActivity(CtaDescription.class, intent).setup().get();
		assertEquals("Game", FirstPageTest.text(description.getWindow().getDecorView(), ViewIds.title));
		assertEquals("40", FirstPageTest.text(description.getWindow().getDecorView(), ViewIds.award));
		// The webview loads the page at getTmpHtmlUrl rather than the description text directly.
		assertEquals(description.getTmpHtmlUrl(), shadowOf((WebView) description.findViewById(ViewIds.webview)).getLastLoadedUrl());
		// doit records the selection on the server and then opens the offer's link.
		description.findViewById(ViewIds.doit).performClick();
		assertTrue(LocalServer.waitFor(() -> shadowOf(description).peekNextStartedActivity() != null));
		assertEquals("http://example.org/game", shadowOf(description).getNextStartedActivity().getDataString());
		assertTrue(server.selected.contains(described.suggestionId.toString()));
	}

	private ShowVideoPage video(String action, String completion) {
		AdServer.Offer offer = offer("[12345]Watch", 30, action);
		offer.completionStrategy = completion;
		// A title of "[12345]Watch" is shown as "Watch", so the bracketed prefix is cut before
		// display.
		Intent intent = new Intent(app, ShowVideoPage.class).putExtra("suggestion", item(offer));
		return Robolectric.buildActivity(ShowVideoPage.class, intent).setup().get();
	}

	/** The video plays past the first check, then ends. */
	private void finishVideo(ShowVideoPage page) {
		// Six seconds of looper time carry the page past its first timed check. Completion is then
		// fired by hand through the shadow's listener.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		VideoView videoView = page.findViewById(ViewIds.video);
		shadowOf(videoView).getOnCompletionListener().onCompletion(null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void videoPlaysThenShowsTheLinkPage() {
		// The action is split on :::#::: into video, image, target and instant link. This target
		// carries query parameters: the image click opens its link value and posts its
		// callToActionId, c1.
		ShowVideoPage page = video("PlayVideo:::http://example.org/v.mp4:::#:::http://example.org/i.png:::#:::"
				+ "http://np.com?developerAppId=d1&callToActionId=c1&link=http://example.org/shop&suggestionId=s1:::#:::http://example.org/now", "AskServer");
		assertEquals("Watch", FirstPageTest.text(page.getWindow().getDecorView(), ViewIds.title));
		VideoView videoView = page.findViewById(ViewIds.video);
		assertTrue(videoView.isPlaying());
		assertEquals("http://example.org/v.mp4", shadowOf(videoView).getVideoURIString());

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// Muting saves the current volume, 7, in AppSettings and sets the music stream to 0. A
		// second click restores the saved 7.
		page.findViewById(ViewIds.sound_btn).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(7, AppSettings.getInstance(page).getSavedVolume());
		page.findViewById(ViewIds.sound_btn).performClick();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		finishVideo(page);
		// Under AskServer, completion marks the suggestion done locally and shows the link layout.
		assertTrue(((String) AppSettings.getInstance(page).getDoneSuggestions().get("doneSuggestions")).contains(page.suggestion.getSuggestionId().toString()));
		assertEquals(View.VISIBLE, page.findViewById(ViewIds.goto_url_layout).getVisibility());
		page.findViewById(ViewIds.image).performClick();
		assertEquals("http://example.org/shop", shadowOf(page).getNextStartedActivity().getDataString());
		assertTrue(LocalServer.waitFor(() -> server.ctaResults.size() == 1));
		assertEquals("c1", server.ctaResults.get(0).get("callToActionId"));

		// Restart shows the video layout again and the video plays.
		page.findViewById(ViewIds.restart_video).performClick();
		assertEquals(View.VISIBLE, page.findViewById(ViewIds.video_layout).getVisibility());
		assertTrue(videoView.isPlaying());
		// The instant link still opens once the video is done.
		page.findViewById(ViewIds.instant_done_btn).performClick();
		assertEquals("http://example.org/now", shadowOf(page).getNextStartedActivity().getDataString());
		page.findViewById(ViewIds.close).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void videoStrategiesFillTheTargetOrClose() {
		// The completion string names a strategy before :::, followed by a target URL and three
		// more tokens. With Telegram-Follow, the image opens that URL instead of the pending
		// target.
		ShowVideoPage page = video("PlayVideo:::http://example.org/v.mp4:::#:::http://example.org/i.png:::#:::pending",
				"Telegram-Follow::: http://t.example/ch c2 d2 s2");
		finishVideo(page);
		// A follow strategy keeps the page open after the video ends.
		assertFalse(page.isFinishing());
		page.findViewById(ViewIds.image).performClick();
		assertEquals("http://t.example/ch", shadowOf(page).getNextStartedActivity().getDataString());
		assertTrue(((String) AppSettings.getInstance(page).getDoneSuggestions().get("doneSuggestions")).contains(page.suggestion.getSuggestionId().toString()));

		// The package strategy waits for the app's install, which the next suggestions request's job sees.
		page = video("PlayVideo:::http://example.org/v.mp4:::#:::http://example.org/i.png:::#:::pending",
				"CheckPackageExists::: http://example.org/app:::com.example.app c3 d3 s3");
		finishVideo(page);
		String id = page.suggestion.getSuggestionId().toString();
		page.findViewById(ViewIds.image).performClick();
		assertEquals("http://example.org/app", shadowOf(page).getNextStartedActivity().getDataString());
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.app";
		// Once the package exists in the shadow package manager, starting ParallelJobRunner lets
		// its job find the app and mark the suggestion done.
		shadowOf(app.getPackageManager()).installPackage(installed);
		ParallelJobRunner.start(app);
		assertTrue(LocalServer.waitFor(() -> ((String) AppSettings.getInstance(app).getDoneSuggestions().get("doneSuggestions")).contains(id)));

		// With VideoPlayedOrInstantLinkClicked the page finishes as soon as the video completes.
		page = video("PlayVideo:::http://example.org/v.mp4", "VideoPlayedOrInstantLinkClicked");
		finishVideo(page);
		assertTrue(page.isFinishing());

		// A target that is no address opens nothing.
		page = video("PlayVideo:::http://example.org/v.mp4:::#:::http://example.org/i.png:::#:::pending", "AskServer");
		finishVideo(page);
		page.findViewById(ViewIds.image).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());

		// A {{show_web_view}} marker on the target makes the web view visible when the page opens
		// and loads the URL without the marker.
		page = video("PlayVideo:::http://example.org/v.mp4:::#:::http://example.org/i.png:::#:::http://example.org/page{{show_web_view}}", "AskServer");
		WebView webView = page.findViewById(ViewIds.web_view);
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals("http://example.org/page", shadowOf(webView).getLastLoadedUrl());

		// The follow strategy turns the link page into a web view of its link when the video ends.
		page = video("PlayVideo:::http://example.org/v.mp4:::#:::http://example.org/i.png:::#:::pending",
				"Instagram-Follow::: https://instagram.example/zed c4 d4 s4");
		finishVideo(page);
		webView = page.findViewById(ViewIds.web_view);
		assertEquals(View.VISIBLE, webView.getVisibility());
		// The image layout is hidden so that the web view takes its place.
		assertEquals(View.GONE, page.findViewById(ViewIds.extra_image_layout).getVisibility());
		assertEquals("https://instagram.example/zed", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void backWhilePlayingAsksBeforeGivingUpTheReward() {
		ShowVideoPage page = video("PlayVideo:::http://example.org/v.mp4", "AskServer");
		// Back while playing asks first: cancel keeps the page, and ok finishes it.
		page.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		FirstPageTest.click(dialog, ViewIds.btn_cancel);
		assertFalse(page.isFinishing());
		page.onBackPressed();
		FirstPageTest.click(ShadowDialog.getLatestDialog(), ViewIds.btn_ok);
		assertTrue(page.isFinishing());

		ShadowDialog.reset();
		// A {{disable_back}} marker before the video URL makes back do nothing and show no dialog.
		// The reset above ensures getLatestDialog sees only this page's dialogs.
		page = video("PlayVideo:::{{disable_back}}http://example.org/v.mp4", "AskServer");
		page.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(page.isFinishing());
	}

	private ActivityController<DirectAdMiddleActivity> direct(int type) {
		// Each test sets an offer's type to the number passed here, and minimumAward 20 goes with
		// every request.
		Intent intent = new Intent(app, DirectAdMiddleActivity.class).putExtra("type", type).putExtra("minimumAward", 20);
		ActivityController<DirectAdMiddleActivity> controller = Robolectric.buildActivity(DirectAdMiddleActivity.class, intent).setup();
		// The wait ends when the activity has either finished with an answer or loaded a
		// suggestion to show.
		LocalServer.waitFor(() -> controller.get().isFinishing() || controller.get().suggestion != null);
		return controller;
	}

	private String result(Activity activity) {
		// The result code and the three extras are joined into one string, so each case is checked
		// in one assertion.
		Intent data = shadowOf(activity).getResultIntent();
		return shadowOf(activity).getResultCode() + " " + data.getBooleanExtra("TAPSELL_DIRECT_CONNECTED_RESPONSE", false) + " "
				+ data.getBooleanExtra("TAPSELL_DIRECT_AVAILABLE_RESPONSE", false) + " " + data.getIntExtra("TAPSELL_DIRECT_AWARD_RESPONSE", -1);
	}

	@Test
	public void directAdAnswersNoneOrFailure() {
		offer("Small", 10, "http://example.org/small").type = 1;
		// The only type 1 offer awards 10, under the minimumAward of 20, and the answer is
		// connected, not available, award 0. After a 500, connected is false as well.
		assertEquals("35 true false 0", result(direct(1).get()));
		server.failWith = 500;
		assertEquals("35 false false 0", result(direct(1).get()));
	}

	@Test
	public void directAdShowsItsPageAndReturnsTheAward() throws Exception {
		AdServer.Offer offer = offer("Direct", 25, "http://example.org/direct");
		offer.type = 2;
		offer.checkStrategy = 2;
		offer.htmlDescription = "About";
		server.coins = 100;
		ActivityController<DirectAdMiddleActivity> controller = direct(2);
		DirectAdMiddleActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.description_layout).getVisibility());
		assertEquals("Direct", FirstPageTest.text(activity.getWindow().getDecorView(), ViewIds.title));
		activity.findViewById(ViewIds.btn_cafe_bazaar).performClick();
		assertTrue(LocalServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals("http://example.org/direct", shadowOf(activity).getNextStartedActivity().getDataString());

		// The user did the offer elsewhere; coming back asks the server for the award.
		AppSettings.getInstance(activity).markSuggestionDone(offer.suggestionId.toString());
		// Pause and resume start the award check. With the suggestion marked done and
		// checkStrategy 2, the activity finishes with connected, available and the offer's 25.
		controller.pause().resume();
		assertTrue(LocalServer.waitFor(activity::isFinishing));
		assertEquals("35 true true 25", result(activity));

		offer("Other", 30, "http://example.org/other").type = 3;
		DirectAdMiddleActivity closing = direct(3).get();
		// Type 3 goes straight to the offer's link without waiting for user input.
		assertTrue(LocalServer.waitFor(() -> shadowOf(closing).peekNextStartedActivity() != null));
		assertEquals("http://example.org/other", shadowOf(closing).getNextStartedActivity().getDataString());
		AdServer.Offer described = offer("Described", 30, "http://example.org/described");
		described.type = 4;
		described.showDescriptionInDirect = true;
		DirectAdMiddleActivity describing = direct(4).get();
		assertTrue(LocalServer.waitFor(() -> shadowOf(describing).peekNextStartedActivity() != null));
		// With showDescriptionInDirect set, the activity opens CtaDescription instead of the link.
		assertEquals(CtaDescription.class.getName(), shadowOf(describing).getNextStartedActivity().getComponent().getClassName());

		// Turned while its offer still loads: the new screen loads the offer again and gives no award.
		AdServer.Offer later = offer("Later", 40, "http://example.org/later");
		later.type = 5;
		later.checkStrategy = 2;
		// This socket accepts the connection but never answers, so the first load stays open while
		// the screen is recreated.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
			ActivityController<DirectAdMiddleActivity> turned = Robolectric.buildActivity(DirectAdMiddleActivity.class,
					new Intent(app, DirectAdMiddleActivity.class).putExtra("type", 5)).setup();
			DirectAdMiddleActivity first = turned.get();
			Socket loading = silent.accept();
			// The port is pointed back at the server before recreate, so the new instance's load
			// reaches it.
			System.setProperty("https.proxyPort", String.valueOf(server.port()));
			turned.recreate();
			// Closing the held socket ends the first instance's pending connection after the new
			// screen exists.
			loading.close();
			assertTrue(LocalServer.waitFor(() -> turned.get().suggestion != null));
			// The old instance finishes while the new one holds the loaded suggestion.
			assertTrue(LocalServer.waitFor(first::isFinishing));
		}
	}
}
