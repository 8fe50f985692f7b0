/*
 * Drives the offer wall page, FirstPage, end to end under Robolectric against the ad server.
 * Opening the page loads offers and products into two tabs. The tests then check the dialogs,
 * toasts and started activities that follow. open waits until loading has settled; tab and row
 * reach laid-out list items; click presses a dialog button and then drains the main looper so its
 * handler runs. Each test seeds server state before open because the page reads it while loading,
 * so tests that need new data open a second page.
 */
package ir.tapsell.tapselldevelopersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import ir.brirenor.LocalServer;
import ir.tapsell.tapselldevelopersdk.developer.TapsellDeveloperInfo;
import ir.tapsell.tapselldevelopersdk.developer.showcaseview.ShowcaseView;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest extends AdServerTest {

	static FirstPage open() {
		// setup takes the activity through create, start and resume, which starts the load that
		// the wait below watches.
		FirstPage page = Robolectric.buildActivity(FirstPage.class, new Intent(RuntimeEnvironment.getApplication(), FirstPage.class)).setup().get();
		// The load ends when its progress dialog goes, after the pages are rebuilt.
		assertTrue(LocalServer.waitFor(() -> page.suggestionsLoaded && tab(page, 0) != null && tab(page, 1) != null
				&& ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing())));
		return page;
	}

	/** The view of tab 0 (offers) or 1 (products), with its list laid out. */
	static View tab(FirstPage page, int index) {
		List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
		// A missing fragment, or one without a view yet, gives null, which open treats as not
		// loaded.
		View view = fragments.size() > index ? fragments.get(index).getView() : null;
		// populateItems makes the ListView build its child rows, so getChildAt in row finds them.
		if (view != null) shadowOf((ListView) view.findViewById(ViewIds.list)).populateItems();
		return view;
	}

	static View row(FirstPage page, int tab, int index) {
		// getChildAt returns null for a row that has not been built, which refreshReloadsTheLists
		// polls on.
		return ((ListView) tab(page, tab).findViewById(ViewIds.list)).getChildAt(index);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static Dialog click(Dialog dialog, int buttonId) {
		dialog.findViewById(buttonId).performClick();
		// Idling the main looper runs what the click posted, such as dismissing the dialog or
		// starting an activity.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void offerWallShowsOffersProductsAndCoinChange() {
		offer("Game", 50, "http://example.org/game");
		product("gold", "Gold", 200);
		server.coins = 50;
		AdServer.Message message = new AdServer.Message();
		message.sentFrom = "Admin";
		message.messageBody = "Hello";
		message.date = 5;
		server.messages.add(message);
		FirstPage page = open();
		// An offer row shows a fixed prefix before the offer title, and its coin column shows the
		// award with a plus sign.
		assertEquals("نصب کنید: Game", text(row(page, 0, 0), ViewIds.title));
		assertEquals("+50", text(row(page, 0, 0), ViewIds.coin));
		assertEquals("Gold", text(row(page, 1, 0), ViewIds.title));
		assertEquals("200", text(row(page, 1, 0), ViewIds.coins));
		// A progress of 25 matches the balance against the price: 50 of 200 coins is a quarter.
		assertEquals(25, ((ir.tapsell.tapselldevelopersdk.styledview.DonutProgress) row(page, 1, 0).findViewById(ViewIds.donut_progress)).getProgress());
		ImageButton coinButton = page.findViewById(ViewIds.showtapcoin);
		// Once the balance arrives, the coin button shows the changedtapcin drawable and
		// AppSettings stores the amount.
		assertEquals(DrawableIds.changedtapcin, shadowOf(coinButton.getDrawable()).getCreatedFromResId());
		assertEquals(50, AppSettings.getInstance(page).getTapCoinAmount());

		// The messages check starts after the load: its dialog opens MessagesList.
		Dialog dialog = dialogWith(ViewIds.txt_title);
		assertEquals(page.getString(StringIds.newmessagestitle), text(dialog.getWindow().getDecorView(), ViewIds.txt_title));
		click(dialog, ViewIds.btn_ok);
		// Pressing ok starts MessagesList. Robolectric does not launch it, so the recorded intent
		// is replayed into a new activity.
		Intent intent = shadowOf(page).getNextStartedActivity();
		MessagesList messages = Robolectric.buildActivity(MessagesList.class, intent).setup().get();
		ListView list = messages.findViewById(ViewIds.list);
		shadowOf(list).populateItems();
		assertEquals("از طرف Admin", text(list.getChildAt(0), ViewIds.messagetitle));
		// The stored messages parameter becomes the message's date, 5.
		assertEquals(5, AppSettings.getInstance(page).getMessagesParameter());
		list.getChildAt(0).performClick();
		assertEquals("Hello", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.txt_reader_description));
	}

	@Test
	public void emptyListsShowTheirStates() {
		FirstPage page = open();
		// With nothing served, both tabs show their noitem view.
		assertEquals(View.VISIBLE, tab(page, 0).findViewById(ViewIds.noitem).getVisibility());
		assertEquals(View.VISIBLE, tab(page, 1).findViewById(ViewIds.noitem).getVisibility());

		// With calls to action disabled, the offers tab hides noitem even though an offer exists
		// and shows the server's message. Its button moves the pager to the products tab, index 1.
		server.ctaDisabled = true;
		server.ctaDisabledMessage = "Offers are paused";
		offer("Game", 50, "http://example.org/game");
		product("gold", "Gold", 200);
		page = open();
		View offers = tab(page, 0);
		assertEquals(View.GONE, offers.findViewById(ViewIds.noitem).getVisibility());
		assertEquals("Offers are paused", text(offers, ViewIds.cta_disabled_txt));
		offers.findViewById(ViewIds.cta_disabled_btn).performClick();
		assertEquals(1, page.getViewPager().getCurrentItem());
	}

	@Test
	public void coinButtonShowsStoredBalance() {
		server.coins = 70;
		FirstPage page = open();
		page.findViewById(ViewIds.showtapcoin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The balance sits inside the dialog text with spaces around it, so the check looks for "
		// 70 ".
		assertTrue(text(dialog.getWindow().getDecorView(), ViewIds.txt_reader_description).contains(" 70 "));
	}

	private String submitCode(FirstPage page, String code) {
		// Resetting toasts first lets the wait below see only the toast for this submission.
		ShadowToast.reset();
		page.findViewById(ViewIds.gift).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(ViewIds.award_code)).setText(code);
		click(dialog, ViewIds.btn_ok);
		assertTrue(LocalServer.waitFor(() -> ShadowToast.getLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void awardCodeAddsCoinsOrIsRefused() {
		server.awardCodes.put("GIFT30", 30);
		server.awardCodes.put("ZERO", 0);
		server.coins = 10;
		FirstPage page = open();
		// A valid code toasts its amount followed by the awarded text. The stored balance then
		// becomes 10 + 30 = 40.
		assertEquals("30 " + page.getString(R.string.awarded), submitCode(page, "GIFT30"));
		assertTrue(LocalServer.waitFor(() -> AppSettings.getInstance(page).getTapCoinAmount() == 40));
		String invalid = page.getString(R.string.invalid_code);
		// A code already used, a code worth 0 and an empty code each give the invalid_code toast.
		assertEquals(invalid, submitCode(page, "GIFT30"));
		assertEquals(invalid, submitCode(page, "ZERO"));
		assertEquals(invalid, submitCode(page, ""));
	}

	@Test
	public void refreshReloadsTheLists() {
		offer("Game", 50, "http://example.org/game");
		FirstPage page = open();
		// Quiz is added after open, so only a reload can show it as the second row.
		offer("Quiz", 20, "http://example.org/quiz");
		page.findViewById(ViewIds.refresh).performClick();
		assertTrue(LocalServer.waitFor(() -> row(page, 0, 1) != null));
		assertEquals("نصب کنید: Quiz", text(row(page, 0, 1), ViewIds.title));
	}

	@Test
	public void buyingAProductNotifiesTheHostOrTellsWhatIsMissing() {
		AdServer.Product gold = product("gold", "Gold", 100);
		server.coins = 150;
		List<String> bought = new ArrayList<>();
		TapsellDeveloperInfo.getInstance().setPurchaseNotifier((sku, purchaseId) -> bought.add(sku + " " + purchaseId));
		FirstPage page = open();
		row(page, 1, 0).performClick();
		// Confirming buys gold for 100 of the 150 coins. The notifier receives the sku and the
		// server's purchase guid, and the server is left with 50.
		click(ShadowDialog.getLatestDialog(), ViewIds.btn_ok);
		assertTrue(LocalServer.waitFor(() -> bought.size() == 1));
		assertEquals("gold " + server.purchases.get(0).guid, bought.get(0));
		assertEquals(page.getString(StringIds.purchased), ShadowToast.getTextOfLatestToast());
		assertEquals(50, server.coins);

		product("diamond", "Diamond", 500);
		// A new page loads with a balance of 50. Diamond costs 500, so its dialog names the 450
		// coins missing, and cancel moves the pager back to offers without recording a purchase.
		FirstPage second = open();
		second.getViewPager().setCurrentItem(1);
		row(second, 1, 1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog.getWindow().getDecorView(), ViewIds.txt_reader_description).contains("450"));
		click(dialog, ViewIds.btn_cancel);
		assertEquals(0, second.getViewPager().getCurrentItem());
		assertEquals(1, server.purchases.size());
		assertNotNull(gold);
	}

	/** Waits for the latest dialog to be the one that holds this view, not a progress dialog still showing. */
	static Dialog dialogWith(int viewId) {
		// Matching on a view id passes over dialogs that lack it, so the wait lasts until the
		// wanted dialog is the latest.
		assertTrue(LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void reportSendsChosenSuggestionAndDescription() {
		AdServer.Offer game = offer("Game", 50, "http://example.org/game");
		AdServer.Offer quiz = offer("Quiz", 20, "http://example.org/quiz");
		// The two history entries fill the report dropdown, and one more entry after them makes
		// the count 3.
		server.history.add(game);
		server.history.add(quiz);
		FirstPage page = open();
		page.findViewById(ViewIds.more).performClick();
		// The report page starts only after the more button's request returns, hence the wait
		// before reading the started intent.
		assertTrue(LocalServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
		ReportPage report = Robolectric.buildActivity(ReportPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
		Spinner dropdown = report.findViewById(ViewIds.dropdown);
		assertEquals("Game", dropdown.getAdapter().getItem(0));
		assertEquals(3, dropdown.getAdapter().getCount());
		dropdown.setSelection(1);
		// Idling lets the spinner's selection take effect before send reads it.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) report.findViewById(ViewIds.description)).setText("No coins");
		report.findViewById(ViewIds.send).performClick();
		assertTrue(LocalServer.waitFor(() -> server.reports.size() == 1));
		// Waiting for the result dialog here keeps it from being taken for the one after the
		// second send.
		dialogWith(ViewIds.txt_title);
		assertEquals(quiz.suggestionId.toString(), server.reports.get(0).get("suggestionId"));
		assertEquals("No coins", server.reports.get(0).get("description"));

		// The last entry is about none of the offers: no suggestion id is sent.
		dropdown.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		report.findViewById(ViewIds.send).performClick();
		assertTrue(LocalServer.waitFor(() -> server.reports.size() == 2));
		Dialog dialog = dialogWith(ViewIds.txt_title);
		assertNull(server.reports.get(1).get("suggestionId"));
		assertEquals(report.getString(R.string.reported_titel), text(dialog.getWindow().getDecorView(), ViewIds.txt_title));
		// Cancel on the reported dialog finishes ReportPage.
		click(dialog, ViewIds.btn_cancel);
		assertTrue(report.isFinishing());
	}

	@Test
	public void tutorialStepsThroughAndIsStored() {
		FirstPage empty = open();
		empty.findViewById(ViewIds.contactus).performClick();
		// With no offers or products the tutorial is not started, and a toast says it cannot be
		// shown.
		assertEquals(empty.getString(StringIds.cannot_be_shown), ShadowToast.getTextOfLatestToast());

		offer("Game", 50, "http://example.org/game");
		product("gold", "Gold", 200);
		FirstPage page = open();
		ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
		// The showcase is the last child of the decor view and starts at the offers step.
		ShowcaseView showcase = (ShowcaseView) decor.getChildAt(decor.getChildCount() - 1);
		assertEquals(page.getString(R.string.sc_offers), showcase.getContentText().toString());
		// The shown flag stays false before each of the seven clicks and turns true after the last
		// one, when the showcase is removed.
		for (int step = 0; step < 7; step++) {
			assertFalse(AppSettings.getInstance(page).isTutorialShown());
			page.onClick(showcase);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(AppSettings.getInstance(page).isTutorialShown());
		assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ShowcaseView);
		// contactus starts the tutorial again even after it is stored as shown.
		page.findViewById(ViewIds.contactus).performClick();
		assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ShowcaseView);
	}

	@Test
	public void failedLoadOffersRetryOrSettings() {
		server.failWith = 500;
		// The page is built without open because a 500 means the lists never load and the failure
		// dialog appears instead.
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		Dialog dialog = dialogWith(ViewIds.txt_title);
		assertEquals(page.getString(StringIds.get_data_failed_title), text(dialog.getWindow().getDecorView(), ViewIds.txt_title));
		click(dialog, ViewIds.btn_ok);
		// ok opens the wireless settings and dismisses the dialog. showDataFailedDialog(true) then
		// shows the dialog again, and cancel there finishes the page.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
		page.showDataFailedDialog(true);
		click(ShadowDialog.getLatestDialog(), ViewIds.btn_cancel);
		assertTrue(page.isFinishing());
	}

	@Test
	public void gainDialogShowsOnce() {
		offer("Game", 50, "http://example.org/game");
		// The preference keys are written before open. The gain dialog names the MaxCoin value and
		// clears SholdGain.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SholdGain", true).putInt("MaxCoin", 300).commit();
		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("300"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("SholdGain", true));
	}
}
