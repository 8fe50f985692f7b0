/*
 * Robolectric tests of MainActivity's start and exit. The first launch creates the database
 * tables, the user agent, a launch count and a gVersion folder, and later launches open
 * DialogStartup until showStartUp is false. An update dialog appears only when the fake update
 * service reports a higher version, and ShowRate opens the rating page when the activity is
 * destroyed. installStore marks the store app installed, which switches links from the store's web
 * page to the store app.
 */
package ir.brirenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.a.a.UpdateCheckService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Registers the store app's package with the shadow package manager; the code under test then
	 * builds store-app intents instead of web links.
	 */
	static void installStore(Application app) {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.farsitel.bazaar";
		store.versionCode = 1;
		shadowOf(app.getPackageManager()).installPackage(store);
	}

	private MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startCreatesStateAndOpensStartupDialogFromSecondLaunch() {
		launch();
		SQLiteDatabase db = app.openOrCreateDatabase("BrireNor", 0, null);
		// rawQuery throws on a missing table, so each query that succeeds shows that the table
		// exists.
		for (String table : new String[]{"myPopup", "myDirect", "myNotif", "myEvents", "myExclude", "myApps"}) {
			db.rawQuery("select * from " + table, null).close();
		}
		db.close();
		assertTrue(prefs.getString("user_agent", "").startsWith("Mozilla/5.0"));
		// RCount is 1 after the first launch; the startup dialog is not started on this launch,
		// only from the second one on.
		assertEquals(1, prefs.getInt("RCount", 0));
		assertTrue(new File(app.getExternalFilesDir(null), "gVersion").isDirectory());
		assertNull(shadowOf(app).getNextStartedActivity());

		launch();
		assertEquals(DialogStartup.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		prefs.edit().putBoolean("showStartUp", false).commit();
		launch();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void startupRateOpensRatingPageAndTurnsDialogOff() {
		DialogStartup dialog = Robolectric.buildActivity(DialogStartup.class).setup().get();
		dialog.findViewById(ir.brirenor.ViewIds.rateme0).performClick();
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals("http://cafebazaar.ir/app/ir.brirenor/?l=fa", rate.getDataString());
		assertFalse(prefs.getBoolean("showStartUp", true));
		assertTrue(dialog.isFinishing());

		installStore(app);
		dialog = Robolectric.buildActivity(DialogStartup.class).setup().get();
		dialog.findViewById(ir.brirenor.ViewIds.rateme0).performClick();
		rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals("bazaar://details?id=ir.brirenor", rate.getDataString());

		dialog = Robolectric.buildActivity(DialogStartup.class).setup().get();
		dialog.findViewById(ir.brirenor.ViewIds.enterme0).performClick();
		assertTrue(dialog.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Installs the store, serves a fake UpdateCheckService reporting newestVersion for this
	 * package on the store's BIND intent, launches MainActivity and returns the latest alert
	 * dialog, or null when none was shown.
	 */
	private AlertDialog updateDialog(long newestVersion) {
		installStore(app);
		UpdateCheckService service = new UpdateCheckService();
		service.setNewestVersion("ir.brirenor", newestVersion);
		Intent bind = new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND").setPackage("com.farsitel.bazaar");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.farsitel.bazaar", "UpdateCheckService"), service);
		launch();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateCheckOffersNewerVersionOnly() {
		prefs.edit().putBoolean("showStartUp", false).commit();
		// Newest version 1 shows no dialog, while 2 shows one.
		assertNull(updateDialog(1));
		AlertDialog dialog = updateDialog(2);
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bazaar://details?id=ir.brirenor", shadowOf(app).getNextStartedActivity().getDataString());

		dialog = updateDialog(2);
		// Neutral dismisses the dialog without changing nVersion or starting anything; negative,
		// pressed afterwards on the same dialog, sets nVersion to false.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(prefs.getBoolean("nVersion", true));
		assertNull(shadowOf(app).getNextStartedActivity());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("nVersion", true));
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void closingWithShowRateOpensRatingPage() {
		prefs.edit().putBoolean("ShowRate", true).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// onDestroy ends the process: the exit is trapped here so the test's JVM goes on.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		// The security manager is removed in finally, so later tests run without it whether or not
		// destroy throws.
		try {
			// The exception from the trapped exit is ignored; the rating page start is checked
			// after the finally.
			controller.pause().stop().destroy();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("http://cafebazaar.ir/app/ir.brirenor/?l=fa", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
