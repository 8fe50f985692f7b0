/*
 * Robolectric tests of TextDownloadTask with LocalServer. A body of "start:" followed by a URL
 * makes the task fetch that URL; the text after that page's "start:" line is stored as exit_page,
 * and the URL as exit_url. The second test routes a host that does not resolve here through the
 * local server as an HTTP proxy and checks the user agent sent. tearDown clears those proxy
 * properties.
 */
package ir.brirenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ir.brirenor.LocalServer;
import ir.brirenor.stores.StoreLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextDownloadTaskTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		StoreLinks.initAppState(app);
	}

	@After
	public void tearDown() {
		server.stop();
		// Clears the proxy properties the second test sets, so later tests in the same JVM connect
		// directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void exitUrlLeadsToTheExitPage() {
		server.bodies.put("/exit", ("start:\n" + server.url("/page")).getBytes());
		server.bodies.put("/page", "start:\ntab:Games\ncom.example.one".getBytes());
		new TextDownloadTask(app, "exit_url").execute(server.url("/exit"));
		assertTrue(LocalServer.waitFor(() -> prefs.contains("exit_page")));
		assertEquals(server.url("/page"), prefs.getString("exit_url", ""));
		assertEquals("tab:Games\ncom.example.one", prefs.getString("exit_page", ""));
	}

	@Test
	public void picofileLinksGoWithTheStoredUserAgent() {
		// picofile.com does not resolve here: the JVM's proxy setting sends it to the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", server.url("").replaceAll(".*:", ""));
		server.bodies.put("/exit", "start:\nhttp://picofile.com/page".getBytes());
		server.bodies.put("/page", "start:\ntab:Games\ncom.example.one".getBytes());
		new TextDownloadTask(app, "exit_url").execute("http://picofile.com/exit");
		assertTrue(LocalServer.waitFor(() -> prefs.contains("exit_page")));
		// requests.get(1) is the second request, the page fetch, and it carried the stored
		// user_agent as its User-Agent.
		assertEquals("/page " + prefs.getString("user_agent", ""), server.requests.get(1));

		// The empty link sends no request, so the third request is the click URL.
		StoreLinks.trackViewClick(app, "");
		StoreLinks.trackViewClick(app, "http://example.org/click");
		assertTrue(LocalServer.waitFor(() -> server.requests.size() == 3));
		assertEquals("/click", server.requests.get(2).split(" ")[0]);
	}
}
