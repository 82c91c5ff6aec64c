/*
 * Pages through ImageViews supplied by the caller inside a ViewPager. setData copies the given
 * views into the adapter's own list and refreshes. Each page object returned by instantiateItem is
 * the view itself, which lets isViewFromObject compare by identity. Taps on a page report its
 * index to an optional listener.
 */
package com.example.vista3d.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
    //    数据源集合
    private List<ImageView> mList = new ArrayList<>();

    public void setData(List<ImageView> list) {
        // A null list is ignored, so the pages stay as they were.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            //刷新数据
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself.
        return (object == view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(mList.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inserted at index 0; the pager positions children by its own layout, not by child order.
        container.addView(mList.get(position), 0);
//        通过position获取当前对应Item
        mList.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return mList.get(position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
//        给Item点击事件监听添加参数position
        void onItemClick(int position);
    }
}
