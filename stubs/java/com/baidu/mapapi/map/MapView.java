// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView: a plain FrameLayout (usable from layouts)
// holding one stand-in BaiduMap; a tap on it reaches the map's click listener. Not the vendor's code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // the stand-in draws no zoom controls
    }

    /**
     * Empty here because no map is drawn. The Baidu view resumes its rendering here.
     */
    public void onResume() {
    }

    /**
     * Empty here. The Baidu view pauses its rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.setOnMapClickListener(null);
        map.setOnMapStatusChangeListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                map.tap(event.getX(), event.getY(), getWidth(), getHeight());
            }
        }
        return true;
    }
}
