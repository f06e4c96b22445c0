/*
 * Converts camera preview frames and bitmaps into images and byte arrays. A frame goes from YUV to
 * JPEG to Bitmap, and bitmaps are encoded as WEBP either at a fixed quality or with the quality
 * stepped down until the size fits. Every method catches exceptions, logs them and returns null,
 * so callers must check for null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ggscancode.capture.entity.PreviewFrameData;

import java.io.ByteArrayOutputStream;

public class BitmapConverter {
    public static Bitmap frameToBitmap(Context context, PreviewFrameData requestFrame) {
        if (requestFrame == null) {
            return null;
        }
        try {
            byte[] rawImage = requestFrame.getData();
            int format = requestFrame.getFormat();
            int width = requestFrame.getWidth();
            int height = requestFrame.getHeight();
            YuvImage yuvimage = new YuvImage(rawImage, format, width, height, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(rawImage.length);
            // YuvImage yields compressed bytes rather than a Bitmap, so the whole frame is
            // compressed to JPEG at quality 50 and those bytes are decoded straight back.
            yuvimage.compressToJpeg(new Rect(0, 0, width, height),
                    50, baos);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
            // When the orientation helper returns 1, the bitmap is replaced by a copy rotated 90
            // degrees, which swaps its width and height.
            if (ScreenOrientationUtils.getOrientation(context) == 1) {
                // Rotate the frame by 90 degrees
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            baos.close();
            return bitmap;
        } catch (Exception e) {
            // 从帧数据里获取bitmap失败
            android.util.Log.e("PickupScanner", "CovertFramedata2Bitmap Fail, errMsg:" + e.getMessage());
            return null;
        }
    }

    /**
     * 将bitmap转换成byte[]
     */
    public static byte[] bitmapToWebpBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, 50, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            // bitmap转为byte数组失败
            android.util.Log.e("PickupScanner", "Bitmap2Bytes Fail, errMsg:" + e.getMessage());
            return null;
        }
    }

    public static byte[] compressToMaxKb(Bitmap bmp, int options, int maxLengthKb) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.WEBP, options, baos);
            // Sizes are compared in whole KB by integer division, so 2047 bytes counts as 1 KB.
            // Example: quality 80, a 100 KB limit and a first result of 250 KB make the loop retry
            // at 70, 60 and so on. At 0 it stops and returns that output even if it is still too
            // big.
            while (baos.toByteArray().length / 1024 > maxLengthKb && options > 0) {
                // 循环判断如果压缩后图片还大于设置压缩大小，则继续压缩
                options = Math.max(options - 10, 0);
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.WEBP, options, baos);
                MilavanLogger.d("compressByQuality", "质量压缩到原来的" + options + "%时大小为：" + baos.toByteArray().length + "byte");
            }
            return baos.toByteArray();
        } catch (Exception e) {
            // bitmap转为byte数组失败
            Log.e("PickupScanner", "Bitmap2Bytes Fail, errMsg:" + e.getMessage());
            return null;
        }
    }

}
