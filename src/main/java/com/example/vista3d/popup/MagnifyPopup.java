/*
 * Centered dialog that loops a bundled raw video clip and forwards confirm or close taps to a
 * listener. On creation it points a TextureVideoView at the clip through an android.resource URI
 * and starts playback. The end-of-video callback starts it again, so the clip repeats. Each button
 * stops the video, then calls the listener, then dismisses.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.vista3d.R;
import com.example.vista3d.utils.TextureVideoView;
import com.lxj.xpopup.core.CenterPopupView;

//放大镜说明
public class MagnifyPopup extends CenterPopupView {
    private TextView tv_ok;
    private TextureVideoView video;
    private ImageView image_close;
    private Context context;
    private DialogOnclicListener onDialogOnclicListener;
    public MagnifyPopup(@NonNull Context context) {
        super(context);
    }
    public MagnifyPopup(@NonNull Context context, DialogOnclicListener onDialogOnclicListener ) {
        super(context);
        this.context=context;
        this.onDialogOnclicListener=onDialogOnclicListener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        tv_ok=findViewById(R.id.tv_ok);
        video=findViewById(R.id.video);
        image_close=findViewById(R.id.image_close);
        video.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fangda);
        video.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        video.setDataSource(context, uri);
        video.play();
        video.setListener(new TextureVideoView.MediaPlayerListener() {
            @Override
            public void onVideoPrepared() {

            }

            @Override
            public void onVideoEnd() {
                // Calling play again at the end makes the clip repeat for as long as the dialog is
                // open.
                video.play();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Halts the looping clip before the listener and dismissal. The close icon follows
                // the same order.
                video.stop();
                if (onDialogOnclicListener!=null){
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                video.stop();
                // Close also notifies the listener, so the listener cannot assume a call means the
                // confirm button was pressed.
                if (onDialogOnclicListener!=null){
                    onDialogOnclicListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.magnify_center_popup;
    }


    public interface DialogOnclicListener {
        void onClick(View v);
    }
}
