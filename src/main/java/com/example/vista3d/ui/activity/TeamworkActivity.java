package com.example.vista3d.ui.activity;

import android.os.Bundle;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.customview.ProgressWebView;

/**
 * The cooperation text from the "text" extra (the config's is_business_msg).
 */
public class TeamworkActivity extends BaseActivity<BasePresenter> {
    private ProgressWebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_teamwork;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initToolbar("商务合作");
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("text"), "text/html", "utf-8", null);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void startIntent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
