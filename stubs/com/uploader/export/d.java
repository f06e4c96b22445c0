// Stand-in for the file uploader's entry (com.uploader.export, obfuscated name d). Each task's file
// goes as a multipart POST to the upload server that the system property "uploader.endpoint" names;
// the reply {"url": ...} gives the file's URL. With none set, every upload fails as offline. The
// listener is called on the handler given, else on the main thread.
package com.uploader.export;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class d implements IUploaderManager {
    public static final String ENDPOINT_PROPERTY = "uploader.endpoint";

    private static final d INSTANCE = new d();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Set<IUploaderTask> cancelled = ConcurrentHashMap.newKeySet();

    public static IUploaderManager a() {
        return INSTANCE;
    }

    @Override
    public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
        if (task == null || listener == null) {
            return false;
        }
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        cancelled.remove(task);
        target.post(() -> listener.onStart(task));
        EXECUTOR.execute(() -> {
            final Object outcome = upload(task);
            target.post(() -> {
                if (cancelled.remove(task)) {
                    listener.onCancel(task);
                } else if (outcome instanceof c) {
                    listener.onFailure(task, (c) outcome);
                } else {
                    final String url = (String) outcome;
                    listener.onProgress(task, 100);
                    listener.onSuccess(task, () -> url);
                }
            });
        });
        return true;
    }

    @Override
    public boolean cancelAsync(IUploaderTask task) {
        return task != null && cancelled.add(task);
    }

    /** The uploaded file's URL, or the error. */
    private static Object upload(IUploaderTask task) {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.trim().isEmpty()) {
            return new c("ANDROID_SYS_NETWORK_ERROR", task.getBizType(), "no upload server set");
        }
        File file = task.getFilePath() == null ? null : new File(task.getFilePath());
        if (file == null || !file.isFile()) {
            return new c("FILE_NOT_FOUND", task.getBizType(), "no file at " + task.getFilePath());
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("bizType", String.valueOf(task.getBizType()))
                .addFormDataPart("file", file.getName(), RequestBody.create(
                        MediaType.parse(task.getFileType() == null ? "application/octet-stream" : "application/" + task.getFileType()), file));
        Map<String, String> meta = task.getMetaInfo();
        if (meta != null) {
            for (Map.Entry<String, String> e : meta.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(endpoint.trim()).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject reply;
            try {
                reply = JSON.parseObject(text);
            } catch (RuntimeException e) {
                reply = null;
            }
            String url = reply == null ? null : reply.getString("url");
            if (!response.isSuccessful() || url == null) {
                return new c("HTTP_" + response.code(), task.getBizType(), "upload refused: " + text);
            }
            return url;
        } catch (IOException e) {
            return new c("ANDROID_SYS_NETWORK_ERROR", task.getBizType(), String.valueOf(e.getMessage()));
        }
    }
}
