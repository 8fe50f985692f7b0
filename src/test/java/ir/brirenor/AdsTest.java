/*
 * Robolectric tests that run the app's ad paths end to end. Each test puts a row in the "BrireNor"
 * SQLite database or a JSON "message" preference, triggers an ad class with a trigger string such
 * as "hsa" or "hoa", and then checks the activity started, the row's rc count and the requests
 * LocalServer received. setUp starts a fresh server and calls StoreLinks.initAppState before any
 * rows are inserted, and tearDown stops the server. Reports run on background threads, so their
 * requests are awaited with LocalServer.waitFor and not checked at once.
 */
package ir.brirenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import ir.brirenor.stores.StoreLinks;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		StoreLinks.initAppState(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens and closes its own handle for each statement, so the test holds no handle open while
	 * the code under test uses the same database.
	 */
	private void sql(String sql, Object... args) {
		SQLiteDatabase db = app.openOrCreateDatabase("BrireNor", 0, null);
		db.execSQL(sql, args);
		db.close();
	}

	/**
	 * Reads rc from the first row only, which is enough because each test inserts one row per
	 * table; on an empty table getInt fails and does not return 0.
	 */
	private int rc(String table) {
		SQLiteDatabase db = app.openOrCreateDatabase("BrireNor", 0, null);
		Cursor cursor = db.rawQuery("select rc from " + table, null);
		cursor.moveToFirst();
		int rc = cursor.getInt(0);
		cursor.close();
		db.close();
		return rc;
	}

	/**
	 * Polls until an activity start shows up. getNextStartedActivity removes the intent from the
	 * queue, so the one-element array keeps the intent the lambda took, and the final check does
	 * not poll again and get null; it returns null if no start came within the wait.
	 */
	private Intent nextActivity() {
		Intent[] next = new Intent[1];
		LocalServer.waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void directAdOfModeOpensPackageAndReports() {
		// The row has rc 2 and hsa 1, so executing MyGCM with "hsa" shows it, and one show brings
		// rc down to 1, as asserted below.
		sql("insert into myDirect (id, pn, rc, hsa, hea, delay, hs) values (1, 'com.example.direct', 2, 1, 0, 0, ?)", server.url("/hs"));
		new MyGCM(app).execute("hsa");
		Intent intent = nextActivity();
		assertEquals(MyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("com.example.direct", intent.getStringExtra("pn"));
		assertTrue(intent.getBooleanExtra("isDirect", false));
		assertEquals(1, rc("myDirect"));

		// Building MyActivity from the ad's intent is enough: it opens the package's store page,
		// sends the hs report and finishes without a click.
		MyActivity activity = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
		assertEquals("http://cafebazaar.ir/app/com.example.direct/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(LocalServer.waitFor(() -> server.received("/hs")));
		assertTrue(activity.isFinishing());
	}

	/**
	 * Stores under "message" a JSON object keyed by the table name, whose array holds a fixed
	 * InApp "1" entry followed by the given entry; commit writes it before the ad class reads it.
	 */
	private void message(String table, String entry) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("message", "{\"" + table + "\":[{\"InApp\":\"1\",\"pn\":\"com.example.inapp\"}," + entry + "]}").commit();
	}

	@Test
	public void popupAdFetchesMediaAndShowsInMyActivity() {
		// A real 4x4 PNG, so the image fetched from the server decodes and the image view can be
		// shown.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		server.bodies.put("/img.png", png.toByteArray());
		// negative is empty and nc is "1"; the intent checked below carries this entry's package,
		// not the InApp "1" entry's.
		message("myPopup", "{\"InApp\":\"0\",\"pn\":\"com.example.popup\",\"delay\":\"0\",\"imgUrl\":\"" + server.url("/img.png")
				+ "\",\"type\":\"0\",\"title\":\"Title\",\"content\":\"Body\",\"positive\":\"Get\",\"negative\":\"\",\"hc\":\""
				+ server.url("/hc") + "\",\"hs\":\"" + server.url("/hs") + "\",\"nc\":\"1\"}");
		new PopupAdTask(app, "hoa");
		Intent intent = nextActivity();
		assertEquals("com.example.popup", intent.getStringExtra("pn"));
		assertTrue(intent.getBooleanExtra("isPopup", false));

		MyActivity activity = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
		assertEquals("Title", ((TextView) activity.findViewById(ViewIds.p1TextView1)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.p1ImageView1).getVisibility());
		// With an empty negative text the cancel button is hidden while close stays visible.
		assertEquals(View.GONE, activity.findViewById(ViewIds.p1btnCancel).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.p1btnClose).getVisibility());
		assertTrue(LocalServer.waitFor(() -> server.received("/hs")));
		// Back does not close the popup; only the image click below starts the store page, sends
		// hc and finishes the activity.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		activity.findViewById(ViewIds.p1ImageView1).performClick();
		assertEquals("http://cafebazaar.ir/app/com.example.popup/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(LocalServer.waitFor(() -> server.received("/hc")));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void popupCloseAndCancelOnlyFinish() {
		// Types 0, 1 and 2 use the p1, p2 and p3 layouts; each button gets a freshly built
		// activity, since one click already finishes it.
		for (int type = 0; type < 3; type++) {
			Intent intent = new Intent(app, MyActivity.class).putExtra("isPopup", true).putExtra("type", type)
					.putExtra("pn", "com.example.popup").putExtra("positive", "Get").putExtra("negative", "No").putExtra("hs", "");
			int[][] buttons = {{ViewIds.p1btnCancel, ViewIds.p1btnClose}, {ViewIds.p2btnCancel, ViewIds.p2btnClose}, {ViewIds.p3btnCancel, ViewIds.p3btnClose}};
			for (int button : buttons[type]) {
				MyActivity activity = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
				activity.findViewById(button).performClick();
				assertTrue(activity.isFinishing());
			}
		}
		// None of the six clicks (three types, two buttons each) started any activity.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void notificationAdPostsCustomLayoutAndTapOpensPackage() throws Exception {
		// A stored entry whose size is no number is not posted, so the next ad is the first notification.
		message("myNotif", "{\"InApp\":\"0\",\"pn\":\"com.example.bad\",\"delay\":\"0\",\"hs\":\"\",\"imgUrl\":\"\",\"ticker\":\"T\","
				+ "\"title\":\"T\",\"content\":\"C\",\"c_backgroundColor\":\"FF0000\",\"c_titleColor\":\"000000\",\"c_contentColor\":\"333333\",\"c_titleSize\":\"big\"}");
		new NotificationAd(app, "hoa");
		// A valid row with rc 2 and hea 1 and its hs and hc on the local server; the second
		// NotificationAd, with "hea", posts it and brings rc to 1.
		sql("insert into myNotif (id, pn, rc, hsa, hea, delay, hs, imgUrl, ticker, title, content, c_backgroundColor,"
				+ " c_titleColor, c_contentColor, c_titleSize, c_contentSize, hsd, hsv, hso, hsc, hc)"
				+ " values (1, 'com.example.notif', 2, 0, 1, 0, ?, '', 'Ticker', 'Title', 'Body', 'FF0000', '000000', '333333',"
				+ " 16, 12, 1, 0, 0, 1, ?)", server.url("/hs"), server.url("/hc"));
		new NotificationAd(app, "hea");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(LocalServer.waitFor(() -> server.received("/hs")));
		// The posted notification is looked up under id 1001 and must use a custom contentView.
		Notification notification = shadowOf(manager).getNotification(1001);
		assertNotNull(notification.contentView);
		assertEquals(1, rc("myNotif"));

		// The tap is replayed by taking the intent saved in contentIntent and building MyActivity
		// from it, as the system would.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(tap.getBooleanExtra("isNotif", false));
		MyActivity activity = Robolectric.buildActivity(MyActivity.class, tap).setup().get();
		assertEquals("http://cafebazaar.ir/app/com.example.notif/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(LocalServer.waitFor(() -> server.received("/hc")));
		assertTrue(activity.isFinishing());
	}

	/**
	 * Hands the broadcast to the receivers the manifest registers for it, as the system does.
	 */
	private void deliver(Intent intent) {
		for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
			receiver.onReceive(app, intent);
		}
	}

	@Test
	public void packageEventReportsWhenThisAppComesFirst() {
		// myEvents links a package to the URLs reported on its install and on its removal.
		sql("insert into myEvents (pn, pn_install, pn_remove) values ('com.example.game', ?, ?)", server.url("/install"), server.url("/remove"));
		// The package event is given to the manifest's receivers, and the install report follows
		// while no partner app is present.
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		assertTrue(LocalServer.waitFor(() -> server.received("/install")));

		PackageInfo partner = new PackageInfo();
		partner.packageName = "com.examplestudio1.game";
		partner.versionCode = 1;
		shadowOf(app.getPackageManager()).installPackage(partner);
		// A partner app counts once its gVersion folder exists.
		new java.io.File(app.getExternalFilesDir(null).getPath().replace("ir.brirenor", partner.packageName), "gVersion").mkdirs();
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
		// This waitFor runs all its 500 rounds before returning false, so the test takes several
		// seconds: the remove is not reported once a partner app with its folder exists.
		assertFalse(LocalServer.waitFor(() -> server.received("/remove")));
	}
}
