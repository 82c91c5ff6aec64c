package com.example.vista3d.ui.activity;

/**
 * The cooperation text from the "text" extra (the config's is_business_msg).
 */
public class TeamworkActivity extends Html1Activity {

    @Override
    protected void initData() {
        initToolbar("商务合作");
        mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("text"), "text/html", "utf-8", null);
    }
}
