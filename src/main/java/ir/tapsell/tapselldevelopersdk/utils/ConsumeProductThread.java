/*
 * POSTs the SKU to the consume-product URL on a background thread and reports the outcome through
 * the listener's consumeProduct as the SKU, whether the call succeeded, and the value of found.
 * Call start() so run executes on its own thread.
 */
package ir.tapsell.tapselldevelopersdk.utils;

import android.content.Context;

import ir.tapsell.tapselldevelopersdk.developer.ConsumeProductInterface;
import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ConsumeProductThread extends Thread {

    String sku;
    ConsumeProductInterface listener;
    private Context context;

    public ConsumeProductThread(Context context, String sku, ConsumeProductInterface listener) {
        this.context = context;
        this.sku = sku;
        this.listener = listener;
    }


    @Override
    public void run() {
        super.run();
        Map<String, String> params = new HashMap<>();
        // The SKU is the only parameter sent with the POST.
        params.put("sku", sku);
        HttpRequestSample<Void, Boolean> getReq = new HttpRequestSample<Void, Boolean>(RequestBuilder.getConsumeProductUrl(), params, "POST", context) {
            @Override
            public Boolean successfull(String responseString, Void state) {
                // The response body is not read; success alone drives the result passed to the
                // listener.
                return null;
            }

            @Override
            public Boolean failed(int errType, Void state) {
                // found is true only when the error type equals HTTP 404.
                return errType == HttpURLConnection.HTTP_NOT_FOUND;
            }

            @Override
            public void postPorcess(boolean isOk, Boolean found) {
                super.postPorcess(isOk, found);
                // On success the listener always gets (sku, true, true). On failure it gets (sku,
                // false, found), so a 404 reports (sku, false, true) and any other error reports
                // (sku, false, false).
                if (isOk) {
                    listener.consumeProduct(sku, true,true);
                } else {
                    listener.consumeProduct(sku, false, found);
                }
            }
        };

        HttpConnectionHelper.getInstance().makeHttpConnection(getReq, context);
    }
}
