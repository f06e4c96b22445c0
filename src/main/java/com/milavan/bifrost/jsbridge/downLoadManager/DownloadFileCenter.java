package com.milavan.bifrost.jsbridge.downLoadManager;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads bundle files into the app's cache ("bifrost_js"), one file per url, on a worker thread. */
public class DownloadFileCenter {
    /**
     * volatile so that double-checked locking never hands another thread a half-built instance.
     */
    private static volatile DownloadFileCenter instance;
    private final File dir;
    private final OkHttpClient client = new OkHttpClient();

    private DownloadFileCenter(Context context) {
        // The application context keeps the singleton from holding a screen. The first caller's
        // context fixes the directory for all later calls.
        this.dir = new File(context.getApplicationContext().getCacheDir(), "bifrost_js");
    }

    public static DownloadFileCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadFileCenter.class) {
                if (instance == null) {
                    instance = new DownloadFileCenter(context);
                }
            }
        }
        return instance;
    }

    /** Fetches url again even when a copy is kept, replacing that copy. */
    public void useNewDownload(final String url, final FileDownloadListener listener) {
        // A new thread per call, and the listener runs on it. Two calls for one url write the same
        // files.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Named by the url's hash in hex and its length: hash -1 and length 30 give
                // "ffffffff_30.js". Urls sharing both share one file.
                File target = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".js");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onDownloadFailed("http " + response.code() + " " + url);
                        return;
                    }
                    dir.mkdirs();
                    // Written to ".part" and then moved, so the target is never seen half written.
                    // A failed copy leaves the old target intact.
                    File part = new File(dir, target.getName() + ".part");
                    Files.copy(response.body().byteStream(), part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    listener.onDownloadSuccess(target.getAbsolutePath());
                } catch (IOException | IllegalArgumentException e) {
                    // IllegalArgumentException comes from a malformed url. Other runtime
                    // exceptions end the thread without telling the listener.
                    listener.onDownloadFailed(e.getClass().getSimpleName() + ": " + e.getMessage());
                }
            }
        }, "bifrost-pre-download").start();
    }
}
