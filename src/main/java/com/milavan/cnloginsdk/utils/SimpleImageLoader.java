/*
 * Shows images from URLs in ImageViews, caching each download as a file named by the URL's MD5.
 * load first decodes any cached file on the calling thread and shows it at once. On a miss it
 * starts an ImageFetchTask, which streams the URL into that file, decodes it downsampled and, on
 * the main thread, shows it if the view still exists. Running tasks sit in a shared list so
 * cancelAll can stop them, and each task removes itself when done. getInstance must run first,
 * since the constructor reads the context it stores; static helpers mask bitmaps into rounded or
 * circular shapes.
 */
package com.milavan.cnloginsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

/**
 * 自制的缓存图片，简易版
 */
@SuppressLint("NewApi")
public class SimpleImageLoader {
    /**
     * Used only as the log tag for the response code in downloadBitmap.
     */
    private final String TAG = "CnLoginSDK.SimpleImageLoader";
    public static SimpleImageLoader instance;
    private String cacheDir;
    /**
     * The first getInstance call sets this to the application context, so the singleton does not
     * keep an Activity.
     */
    private static Context mContext;
    private List<ImageFetchTask> tasks = new ArrayList<ImageFetchTask>();
    /**
     * A target width in pixels rather than a scale factor: calculateInSampleSize divides the image
     * width by it, so with 40 a 400-pixel-wide image decodes at one tenth size.
     */
    private int sampleSize = 40;

    public interface OnImageLoaderListener {
        void setImageView(ImageView imageView, Bitmap bitmap);
    }

    private SimpleImageLoader() {
        sampleSize = 40;
        cacheDir = mContext.getCacheDir().getAbsolutePath() + "/cnLoginSDK";
    }

