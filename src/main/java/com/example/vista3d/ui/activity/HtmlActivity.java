package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebViewClient;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.customview.ProgressWebView;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

/**
 * Trial page: shows htmlUrl under title. A user who is not VIP sees it for "time" seconds; then
 * the page is stopped, the VIP centre picked by the stored pay-show type opens and this screen
 * closes.
 */
public class HtmlActivity extends BaseActivity<BasePresenter> {
    private ProgressWebView mWebView;
    private String pay_show_type;
    private Handler handler = new Handler();
    private Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
            showToast("试看时间已到，开通会员继续观看");
            pay_show_type = PreferenceUUID.getInstence().getPayshow();
            if (pay_show_type.equals("1")) {
                startActivity(new Intent(HtmlActivity.this, VipCentreActivity.class));
            } else {
                startActivity(new Intent(HtmlActivity.this, VipCentre1Activity.class));
            }
            finish();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_html;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initToolbar(getIntent().getStringExtra("title"));
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("htmlUrl"));
        if (!PreferenceUUID.getInstence().isVIP()) {
            // The time is in seconds; 20 is the fallback the callers use when the server gives none.
            handler.postDelayed(timeUp, getIntent().getIntExtra("time", 20) * 1000L);
        }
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
        handler.removeCallbacks(timeUp);
        mWebView.destroy();
    }
}
