/*
 * Stores, finds and loads bitmaps under a fixed images folder on external storage, and makes
 * copies of bitmaps with rounded corners. Saving and existence checks build the same path from the
 * folder, a key and ".jpg", so a key saved by saveBitmapToLocal is the one isBitmapExist looks
 * for. The rounding method first masks the whole bitmap with rounded corners, then trims one side
 * away.
 */
package com.milavan.wireless.uikit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.milavan.log.MilavanLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * Ends with a separator, so callers append a bare file name; every method reads it at call
     * time, so reassigning this public non-final field changes where all of them look.
     */
    public static String PATH_HOME_IMAGE = Environment.getExternalStorageDirectory()
            + File.separator + "milavan" + File.separator + "images" + File.separator;

    /**
     * Returns true only when the file for this key, with ".jpg" appended, exists in the images
     * folder; it does not check that the file decodes.
     */
    public static boolean isBitmapExist(String bgUrl) {
        File bgFile = new File(PATH_HOME_IMAGE + bgUrl + ".jpg");
        if (bgFile.exists()) {
            MilavanLogger.d(TAG, "Bitmap exist");
            return true;
        } else {
            MilavanLogger.d(TAG, "Bitmap not exist");
            return false;
        }
    }

    /**
     * Takes a full path, not a key; yields null when the file cannot be opened and also when
     * BitmapFactory cannot decode its contents.
     */
    public static Bitmap getBitmap(String photoPath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(photoPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String saveBitmapToLocal(Bitmap bmp, String bgUrl) {
        File folderFile = new File(BitmapUtils.PATH_HOME_IMAGE);
        if (!folderFile.exists())
            folderFile.mkdirs();
        // Data goes to a "_tmp" file first and is renamed to the final name only after the stream
        // is flushed and closed.
        String saveFilePath = BitmapUtils.PATH_HOME_IMAGE + bgUrl + ".jpg";
        String tmpFilePath = BitmapUtils.PATH_HOME_IMAGE + bgUrl + "_tmp";
        File saveFile = new File(saveFilePath);
        File tmpFile = new File(tmpFilePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tmpFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            tmpFile.renameTo(saveFile.getAbsoluteFile());
            return saveFilePath;
        } catch (FileNotFoundException e) {
            MilavanLogger.e(TAG, e.getMessage());
            if (tmpFile != null) {
                tmpFile.delete();
                // Nulling the reference stops the finally block from deleting the file a second
                // time.
                tmpFile = null;
            }
        } catch (IOException e) {
            MilavanLogger.e(TAG, e.getMessage());
            if (tmpFile != null) {
                tmpFile.delete();
                tmpFile = null;
            }
        } finally {
            // After a successful rename nothing is left under the temporary name, and both catch
            // blocks null this reference, so this only acts on the success path or on exceptions
            // not caught above.
            if (tmpFile != null) {
                tmpFile.delete();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     *
     *<p>
     *返回半圆角度的bitmap
     *</p>
     * @param bitmap 原始bitmap
     * @param radius  角度大小
     * @param type 半圆类型
     * @return
     */
    public static Bitmap getHalfRoundedBitmap(Bitmap bitmap, int radius,HalfType type){
        if(bitmap==null)return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Paints an opaque rounded rectangle over the whole output, with the same radius on all
        // four corners, to serve as a mask.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps source pixels only where the mask is already drawn, so the image, scaled to
        // fill the rect, takes on the mask's rounded corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);
        // Each side case cuts radius pixels off the opposite side, dropping the two rounded
        // corners there; e.g. w=200, radius=20, LEFT keeps x 0 to 179, so only the left corners
        // stay round. The radius must be smaller than the cropped dimension, or createBitmap gets
        // a size of zero or less.
        switch (type) {
        case LEFT:
            bitmap = Bitmap.createBitmap(out, 0, 0, w-radius, h);
            break;
        case RIGHT:
            bitmap = Bitmap.createBitmap(out, radius, 0, w-radius, h);
            break;
        case TOP:
            bitmap = Bitmap.createBitmap(out, 0, 0, w, h-radius);
            break;
        case BOTTOM:
            bitmap = Bitmap.createBitmap(out, 0, radius, w, h-radius);
            break;
        // ALL returns the masked bitmap uncropped, with all four corners rounded.
        default:
            bitmap = out;
            break;
        }
        return bitmap;
    }

    /**
     *
     *  半圆角类型
     */
    public static enum HalfType{LEFT,RIGHT,TOP,BOTTOM, ALL}
}
