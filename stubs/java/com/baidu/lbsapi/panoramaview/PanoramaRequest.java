// Stand-in for the Baidu Panorama SDK's com.baidu.lbsapi.panoramaview.PanoramaRequest (a street-view server: none here).
// A point has street view only if it was registered with addStreetPano(lon, lat) (within 1e-5 degrees);
// none by default. Hooks for tests and runs: addStreetPano(lon, lat), clearStreetPanos(). Not the vendor's code.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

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

    /** Stand-in hook: no point has street view. */
    public static void clearStreetPanos() {
        synchronized (PANOS) {
            PANOS.clear();
        }
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        synchronized (PANOS) {
            for (double[] p : PANOS) {
                if (Math.abs(p[0] - lon) < 1e-5 && Math.abs(p[1] - lat) < 1e-5) return new BaiduPanoData(true);
            }
        }
        return new BaiduPanoData(false);
    }
}
