package com.taobao.downloader.api;

import android.os.Environment;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.downloader.inner.IFileNameGenerator;
import com.taobao.downloader.inner.INetConnection;
import com.taobao.downloader.inner.IRetryPolicy;

import java.io.File;

import unnamed.DefaultFileNameGenerator;
import unnamed.DefaultNetConnection;
import unnamed.DefaultRetryPolicy;
import unnamed.GlobalContext;

/**
 * Settings shared by a queue and used as defaults for requests. The queue normalizes and changes
 * the fields after build, so a built config is not fixed.
 */
public class QueueConfig {

    /**
     * Not referenced in this class; the builder's default is DefaultNetConnection.
     */
    private static final String DEFAULT_NET_CONNECTION_NAME = "com.taobao.downloader.adapter.network.TBNetConnection";
    private static final int DEFAULT_THREAD_POOL_SIZE = 3;
    private static final int MAX_THREAD_POOL_SIZE = 10;

    int threadPoolSize;
    boolean allowStop;
    String cachePath;
    Request.Network network;
    boolean autoResumeLimitReq;
    IFileNameGenerator fileNameGenerator;
    IRetryPolicy retryPolicy;
    Class<? extends INetConnection> netConnectionClass;

    private QueueConfig() {

    }

    /**
     * Any out-of-range size falls back to 3 rather than the nearest bound, e.g. 0 -> 3 and 11 -> 3
     * (not 10).
     */
    void clampThreadPoolSize() {
        if (threadPoolSize <= 0 || threadPoolSize > MAX_THREAD_POOL_SIZE) {
            threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        }
    }

    /**
     * Requires GlobalContext to be set before it runs. It prefers app-specific external storage
     * when mounted, otherwise internal files dir, and keeps an explicit non-empty path as given.
     */
    void ensureCachePath() {
        if(GlobalContext.context == null) {
            throw new RuntimeException("context is null");
        }
        if (TextUtils.isEmpty(cachePath)) {
            // Storage-state or external-dir errors are swallowed, so the internal-dir fallback
            // below still applies.
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File cacheDir = GlobalContext.context.getExternalFilesDir(null);
                    if (cacheDir != null) {
                        cachePath = cacheDir.getAbsolutePath();
                    }
                }
            } catch (Throwable ignore) {
            }
            if (TextUtils.isEmpty(cachePath)) {
                cachePath = GlobalContext.context.getFilesDir().getAbsolutePath();
            }
        }
    }

    @Override
    public String toString() {
        return "QueueConfig{" +
                "threadPoolSize=" + threadPoolSize +
                ", allowStop=" + allowStop +
                ", cachePath='" + cachePath + '\'' +
                ", network=" + network +
                ", autoResumeLimitReq=" + autoResumeLimitReq +
                ", retryPolicy='" + retryPolicy.getRetryCount() + "-" + retryPolicy.getConnectTimeout() + "-" + retryPolicy.getReadTimeout() + '\'' +
                ", netConnection=" + netConnectionClass.getSimpleName() +
                '}';
    }

    public static class QueueConfigBuilder {

        private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private boolean allowStop = true;
        /**
         * Empty means "resolve later": ensureCachePath picks the storage directory at queue
         * creation.
         */
        private String cachePath = "";
        private Request.Network network = Request.Network.MOBILE;
        private boolean autoResumeLimitReq = false;
        private IFileNameGenerator fileNameGenerator = new DefaultFileNameGenerator();
        private IRetryPolicy retryPolicy = new DefaultRetryPolicy();
        private Class<? extends INetConnection> netConnectionClass = DefaultNetConnection.class;

        /**
         * set the network thread pool size.
         *
         * @param threadPoolSize from 1 to 10, 3 is default value.
         */
        public QueueConfigBuilder setThreadPoolSize(@IntRange(from = 1, to = MAX_THREAD_POOL_SIZE) int threadPoolSize) {
            // Out-of-range values are silently ignored, keeping the previous size instead of
            // clamping.
            if (threadPoolSize < 1 || threadPoolSize > MAX_THREAD_POOL_SIZE) {//illegal value
                return this;
            }
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        /**
         * set the flag which equal to true when the Queue could be stopped.
         *
         * @param allowStop variable name is 'allowStop' , true is default value.
         */
        public QueueConfigBuilder setAllowStop(boolean allowStop) {
            this.allowStop = allowStop;
            return this;
        }

        /**
         * set cache path.
         *
         * @param cachePath absolute path, ignored when empty.
         */
        public QueueConfigBuilder setCachePath(@Nullable String cachePath) {
            // Null or empty input leaves the current value, so a path cannot be reset to empty
            // through the builder.
            if (!TextUtils.isEmpty(cachePath)) {
                this.cachePath = cachePath;
            }
            return this;
        }


        /**
         * set the flag which give you have chance to resume paused resource automatically when the new network status become to Wifi.
         *
         * @param autoResumeLimitReq variable name is 'autoResumeLimitReq' , false is default value.
         */
        public QueueConfigBuilder setAutoResumeLimitReq(boolean autoResumeLimitReq) {
            this.autoResumeLimitReq = autoResumeLimitReq;
            return this;
        }

        /**
         * set the usable network status when the resource is progressing.
         *
         * @param network variable name is 'network' , MOBILE is default value.
         */
        public QueueConfigBuilder setNetwork(@Nullable Request.Network network) {
            if (network != null) {
                this.network = network;
            }
            return this;
        }

        /**
         * set file name generator which used to generate file name for caller.
         */
        public QueueConfigBuilder setFileNameGenerator(@Nullable IFileNameGenerator fileNameGenerator) {
            if (fileNameGenerator != null) {
                this.fileNameGenerator = fileNameGenerator;
            }
            return this;
        }

        /**
         * set when you have specific requirement as to setting timeout or retry count.
         */
        public QueueConfigBuilder setRetryPolicy(@Nullable IRetryPolicy retryPolicy) {
            if (retryPolicy != null) {
                this.retryPolicy = retryPolicy;
            }
            return this;
        }

        /**
         * when you have specific requirement.
         */
        public QueueConfigBuilder setNetConnectionClass(@Nullable Class<? extends INetConnection> netConnectionClass) {
            if (netConnectionClass != null) {
                this.netConnectionClass = netConnectionClass;
            }
            return this;
        }

        /**
         * Each build returns a new config, but generator and retry policy instances are shared
         * between configs from the same builder.
         */
        public QueueConfig build() {
            QueueConfig queueConfig = new QueueConfig();
            queueConfig.threadPoolSize = threadPoolSize;
            queueConfig.allowStop = allowStop;
            queueConfig.cachePath = cachePath;
            queueConfig.network = network;
            queueConfig.autoResumeLimitReq = autoResumeLimitReq;
            queueConfig.fileNameGenerator = fileNameGenerator;
            queueConfig.retryPolicy = retryPolicy;
            queueConfig.netConnectionClass = netConnectionClass;
            return queueConfig;
        }

    }

}
