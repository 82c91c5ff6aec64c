package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.customview.ProgressWebView;

/**
 * The course page from the "course" extra.
 */
public class CourseActivity extends BaseActivity<BasePresenter> {
    private ProgressWebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_course;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initToolbar("使用教程");
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("course"));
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
