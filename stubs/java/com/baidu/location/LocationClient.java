// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (a device: no GPS here).
// start() delivers, on the main looper, the fix set with setFix(...), or a BDLocation with loc type 62
// ("no fix") when none is set; with a scan span of 1000 ms or more it repeats every span until stop().
// Hooks for tests and runs: LocationClient.setFix(location) (null clears it), LocationClient.running(). Not the vendor's code.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static volatile BDLocation fix;
    private static int running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = fix;
            if (location == null) {
                location = new BDLocation();
                location.setLocType(62);
            }
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    /** Stand-in hook: the fix every client reports from now on; null means "no fix" (loc type 62). */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    /** Stand-in hook: how many clients are started and not stopped. */
    public static int running() {
        return running;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        running++;
        handler.post(deliver);
    }

    public void stop() {
        if (started) running--;
        started = false;
        handler.removeCallbacks(deliver);
    }
}
