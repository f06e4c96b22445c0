/*
 * Accepts download requests, fills their unset fields from a QueueConfig, rejects invalid, paused,
 * foreign or duplicate ones, and puts the rest in a priority queue. A single dispatch thread takes
 * requests from that queue, finishes cancelled requests and cache hits directly, and hands the
 * others to a fixed-size network pool as RequestRunnable tasks. Duplicate detection uses a static
 * key set shared by every queue plus a per-queue set of request objects; onRequestFinished
 * releases both. Callers construct the queue, call start once, then add requests. stop (when
 * allowed) ends dispatching and fails waiting requests with -23, and after that start and add do
 * nothing.
 */
package com.taobao.downloader.api;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.downloader.inner.IBaseLoaderListener;
import com.taobao.downloader.util.DownloadLog;
import com.taobao.downloader.util.ReflectUtil;
import com.taobao.downloader.util.StatsReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DefaultLoaderListener;
import unnamed.GlobalContext;
import unnamed.RequestRunnable;

/**
 * The request queue. One queue can dispatch multi request.
 */
public class RequestQueue {

    private static final String TAG = "RequestQueue";
    /**
     * Idle network threads, core ones included, exit after this many seconds because core thread
     * timeout is enabled in the constructor.
     */
    private static final int KEEP_ALIVE_SECONDS = 180;
    private static final String ADAPTER_CLASS_NAME = "com.taobao.downloader.adapter.TBDownloadAdapter";
    private static final String DISPATCH_THREAD_PREFIX = "TBLoader-Dispatch";
    private static final String NETWORK_THREAD_PREFIX = "TBLoader-Network";
    public static Object sharedInstance;

    /**
     * Shared by all queues and pre-incremented, so the first queue gets 1. A request's queueSeq of
     * 0 therefore means it is not yet bound to any queue.
     */
    private static AtomicInteger queueSequence = new AtomicInteger(0);
    /**
     * Static, so a request whose unique key is active in one queue is rejected by every other
     * queue too. Access is guarded by locking the set itself.
     */
    private static final Set<String> activeRequestKeys = new HashSet<>();

    static {
        DownloadLog.i(TAG, "clinit", null, "sdkVersion", "3.1.1");
        //init the adapter by reflection
        ReflectUtil.invokeStaticMethod(ADAPTER_CLASS_NAME, "init", null);
    }

    /**
     * Copied from the config once at construction; setConfig does not refresh it.
     */
    private boolean allowStop = false;
    int queueSeq = 0;
    /**
     * Flipped with compareAndSet so only one dispatch loop is ever launched per queue.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Per-queue request numbering; the first request added gets 1.
     */
    private final AtomicInteger requestSeqCounter = new AtomicInteger(0);
    /**
     * Holds each accepted request from add until onRequestFinished, compared by Request's equals
     * and hashCode. It rejects a second add of the same object and is the source that cancelAll
     * searches.
     */
    private final Set<Request> addedRequests = new HashSet<>();
    /**
     * Paused, network-limited requests kept for a later resumeAutoResumeRequests call; used only
     * when autoResumeLimitReq is on.
     */
    private final Set<Request> autoResumeRequests = new HashSet<>();
    /**
     * Waiting requests, taken by the dispatch thread in the order given by Request's compareTo.
     */
    final PriorityBlockingQueue<Request> requestQueue = new PriorityBlockingQueue<>();
    private final ExecutorService dispatchExecutor;
    final ThreadPoolExecutor networkExecutor;
    private QueueConfig config;

