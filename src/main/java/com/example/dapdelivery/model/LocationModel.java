/*
 * Coordinates as strings, which MainActivity fills from the device location and hands to AppPref
 * to keep.
 */
package com.example.dapdelivery.model;

public class LocationModel {
    private String latitude;
    private String longitude;
    private String location;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }
}
