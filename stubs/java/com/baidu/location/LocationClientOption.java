// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption; only the scan span is acted on. Not the vendor's code.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean openGps, needAddress, needPoiList, newVersionRgc;
    String coorType;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }

    public void setNeedNewVersionRgc(boolean need) {
        newVersionRgc = need;
    }
}
