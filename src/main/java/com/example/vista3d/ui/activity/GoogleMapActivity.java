/*
 * initView finds the MapView. afterCreate then creates it and asks for the map, and each later
 * activity life cycle call is forwarded to it. onMapReady reads the coordinates from the intent
 * only once the map exists, switches to satellite imagery and moves the camera there.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * A place from earth.json on the Google satellite map; "lat" and "lon" come as strings
 * (GlobalFragment, VIP only). The MapView gets the activity's life cycle calls.
 */
public class GoogleMapActivity extends BaseActivity<BasePresenter> implements OnMapReadyCallback {
    private MapView mMapView;

    @Override
    protected int getLayout() {
        return R.layout.activity_google_map;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initToolbar("全球街景");
        mMapView = findViewById(R.id.map_view);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The MapView needs onCreate with the saved state before getMapAsync or its other life
        // cycle calls. mMapView is set in initView, so this relies on initView having run first.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Both extras must be decimal strings, such as "39.9" and "116.4". A missing extra makes
        // Double.valueOf throw a NullPointerException, and text that is not a number throws
        // NumberFormatException.
        LatLng latLng = new LatLng(Double.valueOf(getIntent().getStringExtra("lat")), Double.valueOf(getIntent().getStringExtra("lon")));
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // The camera jumps there at zoom 16 without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The MapView does not watch the activity by itself, so memory pressure is passed on by
        // hand like the other callbacks.
        mMapView.onLowMemory();
    }
}
