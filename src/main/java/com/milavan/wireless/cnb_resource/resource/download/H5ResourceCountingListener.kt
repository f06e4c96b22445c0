/*
 * Counts down a shared batch of h5 resource downloads. Each URL in a batch gets its own instance,
 * and all instances share the same remaining counter, completed flag, failures map and total.
 * Every success or failure decrements remaining; a failure first records its detail under its URL.
 * The call that brings remaining to zero while completed is unset raises the flag and reports
 * onCompleted with the total, the failure count and the map.
 */
package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.listener.H5ResourceListDownloadListener
import com.milavan.wireless.downloader.listener.CNDownloaderListener
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 单个 H5 资源下载监听
 */
class H5ResourceCountingListener(
    private val url: String,
    private val remaining: AtomicInteger,
    private val completed: AtomicBoolean,
    private val listener: H5ResourceListDownloadListener,
    private val totalCount: Int,
    private val failures: HashMap<String, String>
) : CNDownloaderListener {

    override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
        ServiceLocator.log.d(ResourceDownloader.TAG, "h5 resource download success url: $url")
        if (remaining.decrementAndGet() == 0 && !completed.get()) {
            // 只有第一次到0的线程才执行
            completed.set(true)
            listener.onCompleted(totalCount, failures.size, failures)
        }
    }

    override fun onFail(errorDetail: String) {
        ServiceLocator.log.e(ResourceDownloader.TAG, "h5 resource  download fail url: $url detail: $errorDetail")
        // The failure is recorded before the decrement, so a final callback raised by this same
        // call counts this URL among the failures.
        failures[url] = errorDetail
        if (remaining.decrementAndGet() == 0 && !completed.get()) {
            completed.set(true)
            listener.onCompleted(totalCount, failures.size, failures)
        }
    }
}
