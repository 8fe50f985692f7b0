/*
 * Sends each HttpRequestSample on a new background thread and returns its outcome on the main
 * thread. The worker sends the request and judges it by status. It calls successfull for a 2xx
 * body or failed for any other status or any exception, with a null state each time. It then posts
 * postPorcess to the main looper with that result. send builds the connection from the request's
 * method: params go in the query for GET, as a form for POST, or as JSON for POST_BODY.
 */
package ir.tapsell.tapselldevelopersdk.services.asynchservices.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;
import ir.tapsell.tapselldevelopersdk.services.infrastructure.GsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends HttpRequestSample requests on a background thread.
 */
public class HttpConnectionHelper {
    private static HttpConnectionHelper instance;

    /**
     * Created lazily on first call and shared afterwards; the helper keeps no per-request state.
     */
    public static HttpConnectionHelper getInstance() {
        if (instance == null)
            instance = new HttpConnectionHelper();
        return instance;
    }

    public <S, T> void makeHttpConnection(final HttpRequestSample<S, T> request, Context context) {
        // One new thread per request; nothing limits or queues them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result;
                boolean ok;
                try {
                    // A one-element array lets send report the status beside the body it returns.
                    int[] status = new int[1];
                    String body = send(request, status);
                    // Integer division keeps the hundreds: 204 gives 2 and succeeds, 304 gives 3
                    // and 404 gives 4, which both fail.
                    ok = status[0] / 100 == 2;
                    // successfull and failed run on this worker thread, so they must not touch
                    // views; that belongs in postPorcess.
                    result = ok ? request.successfull(body, null) : request.failed(status[0], null);
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                    result = request.failed(-1, null);
                }
                final boolean isSuccessful = ok;
                final T entity = result;
                // Posts to the main looper so postPorcess may update the UI.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        request.postPorcess(isSuccessful, entity);
                    }
                });
            }
        }).start();
    }

    private static String send(HttpRequestSample<?, ?> request, int[] status) throws Exception {
        String url = request.url;
        String form = formEncode(request.params);
        if (request.method.equals("GET") && form.length() > 0)
            url += (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Every method other than GET is sent as POST, including "POST_BODY".
        if (!request.method.equals("GET")) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            byte[] out;
            if (request.method.equals("POST_BODY")) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The params map itself is serialized by Gson, so its values can be nested objects
                // rather than strings.
                out = GsonHelper.getCustomGson().toJson(request.params).getBytes("UTF-8");
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                out = form.getBytes("UTF-8");
            }
            OutputStream stream = connection.getOutputStream();
            stream.write(out);
            stream.close();
        }
        // Reading the status performs the request and waits for the reply, within the 15-second
        // timeouts set above.
        status[0] = connection.getResponseCode();
        // Statuses of 400 and up keep their body on the error stream, which can be null; then the
        // body stays empty.
        InputStream in = status[0] < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            in.close();
        }
        connection.disconnect();
        return body.toString("UTF-8");
    }

    /**
     * Joins the URL-encoded pairs with &: a=1 and b="x y" become "a=1&b=x+y", in the map's
     * iteration order. A null value becomes the text "null".
     */
    private static String formEncode(Map<String, ?> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return form.toString();
    }
}
