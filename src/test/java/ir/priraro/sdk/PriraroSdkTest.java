/*
 * Checks three parts of the ad SDK under Robolectric. An impression's JSON, parsed with Gson,
 * becomes typed step objects once convertSteps runs. A request body built from an AdRequest
 * carries the unit, type, reward flag and device facts. A device log wraps its text with a default
 * banner request. Each test builds its own objects from the shared Application, so the tests need
 * no order between them.
 */
package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriraroSdkTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void impressionStepsBecomeTypedSteps() {
		// Steps are keyed by the strings "1" to "6", and each StepType picks the class that the
		// casts below expect for that key.
		ImpressionDetail impression = new Gson().fromJson("{\"AdSteps\":{"
				+ "\"1\":{\"StepType\":\"Interstitial\",\"FullScreen\":true,\"UnlockTimeout\":5,\"StepFile\":{\"FileUrl\":\"http://ads.example/i.png\"},\"displayTime\":7},"
				+ "\"2\":{\"StepType\":\"MobileBanner\",\"Portrait\":{\"FileId\":\"p\"},\"Landscape\":{\"FileId\":\"l\"}},"
				+ "\"3\":{\"StepType\":\"MRect\",\"StepFile\":{\"FileId\":\"m\"}},"
				+ "\"4\":{\"StepType\":\"AppStorePageLink\",\"AppStorePackageName\":\"com.example.app\",\"TargetLink\":\"market://x\",\"AlternateUrl\":\"http://alt\"},"
				+ "\"5\":{\"StepType\":\"Url\",\"TargetLink\":\"http://target\",\"conversionTime\":3},"
				+ "\"6\":{\"StepType\":\"Native\",\"Headline\":\"H\",\"CallToAction\":\"Go\",\"ClickLayer\":true}}}", ImpressionDetail.class);
		// The casts below are made only after convertSteps, so each step is read in its converted
		// form.
		impression.convertSteps();

		InterstitialStep interstitial = (InterstitialStep) impression.getAdStep("1");
		assertTrue(interstitial.FullScreen);
		assertEquals(5, interstitial.UnlockTimeout);
		assertEquals("http://ads.example/i.png", interstitial.StepFile.getFileUrl());
		// The lower-case displayTime key still reaches getDisplayTime, as conversionTime does for
		// step 5.
		assertEquals(7, interstitial.getDisplayTime());
		assertEquals(MagnetStepType.Interstitial, interstitial.getStepType());
		assertEquals("l", ((BannerStep) impression.getAdStep("2")).Landscape.getFileId());
		assertEquals("m", ((MRectStep) impression.getAdStep("3")).StepFile.getFileId());
		AppStoreStep appStore = (AppStoreStep) impression.getAdStep("4");
		assertEquals("com.example.app", appStore.AppStorePackageName);
		assertEquals("http://alt", appStore.AlternateUrl);
		UrlStep url = (UrlStep) impression.getAdStep("5");
		assertEquals("http://target", url.TargetLink);
		assertEquals(3, url.getConversionTime());
		NativeAd nativeAd = (NativeAd) impression.getAdStep("6");
		assertEquals("Go", nativeAd.CallToAction);
		assertTrue(nativeAd.ClickLayer);

		// Key "7" is absent, so getAdStep gives null rather than throwing. hasNextStep is true for
		// "5" because "6" follows it, and false for "6", the last key.
		assertNull(impression.getAdStep("7"));
		assertTrue(impression.hasNextStep("5"));
		assertFalse(impression.hasNextStep("6"));
		// The reward flag starts false after parsing and turns true only through markRewarded.
		assertFalse(impression.isRewarded());
		impression.markRewarded();
		assertTrue(impression.isRewarded());
	}

	@Test
	public void requestBodyCarriesUnitTypeAndDevice() {
		MagnetAdRequestObjectExtended body = new MagnetAdRequestObjectExtended(
				new AdRequest.Builder(app, "unit-1", MagnetStepType.Native, true).build());
		assertEquals("unit-1", body.AdUnitId);
		assertEquals(MagnetStepType.Native, body.AdType);
		assertTrue(body.isRewarded);
		// The device fields come from the running context: package name, API level and model match
		// what Robolectric reports, and density and pixel width are positive.
		assertEquals("ir.brirenor", body.PackageName);
		assertEquals(Build.VERSION.SDK_INT, body.AndroidApiLevel);
		assertEquals(Build.MODEL, body.DeviceModel);
		assertEquals(1, body.AppVersion);
		assertTrue(body.Density > 0 && body.PxWidth > 0);
		// With no location known, longitude and city stay null and newLocaction is false.
		assertNull(body.longitude);
		assertNull(body.city);
		assertFalse(body.newLocaction);
	}

	@Test
	public void deviceLogCarriesBodyAndBannerRequest() {
		DeviceLogModel log = new DeviceLogModel(app, "crash at start");
		assertEquals("crash at start", log.LogBody);
		// Besides the given text, the log holds an impression request with an empty unit id, the
		// MobileBanner type and no reward.
		assertEquals("", log.ImpressionRequest.AdUnitId);
		assertEquals(MagnetStepType.MobileBanner, log.ImpressionRequest.AdType);
		assertFalse(log.ImpressionRequest.isRewarded);
	}
}
