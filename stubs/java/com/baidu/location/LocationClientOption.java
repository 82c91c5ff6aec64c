// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption; only the scan span is acted on. Not the vendor's code.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setNeedNewVersionRgc(boolean need) {
    }
}
