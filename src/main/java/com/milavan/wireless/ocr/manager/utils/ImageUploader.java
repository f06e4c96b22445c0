/*
 * Runs one asynchronous upload of a local file through the uploader manager and turns its
 * callbacks into a single onSuccess or onFailed call on the listener. Outcomes are posted to a
 * Handler tied to the constructing thread's Looper, so the listener runs on that thread and the
 * instance must be created on a thread that has one. A finished flag drops everything after the
 * first outcome, and a delayed runnable reports a timeout failure unless an earlier outcome clears
 * it.
 */
package com.milavan.wireless.ocr.manager.utils;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.milavan.log.AppLogger;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.c;
import com.uploader.export.d;

import java.util.Map;

public class ImageUploader implements ITaskListener {

    private static final String TAG = "ImageUploader";
    private final IUploaderManager uploaderManager;
    private final String filePath;
    private final Handler handler = new Handler();
    /**
     * Non-null once upload has started, so a second upload call on the same instance is only
     * logged.
     */
    private UploadListener listener;
    /**
     * Set after the first outcome and touched only inside runnables on handler, so later outcomes
     * are dropped.
     */
    private boolean finished = false;
    /**
     * Milliseconds before a timeout failure; zero or less disables it, and it only applies when
     * set before upload.
     */
    private int timeout = 5000;

    public ImageUploader(String filePath) {
        this.filePath = filePath;
        this.uploaderManager = d.a();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void upload(UploadListener listener) {
        if (this.listener != null) {
            AppLogger.w(TAG, "uploading...");
        } else {
            this.listener = listener;
            uploaderManager.uploadAsync(new FileUploadTask(this.filePath), this, null);
            // The timeout runnable calls notifyFailure, which clears the queue and posts the
            // failure like any other outcome.
            if (timeout > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure("timeout");
                    }
                }, timeout);
            }
        }
    }

    @Override
    public void onWait(IUploaderTask iUploaderTask) {

    }

    @Override
    public void onStart(IUploaderTask iUploaderTask) {
    }

    @Override
    public void onPause(IUploaderTask iUploaderTask) {
    }

    @Override
    public void onResume(IUploaderTask iUploaderTask) {
    }

    @Override
    public void onProgress(IUploaderTask iUploaderTask, int i) {

    }

    @Override
    public void onCancel(IUploaderTask iUploaderTask) {
        // Cancellation is reported as a failure with the message onCancel.
        this.notifyFailure("onCancel");
    }

    @Override
    public void onSuccess(IUploaderTask iUploaderTask, ITaskResult iTaskResult) {
        // A missing or empty URL is reported as a failure, so listeners only get onSuccess with a
        // non-empty URL.
        final String url = null == iUploaderTask ? null : iTaskResult.getFileUrl();
        if (!TextUtils.isEmpty(url)) {
            notifySuccess(url);
        } else {
            notifyFailure("empty url");
        }
    }

    @Override
    public void onFailure(IUploaderTask iUploaderTask, c error) {
        this.notifyFailure(error.info);
    }

    private void notifySuccess(final String url) {
        // Clearing the queue cancels the pending timeout; if a timeout failure was already
        // delivered, finished is true and this success is dropped.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!finished && null != listener) {
                    listener.onSuccess(url, filePath);
                }
                finished = true;
            }
        });
    }

    private void notifyFailure(final String msg) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!finished && null != listener) {
                    listener.onFailed(filePath, msg);
                }
                finished = true;
            }
        });
    }

    public interface UploadListener {
        void onSuccess(String url, String filePath);

        void onFailed(String filePath, String msg);
    }

    /**
     * Describes the file to the uploader with a fixed biz type of cngg, a fixed .jpg file type and
     * no meta info.
     */
    private static class FileUploadTask implements IUploaderTask {
        private final String filePath;

        public FileUploadTask(String filePath) {
            this.filePath = filePath;
        }

        @NonNull
        @Override
        public String getFilePath() {
            return this.filePath;
        }

        @NonNull
        @Override
        public String getBizType() {
            return "cngg";
        }

        @NonNull
        @Override
        public String getFileType() {
            return ".jpg";
        }

        @Nullable
        @Override
        public Map<String, String> getMetaInfo() {
            return null;
        }


    }
}