    /**
     * Double-checked creation: only the first call's context is kept, and later calls ignore their
     * argument.
     */
    public static SimpleImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (SimpleImageLoader.class) {
                if (instance == null) {
                    mContext = context.getApplicationContext();
                    instance = new SimpleImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Applies only to later loads. getCachePath builds every path from the current cacheDir, so
     * files cached in the previous directory are no longer found.
     */
    public void configure(int sampleSize, String cacheDir) {
        this.cacheDir = cacheDir;
        this.sampleSize = sampleSize;
    }

    /**
     * With a listener, the listener alone decides what to show, for example a result of toCircle;
     * otherwise the bitmap goes straight onto the view.
     */
    void displayBitmap(ImageView imageView, Bitmap bitmap, OnImageLoaderListener listener) {
        if (null != listener)
            listener.setImageView(imageView, bitmap);
        else
            imageView.setImageBitmap(bitmap);
    }

    public void load(String url, ImageView imageView) {
        load(url, imageView, sampleSize, null);
    }

    public void load(String url, ImageView imageView, OnImageLoaderListener listener) {
        load(url, imageView, sampleSize, listener);
    }

    public void load(String url, ImageView imageView, int sampleSize) {
        load(url, imageView, sampleSize, null);
    }

    /**
     * A null url or view returns silently; a cache hit is decoded and shown on the calling thread,
     * and only a miss starts a background task.
     */
    public void load(String url, ImageView imageView, int sampleSize, OnImageLoaderListener listener) {
        if (url == null || imageView == null) return;
        final Bitmap bitmap = loadCachedBitmap(url, sampleSize);
        if (bitmap != null) {
            displayBitmap(imageView, bitmap, listener);
        } else {
            // The task holds the view weakly, so a pending download does not keep a discarded view
            // alive.
            final WeakReference<ImageView> imageRef = new WeakReference<ImageView>(imageView);
            ImageFetchTask task = new ImageFetchTask(imageRef, url, sampleSize, listener);
            tasks.add(task);
            task.execute(url);
        }
    }

    /**
     * cancel(false) lets a running fetch finish, but a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so it never displays or removes itself; clearing the list drops
     * them all here.
     */
    public void cancelAll() {
        if (tasks != null) {
            for (ImageFetchTask task : tasks) {
                task.cancel(false);
            }
            tasks.clear();
        }
    }


    /**
     * 获取缓存路径
     */
    String getCachePath(String url) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The MD5 hex gives a fixed-length name that is safe as a file name, and .jpg is appended
        // whatever the image format: cacheDir/ followed by 32 hex digits and .jpg.
        String name = md5(url);
        name += ".jpg";

        return cacheDir + "/" + name;
    }

    /**
     * 加载本地缓存的图片
     */
    public Bitmap loadCachedBitmap(String url, int sampleSize) {
        String path = getCachePath(url);
        File file = new File(path);
        // Only existence is checked; if the file does not decode, decodeFile returns null and load
        // downloads the image again.
        if (file.exists()) {
            return decodeSampledBitmapFromResource(path, sampleSize);
        } else {
            return null;
        }
    }

    /**
     * MD5加密
     */
    public static String md5(String s) {
        StringBuilder sBuilder = new StringBuilder(40);
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            byte[] bs = digest.digest(s.getBytes());
            for (byte b : bs) {
                // toHexString drops leading zeros, so bytes below 0x10 get a "0" prefix: 0x0a
                // becomes "0a" rather than "a", which keeps the result at 32 characters.
                if (((b & 0xff) >> 4) == 0) {
                    sBuilder.append("0").append(
                            Integer.toHexString(b & 0xff));
                } else {
                    sBuilder.append(Integer.toHexString(b & 0xff));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBuilder.toString();
    }

    /**
     * 圆角图片
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float roundPixels) {
        // ARGB_8888 gives the output an alpha channel, so the area outside the shape stays
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // This shape is the mask: with SRC_IN, the next draw keeps bitmap pixels only where the
        // mask is opaque, so only the alpha of color matters, not its grey value.
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

        // Replace pixels outside rounded rectangle with transparent color
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * 圆形图片
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The oval fills the whole bitmap, so a non-square image yields an ellipse rather than a
        // circle.
        canvas.drawOval(rectF, paint);

        // Replace pixels outside the circle with transparent color
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Bitmap压缩
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int sampleSize) {
        // Only the width is compared, rounded to nearest: outWidth 100 with sampleSize 40 gives
        // round(2.5) = 3, while any width up to sampleSize gives 1, meaning no downsampling.
        int sample = 1;
        if (options.outWidth > sampleSize) {
            sample = Math.round((float) options.outWidth / (float) sampleSize);
        }
        return sample;
    }

    /**
     * 图片缓存时，压缩图片
     */
    public static Bitmap decodeSampledBitmapFromResource(String path, int sampleSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth without allocating pixels, so the sample factor is
        // known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, sampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file is missing or is not a decodable image.
        return BitmapFactory.decodeFile(path, options);

    }

    /**
     * 获取图片线程
     */
    class ImageFetchTask extends AsyncTask<String, Void, Bitmap> {
        WeakReference<ImageView> imageRef = null;
        String url;
        int sampleSize;
        OnImageLoaderListener listener;

        public ImageFetchTask(WeakReference<ImageView> imageRef, String url,
                              int sampleSize, OnImageLoaderListener listener) {
            this.imageRef = imageRef;
            this.url = url;
            this.sampleSize = sampleSize;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Works from the url field set in the constructor; neither the execute argument nor
            // fetchBitmap's second parameter is read.
            return fetchBitmap(url, null);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The view may have been collected, and result is null when fetching or decoding
            // failed; in either case nothing is shown.
            ImageView imageView = imageRef.get();
            if (imageView != null && result != null) {
                displayBitmap(imageView, result, listener);
            }
            // Removing itself keeps the list to fetches still pending.
            tasks.remove(this);
        }

        /**
         * Streams the response into the cache file and decodes it, allowing 2 s to connect and 10
         * s per read. A non-200 response writes the error body instead, and any exception leaves
         * result null.
         */
        Bitmap downloadBitmap(String url) {
            final int IO_BUFFER_SIZE = 1024;
            FileOutputStream out = null;
            InputStream in = null;
            HttpURLConnection urlConnection = null;
            Bitmap result = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url)
                        .openConnection();
                urlConnection
                        .setRequestProperty("User-agent", "\tMozilla/5.0 (Windows NT 6.1; WOW64; rv:33.0) Gecko/20100101 Firefox/33.0");
                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                String path = getCachePath(this.url);
                // The cache file is created or truncated before the response code is known, so a
                // failed request still leaves a file at the cache path.
                out = new FileOutputStream(path);
                final byte[] buffer = new byte[IO_BUFFER_SIZE];
                int bytesRead = -1;
                int code = urlConnection.getResponseCode();
                TBSdkLog.d(TAG, "" + code);
                if (code == 200) {
                    in = urlConnection.getInputStream();
                } else {
                    in = urlConnection.getErrorStream();
                }
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }

                result = decodeSampledBitmapFromResource(path, sampleSize);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result;
        }

        /**
         * Copies the URL's body straight into the cache file, then decodes it; malformed URLs and
         * I/O errors are caught and give null.
         */
        Bitmap fetchBitmap(String url, String simple) {
            InputStream is = null;
            FileOutputStream fos = null;
            Bitmap result = null;
            try {
                // The stream opened here and fos are closed in the finally block.
                is = new URL(url).openStream();
                String path = getCachePath(this.url);
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int bytesRead = -1;
                while ((bytesRead = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
                // The decode runs before fos is closed, which works because FileOutputStream
                // writes unbuffered, so every byte is already in the file.
                result = decodeSampledBitmapFromResource(path, sampleSize);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;

        }
    }
}
