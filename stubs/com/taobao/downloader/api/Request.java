// Stand-in for the downloader SDK (com.taobao.downloader): one download request. RequestQueue fills
// its defaults and dispatches it, unnamed.RequestRunnable runs it through unnamed.LoaderEngine, and
// finish() reports the final status to its listener.
package com.taobao.downloader.api;

import android.text.TextUtils;

import com.taobao.downloader.inner.IBaseLoaderListener;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.INetConnection;
import com.taobao.downloader.inner.IRetryPolicy;
import com.taobao.downloader.util.Md5Util;

import java.io.File;
import java.util.Map;

import unnamed.DownloadResponse;

public class Request implements Comparable<Request> {

    public enum Network { MOBILE, WIFI }

    public enum Priority { LOW, NORMAL, HIGH }

    public enum Status { STARTED, PAUSED, CANCELED, COMPLETED, FAILED }

    public enum Method { GET, POST }

    public String url;
    public String name;
    public String cachePath;
    public String md5;
    public long size;
    public String tag;
    public Priority priority;
    public Network network;
    public Method method;
    public Map<String, String> headers;
    public String bodyType;
    public byte[] body;
    public boolean followRedirects = true;
    public IRetryPolicy retryPolicy;
    public Class<? extends INetConnection> netConnectionClass;
    public IBaseLoaderListener listener;
    public ICustomFileChecker fileChecker;
    public int queueSeq;
    public int requestSeq;
    public boolean networkLimited;
    public volatile boolean retrying;
    public long connectTime;
    public long readTime;
    public long readBytes;

    private boolean useRange = true;
    private boolean rangeSupported = true;
    private volatile boolean cancelled;
    private volatile boolean paused;
    private volatile Status status;
    private RequestQueue requestQueue;
    private final DownloadResponse response = new DownloadResponse();

    public String getSeq() {
        return queueSeq + "-" + requestSeq;
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    public boolean isNameLegal() {
        return !TextUtils.isEmpty(name) && !name.contains(File.separator);
    }

    public boolean isCachePathLegal() {
        return !TextUtils.isEmpty(cachePath);
    }

    public String getUniqueKey() {
        return url + name + cachePath;
    }

    public String getKey() {
        return getUniqueKey();
    }

    public boolean needRange() {
        return useRange && rangeSupported;
    }

    public void setRangeSupported(boolean supported) {
        rangeSupported = supported;
    }

    public boolean isContentLengthRequired() {
        return false;
    }

    public DownloadResponse getResponse() {
        return response;
    }

    public DownloadResponse getStat() {
        return response;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        networkLimited = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    void resetStatus() {
        cancelled = false;
        paused = false;
        networkLimited = false;
        status = Status.STARTED;
    }

    /** The target file is there already and matches the expected size and md5, when those are set. */
    boolean hitTargetFileCache() {
        File target = new File(cachePath, name);
        if (!target.isFile()) {
            return false;
        }
        if (size != 0 && target.length() != size) {
            return false;
        }
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Md5Util.getFileMd5(target))) {
            return false;
        }
        response.totalSize = response.finishingSize = target.length();
        return true;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Puts a paused request back on its queue. */
    public void resume() {
        if (status == Status.PAUSED && requestQueue != null) {
            status = Status.STARTED;
            requestQueue.add(this);
        }
    }

    /** Reports the request's final status to its listener and frees its place in the queue. */
    public void finish() {
        if (cancelled) {
            status = Status.CANCELED;
        }
        if (requestQueue != null) {
            requestQueue.onRequestFinished(this);
        }
        if (status == Status.COMPLETED) {
            listener.onCompleted(!response.fromCache, response.totalSize, new File(cachePath, name).getAbsolutePath());
        } else if (status == Status.PAUSED) {
            listener.onPaused(false);
        } else if (status == Status.CANCELED) {
            listener.onCanceled();
        } else {
            listener.onError(response.errorCode, response.errorMsg);
        }
    }

    /** Higher priority first, then in the order the requests were added. */
    @Override
    public int compareTo(Request other) {
        if (priority != other.priority) {
            return other.priority.ordinal() - priority.ordinal();
        }
        return requestSeq - other.requestSeq;
    }

    @Override
    public String toString() {
        return "Request{url='" + url + "', name='" + name + "', cachePath='" + cachePath + "', priority="
                + priority + ", network=" + network + ", status=" + status + '}';
    }

    /** The builder. */
    public static class a_2 {
        private final Request request = new Request();

        public a_2 a(String url) {
            request.url = url;
            return this;
        }

        public a_2 b(String name) {
            request.name = name;
            return this;
        }

        public a_2 c(boolean useRange) {
            request.useRange = useRange;
            return this;
        }

        public a_2 f(String cachePath) {
            request.cachePath = cachePath;
            return this;
        }

        public a_2 a(Priority priority) {
            request.priority = priority;
            return this;
        }

        public a_2 a(ICustomFileChecker fileChecker) {
            request.fileChecker = fileChecker;
            return this;
        }

        public a_2 a(IBaseLoaderListener listener) {
            request.listener = listener;
            return this;
        }

        public a_2 a(IRetryPolicy retryPolicy) {
            request.retryPolicy = retryPolicy;
            return this;
        }

        public Request a() {
            return request;
        }
    }
}
