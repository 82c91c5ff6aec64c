/*
 * A consent dialog showing the privacy text with two tappable ranges, plus separate privacy and
 * agreement buttons; all four open Html1Activity with the page address in the "htmlUrl" extra. The
 * confirm button dismisses and then notifies the listener, while the cancel button notifies
 * without dismissing. The listener gets the tapped view, tells the two apart by it and must close
 * the dialog itself on refusal. Only the public constructor sets the listener and the
 * CircularDialog style; with the protected ones, confirm only closes and cancel does nothing.
 */
package com.example.vista3d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.vista3d.R;
import com.example.vista3d.customview.MyClickableSpan;
import com.example.vista3d.ui.activity.Html1Activity;

public class PrivacyPolicyDialog extends AlertDialog {

    private Context context;

    private TextView mDialogTvContent;
    private TextView mDialogTvCancle;
    private TextView mDialogTvPrivacy;
    private TextView mDialogTvAgreement;
    private TextView mDialogTvConfirm;
    private DialogConfirmListener onDialogConfirmListener;

    public PrivacyPolicyDialog(Context context, DialogConfirmListener onDialogConfirmListener) {
        super(context, R.style.CircularDialog);
        this.onDialogConfirmListener = onDialogConfirmListener;
        init(context);
    }

    protected PrivacyPolicyDialog(Context context, int themResId) {
        super(context, themResId);
        init(context);
    }

    protected PrivacyPolicyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacy_policy_dialog);
        initViews();
        initData();
        initListener();
    }





    /**
     * The content TextView is filled here as well, so the spans are built right after the views
     * are found.
     */
    private void initViews() {
        mDialogTvContent = findViewById(R.id.dialog_tv_content);
        mDialogTvCancle = findViewById(R.id.tv_cancle);
        mDialogTvPrivacy = findViewById(R.id.dialog_tv_privacy);
        mDialogTvAgreement = findViewById(R.id.dialog_tv_agreement);
        mDialogTvConfirm = findViewById(R.id.dialog_tv_confirm);
        String text=context.getString(R.string.privacy_policy_detail);
        SpannableString spannableString=new SpannableString(text);

        // Each span opens the same page as the matching button in initListener.
        MyClickableSpan span1=new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(context, Html1Activity.class);
                intent.putExtra("htmlUrl","http://agreement-host.example/api/agreement/user");//用户协议
                context.startActivity(intent);
            }
        };
        MyClickableSpan span2=new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(context, Html1Activity.class);
                intent.putExtra("htmlUrl","http://agreement-host.example/api/agreement/privacy");//隐私政策
                context.startActivity(intent);
            }
        };
        // Offsets are fixed character positions in privacy_policy_detail with exclusive ends, so
        // each span covers 6 characters (48–53 and 41–46); they must move with the string, and a
        // text shorter than 54 characters makes setSpan throw.
        spannableString.setSpan(span1,48,54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用户协议
        spannableString.setSpan(span2,41,47,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        mDialogTvContent.setMovementMethod(LinkMovementMethod.getInstance());//点击响应事件
        mDialogTvContent.setText(spannableString);
    }

    private void initData() {

    }

    private void initListener() {
        //隐私政策
        mDialogTvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Html1Activity.class);
                intent.putExtra("htmlUrl","http://agreement-host.example/api/agreement/privacy");//隐私政策
                context.startActivity(intent);
            }
        });
        //用户协议
        mDialogTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Html1Activity.class);
                intent.putExtra("htmlUrl","http://agreement-host.example/api/agreement/user");//用户协议
                context.startActivity(intent);
            }
        });
        //同意并继续
        mDialogTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener runs after the dialog starts closing.
                dismiss();
                if (onDialogConfirmListener != null) {
                    onDialogConfirmListener.onClickConfirm(v);
                }
            }
        });
        //不同意
        mDialogTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, so the dialog stays open unless the listener closes it.
                if (onDialogConfirmListener != null) {
                    onDialogConfirmListener.onClickConfirm(v);
                }
            }
        });
    }
    /**
     * Called for both confirm and cancel with the tapped view.
     */
    public interface DialogConfirmListener {
        void onClickConfirm(View view);
    }
}
