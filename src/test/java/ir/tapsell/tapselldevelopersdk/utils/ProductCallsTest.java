/*
 * Runs CheckProductsStateThread and ConsumeProductThread against the inherited AdServer `server`,
 * using the inherited `app`. Each helper clears the shared `answers` list and starts one thread.
 * It then waits through LocalServer.waitFor until the callback has added one line, and returns
 * that line of space-joined callback values, so the tests compare plain strings.
 */
package ir.tapsell.tapselldevelopersdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;

import ir.brirenor.LocalServer;
import ir.tapsell.tapselldevelopersdk.AdServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductCallsTest extends AdServerTest {
	private final List<String> answers = new ArrayList<>();

	private String check(String sku) {
		answers.clear();
		new CheckProductsStateThread(sku, (hasPurchase, requestOk, purchaseId) ->
				answers.add(hasPurchase + " " + requestOk + " " + purchaseId), app).start();
		assertTrue(LocalServer.waitFor(() -> answers.size() == 1));
		return answers.get(0);
	}

	private String consume(String sku) {
		answers.clear();
		new ConsumeProductThread(app, sku, (consumedSku, consumed, found) ->
				answers.add(consumedSku + " " + consumed + " " + found)).start();
		assertTrue(LocalServer.waitFor(() -> answers.size() == 1));
		return answers.get(0);
	}

	@Test
	public void checkTellsWhetherAnUnconsumedPurchaseExists() {
		AdServer.Purchase purchase = new AdServer.Purchase();
		purchase.sku = "gold";
		server.purchases.add(purchase);
		// The stub lists only unconsumed purchases, so gold gives its guid and silver gives null.
		assertEquals("true true " + purchase.guid, check("gold"));
		assertEquals("false true null", check("silver"));
		// The stub now answers every request with status 500, so requestOk turns false.
		server.failWith = 500;
		assertEquals("false false null", check("gold"));
	}

	@Test
	public void consumeReportsAcceptedUnknownOrFailed() {
		AdServer.Purchase purchase = new AdServer.Purchase();
		purchase.sku = "gold";
		server.purchases.add(purchase);
		assertEquals("gold true true", consume("gold"));
		assertTrue(purchase.consumed);
		// The only gold purchase is already consumed, so the stub answers 404, which reports false
		// then true.
		assertEquals("gold false true", consume("gold"));
		server.failWith = 500;
		assertEquals("gold false false", consume("gold"));
		// With the proxy closed and the proxy port set to 1, the connection itself fails, and the
		// result matches the 500 case.
		server.stop();
		System.setProperty("https.proxyPort", "1");
		assertEquals("gold false false", consume("gold"));
	}
}