    /**
     * Build RequestQueue with default QueueConfig.
     */
    public RequestQueue(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Build RequestQueue with given QueueConfig, the default one is used when it's null.
     **/
    public RequestQueue(@NonNull Context context, @Nullable QueueConfig queueConfig) {
        // -99 is the marker for keeping whatever pool size the config holds.
        this(context, queueConfig, -99);
    }

    @Deprecated
    public RequestQueue(Context context, int threadPoolSize) {
        // The pool size given here overrides the config's, then goes through the clamp, so 20 ends
        // up as 3.
        this(context, null, threadPoolSize);
    }

    private RequestQueue(Context context, QueueConfig queueConfig, int threadPoolSize) {
        // Must happen before ensureCachePath, which reads GlobalContext.context to find a storage
        // directory.
        GlobalContext.setContext(context);
        if(GlobalContext.context == null) {
            throw new RuntimeException("context is null");
        }
        //set QueueConfig
        if (queueConfig == null) {
            // Builder defaults: 3 network threads, stopping allowed, MOBILE network, empty cache
            // path that ensureCachePath then fills.
            config = new QueueConfig.QueueConfigBuilder().build();
        } else {
            config = queueConfig;
        }
        if (threadPoolSize != -99) {
            config.threadPoolSize = threadPoolSize;
        }
        // Any size outside 1..10 falls back to 3, for example 0 or 11 both become 3.
        config.clampThreadPoolSize();
        // Uses the external app files directory when storage is mounted, else the internal files
        // directory, and throws if there is no context.
        config.ensureCachePath();
        this.allowStop = config.allowStop;
        this.queueSeq = queueSequence.incrementAndGet();
        if (DownloadLog.isPrintLog(2)) {
            DownloadLog.i(TAG, "new", getQueueSeqText(), "queueConfig", config);
        }

        // One thread named, for the first queue, TBLoader-Dispatch1; it runs the loop submitted in
        // start.
        this.dispatchExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(DISPATCH_THREAD_PREFIX + queueSeq));
        threadPoolSize = config.threadPoolSize;
        // Core and maximum sizes are equal and the work queue is unbounded, so the pool never
        // grows past the configured size and extra tasks wait.
        this.networkExecutor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new NamedThreadFactory(NETWORK_THREAD_PREFIX + queueSeq));
        // Keep-alive must be positive before allowCoreThreadTimeOut(true), which otherwise throws
        // IllegalArgumentException, so these two calls must stay in this order.
        this.networkExecutor.setKeepAliveTime(KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
        this.networkExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Start queue.
     */
    public void start() {
        // A stopped queue cannot be restarted: the executors were shut down by stop.
        if (dispatchExecutor.isShutdown() || networkExecutor.isShutdown()) {
            DownloadLog.w(TAG, "start fail", getQueueSeqText(), "reason", "already stoped");
            return;
        }

        boolean status = started.compareAndSet(false, true);
        if (status) {
            if (DownloadLog.isPrintLog(2)) {
                DownloadLog.i(TAG, "start", getQueueSeqText(), "threadPoolSize", networkExecutor.getCorePoolSize());
            }
            //register ReqQueueReceiver
            if (config.autoResumeLimitReq) {
                ReqQueueReceiver.register(this);
            }
            dispatchExecutor.execute(new Runnable() {
                public void run() {
                    try {
                        // Blocks on take and never exits normally; only the interrupt from stop's
                        // shutdownNow ends it, via the InterruptedException caught below.
                        while (true) {
                            Request req = requestQueue.take();
                            if (req != null) {
                                // A request cancelled while waiting is finished here and does no
                                // network work.
                                if (req.isCancelled()) {
                                    DownloadLog.w(TAG, "dispatch break", req.getSeq());
                                    req.finish();
                                    continue;
                                } else if (req.hitTargetFileCache()) {
                                    //request hit target file cache
                                    if (DownloadLog.isPrintLog(2)) {
                                        DownloadLog.i(TAG, "dispatch end", req.getSeq(), "reason", "request hit target file cache");
                                    }
                                    // A request whose target file is already cached completes
                                    // without a download, and its stats record that it came from
                                    // cache.
                                    req.setStatus(Request.Status.COMPLETED);
                                    req.getStat().fromCache = true;
                                    req.finish();
                                } else {
                                    IBaseLoaderListener failToQueueListener = null;
                                    // Locks the same monitor as the synchronized stop, so the
                                    // executor cannot be shut down between the isShutdown check
                                    // and execute. Otherwise execute could throw
                                    // RejectedExecutionException and kill this loop.
                                    synchronized (RequestQueue.this) {
                                        if (networkExecutor.isShutdown()) {
                                            failToQueueListener = req.listener;
                                        } else {
                                            networkExecutor.execute(new RequestRunnable(req));
                                        }
                                    }
                                    // The failure is reported outside the lock so listener code
                                    // never runs while the queue monitor is held.
                                    if (failToQueueListener != null) {
                                        // Releases the request's key and object before notifying,
                                        // so the listener may add the same request again.
                                        onRequestFinished(req);
                                        req.listener.onError(-23, "request queue is already stop.");
                                        DownloadLog.w(TAG, "dispatch fail", req.getSeq(), "reason", "request queue is already stop.");
                                    }
                                }
                            }
                        }
                    } catch (InterruptedException ignore) {
                        DownloadLog.w(TAG, "dispatch", getQueueSeqText(), "exit as InterruptedException");
                    }
                }
            });
        } else {
            DownloadLog.w(TAG, "start fail", getQueueSeqText(), "reason", "already started");
        }
    }

    /**
     * Stop queue. It does nothing when {@link QueueConfig.QueueConfigBuilder#setAllowStop(boolean)} is false.<br/>
     * {@link RequestQueue#start()} and {@link RequestQueue#add(Request)} method don't work for this queue anymore.
     */
    public synchronized void stop() {
        // With allowStop false the queue keeps running and nothing is released.
        if (!allowStop) {
            DownloadLog.w(TAG, "stop", getQueueSeqText(), "not allow");
            return;
        }
        DownloadLog.w(TAG, "stop", getQueueSeqText(), "cann't start/add to queue again");
        if (dispatchExecutor != null) {
            // shutdownNow interrupts the dispatch thread to end its take loop. The network pool
            // gets plain shutdown, so tasks already submitted still run to the end.
            dispatchExecutor.shutdownNow();
        }
        if (networkExecutor != null) {
            networkExecutor.shutdown();//don't interrupt connecting task
        }
        ArrayList<Request> waiting = new ArrayList<>();
        // Requests not yet taken by the dispatch thread are removed, released and failed with -23.
        requestQueue.drainTo(waiting);
        for (Request req : waiting) {
            onRequestFinished(req);
            req.listener.onError(-23, "request queue is already stop.");
        }
        if (config.autoResumeLimitReq) {
            ReqQueueReceiver.unregister(this);
        }
        DownloadLog.w(TAG, "stop completed", getQueueSeqText());
    }

    /**
     * Pool size and allowStop were fixed at construction, so only later reads of config, such as
     * the defaults in add and the checks for auto resume, see the new values.
     */
    @Deprecated
    public void setConfig(QueueConfig queueConfig) {
        if (queueConfig != null) {
            DownloadLog.w(TAG, "@Deprecated setRueueConfig", getQueueSeqText(), "queueConfig", queueConfig);
            queueConfig.ensureCachePath();
            queueConfig.clampThreadPoolSize();
            config = queueConfig;
            //register ReqQueueReceiver
            if (config.autoResumeLimitReq) {
                ReqQueueReceiver.register(this);
            }
        }
    }

    /**
     * Add request to the queue, unset request values are filled with defaults from the config.
     */
    @AnyThread
    public void add(@NonNull Request request) {
        // After stop a request is dropped with only a log line; no listener is called.
        if (dispatchExecutor.isShutdown() || networkExecutor.isShutdown()) {
            DownloadLog.w(TAG, "add fail as queue already stop", request != null ? request.getSeq() : null, "mDispatchExecutor", dispatchExecutor.isTerminated(), "mNetworkExecutor", networkExecutor.isTerminated());
            return;
        }
        // No listener callback is possible here, since the request or its listener may be absent,
        // so the failure is only logged and reported.
        if (request == null || !request.hasUrl()) {
            DownloadLog.e(TAG, "add fail", request == null ? null : request.getSeq(), "reason", "request url is null.");
            StatsReporter.commitFail("download-sdk", "add", "paramerror", null, null);
            return;
        }
        // From here on every error path can call request.listener without a null check.
        if (request.listener == null) {
            request.listener = new DefaultLoaderListener();//use default listener
        }
        //complete request data
        if (TextUtils.isEmpty(request.name)) {
            // Only unset fields are filled, so values set on the request win over the config.
            request.name = config.fileNameGenerator.generate(request.url);
        }
        if (TextUtils.isEmpty(request.cachePath)) {
            request.cachePath = config.cachePath;
        }
        if (request.priority == null) {
            request.priority = Request.Priority.NORMAL;
        }
        if (request.network == null) {
            request.network = config.network;
        }
        if (request.retryPolicy == null) {
            request.retryPolicy = config.retryPolicy;
        }
        if (request.netConnectionClass == null) {
            request.netConnectionClass = config.netConnectionClass;
        }
        //check data
        if (!request.isNameLegal() || !request.isCachePathLegal()) {
            request.listener.onError(-20, "param is illegal.");
            DownloadLog.e(TAG, "add fail", request.getSeq(), "reason", "param is illegal.");
            return;
        }

        if (request.getStatus() == Request.Status.PAUSED) {
            request.listener.onError(-21, "request is paused, please resume() first.");
            DownloadLog.w(TAG, "add fail", request.getSeq(), "reason", "request is paused, please resume() first.");
            return;
        } else if (request.queueSeq != 0 && request.queueSeq != queueSeq) {
            request.listener.onError(-22, "request is already exist last queue.");
            DownloadLog.w(TAG, "add fail", request.getSeq(), "curQueueSeq", queueSeq, "reason", "request is already exist last queue.");
            return;
        } else {
            // Existing sequence numbers are kept, so a request added again keeps the same identity
            // in logs.
            if (request.queueSeq == 0) {
                request.queueSeq = queueSeq;
            }
            if (request.requestSeq == 0) {
                request.requestSeq = nextRequestSeq();
            }
        }
        // Rejects the same object while an earlier add of it is still unfinished.
        synchronized (addedRequests) {//same request object
            if (addedRequests.contains(request)) {
                request.listener.onError(-23, "exist another same request obj.");
                DownloadLog.w(TAG, "add fail", request.getSeq(), "reason", "exist another same request obj.");
                return;
            }
            addedRequests.add(request);
        }
        request.setRequestQueue(this);
        // Status and stats are reset so a request added again starts fresh.
        request.resetStatus();
        request.getStat().reset();
        if (DownloadLog.isPrintLog(1)) {
            DownloadLog.d(TAG, "add", request.getSeq(), "request", request);
        }

        boolean filterThisRequest = false;//Would like to filter this request,because it's dup.
        synchronized (activeRequestKeys) {//same (url+name+path) request.Just filter it.
            // The key is recorded and the request queued under one lock, so the dispatch thread
            // cannot finish the request and remove its key before the key is added.
            if (activeRequestKeys.contains(request.getUniqueKey())) {
                request.listener.onError(-23, "exist another same (url+name+path) request.");
                filterThisRequest = true;
                DownloadLog.w(TAG, "add fail", request.getSeq(), "reason", "exist another same (url+name+path) request.");
            } else {
                activeRequestKeys.add(request.getUniqueKey());
                //start dispatch after add to queue set
                requestQueue.add(request);
            }
        }
        // A filtered request is dropped from addedRequests so the object can be added again later.
        if (filterThisRequest) {//finally remove request from added requests.
            synchronized (addedRequests) {
                addedRequests.remove(request);
            }
            return;
        }

    }

    /**
     * Releases a request's key and object so identical requests can be added again. With auto
     * resume on, it also records a request that ended PAUSED because of a network limit so a later
     * resumeAutoResumeRequests resumes it.
     */
    void onRequestFinished(Request request) {
        synchronized (activeRequestKeys) {
            activeRequestKeys.remove(request.getUniqueKey());
        }
        synchronized (addedRequests) {
            addedRequests.remove(request);
        }
        if (config.autoResumeLimitReq) {
            synchronized (autoResumeRequests) {
                // Removed first so the set reflects only the request's latest finish; a request
                // that finished for another reason is dropped.
                autoResumeRequests.remove(request);
                if (request.getStatus() == Request.Status.PAUSED && request.networkLimited) {
                    if (DownloadLog.isPrintLog(2)) {
                        DownloadLog.i(TAG, "finish", request.getSeq(), "add to auto resume list util network become to wifi.");
                    }
                    autoResumeRequests.add(request);
                }
            }
        }
    }

    String getQueueSeqText() {
        return String.valueOf(queueSeq);
    }

    private int nextRequestSeq() {
        return requestSeqCounter.incrementAndGet();
    }

    @AnyThread
    public void cancel(@NonNull Request request) {
        if (request == null) {
            return;
        }
        //remove from auto resume list firstly
        if (config.autoResumeLimitReq) {
            synchronized (autoResumeRequests) {
                autoResumeRequests.remove(request);
            }
        }
        request.cancel();
    }

    public interface RequestFilter {
        boolean apply(Request request);
    }

    /**
     * Cancels all requests in this queue with the given tag.
     */
    public void cancelAll(@NonNull final String tag) {
        // A null or empty tag cancels nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        this.applyFilter(new RequestFilter() {
            public boolean apply(Request request) {
                return queueSeq == request.queueSeq && tag.equals(request.tag);
            }
        });
    }

    private void applyFilter(RequestFilter filter) {
        // Matches are copied under the lock and cancelled after it is released, so the set is not
        // iterated while cancellation runs.
        ArrayList<Request> requests = new ArrayList<>();
        synchronized (addedRequests) {
            for (Request req : addedRequests) {
                if (filter.apply(req)) {
                    requests.add(req);
                }
            }
        }

        for (Request req : requests) {
            cancel(req);
        }
    }

    void resumeAutoResumeRequests() {
        if (config.autoResumeLimitReq) {
            Object[] reqs = null;
            synchronized (autoResumeRequests) {
                if (autoResumeRequests.size() > 0) {
                    if (DownloadLog.isPrintLog(1)) {
                        DownloadLog.d(TAG, "autoResumeLimitReqs", getQueueSeqText(), "auto resume all (network limit) request.size", autoResumeRequests.size());
                    }
                    // A snapshot is taken so each resume runs outside the lock.
                    reqs = autoResumeRequests.toArray();
                }
            }
            if (reqs != null) {
                for (Object obj : reqs) {
                    Request req = (Request) obj;
                    req.resume();
                }
            }
        }
    }

    /**
     * Every thread from one factory gets the same name; priority 5 is Thread.NORM_PRIORITY.
     */
    private class NamedThreadFactory implements ThreadFactory {
        String threadName;

        NamedThreadFactory(String threadName) {
            this.threadName = threadName;
        }

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, this.threadName);
            thread.setPriority(5);
            return thread;
        }
    }

}
