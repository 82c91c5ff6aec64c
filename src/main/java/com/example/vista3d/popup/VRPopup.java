/*
 * Centered dialog that plays a video file from the app's private files directory and forwards a
 * confirm tap. initMediaPlayer resolves showcase.mp4 under getFilesDir and starts the VideoView.
 * The confirm button calls the listener and dismisses, while the close icon only dismisses.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.example.vista3d.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

public class VRPopup extends CenterPopupView {
    private TextView tv_ok;
    private VideoView video;
    private ImageView image_close;
    private Context context;
    private DialogOnclicListener onDialogOnclicListener;
    public VRPopup(@NonNull Context context) {
        super(context);
    }
    public VRPopup(@NonNull Context context,DialogOnclicListener onDialogOnclicListener ) {
        super(context);
        this.context=context;
        this.onDialogOnclicListener=onDialogOnclicListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_ok=findViewById(R.id.tv_ok);
        image_close=findViewById(R.id.image_close);
        video=findViewById(R.id.video);
        // The video source is set and playback started before the click handlers.
        initMediaPlayer();

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener!=null){
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close skips the listener, so only the confirm button is reported.
                dismiss();
            }
        });
    }

    /**
     * Exceptions thrown while setting the path or starting playback are caught and printed. This
     * lets onCreate go on to wire up both buttons.
     */
    private void initMediaPlayer() {
        try {
            //从应用自己的文件目录加载视频文件
            File file = new File(getContext().getFilesDir(), "showcase.mp4");
            video.setVideoPath(file.getPath());
            video.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.vr_center_popup;
    }
    public interface DialogOnclicListener {
        void onClick(View v);
    }
}
