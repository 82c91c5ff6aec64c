/*
 * Centered dialog with a search icon and a close icon. Tapping search dismisses the dialog and
 * then forwards the tapped view to the optional listener. Tapping close records an analytics event
 * through MobclickAgent and dismisses without calling the listener.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.vista3d.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.umeng.analytics.MobclickAgent;

public class HometownPopup extends CenterPopupView {
    private ImageView mIvSearch;
    private ImageView mIvClose;
    private Context context;
    /**
     * Optional callback. When it is null, search taps only dismiss the dialog.
     */
    private DialogOnclicListener onDialogOnclicListener;

    public HometownPopup(@NonNull Context context) {
        super(context);
    }

    public HometownPopup(@NonNull Context context, DialogOnclicListener onDialogOnclicListener) {
        super(context);
        this.context = context;
        this.onDialogOnclicListener = onDialogOnclicListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mIvSearch = findViewById(R.id.iv_search);
        mIvClose = findViewById(R.id.iv_close);


        mIvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal starts before the listener runs, so any work the listener begins
                // happens while the dialog is already closing.
                dismiss();
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v);
                }
            }
        });

        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭时上报友盟事件
                MobclickAgent.onEvent(context, "10004");
                // The listener is never told about a close, so it learns only of search taps.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.hometown_center_popup;
    }

    public interface DialogOnclicListener {
        void onClick(View v);
    }
}
