/*
 * Checks on a background thread whether the given SKU has a purchase that has not yet been
 * consumed. run builds a GET request whose successful body is parsed with Gson into a
 * NotConsumedPurchaseIdsResponse. postPorcess then scans the purchases and calls setProductsState
 * with whether a match was found, whether the request succeeded, and the GUID of the match. A
 * failed request, or any exception while building or sending it, reports false, false and null.
 * Call start() so run executes on its own thread.
 */
package ir.tapsell.tapselldevelopersdk.utils;

import android.content.Context;

import ir.tapsell.tapselldevelopersdk.developer.CheckProductsStateInterface;
import ir.tapsell.tapselldevelopersdk.developer.models.NotConsumedPurchaseIdsResponse;
import ir.tapsell.tapselldevelopersdk.developer.models.PurchaseItem;
import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;
import ir.tapsell.tapselldevelopersdk.services.infrastructure.GsonHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CheckProductsStateThread extends Thread {

    String sku;
    CheckProductsStateInterface listener;
    private Context context;

    public CheckProductsStateThread(String sku, CheckProductsStateInterface listener, Context context) {
        this.sku = sku;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> params = new HashMap<>();
            // The params map stays empty for this GET; the URL alone identifies the request.
            HttpRequestSample<Void, NotConsumedPurchaseIdsResponse> getReq = new HttpRequestSample<Void, NotConsumedPurchaseIdsResponse>(RequestBuilder.getNotConsumedPurchasesUrl(), params, "GET", context) {
                @Override
                public NotConsumedPurchaseIdsResponse successfull(String responseString, Void state) {
                    return GsonHelper.getCustomGson().fromJson(
                            responseString, NotConsumedPurchaseIdsResponse.class);
                }

                @Override
                public NotConsumedPurchaseIdsResponse failed(int errType, Void state) {
                    // Returning null on failure is safe only because postPorcess reads the
                    // response only when isOk is true.
                    return null;
                }

                @Override
                public void postPorcess(boolean isOk, NotConsumedPurchaseIdsResponse nonRedeemedAwards) {
                    super.postPorcess(isOk, nonRedeemedAwards);
                    if (isOk) {
                        boolean hasLegacy = false;
                        UUID guid = null;
                        // The first purchase whose SKU equals the requested one wins and its GUID
                        // is kept. An empty purchase list leaves hasLegacy false and guid null,
                        // but the request is still reported as successful.
                        for (PurchaseItem item : nonRedeemedAwards.getPurchases()) {
                            if (item.getSku().equals(sku)) {
                                hasLegacy = true;
                                guid = item.getGuid();
                                break;
                            }

                        }
                        // For example, purchases A and B with sku B gives (true, true, B's GUID);
                        // sku C gives (false, true, null).
                        listener.setProductsState(hasLegacy, true, guid);
                    } else {
                        listener.setProductsState(false, false, null);
                    }
                }
            };

            HttpConnectionHelper.getInstance().makeHttpConnection(getReq, context);
        } catch (Exception e) {
            // This covers exceptions thrown while building or starting the request, so the
            // listener hears back even then.
            listener.setProductsState(false, false, null);
            e.printStackTrace();
        }
    }
}
