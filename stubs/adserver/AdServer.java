package adserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the ad network's server, an ad service that is not rebuilt here. It answers the
 * SDK's requests on 127.0.0.1 from the state its caller sets, over TLS with a certificate for the
 * SDK's hosts that keytool makes once a run. The hosts reach it through the JVM's https.proxyHost
 * and https.proxyPort settings, pointed at port(); the caller trusts it with clientSocketFactory().
 */
public class AdServer {
    public static class Offer {
        public UUID suggestionId = UUID.randomUUID();
        public String title;
        public String iconUrl = "";
        public String picUrl = "";
        public String htmlDescription = "";
        public String actionOnClick;
        public int actionOnClickType;
        public int awardCoin;
        public int checkStrategy;
        public String completionStrategy = "AskServer";
        public Boolean showDescriptionInDirect;
        /** The kind a direct ad request asks for. */
        public int type;
    }

    public static class Product {
        public UUID guid = UUID.randomUUID();
        public String sku;
        public String title;
        public String iconUrl = "";
        public int coinPrice;
    }

    public static class Purchase {
        public UUID guid = UUID.randomUUID();
        public String sku;
        public boolean consumed;
    }

    public static class Message {
        public String sentFrom;
        public String messageBody;
        public long date;
    }

    public final List<Offer> offers = new CopyOnWriteArrayList<>();
    public final List<Product> products = new CopyOnWriteArrayList<>();
    public final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** The offers the user has started or done, for the report page. */
    public final List<Offer> history = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> awardCodes = new ConcurrentHashMap<>();
    public volatile int coins;
    public volatile boolean ctaDisabled;
    public volatile String ctaDisabledMessage = "";
    public volatile boolean selectDirectAdRandomly;
    /** When not 0, every request is answered with this status. */
    public volatile int failWith;

    /** What the SDK sent: the reports, the call-to-action results and the chosen offers' ids. */
    public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> ctaResults = new CopyOnWriteArrayList<>();
    public final List<String> selected = new CopyOnWriteArrayList<>();
    /** Offers whose coins the user has been given, once reported done. */
    public final Set<String> credited = ConcurrentHashMap.newKeySet();

    private static final char[] PASSWORD = "adserver".toCharArray();
    private static KeyStore keyStore;

    private final Gson gson = new Gson();
    private final HttpsServer server;
    private final ServerSocket proxy;

