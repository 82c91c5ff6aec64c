/*
 * Base for clickable spans in agreement text.
 */
package com.example.vista3d.customview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * 协议文字的点击区域：链接颜色、无下划线，点击由使用处实现 onClick。
 */
public abstract class MyClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super sets the link colour and underline. Turning the underline off afterwards keeps
        // only the colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
