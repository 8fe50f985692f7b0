/*
 * Exposes its fields only through package-private getters and has no setters. The class never
 * assigns them, so a new instance, like the one AdRequest's builder makes, holds null strings.
 */
package ir.priraro.sdk;

/**
 * The user's location sent with a request; with no location known every field is empty.
 */
class RequestLocation {
    private String longitude;
    private String latitude;
    private String city;
    private String province;
    private String country;
    private String address;
    private boolean newLocation;
    /**
     * newLocation and locationTime likewise start at false and 0.
     */
    private long locationTime;

    String getLongitude() {
        return longitude;
    }

    String getLatitude() {
        return latitude;
    }

    String getCity() {
        return city;
    }

    String getProvince() {
        return province;
    }

    String getCountry() {
        return country;
    }

    String getAddress() {
        return address;
    }

    boolean isNewLocation() {
        return newLocation;
    }

    long getLocationTime() {
        return locationTime;
    }
}
