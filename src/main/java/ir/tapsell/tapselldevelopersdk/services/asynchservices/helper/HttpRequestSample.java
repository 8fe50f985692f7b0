package ir.tapsell.tapselldevelopersdk.services.asynchservices.helper;

import android.content.Context;

import java.util.Map;

/**
 * One request to the ad network's server. HttpConnectionHelper sends it off the main thread, hands
 * the body of a 2xx answer to successfull and any other status to failed, then calls postPorcess
 * with the outcome on the main thread.
 *
 * @param <S> the state passed to successfull and failed
 * @param <T> what the request gives
 */
public abstract class HttpRequestSample<S, T> {
    public final String url;
    public final Map<String, ?> params;
    /**
     * "GET" sends the params as the query, "POST" as a form and "POST_BODY" as a JSON body.
     */
    public final String method;
    protected Context context;

    public HttpRequestSample(String url, Map<String, ?> params, String method, Context context) {
        this.url = url;
        this.params = params;
        this.method = method;
        this.context = context;
    }

    public HttpRequestSample(String url, Map<String, ?> params, Context context) {
        this(url, params, "GET", context);
    }

    public abstract T successfull(String response, S state);

    /**
     * @param status the HTTP status, or -1 when no answer came
     */
    public abstract T failed(int status, S state);

    public void postPorcess(boolean isSuccessful, T result) {
    }
}
