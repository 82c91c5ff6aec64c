// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (the map controller). No tiles are drawn;
// it keeps the map's state (zoom within 4..21, centre, type, traffic) and
// calls the status-change listener whenever the status really changes. Not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds map state in fields only, with no drawing. setMapStatus runs the four status callbacks in
 * order, synchronously, inside the call. tap returns the coordinate under a pixel from the current
 * centre and zoom.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 4f, MAX_ZOOM = 21f;

    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(12f, new LatLng(39.915, 116.404));
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic;
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public boolean isTrafficEnabled() {
        return traffic;
    }

    /**
     * This stub leaves the body empty and shows nothing, unlike the Baidu SDK, where enabling it
     * turns on the map's my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * This stub ignores the data, unlike the Baidu SDK, where it places the location marker on the
     * map.
     */
    public void setMyLocationData(MyLocationData data) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        float zoom = status.zoom;
        LatLng target = status.target;
        if (update.kind == MapStatusUpdate.ZOOM_TO) {
            zoom = update.zoom;
        } else if (update.kind == MapStatusUpdate.ZOOM_BY) {
            zoom += update.zoom;
        } else {
            if (!Float.isNaN(update.status.zoom)) zoom = update.status.zoom;
            if (update.status.target != null) target = update.status.target;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        if (zoom == status.zoom && target.latitude == status.target.latitude
                && target.longitude == status.target.longitude) {
            return;
        }
        status = new MapStatus(zoom, target);
        OnMapStatusChangeListener l = statusListener;
        if (l != null) {
            MapStatus s = status;
            l.onMapStatusChangeStart(s);
            l.onMapStatusChangeStart(s, 3); // 3: a change made by the app's own call
            l.onMapStatusChange(s);
            l.onMapStatusChangeFinish(s);
        }
    }

    /** Called by MapView on a tap at (x, y) of a view w by h pixels; uses Web Mercator around the centre. */
    void tap(float x, float y, int w, int h) {
        if (clickListener == null) return;
        double dx = x - w / 2.0, dy = y - h / 2.0;
        LatLng t = status.target;
        if (dx == 0 && dy == 0) {
            clickListener.onMapClick(t);
            return;
        }
        double world = 256 * Math.pow(2, status.zoom);
        double sin = Math.sin(Math.toRadians(t.latitude));
        double px = (t.longitude + 180) / 360 * world + dx;
        double py = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + dy;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * py / world)));
        clickListener.onMapClick(new LatLng(lat, px / world * 360 - 180));
    }
}
