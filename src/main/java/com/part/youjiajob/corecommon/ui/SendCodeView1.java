package com.part.youjiajob.corecommon.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.example.vista3d.R;

/**
 * SendCodeView in the login page's arrangement (send button beside the phone field); same
 * behaviour and members.
 */
public class SendCodeView1 extends SendCodeView {

    public SendCodeView1(Context context, AttributeSet attrs) {
        // view_send_code1 must hold the same view ids that the parent looks up.
        super(context, attrs, R.layout.view_send_code1);
    }
}
