// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (a change to apply to the map). Not the vendor's code.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    static final int ZOOM_TO = 0, ZOOM_BY = 1, NEW_STATUS = 2;
    final int kind;
    final float zoom;
    final MapStatus status;

    MapStatusUpdate(int kind, float zoom, MapStatus status) {
        this.kind = kind;
        this.zoom = zoom;
        this.status = status;
    }
}
