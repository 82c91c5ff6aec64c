package com.example.vista3d.ui.activity;

/**
 * The course page from the "course" extra.
 */
public class CourseActivity extends Html1Activity {

    @Override
    protected void initData() {
        initToolbar("使用教程");
        // Replaces the parent's initData, so "course" is loaded and htmlUrl is ignored.
        mWebView.loadUrl(getIntent().getStringExtra("course"));
    }
}
