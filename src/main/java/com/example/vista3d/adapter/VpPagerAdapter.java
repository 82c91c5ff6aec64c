/*
 * Pages a fixed list of ready-made views in a ViewPager. A view is added to the container when its
 * page is instantiated and removed when the page is destroyed.
 */
package com.example.vista3d.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class VpPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    public VpPagerAdapter(ArrayList<View> views) {
        this.views = views;

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);

    }

}
