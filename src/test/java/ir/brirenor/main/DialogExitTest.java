/*
 * Robolectric tests of DialogExit as reached by pressing Back in MainActivity. The exit_page
 * preference gives its tabs and tappable items, its buttons finish either the dialog alone or
 * MainActivity as well, and a stored myPopup row is shown inside it in the layout of the row's
 * type. Each test gets a fresh MainActivity and LocalServer, and openFromBack turns the intent
 * Back started into a built DialogExit.
 */
package ir.brirenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.brirenor.LocalServer;
import ir.brirenor.ViewIds;
import ir.tapsell.tapselldevelopersdk.ui.tab.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogExitTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Running the tasks posted during setup before each test starts, so the tests begin from a
		// settled MainActivity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Takes the next started intent, so it must follow Back directly; any start left unread in the
	 * queue would be taken in its place.
	 */
	private DialogExit openFromBack() {
		main.onBackPressed();
		Intent intent = shadowOf(app).getNextStartedActivity();
		DialogExit dialog = Robolectric.buildActivity(DialogExit.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Depth-first search, hidden views included, for the first TextView whose whole text equals
	 * the argument; it returns null when none does, and a caller's performClick would then throw.
	 */
	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void exitPageShowsTabsAndOpensTappedItem() {
		// Two "tab:" lines give the tabs Games and Sites; the lines under each are its items, one
		// package name under Games after an empty line, and a link under Sites.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("exit_page", "tab:Games\ncom.example.one\n\ncom.example.two\ntab:Sites\nhttp://example.org/a").commit();
		DialogExit dialog = openFromBack();
		PagerSlidingTabStrip strip = dialog.findViewById(ViewIds.indicator);
		assertEquals("Games", ((TextView) strip.getTabViews().get(0)).getText().toString());
		assertEquals("Sites", ((TextView) strip.getTabViews().get(1)).getText().toString());
		View decor = dialog.getWindow().getDecorView();
		findText(decor, "com.example.two").performClick();
		assertEquals("http://cafebazaar.ir/app/com.example.two/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());

		// The second tab is selected and the looper idled before the link item is looked up.
		strip.getTabViews().get(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		findText(decor, "http://example.org/a").performClick();
		assertEquals("http://example.org/a", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void emptyExitPageHidesTabsAndButtonsCloseOrExit() {
		DialogExit dialog = openFromBack();
		// No exit_page is stored in this test, so LinearLayout1 is GONE.
		assertEquals(View.GONE, dialog.findViewById(ViewIds.LinearLayout1).getVisibility());
		// ImageView1 and rateme1 both open this app's own store page and leave the dialog open.
		dialog.findViewById(ViewIds.ImageView1).performClick();
		assertEquals("http://cafebazaar.ir/app/ir.brirenor/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());
		dialog.findViewById(ViewIds.rateme1).performClick();
		assertEquals("http://cafebazaar.ir/app/ir.brirenor/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(dialog.isFinishing());

		// return0 finishes only the dialog, while exit0 on a newly opened dialog below finishes
		// MainActivity as well.
		dialog.findViewById(ViewIds.return0).performClick();
		assertTrue(dialog.isFinishing());
		assertFalse(main.isFinishing());

		dialog = openFromBack();
		dialog.findViewById(ViewIds.exit0).performClick();
		assertTrue(dialog.isFinishing());
		assertTrue(main.isFinishing());
	}

	/**
	 * Inserts one myPopup row with id 1, rc 2, hea 1 and hs and hc on the local server; in these
	 * tests nc 0 goes with a hidden close button and nc 1 with a visible close button that ignores
	 * Back.
	 */
	private void addPopup(int type, String positive, String negative, int nc) {
		SQLiteDatabase db = app.openOrCreateDatabase("BrireNor", 0, null);
		db.execSQL("insert into myPopup (id, pn, rc, hsa, hea, delay, hs, imgUrl, type, title, content, positive, negative, hc, nc)"
				+ " values (1, 'com.example.popup', 2, 0, 1, 0, ?, '', ?, 'Title', 'Body', ?, ?, ?, ?)",
				new Object[]{server.url("/hs"), type, positive, negative, server.url("/hc"), nc});
		db.close();
	}

	private int popupRc() {
		SQLiteDatabase db = app.openOrCreateDatabase("BrireNor", 0, null);
		Cursor cursor = db.rawQuery("select rc from myPopup", null);
		cursor.moveToFirst();
		int rc = cursor.getInt(0);
		cursor.close();
		db.close();
		return rc;
	}

	@Test
	public void storedPopupShowsByTypeCountsAndReports() {
		// Type 0 uses the p1 layout; rc goes from 2 to 1 once the dialog has shown the row.
		addPopup(0, "Get", "Later", 0);
		DialogExit dialog = openFromBack();
		assertEquals("Title", ((TextView) dialog.findViewById(ViewIds.p1TextView1)).getText().toString());
		assertEquals("Body", ((TextView) dialog.findViewById(ViewIds.p1TextView2)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(ViewIds.p1btnClose).getVisibility());
		assertEquals(1, popupRc());
		assertTrue(LocalServer.waitFor(() -> server.received("/hs")));

		// OK opens the popup package's page, sends hc and finishes both the dialog and
		// MainActivity.
		dialog.findViewById(ViewIds.p1btnOK).performClick();
		assertEquals("http://cafebazaar.ir/app/com.example.popup/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(LocalServer.waitFor(() -> server.received("/hc")));
		assertTrue(dialog.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void popupTextsAndBackFollowTheRow() {
		// Empty positive and negative texts hide OK and cancel in the p3 layout used by type 2.
		addPopup(2, "", "", 1);
		DialogExit dialog = openFromBack();
		assertEquals(View.GONE, dialog.findViewById(ViewIds.p3btnCancel).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(ViewIds.p3btnOK).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.p3btnClose).getVisibility());
		dialog.onBackPressed();
		assertFalse(dialog.isFinishing());
		dialog.findViewById(ViewIds.p3btnClose).performClick();
		assertTrue(dialog.isFinishing());
		assertTrue(main.isFinishing());
		// Close finishes both screens and starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
