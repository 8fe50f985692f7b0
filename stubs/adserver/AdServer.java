package adserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad network's server, an ad service that is not rebuilt here. It answers the
 * SDK's requests on 127.0.0.1 from the state its caller sets; the SDK's hosts reach it through
 * the JVM's http.proxyHost and http.proxyPort settings.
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

    private final Gson gson = new Gson();
    private final HttpServer server;

    public AdServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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
