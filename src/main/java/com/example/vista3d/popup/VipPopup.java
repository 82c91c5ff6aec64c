/*
 * Centered dialog with a confirm label and a close label. Each one forwards the tapped view to the
 * optional listener and then dismisses.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.vista3d.R;
import com.lxj.xpopup.core.CenterPopupView;

public class VipPopup extends CenterPopupView {
    private TextView tv_ok;
    /**
     * Looked up as a TextView, so the layout element with the image_close id must be a TextView or
     * a subclass of it.
     */
    private TextView image_close;
    private Context context;
    private DialogOnclicListener onDialogOnclicListener;
    public VipPopup(@NonNull Context context) {
        super(context);
    }

    public VipPopup(@NonNull Context context, DialogOnclicListener onDialogOnclicListener ) {
        super(context);
        this.context=context;
        this.onDialogOnclicListener=onDialogOnclicListener;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        tv_ok=findViewById(R.id.tv_ok);
        image_close=findViewById(R.id.image_close);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the tap only dismisses.
                if (onDialogOnclicListener!=null){
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identical to the confirm handler, so the listener checks the view, for example
                // its id, to tell close from confirm.
                if (onDialogOnclicListener!=null){
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.vip_center_popup;
    }
    public interface DialogOnclicListener {
        void onClick(View v);
    }

}
