package ir.tapsell.tapselldevelopersdk;

import adserver.AdServer;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh AdServer stand-in, which the SDK's hosts reach through the JVM's
 * proxy setting.
 */
public abstract class AdServerTest {
	protected final Application app = RuntimeEnvironment.getApplication();
	protected AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	protected AdServer.Offer offer(String title, int award, String action) {
		AdServer.Offer offer = new AdServer.Offer();
		offer.title = title;
		offer.awardCoin = award;
		offer.actionOnClick = action;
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
