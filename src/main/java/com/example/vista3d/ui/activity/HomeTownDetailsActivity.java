/*
 * initView sets the title from the intent and finds the views. initData fills them from the
 * "listbean" parcel and the "Desc" extra and shows the photo list vertically. The look button asks
 * the presenter for a viewing time. updategetTime then builds the next screen's intent from this
 * screen's own "htmlUrl" extra plus that time.
 */
package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.ImageAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.mvp.contract.HomeTownDetailsContract;
import com.example.vista3d.mvp.presenter.HomeTownDetailsPresenter;
import com.part.youjiajob.corecommon.utils.MyClickUtils;

/**
 * A hometown post: title, address, description and photos. Its street-view page (htmlUrl) opens
 * in HometownHtmlActivity with the viewing time fetched by HomeTownDetailsPresenter.
 */
public class HomeTownDetailsActivity extends BaseActivity<HomeTownDetailsPresenter> implements HomeTownDetailsContract.IHomeTownDetailsView {
    private TextView mTvAddress;
    private TextView mTvDesc;
    private TextView mTvLook;
    private RecyclerView mRecycler;
    private ImageAdapter imageAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_hometown_details;
    }

    @Override
    protected HomeTownDetailsPresenter createPresenter() {
        return new HomeTownDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        initToolbar(getIntent().getStringExtra("title"));
        mTvAddress = findViewById(R.id.tv_address);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvLook = findViewById(R.id.tv_look);
        mRecycler = findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {
        // The parcel is required; without it the next line fails on null. The address comes from
        // the parcel, but the description comes from a separate "Desc" extra.
        HometownBean.ListBean listbean = getIntent().getParcelableExtra("listbean");
        mTvAddress.setText(listbean.getAddress());
        mTvDesc.setText(getIntent().getStringExtra("Desc"));
        // The adapter gets the parcel's own photo list; the screen has no other source of images.
        imageAdapter = new ImageAdapter(this, listbean.getList());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(imageAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Only the time is requested. The URL is read again from this activity's intent
                // when the reply arrives.
                mPresenter.getTime();
            }
        });
    }

    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {
        // As on the other lists, a code other than 200 still opens the page, with a time of 20.
        Intent intent = new Intent(this, HometownHtmlActivity.class);
        // Passed on unchanged from the intent that opened this screen.
        intent.putExtra("htmlUrl", getIntent().getStringExtra("htmlUrl"));
        if (vrtimeBean.getCode() == 200) {
            // getData() is read only on code 200. The value is the trial length in seconds that
            // HtmlActivity turns into a delay.
            intent.putExtra("time", vrtimeBean.getData().getTimes());
        } else {
            intent.putExtra("time", 20);
        }
        startActivity(intent);
    }
}
