/*
 * A full-screen promotional dialog with a Glide-loaded mipmap image and a text close control.
 * Either tap hands the tapped view to the DialogOnclicListener and then dismisses, so the caller
 * distinguishes them by view. Only the public constructor supplies the listener and the
 * CircularDialog style; dialogs from the protected constructors just close on either tap.
 */
package com.example.vista3d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;

public class VipCenterDialog extends AlertDialog {


    private Context context;
    private ImageView tv_ok;
    private TextView image_close;
    private DialogOnclicListener onDialogOnclicListener;

    public VipCenterDialog(Context context, DialogOnclicListener onDialogOnclicListener) {
        super(context, R.style.CircularDialog);
        this.onDialogOnclicListener = onDialogOnclicListener;
        init(context);
    }

    protected VipCenterDialog(Context context, int themResId) {
        super(context, themResId);
        init(context);
    }

    protected VipCenterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_center_popup);
        // Makes the window fill the screen in both directions, overriding the dialog's default
        // size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tv_ok = findViewById(R.id.tv_ok);
        image_close = findViewById(R.id.image_close);
        // Loads icon_popvip1 into tv_ok, an ImageView here, through Glide with the stored context.
        Glide.with(context).load(R.mipmap.icon_popvip1).into(tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void  onClick(View v) {
                // Notifies before dismiss, so the listener runs while the dialog is still showing;
                // a null listener just closes.
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    // Same order as the image tap; only the view passed differs.
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    private void initData() {

    }

    private void initListener() {

    }


    public interface DialogOnclicListener {
        void onClick(View view);
    }
}
