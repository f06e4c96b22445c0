/*
 * Tries each config in list order and returns the first download that succeeds with a config item,
 * or null. Each download goes through ConfigDownloadCenter's callback API. ResourceResumeListener
 * turns the failure or ready callback into a ResourceResult and resumes the suspended caller with
 * it. Downloads never overlap, because each one finishes before the next config is tried.
 */
package com.milavan.wireless.cnb_resource.resource.download

import android.support.annotation.Keep

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.bean.ResourceResult

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

@Keep
class DownloadUtils {

    companion object DownloadCompanion {

        /**
         * 按顺序尝试下载，返回第一个成功的资源
         */
        suspend fun downloadFirstAvailable(configList: List<BnnConfig>): ResourceResult? =
            coroutineScope {
                // Example: with three configs where the first fails and the second succeeds, the
                // third is never requested.
                for (config in configList) {
                    try {
                        // coroutineScope in downloadAsync returns only after its async child
                        // completes, so this await gets an already finished result.
                        val result = downloadAsync(config).await()
                        if (result != null && result.isSuccess() && result.getConfigItem() != null) {
                            return@coroutineScope result
                        }
                    } catch (e: Exception) {
                        // An exception from one config only skips to the next config.
                        continue
                    }
                }
                // Reached for an empty list or when no config succeeded.
                return@coroutineScope null
            }

        /**
         * 异步下载单个资源
         */
        private suspend fun downloadAsync(config: BnnConfig): Deferred<ResourceResult> =
            coroutineScope {
                async {
                    suspendCoroutine<ResourceResult> { continuation ->
                        ConfigDownloadCenter.downloadConfig(
                            config,
                            ResourceResumeListener(continuation)
                        )
                    }
                }
            }

        private class ResourceResumeListener(private val continuation: Continuation<ResourceResult>) :
            ResourceAsyncListener {
            override fun onResourceFailed(error: String) {
                // A continuation may be resumed only once, so the center must call exactly one of
                // these callbacks per request.
                continuation.resume(ResourceResult(false, error, null))
            }

            override fun onResourceReady(resourceConfigItem: CNResourceConfigItem, resCache: Boolean) {
                continuation.resume(ResourceResult(true, "下载成功", resourceConfigItem))
            }
        }
    }
}
