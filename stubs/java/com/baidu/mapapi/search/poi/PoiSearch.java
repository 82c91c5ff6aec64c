// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch (a map server: none here).
// searchInCity answers, on the main looper, with the page (pageNum, pageCapacity) of the places set with
// setResults(...); nothing is set by default, so the answer is an empty list.
// Hook for tests and runs: PoiSearch.setResults(list) (null clears it). Not the vendor's code.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    private static volatile List<PoiInfo> results = Collections.emptyList();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    /** Stand-in hook: every search from now on finds these places (paged); null clears them. */
    public static void setResults(List<PoiInfo> places) {
        results = places == null ? Collections.<PoiInfo>emptyList() : new ArrayList<>(places);
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> all = results;
        int from = Math.min(all.size(), Math.max(0, option.pageNum) * option.pageCapacity);
        int to = Math.min(all.size(), from + option.pageCapacity);
        final PoiResult result = new PoiResult(new ArrayList<>(all.subList(from, to)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
