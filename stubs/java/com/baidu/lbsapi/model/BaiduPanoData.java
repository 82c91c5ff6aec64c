// Stand-in for the Baidu Panorama SDK's com.baidu.lbsapi.model.BaiduPanoData (the answer to a street-view lookup). Not the vendor's code.
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final boolean streetPano;

    public BaiduPanoData(boolean streetPano) {
        this.streetPano = streetPano;
    }

    public boolean hasStreetPano() {
        return streetPano;
    }
}