    public AdServer() throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread tunnels = new Thread(this::tunnel);
        tunnels.setDaemon(true);
        tunnels.start();
    }

    /** The proxy's port: it answers CONNECT and joins the connection to the server. */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
    }

    /** Trusts this server's certificate alone. */
    public static SSLSocketFactory clientSocketFactory() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStore == null) {
            File file = File.createTempFile("adserver", ".p12");
            file.delete();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", file.getPath(), "-storepass", new String(PASSWORD), "-alias", "adserver",
                    "-keyalg", "EC", "-validity", "2", "-dname", "CN=api.adnetwork.example",
                    "-ext", "SAN=dns:api.adnetwork.example,dns:api.ads.example").inheritIO().start();
            if (keytool.waitFor() != 0)
                throw new IllegalStateException("keytool failed");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, PASSWORD);
            }
            file.delete();
            keyStore = store;
        }
        return keyStore;
    }

    /** Reads each CONNECT request up to its empty line, then pipes the connection to the server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0; )
                    last = last << 8 | b;
                Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                pipe(client, target);
                pipe(target, client);
            } catch (IOException e) {
                if (!proxy.isClosed())
                    e.printStackTrace();
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException ignored) {
            }
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/", "");
            String query = exchange.getRequestURI().getRawQuery();
            String body = read(exchange.getRequestBody());
            Object answer = failWith != 0 ? failWith : answer(path, query == null ? "" : query, body);
            if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "");
            } else {
                send(exchange, 200, answer instanceof String ? (String) answer : gson.toJson(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "");
        }
    }

    /**
     * The answer for a request: an object sent as JSON, a string sent as it is, or a status.
     */
    private Object answer(String path, String query, String body) throws Exception {
        String[] parts = path.split("/");
        if (path.equals("suggestions/")) {
            return suggestions(json(body));
        } else if (path.equals("suggestions/history/")) {
            return map("suggestionHistory", history);
        } else if (parts[0].equals("suggestions") && parts.length == 3 && parts[2].equals("select")) {
            selected.add(parts[1]);
            return "{}";
        } else if (parts[0].equals("awardcode")) {
            Integer award = parts.length > 1 ? awardCodes.remove(URLDecoder.decode(parts[1], "UTF-8")) : null;
            if (award == null)
                return 404;
            coins += award;
            return map("awardedCoinAmount", award);
        } else if (parts[0].equals("products") && parts.length == 3 && parts[2].equals("purchase")) {
            return purchase(parts[1]);
        } else if (path.equals("purchases/notconsumed/")) {
            List<Purchase> open = new ArrayList<>();
            for (Purchase purchase : purchases)
                if (!purchase.consumed)
                    open.add(purchase);
            return map("purchases", open);
        } else if (path.equals("purchases/consume/")) {
            String sku = form(body).get("sku");
            for (Purchase purchase : purchases) {
                if (!purchase.consumed && purchase.sku.equals(sku)) {
                    purchase.consumed = true;
                    return "{}";
                }
            }
            return 404;
        } else if (path.equals("messages/")) {
            long since = Long.parseLong(form(query).get("since"));
            List<Message> newer = new ArrayList<>();
            long newest = since;
            for (Message message : messages) {
                if (message.date > since) {
                    newer.add(message);
                    newest = Math.max(newest, message.date);
                }
            }
            Map<String, Object> answer = map("messages", newer);
            answer.put("newCheckDate", newest);
            return answer;
        } else if (path.equals("reports/")) {
            reports.add(json(body));
            return "{}";
        } else if (path.equals("ctaresult/")) {
            ctaResults.add(json(body));
            return "{}";
        }
        return 404;
    }

    /**
     * Credits the offers the request reports done, then lists the others: for a direct ad request
     * (requestType 4) only those of its type and minimum award.
     */
    private Map<String, Object> suggestions(Map<String, Object> request) {
        for (String id : String.valueOf(request.get("doneSuggestions")).split(",")) {
            for (Offer offer : offers)
                if (offer.suggestionId.toString().equals(id) && credited.add(id))
                    coins += offer.awardCoin;
        }
        boolean direct = "4".equals(request.get("requestType"));
        List<Offer> open = new ArrayList<>();
        for (Offer offer : offers) {
            if (ctaDisabled || credited.contains(offer.suggestionId.toString()))
                continue;
            if (direct && request.containsKey("type") && ((Number) request.get("type")).intValue() != offer.type)
                continue;
            if (direct && request.containsKey("minimumAward") && ((Number) request.get("minimumAward")).intValue() > offer.awardCoin)
                continue;
            open.add(offer);
        }
        Map<String, Object> answer = map("suggestions", open);
        answer.put("availableProductItems", products);
        answer.put("userTapCoinAmount", coins);
        answer.put("ctaDisabled", ctaDisabled);
        answer.put("ctaDisabledMessage", ctaDisabledMessage);
        answer.put("selectDirectAdRandomly", selectDirectAdRandomly);
        return answer;
    }

    private Object purchase(String productGuid) {
        for (Product product : products) {
            if (product.guid.toString().equals(productGuid)) {
                if (coins < product.coinPrice)
                    return 402;
                coins -= product.coinPrice;
                Purchase purchase = new Purchase();
                purchase.sku = product.sku;
                purchases.add(purchase);
                return "\"" + purchase.guid + "\"";
            }
        }
        return 404;
    }

    private Map<String, Object> json(String body) {
        Map<String, Object> parsed = gson.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
        return parsed == null ? new HashMap<>() : parsed;
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String pair : text.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2)
                values.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        return values;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String body) {
        try {
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
