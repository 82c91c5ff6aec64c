/*
 * A WebView that shows a thin horizontal progress bar as a child along its top edge. An inner
 * WebChromeClient feeds page progress to the bar and hides it at 100. onScrollChanged moves the
 * bar with the scroll offset so it stays at the visible top, and onDraw reports every frame to an
 * optional listener. Replacing the chrome client from outside removes the only path that updates
 * the bar.
 */
package com.example.vista3d.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.example.vista3d.R;

public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;
    private OnDrawListener mOnDrawListener;

    /**
     * Same as the layout constructor, progress bar included.
     */
    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //进度条宽度的布局设置
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 6 px tall; addView on the AbsoluteLayout-based WebView converts these to
        // AbsoluteLayout params, which onScrollChanged relies on when it casts.
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.web_progress_bar));
        addView(mProgressBar);

        //覆写WebChromeClient的onProgressChanage()方法，设置进度条进度
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called after every draw, so the listener runs once per frame and should stay light.
        if (mOnDrawListener != null){
            mOnDrawListener.onDrawCallBack();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //当页面发生移动时，保持 ProgressBar在页面顶端
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        // Using the scroll offsets as x and y pins the bar to the top-left of the visible area,
        // e.g. scrolled 800 px down gives y = 800.
        layoutParams.x = l;
        layoutParams.y = t;
        mProgressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs 0–100; at 100 the bar hides, and any lower value afterwards, as on a
            // new load, shows it again before setting it.
            if (newProgress == 100){
                //进度条达到100，设置进度条为隐藏
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE){
                    //未达到100，如果ProgressBar为隐藏状态，则设置为可见
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                //设置ProgressBar的进度
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view,newProgress);
        }
    }

    /**
     * Passing null stops the per-draw callback.
     */
    public void setOnDrawListener(OnDrawListener onDrawListener){
        this.mOnDrawListener = onDrawListener;
    }

    public interface OnDrawListener {
        void onDrawCallBack();
    }
}
