// Stand-in for the Baidu Panorama SDK's com.baidu.lbsapi.panoramaview.PanoramaRequest (a street-view server: none here).
// A point (within 1e-5 degrees) has street view if it is a place of the POI search stand-in with a street id
// (stubs/data/places.json, or added by a test), or was registered with addStreetPano(lon, lat).
// The lookup is a network call: like one, it is refused on the main thread (NetworkOnMainThreadException).
// Hooks for tests and runs: addStreetPano(lon, lat), clearStreetPanos(). Not the vendor's code.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class PanoramaRequest {
    private static final PanoramaRequest INSTANCE = new PanoramaRequest();
    private static final List<double[]> PANOS = new ArrayList<>();

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    /** Stand-in hook: the point (longitude first, as in the lookup) has street view. */
    public static void addStreetPano(double lon, double lat) {
        synchronized (PANOS) {
            PANOS.add(new double[]{lon, lat});
        }
    }

    /** Stand-in hook: no registered point has street view (the places with a street id still have). */
    public static void clearStreetPanos() {
        synchronized (PANOS) {
            PANOS.clear();
        }
    }

    private static boolean near(double lon1, double lat1, double lon2, double lat2) {
        return Math.abs(lon1 - lon2) < 1e-5 && Math.abs(lat1 - lat2) < 1e-5;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new NetworkOnMainThreadException();
        for (PoiInfo place : PoiSearch.places()) {
            if (place.getStreetId() != null && place.getLocation() != null
                    && near(place.getLocation().longitude, place.getLocation().latitude, lon, lat)) return new BaiduPanoData(true);
        }
        synchronized (PANOS) {
            for (double[] p : PANOS) {
                if (near(p[0], p[1], lon, lat)) return new BaiduPanoData(true);
            }
        }
        return new BaiduPanoData(false);
    }
}
