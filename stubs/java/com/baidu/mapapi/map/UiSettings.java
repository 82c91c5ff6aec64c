// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (gesture and compass switches); it only keeps them. Not the vendor's code.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compass = true, rotate = true, doubleClickEnlarge = true;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        doubleClickEnlarge = enabled;
    }
}
