/*
 * Rounds the corners of an image loaded by Glide. The dp radius becomes a pixel radius once, in
 * the constructor. equals, hashCode and the disk cache key all combine the fixed ID with that
 * pixel radius, so Glide treats two instances with the same radius as one transformation and
 * shares their cached results.
 */
package com.example.vista3d.loader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角：radius 以 dp 计。
 */
public class GlideRoundTransformUtil extends BitmapTransformation {

    private static final String ID = "com.example.vista3d.loader.GlideRoundTransformUtil";
    private final int radius;

    public GlideRoundTransformUtil(Context context, int dp) {
        // Density times dp, cut down to an int: for example 8 dp at density 2.75 gives 22 px.
        this.radius = (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransformUtil && ((GlideRoundTransformUtil) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
