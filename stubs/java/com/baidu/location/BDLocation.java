// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (one location fix).
// Loc type 61 (a GPS fix) unless set; 62 means "no fix". Setters let tests and runs describe the fix. Not the vendor's code.
package com.baidu.location;

public class BDLocation {
    private int locType = 61;
    private double latitude, longitude;
    private float radius, direction;
    private String city, addrStr, street;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
