/*
 * Loads, downscales, compresses, saves and reshapes Android bitmaps, and picks file extensions out
 * of image and video paths or URLs. The decoders first read only the image bounds, then choose an
 * inSampleSize from the longer screen side before decoding pixels. The save methods write to a
 * sibling "_tmp" file and rename it onto the final name once compression has finished. The only
 * shared state is the default image directory in PATH_HOME_IMAGE, which is computed once when the
 * class loads; every method is static and can be called in any order.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.milavan.commonlibrary.utils.DeviceUtils2;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static  final String TAG = "BitmapUtils";

    /**
     * Evaluated during class initialisation, so ServiceLocator must already hold an environment
     * before any member of this class is touched; the trailing separator lets callers append a
     * bare file name.
     */
    public static String PATH_HOME_IMAGE = ServiceLocator.INSTANCE.getEnv().getApplication().getExternalFilesDir("images") + File.separator;

    public static final float DENSITY_XXH = 3.0f;
    /**
     * Reference density used by the two-argument getDensityBitmap; a screen at exactly this dpi
     * gives a scale of 1.
     */
    public static final int DENSITY_XXHDPI = 480;

    /**
     * 图片在本地是否存在
     *
     * @param bitmapId 图片id
     * @return true：存在；false：不存在
     */
    public static boolean isBitmapExist(String bitmapId) {
        // Only the ".jpg" name is checked, so images that saveBitmapToLocalWithConfig stored as
        // PNG or WEBP (".png" or ".webp") are not matched by this test.
        File file = new File(PATH_HOME_IMAGE + bitmapId + ".jpg");
        if (file.exists()) {
            MilavanLogger.d(TAG, "Bitmap exist");
            return true;
        } else {
            MilavanLogger.d(TAG, "Bitmap not exist");
        }
        return false;
    }

    /**
     * 根据文件的路径得到bitmap
     *
     * @param fileName
     * @return bitmap
     */
    public static Bitmap getBitmap(String fileName) {

        // Returns null when the file cannot be opened; the finally block still closes the stream
        // after a successful decode has already been returned.
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileName);
            return BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Bitmap getBitmapCompress(String localPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, options);

            options.inJustDecodeBounds = false;
            int w = options.outWidth;
            int h = options.outHeight;

            float max = Math.max(DeviceUtils2.getScreenWidth(MilavanApplication.getInstance()), DeviceUtils2.getScreenHeight(MilavanApplication.getInstance()));
            int be = 1;
            // Example: on a 1080x2340 screen max is 2340; a 4000x3000 image gives be =
            // (int)(4000/2340) + 1 = 2, so it decodes at about 2000x1500, and the +1 keeps the
            // result at or under the screen's longer side.
            if (w >= h && w > max) {//如果宽度大的话根据宽度固定大小缩放
                be = (int) (options.outWidth / max);
                be++;
            } else if (w < h && h > max) {//如果高度高的话根据高度固定大小缩放
                be = (int) (options.outHeight / max);
                be++;
            }
            options.inSampleSize = be;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap sourceBitmap = BitmapFactory.decodeFile(localPath, options);

            ByteArrayOutputStream qualityCompress = new ByteArrayOutputStream();
            // Re-encodes as JPEG from quality 100 down in steps of 5 until the output is at most
            // 1000 KiB; at quality 5 it encodes once more and stops, whatever the size.
            int quality = 100;
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, qualityCompress);
            while (true) {
                if (qualityCompress.toByteArray().length <= 1000 * 1024) {
                    break;
                }
                qualityCompress.reset();
                quality = quality - 5;
                if (quality <= 5) {
                    quality = 5;
                }
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, qualityCompress);
                if (quality == 5) {
                    break;
                }
            }
            return sourceBitmap;
        } catch (Exception e){

        }
        return null;
    }

    public static Bitmap getPartOfOriginalBitmap(Activity activity, String picturePath, boolean fromBottom){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;


        //分辨率
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        int w = options.outWidth;
        int h = options.outHeight;


        double scale;
        // Taller than the screen's aspect ratio: keep the full width and cut the height to match
        // the screen shape. Example: a 1080x2400 screen and a 1000x3000 image give 1.25 > 0.926,
        // so h = (int)(0.926 * 2400) = 2222; otherwise h stays the full height and nothing is
        // cropped.
        if(h *1.0/screenHeight > w*1.0/screenWidth){
            scale = w * 1.0 / screenWidth;
            h = (int)(scale * screenHeight);
        }

        Bitmap result = null;
        FileInputStream fs = null;
        try{
            fs = new FileInputStream(picturePath);
            // Decodes the whole file at full size without subsampling, so large images cost their
            // full pixel memory before the crop.
            Bitmap sourceBitmap = BitmapFactory.decodeStream(fs);
            int startY = 0;
            if(fromBottom){
                // With the example above startY = 3000 - 2222 = 778, keeping the bottom part;
                // without fromBottom the crop starts at the top edge.
                startY = options.outHeight - h;
            }
            // If the bounds pass failed, w and h are not positive, and the full decoded bitmap
            // (possibly null) is returned instead of a crop.
            if (w > 0 && h > 0){
                result = Bitmap.createBitmap(sourceBitmap, 0, startY, w, h);
            } else {
                result = sourceBitmap;
            }

        } catch(Exception e){
            e.printStackTrace();
        }finally {
            if(fs != null){
                try {
                    fs.close();
                } catch (IOException e) {

                }
            }
        }

        return result;
    }

    public static Uri getLocalGifUri(String gifLocalPath) {

        Uri result = null;

        try {
            // On Android N and later a content URI is built through a FileProvider whose authority
            // is the package name plus ".fileprovider", which the app manifest must declare; any
            // exception falls back to a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = FileProvider.getUriForFile(MilavanApplication.getInstance(),
                        MilavanApplication.getInstance().getPackageName() + ".fileprovider",
                        new File(gifLocalPath));
            } else {
                result = Uri.fromFile(new File(gifLocalPath));
            }
        } catch (Exception ex) {
            MilavanLogger.e(TAG, "gif image contentUri error:" + ex.getMessage());
            result = Uri.fromFile(new File(gifLocalPath));
        }

        return result;
    }

    public static void saveBitmapToLocal(Bitmap bitmap, Bitmap.CompressFormat format, File file){
        File file0 = new File(file.getAbsoluteFile() + "_tmp");
        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(file0);
            bitmap.compress(format, 90, fos);
            fos.flush();
            fos.close();
            file0.renameTo(file);
            file.setLastModified(System.currentTimeMillis());
        } catch( Throwable e){
            MilavanLogger.e(TAG, e.getMessage());
            try{
                file0.delete();
                file0 = null;
            } catch(Exception ex){

            }
            if(file0 != null){
                try{
                    fos.close();
                } catch(Exception ex){

                }
            }
        }
    }

    public static String saveBitmapToLocal(Bitmap bitmap, String bitmapId){
        // Defaults to PNG in PATH_HOME_IMAGE; for PNG the quality value is ignored by
        // Bitmap.compress because the format is lossless.
        return saveBitmapToLocalWithConfig(bitmap, bitmapId, Bitmap.CompressFormat.PNG, 90);
    }

    public static String saveBitmapToLocal(Bitmap bitmap, String bitmapId, String dir){
        return saveBitmapToLocalWithConfig(bitmap, bitmapId, Bitmap.CompressFormat.PNG, 90, dir);
    }

    public static String saveBitmapToLocalWithConfig(Bitmap bitmap, String bitmapId, Bitmap.CompressFormat format, int quality){
        return saveBitmapToLocalWithConfig(bitmap, bitmapId, format, quality, PATH_HOME_IMAGE);
    }

    /**
     * dir is joined by plain string concatenation, so it must end with a separator. Returns the
     * final path, or null after a FileNotFoundException or IOException; any other Throwable is
     * rethrown after the temporary file is removed.
     */
    public static String saveBitmapToLocalWithConfig(Bitmap bitmap, String bitmapId, Bitmap.CompressFormat format, int quality, String dir){
        File dirFile = new File(dir);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }

        // JPEG maps to ".jpg", PNG to ".png", and every other format to ".webp".
        String ext = ".jpg";
        if(format == Bitmap.CompressFormat.JPEG){
            ext = ".jpg";
        }
        else if(format == Bitmap.CompressFormat.PNG){
            ext = ".png";
        }
        else{
            ext = ".webp";
        }
        String path = dir + bitmapId + ext;
        // The temporary name has no extension, so a half-written file never matches a name that
        // readers look for.
        String path0 = dir + bitmapId + "_tmp";
        File file = new File(path);
        File file0 = new File(path0);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file0);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
            file0.renameTo(file.getAbsoluteFile());
        } catch (FileNotFoundException e) {
            MilavanLogger.e(TAG, e.getMessage());
            try{
                file0.delete();
                file0 = null;
            } catch(Exception ex){

            }
            if(file0 != null){
                try{
                    fos.close();
                } catch(Exception ex){

                }
            }
            return null;
        } catch (IOException e) {
            MilavanLogger.e(TAG, e.getMessage());
            try{
                file0.delete();
                file0 = null;
            } catch(Exception ex){

            }
            if(file0 != null){
                try{
                    fos.close();
                } catch(Exception ex){

                }
            }
            return null;
        } catch (Throwable e) {
            try{
                file0.delete();
                file0 = null;
            } catch(Exception ex){

            }
            if(file0 != null){
                try{
                    fos.close();
                } catch(Exception ex){

                }
            }
            throw e;
        }

        return path;

    }

    /**
     * 根据屏幕密度缩放图片
     */
    public static Bitmap getDensityBitmap(Context context, Bitmap data){
        return getDensityBitmap(context, data, DENSITY_XXHDPI);
    }

    public static Bitmap getDensityBitmap(Context context, Bitmap data, int standardDensity){
        if(data == null){
            return null;
        }

        // Example: a 420 dpi device against the default 480 gives scale 0.875, so a 1000x800
        // bitmap becomes 875x700; filtering is on for smoother results.
        int density = context.getResources().getDisplayMetrics().densityDpi;
        float scale = (float)density / standardDensity;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(data, 0, 0, data.getWidth(), data.getHeight(), matrix, true);
    }

    public static Bitmap.CompressFormat getImageFormat(String path) {
        // Null or empty input yields null; otherwise the match is case-sensitive and anything not
        // ending in ".png" or ".webp" is treated as JPEG.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (path.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (path.endsWith(".webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        return format;
    }

    public static String getImageSuffix(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // The input must contain a dot, since lastIndexOf returning -1 makes substring throw.
        // Everything after the last dot is compared, so "a.png?x=1" gives ".png?x=1", which is not
        // in the list and falls back to ".jpg".
        String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
        if (!TextUtils.isEmpty(suffix)
                && (suffix.equals(".jpg") || suffix.equals(".png")
                || suffix.equals(".webp") || suffix.equals(".gif")
                || suffix.equals(".bmp"))) {
            return suffix;
        }
        return ".jpg";
    }
    /**
     * Same matching as getImageSuffix, but an unrecognised suffix yields an empty string instead
     * of ".jpg".
     */
    public static String getImageSuffixNullable(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
        if (!TextUtils.isEmpty(suffix)
                && (suffix.equals(".jpg") || suffix.equals(".png")
                || suffix.equals(".webp") || suffix.equals(".gif")
                || suffix.equals(".bmp"))) {
            return suffix;
        }
        return "";
    }

    public static String getVideoSuffix(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        if (videoUrl.lastIndexOf("?") == -1) {
            return videoUrl.substring(videoUrl.lastIndexOf("."));
        } else {
            // With a query string the suffix runs from the last dot before the last "?" up to that
            // "?": "v.mp4?t=1" has "?" at 5 and "." at 1, giving ".mp4".
            return videoUrl.substring(videoUrl.lastIndexOf(".", videoUrl.lastIndexOf("?")), videoUrl.lastIndexOf("?"));
        }
    }

    public static String getVideoSuffixNullable(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        // No query handling here, so "v.mp4?t=1" yields "" because only an exact ".mp4" is
        // accepted.
        String suffix = videoUrl.substring(videoUrl.lastIndexOf("."));

        if (!TextUtils.isEmpty(suffix)
                && ".mp4".equals(suffix)) {
            return suffix;
        }
        return "";
    }

    /**
     * Same subsampling and quality loop as getBitmapCompress, applied to the Base64-decoded bytes;
     * malformed Base64 throws IllegalArgumentException, which is caught and turns into null.
     */
    public static Bitmap decodeBase64(String input) {
        try {
            byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length, options);

            options.inJustDecodeBounds = false;
            int w = options.outWidth;
            int h = options.outHeight;

            float max = Math.max(DeviceUtils2.getScreenWidth(MilavanApplication.getInstance()), DeviceUtils2.getScreenHeight(MilavanApplication.getInstance()));
            int be = 1;
            if (w >= h && w > max) {//如果宽度大的话根据宽度固定大小缩放
                be = (int) (options.outWidth / max);
                be++;
            } else if (w < h && h > max) {//如果高度高的话根据高度固定大小缩放
                be = (int) (options.outHeight / max);
                be++;
            }
            options.inSampleSize = be;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap sourceBitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length, options);

            ByteArrayOutputStream qualityCompress = new ByteArrayOutputStream();
            int quality = 100;
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, qualityCompress);
            while (true) {
                if (qualityCompress.toByteArray().length <= 1000 * 1024) {
                    break;
                }
                qualityCompress.reset();
                quality = quality - 5;
                if (quality <= 5) {
                    quality = 5;
                }
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, qualityCompress);
                if (quality == 5) {
                    break;
                }
            }
            return sourceBitmap;
        } catch (Exception e){

        }
        return null;
    }

    public static Bitmap scale(Bitmap bitmap, int newW, int newH) {
        Matrix matrix = new Matrix();
        float sx = (float) newW / bitmap.getWidth();
        float sy = (float) newH / bitmap.getHeight();
        // Returns null when both factors equal 1, so callers must keep using the original bitmap
        // in that case. Example: 200x100 to 100x100 gives sx 0.5 and sy 1, which stretches the
        // height.
        if (sx != 1 || sy != 1) {
            matrix.postScale(sx, sy);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return null;
    }

    /**
     * maxSize is in KiB and the size is checked with integer division: with maxSize 100, 103,000
     * bytes gives 100, which is not over the limit, so compression stops. Quality drops 90, 80,
     * ... down to 0 at most.
     */
    public static Bitmap compressByQuality(Bitmap image, int maxSize) {
        boolean needCompress = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        MilavanLogger.d("compressByQuality", "图片压缩前大小：" + baos.toByteArray().length + "byte");
        int options = 100;
        while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
            needCompress = true;
            options -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            MilavanLogger.d("compressByQuality", "质量压缩到原来的" + options + "%时大小为："
                    + baos.toByteArray().length + "byte");
        }
        MilavanLogger.d("compressByQuality", "图片压缩后大小：" + baos.toByteArray().length + "byte");

        // When compression happened, the JPEG bytes are decoded into a new bitmap and the input is
        // recycled, so callers must not touch the old instance; otherwise the same instance comes
        // back.
        if (needCompress) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            recycleBitmap(image);
            return bitmap;
        } else {
            return image;
        }
    }

    public static void recycleBitmap(Bitmap b) {
        if (null != b && !b.isRecycled()) {
            b.recycle();
            // Only a hint to the runtime; nothing waits for a collection.
            System.gc();
        }
    }

    public static Bitmap resizeBitmap(Bitmap bm, int maxWidth, int maxHeight) {
        int srcWidth = bm.getWidth();
        int srcHeight = bm.getHeight();
        // The larger ratio makes the result fit inside the box while keeping the aspect ratio, and
        // it also enlarges smaller images. Example: 2000x1000 into 500x500 gives ratios 4 and 2,
        // so the result is 500x250. Both limits must be positive, or the size truncates to 0 and
        // createScaledBitmap throws.
        float results = Math.max(srcWidth * 1.0f / maxWidth, srcHeight * 1.0f / maxHeight);

        int desWidth = (int)(srcWidth / results);
        int desHeight = (int)(srcHeight / results);
        return Bitmap.createScaledBitmap(bm, desWidth, desHeight, true);
    }

    public static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG drops any alpha channel, so transparent areas do not survive the round trip.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT puts line breaks in the output.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int upperLeft, int upperRight, int lowerRight, int lowerLeft) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect clip = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(clip);
        // Each corner takes an (x, y) radius pair in the order upper-left, upper-right,
        // lower-right, lower-left; equal values give circular corners.
        float [] rids = new float[8];
        rids[0] = rids[1] = upperLeft;
        rids[2] = rids[3] = upperRight;
        rids[4] = rids[5] = lowerRight;
        rids[6] = rids[7] = lowerLeft;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF000000);

        Path path = new Path();
        path.addRoundRect(rectf, rids, Path.Direction.CW);
        // The opaque rounded shape acts as a mask: with SRC_IN, the bitmap then keeps only the
        // pixels where the mask was drawn, and the cut-off corners stay transparent in the
        // ARGB_8888 output.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, clip, clip, paint);
        return output;
    }
}
