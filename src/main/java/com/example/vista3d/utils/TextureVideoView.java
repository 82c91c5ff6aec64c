/*
 * Plays a video through the system MediaPlayer onto this TextureView's surface. setDataSource
 * drops any previous player, builds a new one with its listeners and starts asynchronous
 * preparation. play() records the wish to play, and whichever comes second, preparation or play(),
 * starts playback. The surface may exist before or after setDataSource, so both places attach it.
 * Video-size and view-size changes both feed updateTextureViewSize.
 */
package com.example.vista3d.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * 在 TextureView 上用系统 MediaPlayer 播放视频。
 * setDataSource 后开始准备；play() 在准备好后开始播放（播完再 play() 从头播）；stop() 释放播放器。
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "TextureVideoView";

    public enum ScaleType {
        CENTER_CROP
    }

    private MediaPlayer mMediaPlayer;
    private ScaleType mScaleType;
    private MediaPlayerListener mListener;
    /**
     * Stored as float so the ratios in updateTextureViewSize divide without integer truncation; 0
     * until the player reports a size.
     */
    private float mVideoWidth;
    private float mVideoHeight;
    private boolean mIsPrepared;
    /**
     * Set by play(); lets onPrepared start playback for a play() that arrived before preparation
     * finished.
     */
    private boolean mIsPlayCalled;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setListener(MediaPlayerListener listener) {
        mListener = listener;
    }

    public void setDataSource(Context context, Uri uri) {
        // Frees the old player and clears both flags, so a play() meant for the previous source
        // does not auto-start the new one.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mIsPrepared = true;
                if (mListener != null) {
                    mListener.onVideoPrepared();
                }
                if (mIsPlayCalled) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mVideoWidth = width;
                mVideoHeight = height;
                updateTextureViewSize();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onVideoEnd();
                }
            }
        });
        // If the surface is not ready yet, onSurfaceTextureAvailable attaches it later.
        if (isAvailable()) {
            mMediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        }
        try {
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "setDataSource: " + e.toString());
        }
    }

    public void play() {
        if (mMediaPlayer == null) {
            return;
        }
        mIsPlayCalled = true;
        // The isPlaying check makes repeated play() calls during playback do nothing.
        if (mIsPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void stop() {
        release();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mIsPrepared = false;
        mIsPlayCalled = false;
    }

    /**
     * CENTER_CROP：等比放大到铺满 view，居中裁掉多出的部分
     */
    private void updateTextureViewSize() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (mScaleType != ScaleType.CENTER_CROP || viewWidth == 0 || viewHeight == 0
                || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        // TextureView first stretches the video to the view, so the matrix scales each axis by the
        // wanted size over the view size. Example: view 1080x1920, video 1920x1080 gives scale =
        // max(0.5625, 1.778) = 1.778, an x factor of 1920*1.778/1080 ≈ 3.16 and a y factor of 1.0
        // about the centre, so the sides are cut off.
        float scale = Math.max(viewWidth / mVideoWidth, viewHeight / mVideoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth * scale / viewWidth, mVideoHeight * scale / viewHeight,
                viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are 0 before the first layout, so the transform is tried again once
        // real sizes exist.
        updateTextureViewSize();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();
    }
}
