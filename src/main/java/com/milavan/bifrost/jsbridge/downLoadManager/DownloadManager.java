package com.milavan.bifrost.jsbridge.downLoadManager;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

/**
 * Loads a page's JS bundle: from remoteUrl when one is given (falling back to the local file when
 * the download fails), else from the local file path; a zip bundle gives its bundle.js. A failed
 * download with no local file is told through downloadDetailErrorMsgHandler; a missing or
 * unreadable local file through downloadCompleteHandler(false, ...).
 */
public class DownloadManager {

    /**
     * Shared by all bundle downloads: 10 s to connect, 20 s per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public interface LoadJsFileResultListener {
        /** success with the bundle's text, and a description of where it came from. */
        void downloadCompleteHandler(boolean success, String fileContent, String description);

        void downloadDetailErrorMsgHandler(String errorMsg);
    }

    /** A remote bundle is fetched on a worker thread; a local one is read on the caller's thread. */
    public static void downloadJSBundle(Context context, final String remoteUrl, final String localPath,
                                        final LoadJsFileResultListener listener) {
        // With a null listener nothing is loaded at all.
        if (listener == null) {
            return;
        }
        // No url means a synchronous local read on the caller's thread.
        if (TextUtils.isEmpty(remoteUrl)) {
            loadLocal(localPath, listener, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try (Response response = CLIENT.newCall(new Request.Builder().url(remoteUrl).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The whole body is held in memory.
                        byte[] body = response.body().bytes();
                        String js = isZip(body) ? bundleJsOf(body) : new String(body, StandardCharsets.UTF_8);
                        if (js != null) {
                            listener.downloadCompleteHandler(true, js, "remote:" + remoteUrl);
                            return;
                        }
                        // A zip without bundle.js counts as a failed download and falls back to
                        // the local file.
                        error = "bundle.js not in " + remoteUrl;
                    } else {
                        error = "http " + response.code() + " " + remoteUrl;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    error = e.getClass().getSimpleName() + ": " + e.getMessage() + " " + remoteUrl;
                }
                // Every remote failure reaches here, and the local file is tried with the remote
                // error kept.
                loadLocal(localPath, listener, error);
            }
        }, "bifrost-js-download").start();
    }

    private static boolean isZip(byte[] body) {
        // The four bytes "PK", 3, 4 begin a zip entry; a body of four bytes or fewer is always
        // read as text.
        return body.length > 3 && body[0] == 'P' && body[1] == 'K' && body[2] == 3 && body[3] == 4;
    }

    /** The bundle.js of a zip bundle, the file the resource centre unpacks; null when it holds none. */
    private static String bundleJsOf(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // Only a top-level entry named exactly "bundle.js" matches ("dist/bundle.js" does
                // not), and the first match wins.
                if ("bundle.js".equals(entry.getName())) {
                    return Okio.buffer(Okio.source(in)).readUtf8();
                }
            }
        }
        return null;
    }

    private static void loadLocal(String localPath, LoadJsFileResultListener listener, String remoteError) {
        // After a remote failure only downloadDetailErrorMsgHandler is told. Without a remote url,
        // downloadCompleteHandler(false) is told.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
            if (remoteError != null) {
                listener.downloadDetailErrorMsgHandler(remoteError);
            } else {
                listener.downloadCompleteHandler(false, null, "no js bundle at " + localPath);
            }
            return;
        }
        try {
            // Malformed UTF-8 is replaced, not treated as an error.
            String content = new String(Files.readAllBytes(new File(localPath).toPath()), StandardCharsets.UTF_8);
            listener.downloadCompleteHandler(true, content, "local:" + localPath);
        } catch (IOException e) {
            // A read failure is reported as complete(false), and any remote error is then dropped.
            listener.downloadCompleteHandler(false, null, "read " + localPath + " failed: " + e.getMessage());
        }
    }
}
