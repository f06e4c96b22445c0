// Stand-in for the image view library's manager (com.alibaba.android.anyimageview.AnyImageViewManager):
// no CDN URL adaptation is set up and no disk cache is kept; load fetches the image over HTTP and
// decodes it, answering on a worker thread.
package com.alibaba.android.anyimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.android.anyimageview.core.ILoadListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AnyImageViewManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static boolean isAdapterUrl() {
        return false;
    }

    /** The cached file of url, or null: nothing is cached here. */
    public static File getFilePathByUrl(String url) {
        return null;
    }

    public static void load(Context context, final String url, final ILoadListener listener) {
        if (listener == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                if (bitmap == null) {
                    listener.onFailed(new IOException("no image at " + url + " (HTTP " + response.code() + ")"));
                } else {
                    listener.onCompleted(bitmap, url);
                }
            } catch (IOException | RuntimeException e) {
                listener.onFailed(e);
            }
        });
    }
}
