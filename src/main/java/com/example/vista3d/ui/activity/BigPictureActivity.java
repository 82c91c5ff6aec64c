/*
 * initView creates the adapter empty and attaches it to the pager. initData then turns each path
 * from the intent into a Glide-loaded ImageView and jumps to the start page. setListener closes
 * the screen on a page tap. Both initData and setListener use the adapter that initView creates,
 * so initView has to run first.
 */
package com.example.vista3d.ui.activity;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.adapter.GuideAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the picked pictures ("list", paths) starting at "pos"; a tap closes it.
 */
public class BigPictureActivity extends BaseActivity<BasePresenter> {
    private ViewPager mViewPager;
    private GuideAdapter guideAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setToolBarVisible(false);
        mViewPager = findViewById(R.id.view_pager);
        guideAdapter = new GuideAdapter();
        mViewPager.setAdapter(guideAdapter);
    }

    @Override
    protected void initData() {
        // The "list" extra is required; without it the loop below fails on null.
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each page gets its own ImageView. Glide loads the path asynchronously, so a page can
            // be blank until its picture arrives.
            Glide.with(this).load(list.get(i)).into(imageView);
            imageViews.add(imageView);
        }
        guideAdapter.setData(imageViews);
        // Set after setData so the pager has pages to move to; a missing "pos" opens the first
        // picture.
        mViewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @Override
    protected void setListener() {
        super.setListener();
        guideAdapter.setOnItemClickListener(new GuideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                finish();
            }
        });
    }
}
