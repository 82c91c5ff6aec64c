package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.part.youjiajob.corecommon.preference.PreferenceUUID;

/**
 * Trial page: shows htmlUrl under title. A user who is not VIP sees it for "time" seconds; then
 * the page is stopped, the VIP centre picked by the stored pay-show type opens and this screen
 * closes.
 */
public class HtmlActivity extends Html1Activity {
    /**
     * Created while the activity is built, so timeUp runs on the main thread, which the WebView
     * calls need.
     */
    private Handler handler = new Handler();
    private Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            // Loading stops and a blank page replaces the content, so nothing keeps playing while
            // the VIP centre opens.
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
            showToast("试看时间已到，开通会员继续观看");
            String pay_show_type = PreferenceUUID.getInstence().getPayshow();
            // Only "1" opens VipCentreActivity; every other value opens VipCentre1Activity.
            if (pay_show_type.equals("1")) {
                startActivity(new Intent(HtmlActivity.this, VipCentreActivity.class));
            } else {
                startActivity(new Intent(HtmlActivity.this, VipCentre1Activity.class));
            }
            finish();
        }
    };

    @Override
    protected void initData() {
        // Set before super.initData, replacing the empty title from initView.
        initToolbar(getIntent().getStringExtra("title"));
        super.initData();
        if (!PreferenceUUID.getInstence().isVIP()) {
            // The time is in seconds; 20 is the fallback the callers use when the server gives none.
            handler.postDelayed(timeUp, getIntent().getIntExtra("time", 20) * 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before teardown so timeUp never runs after the WebView is destroyed.
        handler.removeCallbacks(timeUp);
        super.onDestroy();
    }
}
