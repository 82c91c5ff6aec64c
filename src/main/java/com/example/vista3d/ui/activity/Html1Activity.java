package com.example.vista3d.ui.activity;

import android.webkit.WebViewClient;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.customview.ProgressWebView;

/**
 * Plain web page (agreements, banners) from htmlUrl.
 */
public class Html1Activity extends BaseActivity<BasePresenter> {
    protected ProgressWebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_html1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Empty title; subclasses set their own in initData.
        initToolbar("");
        mWebView = findViewById(R.id.web_view);
        // JavaScript is on. A plain WebViewClient keeps followed links inside this WebView instead
        // of handing them to a browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("htmlUrl"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base teardown, so no page work continues after the
        // screen is gone.
        mWebView.destroy();
    }
}
