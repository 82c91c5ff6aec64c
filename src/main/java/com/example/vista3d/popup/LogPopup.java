/*
 * Bottom sheet for logging in that requires the agreement checkbox to be ticked before it reports
 * a login tap. While the box is unchecked, the login button shows a toast and the sheet stays
 * open. Once the box is checked, the button forwards the view to the listener and dismisses. The
 * privacy and user agreement labels each open Html1Activity with a page address in the "htmlUrl"
 * extra and leave the sheet showing.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.vista3d.R;
import com.example.vista3d.ui.activity.Html1Activity;
import com.lxj.xpopup.core.BottomPopupView;
import com.part.youjiajob.corecommon.utils.toast.CustomToast;

public class LogPopup extends BottomPopupView {
    /**
     * 登录 按钮
     */
    public TextView mTvlogin;
    /**
     * 是否已阅读 协议
     */
    public CheckBox mLoginCk;
    public TextView mTvTitle;
    /**
     * 用户协议
     */
    public TextView mDialogTvAgreement;
    public TextView mTvYu;
    /**
     * 隐私政策
     */
    public TextView mDialogTvPrivacy;
    private Context context;
    private LogPopup.DialogOnclicListener onDialogOnclicListener;
    public LogPopup(@NonNull Context context) {
        super(context);
    }
    public LogPopup(@NonNull Context context, LogPopup.DialogOnclicListener onDialogOnclicListener ) {
        super(context);
        this.context=context;
        this.onDialogOnclicListener=onDialogOnclicListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvTitle = findViewById(R.id.tv_title);
        mLoginCk = findViewById(R.id.login_ck);
        mDialogTvPrivacy = findViewById(R.id.dialog_tv_privacy);
        mTvlogin = findViewById(R.id.tv_login);
        mTvYu = findViewById(R.id.tv_yu);
        mDialogTvAgreement = findViewById(R.id.dialog_tv_agreement);
        // Sets the joining label between the two agreement links at runtime.
        mTvYu.setText("&");
        mTvlogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard clause: the return stops both the listener call and the dismissal until
                // the user agrees.
                if (!mLoginCk.isChecked()) {
                    CustomToast.normalToast("请阅读并同意协议");
                    return;
                }
                if (onDialogOnclicListener!=null){
                    // This is reached only with the box checked, so the listener can treat the
                    // call as consent given.
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
        mDialogTvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                Intent intent = new Intent(context, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://api.vista.example/api/agreement/privacy");
                // Starts the page with the context stored by the listener-taking constructor, and
                // the sheet stays open underneath.
                context.startActivity(intent);
            }
        });
        mDialogTvAgreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent(context, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://api.vista.example/api/agreement/user");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.login_bottom_popup;
    }
    public interface DialogOnclicListener {
        void onClick(View v);
    }
}
