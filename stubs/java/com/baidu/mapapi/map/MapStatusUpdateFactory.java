// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory. Not the vendor's code.
package com.baidu.mapapi.map;

/**
 * Builds each zoom or status change that BaiduMap.setMapStatus applies.
 */
public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_TO, zoom, null);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_BY, 1f, null);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_BY, -1f, null);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(MapStatusUpdate.NEW_STATUS, Float.NaN, status);
    }
}
