/*
 * A dialog that loops a bundled video in a TextureVideoView behind two buttons. onCreate inflates
 * the layout, looks up the views, starts playback and wires the clicks, in that order, because
 * initData and initListener use the views initView finds. Both buttons stop the video and dismiss,
 * and the open button then also calls the OnOpenClickListener. Only the public constructor sets
 * that listener, so dialogs built through the protected ones simply close on open.
 */
package com.example.vista3d.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.utils.TextureVideoView;

public class DialogMainPay extends AlertDialog {

    private Context context;
    private TextureVideoView video;
    private TextView open;
    private TextView num;
    private TextView exit;
    private OnOpenClickListener mOnOpenClickListener;


    protected DialogMainPay(Context context) {
        super(context);
        init(context);
    }

    protected DialogMainPay(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    protected DialogMainPay(Context context, int themResId) {
        super(context, themResId);
        init(context);
    }

    /**
     * The listener may be null; open then just stops the video and closes.
     */
    public DialogMainPay(Context context, OnOpenClickListener mOnOpenClickListener) {
        super(context);
        init(context);
        this.mOnOpenClickListener = mOnOpenClickListener;
    }

    /**
     * Kept for building the raw-resource Uri and the video data source in initData.
     */
    private void init(Context context) {
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_pay);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        video.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        // The raw resource is addressed by its generated R id.
        Uri res = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.video1);
        video.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        video.setDataSource(context, res);
        video.play();
        video.setListener(new TextureVideoView.MediaPlayerListener() {
            @Override
            public void onVideoPrepared() {

            }

            // Replaying on each end is what keeps the video looping until a button stops it.
            @Override
            public void onVideoEnd() {
                video.play();
            }
        });
    }


    private void initView() {
        video = findViewById(R.id.video);
        open = findViewById(R.id.tv_open);
        num = findViewById(R.id.tv_num);
        exit = findViewById(R.id.tv_exit);
    }

    private void initListener() {
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons stop the video before dismissing, since nothing else in the dialog
                // stops it.
                video.stop();
                dismiss();
                // The listener is called after dismiss, so it runs with the dialog already
                // closing.
                if (mOnOpenClickListener == null) {
                    return;
                } else {
                    mOnOpenClickListener.onOpenClick();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video.stop();
                dismiss();
            }
        });
    }


    public interface OnOpenClickListener {
        void onOpenClick();
    }
}
