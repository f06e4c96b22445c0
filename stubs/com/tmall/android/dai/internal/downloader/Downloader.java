// Stand-in for the DAI edge-computing SDK's downloader (com.tmall.android.dai.internal.downloader): fetches a model,
// resource or library file over HTTP into the SDK's download directory on a background thread and reports to the
// listener; the sync forms wait for the listener's answer.
package com.tmall.android.dai.internal.downloader;

import android.text.TextUtils;

import com.tmall.android.dai.internal.resource.ModelResourceManager;
import com.tmall.android.dai.internal.util.FileSystem;
import com.tmall.android.dai.internal.util.TaskExecutor;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    /** The URL could not be fetched. */
    static final int ERROR_NETWORK = -1;
    /** The download has no URL. */
    static final int ERROR_NO_URL = -2;
    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final String fileName, final DownloadMonitorListener listener) {
        TaskExecutor.executeBackground(new Runnable() {
            @Override
            public void run() {
                fetch(url, fileName, listener);
            }
        });
    }

    /** True when the model's file is in place, downloading it first when it is not. */
    public boolean syncDownloadModelFile(DAIModel model, boolean unzip, ModelResourceManager resourceManager) {
        if (model.getFilePath() != null && new File(model.getFilePath()).exists()) {
            return true;
        }
        ModelSyncDownloadListener listener = new ModelSyncDownloadListener(model);
        download(model.getFileUrl(), model.getName() + (unzip ? ".zip" : ""), listener);
        listener.waitToFinish();
        return model.getFilePath() != null && new File(model.getFilePath()).exists();
    }

    /** True when every resource of the model was fetched (and, with unzip, unpacked and checked). */
    public boolean syncDownloadModelResourceFile(DAIModel model, boolean wait, boolean unzip) {
        for (DAIModelResource resource : model.getResource()) {
            ModelResourceFileSyncDownloadListener listener = new ModelResourceFileSyncDownloadListener(model, resource, unzip);
            download(resource.fileUrl, model.getName() + "_" + resource.fileMd5 + (unzip ? ".zip" : ""), listener);
            listener.waitToFinish();
            if (!listener.getResult()) {
                return false;
            }
        }
        return true;
    }

    private static void fetch(String url, String fileName, DownloadMonitorListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onDownloadError(url, ERROR_NO_URL, "no url");
            return;
        }
        File dir = new File(FileSystem.getPythonRootDir().getParentFile(), "download");
        File target = new File(dir, fileName);
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != 200) {
                listener.onDownloadError(url, connection.getResponseCode(), "http status " + connection.getResponseCode());
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            listener.onDownloadError(url, ERROR_NETWORK, String.valueOf(e.getMessage()));
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        listener.onDownloadFinish(url, target.getAbsolutePath());
    }
}
