/*
 * Pairs a log text with request-shaped device data by building a mobile banner AdRequest with an
 * empty unit id and extending it.
 */
package ir.priraro.sdk;

import android.content.Context;

class DeviceLogModel implements Mappable {
    String LogBody;
    MagnetAdRequestObjectExtended ImpressionRequest;

    DeviceLogModel(Context context, String logBody) {
        AdRequest adRequestObject =
                new AdRequest.Builder(context, "", MagnetStepType.MobileBanner, false).build();
        ImpressionRequest = new MagnetAdRequestObjectExtended(adRequestObject);
        LogBody = logBody;
    }
}
