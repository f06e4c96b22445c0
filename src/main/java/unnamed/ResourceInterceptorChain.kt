/*
 * Runs a resource config item through two stages: the fixed common interceptors, then any
 * interceptors registered for that item's unique key. The first false in either stage ends the run
 * with false. Per-key interceptors are held only through WeakReference, so a registrant has to
 * keep its own strong reference or it may quietly stop running. Elapsed milliseconds since the run
 * started are logged after each step.
 */
package unnamed

import android.text.TextUtils
import com.milavan.wireless.adapter.AdapterCenter
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor
import java.lang.ref.WeakReference

object ResourceInterceptorChain {
    /**
     * LinkedHashMap keeps keys in insertion order. Each list keeps registration order, and that is
     * the order the interceptors run in.
     */
    private val resourceInterceptorMap =
        LinkedHashMap<String, MutableList<WeakReference<ResourceCenterBaseInterceptor>>>()

    /**
     * The order matters: protocol JSON is loaded before H5 JSON, and both finish before any
     * per-key interceptor.
     */
    private val interceptors: MutableList<ResourceCenterBaseInterceptor>

    init {
        interceptors = arrayListOf<ResourceCenterBaseInterceptor>(
            ProtocolJsonInterceptor(),
            H5JsonInterceptor(),
        )
    }

    /**
     * The list for a key is created on first use. Adding the same interceptor twice stores two
     * references, so it runs twice.
     */
    fun addInterceptor(key: String, interceptor: ResourceCenterBaseInterceptor) {
        if (!resourceInterceptorMap.containsKey(key)) {
            resourceInterceptorMap[key] = arrayListOf()
        }

        resourceInterceptorMap[key]?.add(WeakReference(interceptor))
    }

    /**
     * A key whose list is emptied stays in the map; runInterceptors treats an empty list as
     * success.
     */
    fun removeInterceptor(key: String, interceptor: ResourceCenterBaseInterceptor) {
        if (resourceInterceptorMap.containsKey(key)) {
            // WeakReference compares by identity, so match on the referent
            resourceInterceptorMap[key]?.removeAll { it.get() === interceptor }
        }
    }

    fun runInterceptors(
        uniqueKey: String?,
        configItem: CNResourceConfigItem,
    ): Boolean {
        // A null or empty key returns true without running even the common interceptors, so no
        // content is loaded.
        uniqueKey ?: return true
        if (TextUtils.isEmpty(uniqueKey)) {
            return true
        }

        val start = System.currentTimeMillis()
        // forEach is inline, so this return false leaves runInterceptors itself and not just the
        // lambda.
        interceptors.forEach {
            if (!it.process(uniqueKey, configItem)) {
                AdapterCenter.log().i(
                    ResourceInterceptorLogTags.TAG,
                    "$uniqueKey common process fail time ${System.currentTimeMillis() - start}"
                )
                return false
            }
            AdapterCenter.log().i(
                ResourceInterceptorLogTags.TAG,
                "$uniqueKey common process success time ${System.currentTimeMillis() - start}"
            )
        }
        AdapterCenter.log().i(
            ResourceInterceptorLogTags.TAG,
            "$uniqueKey common process time ${System.currentTimeMillis() - start}"
        )

        // With no registrations for the key, the result rests only on the common stage.
        if(!resourceInterceptorMap.containsKey(uniqueKey)) {
            AdapterCenter.log().i(
                ResourceInterceptorLogTags.TAG,
                "$uniqueKey process time ${System.currentTimeMillis() - start}"
            )
            return true
        }

        val interceptors = resourceInterceptorMap[uniqueKey]
        if (interceptors == null || interceptors.isEmpty()) {
            AdapterCenter.log().i(
                ResourceInterceptorLogTags.TAG,
                "$uniqueKey private empty process time ${System.currentTimeMillis() - start}"
            )
            return true
        }

        for (interceptor in interceptors) {
            // References whose interceptor has been collected are skipped without failing and are
            // never pruned from the list.
            interceptor.get()?.let {
                if (!it.process(uniqueKey, configItem)) {
                    AdapterCenter.log().i(
                        ResourceInterceptorLogTags.TAG,
                        "$uniqueKey process time ${System.currentTimeMillis() - start},result: false"
                    )
                    return false
                }
                AdapterCenter.log().i(
                    ResourceInterceptorLogTags.TAG,
                    "$uniqueKey process time ${System.currentTimeMillis() - start},result: true"
                )
            }
        }
        AdapterCenter.log().i(
            ResourceInterceptorLogTags.TAG,
            "$uniqueKey process time ${System.currentTimeMillis() - start}"
        )
        return true
    }
}
