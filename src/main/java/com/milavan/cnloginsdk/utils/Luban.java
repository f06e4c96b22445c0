/*
 * Compresses one image file on the calling thread. The builder methods only store settings, and
 * launch runs compress synchronously, reporting onStart and then onSuccess or onError to the
 * listener when one is set. compress first reads the image bounds without decoding pixels, then
 * picks a power-of-two sample size, decodes once at that size and writes a JPEG at quality 80.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression before an upload: with(context).load(path).ignoreBy(ignoreKb).setTargetDir(targetDir)
 * .setCompressListener(listener).launch()
 * writes the image as a JPEG into the target directory, scaled down until its longer side is at
 * most 1280 pixels; an image of ignoreKb kilobytes or less is handed back as it is.
 */
public class Luban {
    public interface OnCompressListener {
        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private String path;
    /**
     * Defaults to 0, so without ignoreBy only an empty file is handed back unchanged.
     */
    private int ignoreKb;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String imagePath) {
        this.path = imagePath;
        return this;
    }

    public Luban ignoreBy(int ignoreSizeKb) {
        this.ignoreKb = ignoreSizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDirectory) {
        this.targetDir = targetDirectory;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        this.listener = compressListener;
        return this;
    }

    /** Runs the compression and tells the listener. */
    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        try {
            File result = compress();
            if (listener != null) {
                listener.onSuccess(result);
            }
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no image at " + path);
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Uses integer division. A 4000 by 3000 image gives 2000 at sample 2 and 1000 at sample 4,
        // so it is decoded at about 1000 by 750. When the bounds cannot be read the sides are -1,
        // the sample stays 1, and the null decode below reports the error.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        // A null targetDir writes into the app's cache directory. The file name is the current
        // time in milliseconds.
        File target = new File(targetDir == null ? context.getCacheDir().getAbsolutePath() : targetDir,
                System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
