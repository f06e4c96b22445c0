/*
 * Decodes a Base64 image string into a Bitmap, downsampled so its longer side is roughly no larger
 * than the screen's longer side. It reads only the bounds first, picks an integer sample size, and
 * then decodes the pixels as RGB_565. It returns null when the context is null or any step throws.
 * Screen size comes from the two helpers below, which read the given context's display metrics.
 */
package com.milavan.wireless.adapter.impl.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

public class ShareBitmapUtils {

    public static Bitmap decodeBase64(Context context, String shareImage) {
        if (context == null) {
            return null;
        }
        byte[] bytes = null;
        try {
            // A null string, malformed Base64 or bytes that do not decode to an image all end in
            // the catch and return null.
            bytes = Base64.decode(shareImage, Base64.DEFAULT);
            BitmapFactory.Options option = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
            // allocates no pixels.
            option.inJustDecodeBounds = true;
            // 得到图片的宽度、高度；
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, option);
            option.inJustDecodeBounds = false;
            int width = option.outWidth;
            int hight = option.outHeight;

            int scale = 1;
            // 图片长宽大于设备长宽时按比例缩小
            float displayMax = Math.max(getScreenWidth(context.getApplicationContext()), getScreenHeight(context.getApplicationContext()));
            // The sample size is the integer part of the longer side divided by displayMax, plus
            // one. For example, a 4000x3000 image on a 1080x2340 screen gives 4000/2340 = 1.7, so
            // scale 2. A side equal to or below displayMax keeps scale 1.
            if (width >= hight && width > displayMax) {
                scale = (int) (option.outWidth / displayMax) + 1;
            } else if (width < hight && hight > displayMax) {
                scale = (int) (option.outHeight / displayMax) + 1;
            }
            option.inSampleSize = scale;
            option.inPreferredConfig = Bitmap.Config.RGB_565;

            option.inPurgeable = true;
            option.inInputShareable = true;

            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, option);

            //压缩至1000k以内
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
            // Re-encodes into output, lowering quality by 5 from 100 while the encoded size
            // exceeds 1000 * 1024 bytes. The loop stops at the first encoding that fits or once
            // quality reaches its floor of 5.
            do {
                byte[] bitMapByte = output.toByteArray();
                int byteLength = bitMapByte.length;
                if (byteLength <= 1000 * 1024) {
                    break;
                }
                output.reset();
                quality -= 5;
                if (quality <= 5) {
                    quality = 5;
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
            } while (quality != 5);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
