// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (gesture and compass switches); no map is drawn, so they do nothing. Not the vendor's code.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
    }
}
