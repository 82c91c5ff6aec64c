package com.part.youjiajob.corecommon.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vista3d.R;

/**
 * Phone number and SMS code fields with a send button. The owner decides in its
 * OnSendCodeClickListener whether to send, and then calls startTimer(), which disables the
 * button and counts 60 seconds down on it.
 */
public class SendCodeView extends LinearLayout {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvSendCode;
    private CountDownTimer mTimer;
    private OnSendCodeClickListener mListener;

    public interface OnSendCodeClickListener {
        void onSendCodeClick();
    }

    public SendCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_send_code);
    }

    /**
     * The layout must contain et_phone, et_code and tv_send_code, because the lookups below expect
     * them.
     */
    protected SendCodeView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        // A click does nothing else. The listener decides and calls startTimer().
        mTvSendCode.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSendCodeClick();
            }
        });
    }

    public String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    public String getSmsCode() {
        return mEtCode.getText().toString().trim();
    }

    public void setOnSendCodeClickListener(OnSendCodeClickListener listener) {
        mListener = listener;
    }

    /** Disables the send button and shows the seconds left on it; at the end it can resend. */
    public void startTimer() {
        if (mTimer != null) {
            // Cancelling the running timer stops two countdowns from writing to the button.
            mTimer.cancel();
        }
        mTvSendCode.setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 rounds to the nearest second, because ticks arrive slightly under
                // whole seconds. For example, 59987 ms shows "60s" rather than "59s".
                mTvSendCode.setText((millisUntilFinished + 500) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTvSendCode.setEnabled(true);
                mTvSendCode.setText("重新获取");
            }
        }.start();
    }
}
