package ir.brirenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test input: an HTTP server on 127.0.0.1 that answers each path with the bytes set for it
 * ("ok" by default) and records every request as "path?query user-agent".
 */
public class LocalServer {
	public final List<String> requests = new CopyOnWriteArrayList<>();
	public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	private final HttpServer server;

	public LocalServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query)
					+ " " + exchange.getRequestHeaders().getFirst("User-Agent"));
			byte[] body = bodies.getOrDefault(exchange.getRequestURI().getPath(), "ok".getBytes());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public boolean received(String path) {
		return requests.stream().anyMatch(r -> r.startsWith(path + " ") || r.startsWith(path + "?"));
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Runs the main looper, its clock going on with the wall clock, until the condition holds, for work that background threads finish.
	 */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return condition.getAsBoolean();
	}
}
