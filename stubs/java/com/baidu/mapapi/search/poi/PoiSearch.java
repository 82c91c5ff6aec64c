// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch (a map server: none here).
// Knows the places of stubs/data/places.json (system property "stubserver.data", as the stand-in backend)
// and those a test adds. searchInCity finds the places whose name or address holds the keyword; cityLimit(true)
// keeps only the given city's, otherwise the given city's come first; then it answers, on the main looper,
// with the page (pageNum, pageCapacity). Hooks for tests and runs: addPlaces(list), clearAddedPlaces().
// Not the vendor's code.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    private static final List<PoiInfo> DATA = read();
    private static final List<PoiInfo> ADDED = Collections.synchronizedList(new ArrayList<PoiInfo>());

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private static List<PoiInfo> read() {
        List<PoiInfo> places = new ArrayList<>();
        File file = new File(System.getProperty("stubserver.data", "stubs/data"), "places.json");
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("places")) {
                JsonObject o = e.getAsJsonObject();
                PoiInfo place = new PoiInfo();
                place.setName(o.get("name").getAsString());
                place.setAddress(o.get("address").getAsString());
                place.setCity(o.get("city").getAsString());
                place.setLocation(new LatLng(o.get("lat").getAsDouble(), o.get("lon").getAsDouble()));
                if (o.has("street_id")) place.setStreetId(o.get("street_id").getAsString());
                places.add(place);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return places;
    }

    /** The places the stand-in knows: the data file's, then those a test added. */
    public static List<PoiInfo> places() {
        List<PoiInfo> all = new ArrayList<>(DATA);
        synchronized (ADDED) {
            all.addAll(ADDED);
        }
        return all;
    }

    /** Stand-in hook: these places can be found too, from now on. */
    public static void addPlaces(List<PoiInfo> places) {
        ADDED.addAll(places);
    }

    /** Stand-in hook: only the data file's places are left. */
    public static void clearAddedPlaces() {
        ADDED.clear();
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<PoiInfo> inCity = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (PoiInfo place : places()) {
            if (keyword.isEmpty() || !contains(place.getName(), keyword) && !contains(place.getAddress(), keyword)) continue;
            // a place's city "北京" is the city "北京" or "北京市"
            boolean here = option.city != null && place.getCity() != null && option.city.startsWith(place.getCity());
            if (here) inCity.add(place);
            else if (!option.cityLimit) elsewhere.add(place);
        }
        inCity.addAll(elsewhere);
        int from = Math.min(inCity.size(), Math.max(0, option.pageNum) * option.pageCapacity);
        int to = Math.min(inCity.size(), from + option.pageCapacity);
        // A search with no match still answers with an empty list and no error code. The Baidu SDK
        // reports a result-not-found error instead.
        final PoiResult result = new PoiResult(new ArrayList<>(inCity.subList(from, to)));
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
