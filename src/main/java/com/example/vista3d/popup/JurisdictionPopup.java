/*
 * Centered two-button dialog that sends either button's tap to one listener and then dismisses
 * itself. Confirm and cancel are handled the same way, so the listener has to check the passed
 * view, for example its id, to know which button was pressed.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.vista3d.R;
import com.lxj.xpopup.core.CenterPopupView;

public class JurisdictionPopup extends CenterPopupView {
    private TextView tv_ok;
    private TextView tv_cancle;
    private Context context;
    private JurisdictionPopup.DialogOnclicListener onDialogOnclicListener;
    public JurisdictionPopup(@NonNull Context context) {
        super(context);
    }
    public JurisdictionPopup(@NonNull Context context, JurisdictionPopup.DialogOnclicListener onDialogOnclicListener ) {
        super(context);
        this.context=context;
        this.onDialogOnclicListener=onDialogOnclicListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_ok=findViewById(R.id.tv_ok);
        tv_cancle=findViewById(R.id.tv_cancle);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener!=null){
                    // The callback runs before dismiss, so the listener can still act while the
                    // dialog is on screen.
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener!=null){
                    // This is the same call as the confirm path, and only the view argument
                    // differs. With a null listener, both buttons simply close the dialog.
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.jurisdiction_center_popup;
    }
    public interface DialogOnclicListener {
        void onClick(View v);
    }
}
