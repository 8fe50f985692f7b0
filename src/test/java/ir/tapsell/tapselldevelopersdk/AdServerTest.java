/*
 * Base for tests that talk to the ad server. Subclasses seed the server through offer and product.
 * Each helper registers its entry in the server's list and hands it back, so a test can change
 * more fields or read ids the server sets later.
 */
package ir.tapsell.tapselldevelopersdk;

import adserver.AdServer;
import android.app.Application;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh AdServer stand-in, which the SDK's hosts reach over TLS through
 * the JVM's proxy setting.
 */
public abstract class AdServerTest {
	protected final Application app = RuntimeEnvironment.getApplication();
	protected AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		// The client socket factory comes from AdServer itself. stopServer never resets it, so it
		// carries over to later tests in the same JVM.
		HttpsURLConnection.setDefaultSSLSocketFactory(AdServer.clientSocketFactory());
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the proxy properties after stopping keeps later code from being routed to a
		// closed port.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	protected AdServer.Offer offer(String title, int award, String action) {
		AdServer.Offer offer = new AdServer.Offer();
		offer.title = title;
		offer.awardCoin = award;
		offer.actionOnClick = action;
		// The entry is added before it is returned, so callers can still set fields on it before a
		// page loads.
		server.offers.add(offer);
		return offer;
	}

	protected AdServer.Product product(String sku, String title, int price) {
		AdServer.Product product = new AdServer.Product();
		product.sku = sku;
		product.title = title;
		product.coinPrice = price;
		server.products.add(product);
		return product;
	}
}
