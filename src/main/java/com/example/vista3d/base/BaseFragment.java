/*
 * Base for fragments that create their presenter once in onCreate and inflate getLayoutId in
 * onCreateView, then run initView, setListener and afterCreate on the new view. Loading indicators
 * and toolbar visibility go to the host activity when it is a BaseActivity. The presenter is
 * detached in onDestroy.
 */
package com.example.vista3d.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.part.youjiajob.corecommon.base.view.IView;

/**
 * 所有 fragment 的基类。presenter 在 onCreate 创建；onCreateView 的顺序：
 * 布局、initView(rootView)、setListener、afterCreate。
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    /**
     * Holds the simple name of the runtime subclass, so logs name the concrete fragment.
     */
    protected final String TAG = getClass().getSimpleName();

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made in onCreate, not in onCreateView, so it exists before initView
        // runs and is not rebuilt when only the view is recreated.
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        setListener();
        afterCreate();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /**
     * By default this forwards to the no-argument initView, so a subclass may override either
     * form.
     */
    protected void initView(View rootView) {
        initView();
    }

    protected void initView() {

    }

    protected void setListener() {

    }

    protected abstract void afterCreate();

    /**
     * fragment 没有自己的标题栏，交给所在页面
     */
    protected void setToolbarVisible(boolean visible) {
        // When the fragment has no host, or the host is not a BaseActivity, the instanceof check
        // fails and the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolBarVisible(visible);
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void requestError() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
