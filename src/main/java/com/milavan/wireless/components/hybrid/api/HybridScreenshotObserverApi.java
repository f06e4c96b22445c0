package com.milavan.wireless.components.hybrid.api;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Watches the media store for new screenshots on behalf of web pages: each page registers under
 * its own key and is told of every new image whose name says it is a screenshot.
 */
public class HybridScreenshotObserverApi {

    public interface ScreenShotListener {
        void onSuccess();

        void onFail();
    }

    public interface UnRegisterListener {
        void onSuccess();

        void onFail();
    }

    private final Map<String, ContentObserver> observers = new HashMap<>();

    public void registerContentObserver(final Context context, String key, final ScreenShotListener listener) {
        // Without a context or listener nothing is registered; only a listener that exists is told
        // of the failure.
        if (context == null || listener == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        // A main-looper handler: onChange, its query and the listener all run on the main thread.
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (isScreenshot(context, uri)) {
                    listener.onSuccess();
                }
            }
        };
        // One observer per key: registering a key again drops its old observer, so the page is not
        // told twice.
        ContentObserver old = observers.put(key, observer);
        if (old != null) {
            context.getContentResolver().unregisterContentObserver(old);
        }
        // true also takes uris below the images uri, so the uri of each new image arrives in
        // onChange.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregisterContentObserver(Context context, String key, UnRegisterListener listener) {
        ContentObserver observer = observers.remove(key);
        // An unknown key or a missing context is reported as a failure.
        if (observer == null || context == null) {
            listener.onFail();
            return;
        }
        context.getContentResolver().unregisterContentObserver(observer);
        listener.onSuccess();
    }

    private static boolean isScreenshot(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        // The uri's last segment is the fallback when the display name cannot be read.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // the row may be gone already: judge by the uri alone
        }
        // A case-insensitive match; Locale.ROOT keeps lower-casing independent of the device
        // language.
        return name != null && name.toLowerCase(Locale.ROOT).contains("screenshot");
    }
}
