/*
 * Single-line text field for a redemption code.
 */
package com.example.vista3d.customview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 兑换码输入框，最多 6 位，getResult() 取输入的兑换码。
 */
public class CustomCodeView extends AppCompatEditText {

    public CustomCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getResult() {
        // Returns the text with outer spaces removed, or an empty string when getText is null.
        return getText() == null ? "" : getText().toString().trim();
    }
}
