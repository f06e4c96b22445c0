/*
 * Runs file downloads through the RequestQueue that getInstance creates once, and reports each
 * job's outcome to every listener that asked for the same URL, business name and module. download
 * validates the config, then either joins a job already in flight under the same key or records
 * the caller as that key's first listener, and then builds and queues a request. The request's
 * callbacks handle one redirect attempt per URL on a 302, an optional post-processor with retries,
 * and the final success or failure broadcast through notifyListeners. After a successful download
 * they trim the job's directory by entry count or by total size. Each stage is reported through
 * trackStep when TrackConfig allows it.
 */
package com.milavan.wireless.downloader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.downloader.config.DownloadConfig;
import com.milavan.wireless.downloader.config.DownloaderMonitor;
import com.milavan.wireless.downloader.config.TrackConfig;
import com.milavan.wireless.downloader.listener.CNDownloaderListener;
import com.milavan.wireless.downloader.processer.CNDownloaderPostProcessor;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.RequestQueue;
import com.taobao.downloader.api.QueueConfig;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.IFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CNMonitorManager;
import unnamed.DefaultLoaderListener;
import unnamed.DefaultNetConnection;
import unnamed.DefaultRetryPolicy;
import unnamed.DownloadFileNameUtil;
import unnamed.FileUtils;
import unnamed.RedirectUtils;
import unnamed.UrlUtils;

public class CNDownloadManager {

    /**
     * Absolute path of the application's files directory, set in init; download and getJobDir
     * build every job folder under it.
     */
    private String baseDir;

    /**
     * Created and started once in init; startRequest adds every request to it.
     */
    RequestQueue requestQueue = null;

    /**
     * Static map from buildRequestKey to the listeners waiting on that job. The first entry
     * belongs to the caller whose request was actually queued, and later entries joined through
     * joinExistingRequest. Every access is synchronized on the map itself.
     */
    private static final HashMap<String, List<CNDownloaderListener>> pendingListeners = new HashMap<String, List<CNDownloaderListener>>();

    public static final String TAG = "CNDownloader";

    static CNDownloadManager instance = null;

