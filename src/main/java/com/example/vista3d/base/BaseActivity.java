/*
 * Base for screens built from one shared frame layout that holds a toolbar, a loading bar and a
 * content container, into which each subclass's own layout is inflated. onCreate calls the hooks
 * in a fixed order, so by the time initView runs the subclass views exist and mPresenter is set.
 * The loading and toast methods implement IView for presenters, and onDestroy detaches the
 * presenter.
 */
package com.example.vista3d.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.vista3d.R;
import com.part.youjiajob.corecommon.base.view.IView;

/**
 * 所有页面的基类：标题栏 + 内容布局 + presenter。
 * onCreate 的顺序：内容布局、createPresenter、initView、initData、setListener、afterCreate。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {

    protected P mPresenter;
    private Toolbar mToolbar;
    private ProgressBar mPbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mToolbar = findViewById(R.id.toolbar);
        mPbLoading = findViewById(R.id.pb_loading);
        FrameLayout mFlContent = findViewById(R.id.fl_content);
        // attachToRoot is true, so the subclass layout is added straight into fl_content and
        // findViewById in initView can find its views.
        getLayoutInflater().inflate(getLayout(), mFlContent, true);
        // The presenter is created before initView, so views set up there can already use
        // mPresenter.
        mPresenter = createPresenter();
        initView();
        initData();
        setListener();
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayout();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected void initData() {

    }

    protected void setListener() {

    }

    protected void afterCreate(Bundle savedInstanceState) {

    }

    public void startIntent() {

    }

    /**
     * 标题栏，返回键关闭页面
     */
    protected void initToolbar(String title) {
        mToolbar.setTitle(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setToolBarVisible(boolean visible) {
        mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 沉浸式状态栏：状态栏透明，view 下移状态栏的高度
     */
    protected void setImmerseLayout(View view) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = 0;
        // Looks up the platform's status bar height dimen. If the lookup returns 0,
        // statusBarHeight stays 0 and the view is not shifted.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Only the top padding is replaced; the left, right and bottom padding keep their current
        // values.
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void showLoading() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void requestError() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check lets a subclass return null from createPresenter without a crash here.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
