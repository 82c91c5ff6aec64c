// Stand-in for the TakePhoto library's com.jph.takephoto.app.TakePhotoImpl. onPickFromGallery() starts the
// system picker (ACTION_GET_CONTENT, image/*) from the activity; onActivityResult() copies the chosen image
// into the app's cache (the original path), compresses it there if compression is on (JPEG within the
// configured size and pixel limits; the compress path), and reports it through TakeResultListener.
// Not the vendor's code.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Does all its work synchronously inside onActivityResult: the copy, the optional compression and
 * the listener callback run on the caller's thread before it returns, and each result fires at
 * most one callback.
 */
public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_PICK = 2001;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored in this stub, unlike the library, which shows a progress
        // dialog during compression when it is true.
        compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (data == null || data.getData() == null) {
            listener.takeFail(null, "没有获取到图片");
            return;
        }
        File original = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(original)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            listener.takeFail(null, "图片读取失败");
            return;
        }
        TImage image = new TImage(original.getPath(), null);
        if (compressConfig != null) {
            image.setCompressPath(compress(original));
            if (image.getCompressPath() != null && !compressConfig.isEnableReserveRaw()) original.delete();
        }
        listener.takeSuccess(TResult.of(image));
    }

    /** Returns the compressed copy's path, or null if the file is not a decodable image. */
    private String compress(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > compressConfig.getMaxPixel()) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.getMaxSize() && quality > 0);
        File out = new File(file.getParentFile(), "compress_" + file.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        } catch (Exception e) {
            return null;
        }
        return out.getPath();
    }
}