    /**
     * Builds the instance and runs init under the class lock, so the queue is configured and
     * started once however many threads call this; the context of any later call is ignored.
     */
    public synchronized static CNDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new CNDownloadManager();
            instance.init(context);
        }
        return instance;
    }

    /**
     * Builds baseDir/cn_downloader_dir/bizName/moduleName, the same layout download uses for
     * jobDir; e.g. files directory F with default_biz and module M gives
     * F/cn_downloader_dir/default_biz/M.
     */
    public String getJobDir(String bizName,String moduleName) {
        return new StringBuilder(baseDir)
                .append(File.separator)
                .append("cn_downloader_dir")
                .append(File.separator)
                .append(bizName)
                .append(File.separator)
                .append(moduleName)
                .toString();
    }

    private void init(Context context) {
        // Goes through the application context, so the base path does not depend on which Context
        // was passed in.
        baseDir = context.getApplicationContext().getFilesDir().getAbsolutePath();
        if (requestQueue == null) {
            QueueConfig config = new QueueConfig.QueueConfigBuilder()
                    .setThreadPoolSize(4)
                    .setAllowStop(true)
                    .setNetwork(Request.Network.MOBILE)
                    .setAutoResumeLimitReq(true)
                    .setFileNameGenerator(new IFileNameGenerator() {
                        @Override
                        public String generate(String url) {
                            // The name comes from DownloadFileNameUtil.buildCacheFileName, the
                            // same helper startRequest falls back to when a config gives no
                            // fileName.
                            String fileName = DownloadFileNameUtil.buildCacheFileName(url);
                            MilavanLogger.i(TAG, "generate fileName " + fileName + "thread :" + Thread.currentThread().getName());
                            return fileName;
                        }
                    })
                    .setNetConnectionClass(DefaultNetConnection.class)
                    .build();
            requestQueue = new RequestQueue(context, config);
            requestQueue.start();
        }
    }

    public void download(final DownloadConfig config, final CNDownloaderListener listener) {
        // One monitor follows the whole job, including any redirect retry, and every trackStep
        // call reads its state.
        final DownloaderMonitor monitor = new DownloaderMonitor();
        // An invalid config fails straight to this listener; it is never registered in
        // pendingListeners and nothing is tracked.
        if (config == null || TextUtils.isEmpty(config.getUrl())) {
            if (listener != null) {
                listener.onFail("down config or url is null");
            }
            return;
        }
        // Blank names are filled in on the caller's config object, so the defaults become part of
        // both the directory path and the request key.
        if (TextUtils.isEmpty(config.bizName)) {
            config.bizName = "default_biz";
        }
        monitor.setBizName(config.bizName);
        if(TextUtils.isEmpty(config.moduleName)){
            config.moduleName = UrlUtils.extractModuleName(config.getUrl());
        }
        final String jobDir = new StringBuilder(baseDir).append(File.separator).append("cn_downloader_dir").append(File.separator).append(config.bizName).append(File.separator)
                .append(config.moduleName).toString();
        // A second call with the same URL, business and module only adds its listener and returns;
        // it then learns the outcome of the first job.
        boolean jobExist = joinExistingRequest(config, listener);
        if (jobExist) {
            MilavanLogger.i(TAG, "exist same request ,ignore this");
            return;
        }
        trackStep(monitor, "", "job_start");
        // Off the main thread, the request is built and queued on the caller's thread; on the main
        // thread, that work is posted to TaskExecutor instead.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            startRequest(config, listener, monitor, jobDir);
        } else {
            TaskExecutor.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    startRequest(config, listener, monitor, jobDir);
                }
            });
        }
    }

    /**
     * 判断同一个请求是否向外部暴露过回调,缓存第一个问题不大
     */
    private boolean joinExistingRequest(DownloadConfig config, CNDownloaderListener listener) {
        synchronized(pendingListeners){
            // A key with a non-empty list means a job is running, so the listener is appended and
            // true tells download not to start another. A missing key or an empty list starts a
            // fresh list holding only this listener (possibly null) and returns false.
            if (pendingListeners.containsKey(buildRequestKey(config))) {
                List<CNDownloaderListener> pendingListener = pendingListeners.get(buildRequestKey(config));
                if (pendingListener != null && pendingListener.size() > 0) {
                    pendingListener.add(listener);
                    return true;
                }
            }
            List<CNDownloaderListener> newList = new ArrayList<CNDownloaderListener>();
            newList.add(listener);
            pendingListeners.put(buildRequestKey(config), newList);
            return false;
        }

    }

    /**
     * Drops every listener waiting on this config's key without calling any of them.
     */
    private void removePendingListeners(DownloadConfig config) {
        synchronized(pendingListeners){
            pendingListeners.remove(buildRequestKey(config));
        }
    }

    /**
     * 相同请求回调监听
     */
    private void notifyListeners(DownloadConfig config, boolean success, String url, String path, boolean isDownloaded, String errorMsg) {
        synchronized(pendingListeners){
            List<CNDownloaderListener> listeners = null;
            if (pendingListeners.containsKey(buildRequestKey(config))) {
                listeners = pendingListeners.get(buildRequestKey(config));
            }
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            // The key is removed before any callback runs, so a download started from inside a
            // callback for the same key begins a new job rather than joining this finished one.
            // Callbacks run on the reporting thread while the map lock is held, and null listeners
            // are skipped.
            pendingListeners.remove(buildRequestKey(config));
            if (listeners != null) {
                Iterator<CNDownloaderListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    CNDownloaderListener listener = iterator.next();
                    if (listener != null) {
                        if (success) {
                            listener.onSuccess(url, path, isDownloaded);
                        } else {
                            listener.onFail(errorMsg);
                        }
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Per-URL flag that becomes true once onError has tried to resolve a 302 for that URL,
     * limiting each request to one redirect attempt.
     */
    private HashMap<String,Boolean> redirectedUrls = new HashMap<String, Boolean>();

    private void startRequest(final DownloadConfig config, final CNDownloaderListener listener, final DownloaderMonitor jobMonitor,
                              final String jobDir) {
        //每次都重置,确保最新请求能重定向成功
        redirectedUrls.put(config.getUrl(),false);
        // When config.fileName is blank, the name comes from
        // DownloadFileNameUtil.buildCacheFileName on the URL. When the business gives no file
        // checker, the header check always answers SKIP.
        Request request = new Request.a_2().a(config.getUrl())
                .c(!config.disableResume)
                .b(TextUtils.isEmpty(config.fileName) ? DownloadFileNameUtil.buildCacheFileName(config.getUrl()) : config.fileName)
                .a(Request.Priority.HIGH).f(jobDir)
                .a(config.fileChecker == null ? new ICustomFileChecker() {
                    @Override
                    public CheckResult checkHeader(Map<String, List<String>> headerMaps, File currentFile) {
                        MilavanLogger.i(TAG, "biz not implement file checker ,ignore");
                        return CheckResult.SKIP;
                    }
                } : config.fileChecker)
                .a(new DefaultLoaderListener() {

                    @Override
                    public void onCompleted(boolean isDownloaded, long fileSize, String filePath) {
                        super.onCompleted(isDownloaded, fileSize, filePath);
                        // The download itself is recorded on the monitor and tracked first;
                        // post-processing and the final callbacks follow.
                        jobMonitor.setDownloadEnd(isDownloaded, fileSize);
                        jobMonitor.downloadSuccess = true;
                        trackStep(jobMonitor, config.getUrl(), "download_end");
                        if (config.postProcessor != null) {
                            // runPostProcessor notifies the listeners itself. The returned path
                            // goes to trimming, so trimming stops before it reaches the processed
                            // output.
                            CNDownloaderPostProcessor.ProcessResult result = runPostProcessor(isDownloaded, filePath, jobMonitor, config, listener);
                            trimDirectory(config, jobDir, result.path, jobMonitor);
                        } else {
                            // Listeners are notified before the directory is trimmed, and the
                            // downloaded file's path marks where trimming stops.
                            finishWithSuccess(jobMonitor, config.getUrl(), filePath, isDownloaded, config);
                            trimDirectory(config, jobDir, filePath, jobMonitor);

                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Boolean hasReq302 = redirectedUrls.get(config.getUrl());
                        // Only a 302 whose URL flag is not yet true is retried. For example, the
                        // first 302 for U sets U's flag and resolves a new URL. A 302 while U's
                        // flag is true, or an empty resolved URL, falls through to the failure
                        // path below.
                        if (errorCode == 302 && (hasReq302 == null || !hasReq302)) {
                            redirectedUrls.put(config.getUrl(), true);
                            String newUrl = RedirectUtils.resolveRedirectUrl(config.getUrl());
                            if (!TextUtils.isEmpty(newUrl)) {
                                // The pending entry is keyed by the old URL, so it is removed
                                // before setUrl changes the key. All waiting listeners are then
                                // re-registered under the new URL's key.
                                boolean jobExist;
                                synchronized (pendingListeners) {
                                    List<CNDownloaderListener> joined = pendingListeners.remove(buildRequestKey(config));
                                    config.setUrl(newUrl);
                                    // If another job is already downloading the redirected URL,
                                    // these listeners join it, and this chain ends without a
                                    // terminal callback of its own.
                                    jobExist = joinExistingRequest(config, listener);
                                    // joined still holds the original listener, which
                                    // joinExistingRequest has just re-added under the new key. It
                                    // is removed so it is not called twice, and the rest are
                                    // appended. The get cannot return null, because
                                    // joinExistingRequest always leaves a list under that key.
                                    if (joined != null) {
                                        joined.remove(listener);
                                        pendingListeners.get(buildRequestKey(config)).addAll(joined);
                                    }
                                }
                                if (jobExist) {
                                    MilavanLogger.i(TAG, "same request ignore this 302 request");
                                    return;
                                }
                                // The retry reuses the same monitor and jobDir, so the job keeps
                                // its original module folder even though its key now uses the new
                                // URL.
                                startRequest(config, listener, jobMonitor, jobDir);
                                MilavanLogger.i(TAG, "after 302 get new url retry :" + config.getUrl());
                                return;
                            }
                        }
                        // Every other error, including a 302 that cannot be retried, ends the job
                        // as a failure carrying the code and the message.
                        MilavanLogger.i(TAG, String.format("enter error %s %s", errorCode, errorMsg));
                        jobMonitor.setDownloadEnd(false, 0);
                        jobMonitor.downloadSuccess = false;
                        trackStep(jobMonitor, config.getUrl(), "download_end");
                        finishWithError(jobMonitor, String.format("errorCode:%s ,errorMsg:%s", errorCode, errorMsg), config);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Passes the configured retry count to the monitor before download_start
                        // is tracked.
                        jobMonitor.setDownloadStart(config.retryCount);
                        trackStep(jobMonitor, config.getUrl(), "download_start");
                    }

                    @Override
                    public void onPaused(boolean isFileChanged) {
                        super.onPaused(isFileChanged);
                        // A pause is reported to listeners as a failure, with the same monitor
                        // bookkeeping as an error.
                        jobMonitor.setDownloadEnd(false, 0);
                        jobMonitor.downloadSuccess = false;
                        trackStep(jobMonitor, config.getUrl(), "download_end");
                        finishWithError(jobMonitor, "current download job is paused", config);
                    }

                    @Override
                    public void onCanceled() {
                        super.onCanceled();

                        // A cancellation, like a pause, ends the job as a failure.
                        jobMonitor.setDownloadEnd(false, 0);
                        jobMonitor.downloadSuccess = false;
                        trackStep(jobMonitor, config.getUrl(), "download_end");
                        finishWithError(jobMonitor, "current download job is canceled", config);
                    }

                }).a(new DefaultRetryPolicy() {
                    @Override
                    public int getRetryCount() {
                        // The retry count and both timeouts are read from the config each time the
                        // policy is queried.
                        return config.retryCount;
                    }

                    @Override
                    public int getConnectTimeout() {
                        return config.connectTimeout;
                    }

                    @Override
                    public int getReadTimeout() {
                        return config.readTimeout;
                    }
                }).a();
        requestQueue.add(request);
    }

    private String buildRequestKey(DownloadConfig config) {
        // The key is the plain concatenation of URL, bizName and moduleName; e.g. URL U with
        // default_biz and module M gives U + "default_biz" + M. It must be built after download
        // fills in blank names, and it changes whenever setUrl changes the URL.
        return config.getUrl() + config.bizName + config.moduleName;
    }

    private CNDownloaderPostProcessor.ProcessResult runPostProcessor(boolean isDownloaded, String filePath, DownloaderMonitor jobMonitor, DownloadConfig config,
                                                                     CNDownloaderListener listener) {
        jobMonitor.setProcessStart(config.processorRetryCount);
        trackStep(jobMonitor, config.getUrl(), "post_processor_start");
        // count starts at processorRetryCount, or at 0 when that is zero or negative, and bounds
        // the total number of process calls.
        AtomicInteger count = new AtomicInteger(0);
        if (config.processorRetryCount > 0) {
            count.set(config.processorRetryCount);
        }

        CNDownloaderPostProcessor.ProcessResult result = config.postProcessor.process(filePath,config.getUrl());
        // The first call always happens, and each failure decrements count before retrying. With
        // processorRetryCount 3 and constant failure: call 1, count 2 → call 2, count 1 → call 3,
        // count 0 → stop. With 0 or 1 there is only one call.
        while (!result.success && count.decrementAndGet() > 0) {
            result = config.postProcessor.process(filePath,config.getUrl());
        }
        // The reported value ranges from -1 (no retries configured and the call failed) to
        // processorRetryCount (the first try succeeded, so the decrement never ran).
        jobMonitor.setProcessEnd(count.get());
        trackStep(jobMonitor, config.getUrl(), "post_processor_end");
        if (result.success) {
            // A successful result still fails the job if its path does not exist on disk.
            boolean fileExist = FileUtils.isFileExist(result.path);
            if (!fileExist) {
                finishWithError(jobMonitor, String.format("后置处理器返回路径%s不存在", result.path), config);
            } else {
                finishWithSuccess(jobMonitor, config.getUrl(), result.path, isDownloaded, config);
            }
        } else {
            finishWithError(jobMonitor, result.desc, config);
        }

        return result;
    }

    private void finishWithError(DownloaderMonitor jobMonitor, String desc, DownloadConfig config) {
        notifyListeners(config, false, null, null, false, desc);
        jobMonitor.setJobEnd();
        // jobSuccess and desc must be set before trackStep, because the job_end record copies them
        // from the monitor.
        jobMonitor.jobSuccess = false;
        jobMonitor.desc = desc;
        trackStep(jobMonitor, config.getUrl(), "job_end");
    }

    private void finishWithSuccess(DownloaderMonitor monitor, String url, String path, boolean isDownloaded, DownloadConfig config) {
        notifyListeners(config, true, url, path, isDownloaded, "");
        monitor.jobSuccess = true;
        monitor.desc = "任务执行成功";
        monitor.setJobEnd();
        trackStep(monitor, url, "job_end");
    }

    /**
     * 单个任务各阶段数据埋点
     */
    private void trackStep(DownloaderMonitor monitor, String url, String stepName) {
        // A step is uploaded only when TrackConfig allows this business and step name; otherwise
        // it is only logged.
        if (!TrackConfig.isTrackable(monitor.bizName, stepName)) {
            MilavanLogger.i(TAG, "can not upload track data bizName = " + monitor.bizName + " stepName = " + stepName);
            return;
        }
        Map<String, Object> args = monitor.generateTrackArgs();
        // arg1 to arg3 carry the step, the URL and the job id. success and errorMsg take whatever
        // jobSuccess and desc hold at that moment, so steps tracked earlier in a job carry older
        // values.
        CNMonitorDataItem item = new CNMonitorDataItem(TAG, "download_job", args);
        item.type = CNMonitorEnum.TypeNormal;
        item.setTimeIntoArgs();
        item.arg1 = stepName;
        item.arg2 = url;
        item.arg3 = monitor.jobId;
        item.success = monitor.jobSuccess;
        item.errorMsg = monitor.desc;
        CNMonitorManager.getInstance().submit(item);
    }

    private void trimDirectory(DownloadConfig config, String jobDir, String filePath, DownloaderMonitor jobMonitor) {
        // useSizeLimit chooses between a total-size cap (maxSizeMb, with at most about
        // maxSizeFileCount deletions) and a cap on the number of entries (maxFileCount).
        if (config.useSizeLimit) {
            trimBySize(jobDir, config.maxSizeMb, filePath, jobMonitor, config.getUrl(), config.maxSizeFileCount);
        } else {
            deleteOldestFiles(jobDir, config.maxFileCount, filePath, jobMonitor, config.getUrl());
        }
    }

    private void deleteOldestFiles(String jobDir, int num, String filePath, DownloaderMonitor monitor, String url) {
        // A limit below 1 turns count-based trimming off.
        if (num < 1) {
            return;
        }
        File file = new File(jobDir);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // Removes the first files.length - num entries in FileUtils.sortedFiles order; e.g. 7
            // entries with num 5 removes the first 2.
            if (files.length > num) {
                List<File> deleteFiles = FileUtils.sortedFiles(files).subList(0, files.length - num);
                try {
                    for (File deleteFile : deleteFiles) {
                        // Reaching the file this job just produced ends trimming at once, so it
                        // and every entry after it in the list are kept.
                        if (TextUtils.equals(filePath, deleteFile.getAbsolutePath())) {
                            return;
                        }
                        // Entries can be folders as well as files. Each is removed with the
                        // matching helper and tracked as job_delete_success.
                        if(deleteFile.isDirectory()){
                            FileUtils.deleteDirectory(deleteFile.getAbsolutePath());
                        }else {
                            FileUtils.deleteFile(deleteFile.getAbsolutePath());
                        }
                        monitor.desc = String.format("deleteFilePath %s success", deleteFile.getAbsolutePath());
                        trackStep(monitor, url, "job_delete_success");
                    }
                } catch (Exception e) {
                    // Any exception stops trimming and is tracked as job_delete_error with the
                    // exception message.
                    MilavanLogger.e(TAG, "delete file error :" + e.getMessage());
                    monitor.desc = String.format("deleteError %s success", e.getMessage());
                    trackStep(monitor, url, "job_delete_error");
                }
            }
        }
    }

    /**
     * 根据文件大小删除文件
     */
    private void trimBySize(String jobDir, long maxSize, String filePath, DownloaderMonitor jobMonitor, String url, int maxFileCount) {

        // A blank or missing job directory leaves nothing to trim.
        if (TextUtils.isEmpty(jobDir) || !FileUtils.isFileExist(jobDir)) {
            return;
        }
        // deleteCount bounds the loop, and the check below lets maxFileCount + 1 deletions
        // through. With maxFileCount 2, entries are deleted at counts 0, 1 and 2, and the loop
        // breaks at 3.
        int deleteCount = 0;
        try {
            // getSizeKb is compared with maxSize * 1024, so maxSize is in megabytes; e.g. 50
            // allows up to 51200 KB.
            while (FileUtils.getSizeKb(jobDir) > maxSize * 1024) {
                //防止极端情况写死
                if (deleteCount > maxFileCount) {
                    MilavanLogger.e(TAG, "use max memory，current file over delete max num");
                    break;
                }
                File file = new File(jobDir);
                if (!file.isDirectory()) {
                    MilavanLogger.e(TAG, "use max memory，current file is not directory");
                    break;
                }
                // The directory is listed and sorted again on every pass, and only the first entry
                // in FileUtils.sortedFiles order is deleted.
                File[] files = file.listFiles();
                List<File> sortedFile = FileUtils.sortedFiles(files);
                File deleteFile = sortedFile.get(0);
                String deletePath = deleteFile.getAbsolutePath();
                // If that first entry is the file this job just produced, trimming stops even
                // though the directory is still over the limit.
                if (TextUtils.equals(filePath, deletePath)) {
                    MilavanLogger.e(TAG, "use max memory，current file is large，url = " + url);
                    break;
                }
                FileUtils.deleteFile(deletePath);
                deleteCount++;
                jobMonitor.desc = String.format("deleteFilePath %s success", deletePath);
                trackStep(jobMonitor, url, "job_delete_success");
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "delete file error :" + e.getMessage());
            jobMonitor.desc = String.format("deleteError %s success", e.getMessage());
            trackStep(jobMonitor, url, "job_delete_error");
        }
    }
}
