/*
 * Adapts HttpRequestSample for callers that need only the answer text. A subclass implements
 * setResponse, which successfull calls with the body, while failed drops the status and returns
 * null.
 */
package ir.tapsell.tapselldevelopersdk;

import android.content.Context;

import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;

import java.util.Map;

/**
 * A request whose answer body goes to setResponse; a failed request gives it nothing.
 */
public abstract class HttpFormUtil extends HttpRequestSample<Void, Void> {

    public HttpFormUtil(String url, Map<String, String> params, String method, Context context) {
        super(url, params, method, context);
    }

    public abstract void setResponse(String response);

    @Override
    public Void successfull(String response, Void state) {
        setResponse(response);
        return null;
    }

    /**
     * On failure setResponse is not called at all, so a subclass gets no signal that the request
     * failed.
     */
    @Override
    public Void failed(int status, Void state) {
        return null;
    }
}
