package ir.priraro.sdk;

import android.content.Context;

/**
 * One ad request: the unit, the step type and whether it is rewarded, with the device's details.
 * The other fields keep their defaults until something sets them.
 */
class AdRequest {
    String adUnitId;
    MagnetStepType adType;
    boolean rewarded;
    int networkType;
    String networkOperator;
    TargetRestriction targetRestriction;
    int adWidth;
    int adHeight;
    boolean testMode;
    String auid;
    String advertiseId;
    DeviceInfo deviceInfo;
    RequestLocation location;

    static class Builder {
        private final AdRequest request = new AdRequest();

        Builder(Context context, String adUnitId, MagnetStepType adType, boolean rewarded) {
            request.adUnitId = adUnitId;
            request.adType = adType;
            request.rewarded = rewarded;
            request.deviceInfo = new DeviceInfo(context);
            request.location = new RequestLocation();
        }

        AdRequest build() {
            return request;
        }
    }
}
