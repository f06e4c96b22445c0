/*
 * Downsamples an image and writes it as a JPEG to outputPath. The input is read from a file path
 * or, when it starts with "content", from a content URI through the application's ContentResolver.
 * Both routes first decode only the bounds, store them in the shared imageWidth and imageHeight
 * fields and let computeSampleSize pick inSampleSize before the real decode. saveBitmap then
 * encodes the bitmap at quality 90 and replaces any existing output file.
 */
package com.milavan.wireless.ocr.manager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.log.AppLogger;
import com.milavan.wireless.MilavanApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {
    private static final String TAG = "ImageCompress";
    private final String inputPath;
    private final String outputPath;
    /**
     * Bounds from the last bounds pass; computeSampleSize rounds them up to even values in place.
     */
    private int imageWidth;
    private int imageHeight;

    public ImageCompressor(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    /**
     * Same bounds-then-decode steps as compress() for file paths, but returns the sampled bitmap
     * instead of saving it; null when the file is missing or its bounds cannot be read.
     */
    public Bitmap decodeSampledBitmap() {
        if (!checkInputFile()) {
            AppLogger.w(TAG, "checkInputFile failed!");
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(inputPath, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        // Zero or negative bounds mean the file could not be decoded as an image.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize();
        return BitmapFactory.decodeFile(inputPath, options);
    }

    /**
     * Rounds odd sides up by one, then uses the ratio of short side to long side. Ratios above
     * 0.5625 step by the long side: under 1664 gives 1, under 4990 gives 2, above 4990 and under
     * 10240 gives 4, larger sides give side / 1280. Ratios in (0.5, 0.5625] give long side / 1280
     * with a floor of 1, and narrower ones give ceil(short side / 1280). Example: 3000x4000 has
     * ratio 0.75 and gives 2, and 1080x2400 has ratio 0.45 and gives ceil(0.84) = 1.
     */
    private int computeSampleSize() {
        imageWidth = imageWidth % 2 == 1 ? imageWidth + 1 : imageWidth;
        imageHeight = imageHeight % 2 == 1 ? imageHeight + 1 : imageHeight;

        int minSide = Math.max(imageWidth, imageHeight);
        float scale = (float) Math.min(imageWidth, imageHeight) / minSide;

        if (scale <= 1 && scale > 0.5625) {
            if (minSide < 1664) {
                return 1;
            } else if (minSide < 4990) {
                return 2;
            } else if (minSide > 4990 && minSide < 10240) {
                return 4;
            } else {
                return minSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int value = minSide / 1280;
            return value == 0 ? 1 : value;
        } else {
            return (int) Math.ceil(minSide / (1280.0 / scale));
        }
    }

    public boolean compress() throws IOException {
        // Content URIs are read through the ContentResolver because they cannot be opened as a
        // File.
        if (!TextUtils.isEmpty(inputPath) && inputPath.startsWith("content")) {
            return compressContentUri();
        }
        if (!checkInputFile()) {
            AppLogger.w(TAG, "checkInputFile failed!");
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(inputPath, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        if (imageWidth <= 0 || imageHeight <= 0) {
            return false;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize();
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath, options);
        // saveBitmap returns false for a null bitmap, which is what decodeFile returns when the
        // full decode fails.
        return saveBitmap(bitmap);
    }

    private boolean compressContentUri() {
        if (TextUtils.isEmpty(inputPath)) {
            return false;
        }
        Uri uri = Uri.parse(inputPath);
        Bitmap bitmap = readContentBitmap(uri);
        try {
            return saveBitmap(bitmap);
        } catch (IOException e) {
            AppLogger.e(TAG, "saveToOutputFile failed!", e);
        }
        return false;
    }

    /**
     * Decodes this stream using a sample size that computeContentSampleSize reads from a separate
     * stream; any failure is logged and yields null.
     */
    private Bitmap readContentBitmap(Uri inputUri) {
        try (InputStream inputStream = MilavanApplication.getInstance().getContentResolver().openInputStream(inputUri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = computeContentSampleSize(inputUri);
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Throwable e) {
            AppLogger.e(TAG, "readUseContentResolver failed!", e);
        }
        return null;
    }

    /**
     * Falls back to a sample size of 1, full resolution, when the bounds are unreadable or opening
     * the URI throws.
     */
    private int computeContentSampleSize(Uri inputUri) {
        try (InputStream boundsInputStream = MilavanApplication.getInstance().getContentResolver().openInputStream(inputUri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeStream(boundsInputStream, null, options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            if (imageWidth <= 0 || imageHeight <= 0) {
                return 1;
            }
            return computeSampleSize();
        } catch (Throwable e) {
            AppLogger.e(TAG, "computeSizeReadUri failed!", e);
        }
        return 1;
    }

    /**
     * Encodes into memory first, recycles the bitmap and then writes the bytes to outputPath, so
     * the bitmap can't be used after this call.
     */
    private boolean saveBitmap(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            AppLogger.w(TAG, "bitmap == null");
            return false;
        }
        if (!prepareOutputFile()) {
            AppLogger.w(TAG, "checkOutputFile failed!");
            return false;
        }
        try (ByteArrayOutputStream tmp = new ByteArrayOutputStream();
             FileOutputStream fileOutputStream = new FileOutputStream(outputPath)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, tmp);
            bitmap.recycle();
            byte[] bytes = tmp.toByteArray();
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            return true;
        }
    }

    /**
     * Deletes an existing output so the write starts from an empty file; a failed mkdirs of the
     * parent is only logged.
     */
    private boolean prepareOutputFile() {
        if (TextUtils.isEmpty(outputPath)) {
            return false;
        }
        File outputFile = new File(outputPath);
        if (outputFile.exists() && !outputFile.delete()) {
            AppLogger.w(TAG, "delete failed!");
            return false;
        }
        File parent = outputFile.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            AppLogger.w(TAG, "mkdirs failed!");
        }
        return true;
    }

    private boolean checkInputFile() {
        if (TextUtils.isEmpty(inputPath)) {
            return false;
        }
        File inputFile = new File(inputPath);
        return inputFile.exists() && inputFile.isFile();
    }
}
