/*
 * Robolectric tests of StoreLinks. openLink turns a link, prefixed or not, into a started intent,
 * and the store app being installed changes those intents. resolveExclusion returns the package or
 * an empty string depending on the myExclude rows, the trigger string and the ShowInstalled
 * preference.
 */
package ir.brirenor.stores;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent open(String link) {
		// Links are opened from a screen, as the app's callers do.
		StoreLinks.openLink(Robolectric.buildActivity(Activity.class).setup().get(), link);
		// Returns null when openLink started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = 1;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void openLinkFollowsThePrefixRules() {
		// A link is opened as given, "site:" is stripped, "other:" opens a developer page, and a
		// bare package or "rate:" opens the store page; "rate:" also sets showStartUp to false.
		assertEquals("http://example.org/x", open("http://example.org/x").getDataString());
		assertEquals("https://example.org/y", open("site:https://example.org/y").getDataString());
		assertEquals("http://cafebazaar.ir/developer/dev1", open("other:dev1").getDataString());
		assertEquals("http://cafebazaar.ir/app/com.example.a/?l=fa", open("com.example.a").getDataString());
		assertEquals("http://cafebazaar.ir/app/com.example.r/?l=fa", open("rate:com.example.r").getDataString());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("showStartUp", true));

		Intent call = open("call:0912");
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0912", call.getDataString());
		// The number runs up to "body:", and the text after it becomes sms_body.
		Intent sms = open("sms:0912body:hi there");
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("0912", sms.getStringExtra("address"));
		assertEquals("hi there", sms.getStringExtra("sms_body"));
		// The address runs up to "body:" and the body up to "subject:"; the mail intent is carried
		// inside the started intent's EXTRA_INTENT.
		Intent email = open("email:a@example.orgbody:Hellosubject:Greeting").getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[]{"a@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hello", email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Greeting", email.getStringExtra(Intent.EXTRA_SUBJECT));

		// "sms:" without "body:" starts nothing, and neither does an empty link.
		assertNull(open("sms:0912"));
		assertNull(open(""));
	}

	@Test
	public void openLinkUsesTheStoreAppWhenInstalled() {
		install("com.farsitel.bazaar");
		install("com.example.mine");
		Intent details = open("com.example.a");
		assertEquals("bazaar://details?id=com.example.a", details.getDataString());
		assertEquals("com.farsitel.bazaar", details.getPackage());
		// "rate:" for an installed package gives ACTION_EDIT and for one not installed
		// ACTION_VIEW.
		assertEquals(Intent.ACTION_EDIT, open("rate:com.example.mine").getAction());
		assertEquals(Intent.ACTION_VIEW, open("rate:com.example.a").getAction());
		assertEquals("bazaar://collection?slug=by_author&aid=dev1", open("other:dev1").getDataString());
	}

	@Test
	public void resolveExclusionHidesExcludedAndInstalledPackages() {
		StoreLinks.initAppState(app);
		SQLiteDatabase db = app.openOrCreateDatabase("BrireNor", 0, null);
		// The in_popup row hides its package on "hsa" and the out_popup row on "hoa"; on the other
		// trigger each package comes back unchanged.
		db.execSQL("insert into myExclude (id, pn, type) values (1, 'com.example.in', 'in_popup'), (2, 'com.example.out', 'out_popup')");
		db.close();
		assertEquals("", StoreLinks.resolveExclusion(app, "com.example.in", "hsa", "myPopup"));
		assertEquals("com.example.in", StoreLinks.resolveExclusion(app, "com.example.in", "hoa", "myPopup"));
		assertEquals("", StoreLinks.resolveExclusion(app, "com.example.out", "hoa", "myPopup"));
		assertEquals("com.example.out", StoreLinks.resolveExclusion(app, "com.example.out", "hsa", "myPopup"));

		// An installed package is returned while ShowInstalled is unset and gives an empty string
		// once it is false.
		install("com.example.installed");
		assertEquals("com.example.installed", StoreLinks.resolveExclusion(app, "com.example.installed", "hsa", "myDirect"));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ShowInstalled", false).commit();
		assertEquals("", StoreLinks.resolveExclusion(app, "com.example.installed", "hsa", "myDirect"));
	}
}
