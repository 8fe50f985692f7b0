/*
 * Flattens an AdRequest, its DeviceInfo and its location into one object of capitalized fields.
 * The constructor copies request fields always, device fields only when DeviceInfo exists, and
 * location fields only when both coordinates are known.
 */
package ir.priraro.sdk;

class MagnetAdRequestObjectExtended implements Mappable {
    String AdUnitId;
    String Auid;
    /**
     * NetworkType, AdWidth, AdHeight and TestMode are final, so they are fixed at construction and
     * cannot be updated later.
     */
    final int NetworkType;
    String NetworkOperator;
    TargetRestriction TargetRestriction;
    String AdvertiseId;
    final int AdWidth;
    final int AdHeight;
    boolean isRewarded;
    MagnetStepType AdType;
    final boolean TestMode;
    float Density;
    float PxWidth;
    float PxHeight;
    String IMEI;
    String DeviceId;
    String DeviceModel;
    int AndroidApiLevel;
    String PackageName;
    String PsuedoId;
    int MagnetVersion;
    int AppVersion;
    String UUID;
    String longitude;
    String latitude;
    String city;
    String province;
    String country;
    String address;
    boolean newLocaction;
    long locationTime;

    MagnetAdRequestObjectExtended(AdRequest adRequest){
        NetworkType = adRequest.networkType;
        AdWidth = adRequest.adWidth;
        AdHeight = adRequest.adHeight;
        AdType = adRequest.adType;
        TestMode = adRequest.testMode;
        AdUnitId = adRequest.adUnitId;
        NetworkOperator = adRequest.networkOperator;
        TargetRestriction = adRequest.targetRestriction;
        isRewarded = adRequest.rewarded;
        Auid = adRequest.auid;
        AdvertiseId = adRequest.advertiseId;
        DeviceInfo deviceInfo = adRequest.deviceInfo;
        // Without DeviceInfo the device fields keep their defaults: null strings and zero numbers.
        if(deviceInfo != null) {
            Density = deviceInfo.density;
            PxWidth = deviceInfo.pxWidth;
            PxHeight = deviceInfo.pxHeight;
            IMEI = deviceInfo.imei;
            DeviceId = deviceInfo.deviceId;
            DeviceModel = deviceInfo.deviceModel;
            AndroidApiLevel = deviceInfo.androidApiLevel;
            PackageName = deviceInfo.packageName;
            PsuedoId = deviceInfo.pseudoId;
            MagnetVersion = deviceInfo.magnetVersion;
            AppVersion = deviceInfo.appVersion;
            UUID = deviceInfo.uuid;
        }
        // Both coordinates must be non-null; if only one is known, none of the eight location
        // fields is copied, so newLocaction stays false and locationTime stays 0.
        if (adRequest.location.getLongitude() != null && adRequest.location.getLatitude() != null){
            longitude = adRequest.location.getLongitude();
            latitude = adRequest.location.getLatitude();
            city = adRequest.location.getCity();
            province = adRequest.location.getProvince();
            country = adRequest.location.getCountry();
            address = adRequest.location.getAddress();
            newLocaction = adRequest.location.isNewLocation();
            locationTime = adRequest.location.getLocationTime();
        }
    }
}
