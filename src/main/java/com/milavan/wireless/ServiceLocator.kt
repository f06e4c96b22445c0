/*
 * Gives the app one place to reach its service interfaces, each a lazy property that on first read
 * asks ServiceRegistry for an implementation and then keeps it. Lookups go through resolveService,
 * which caches results in serviceCache by class name. The other members are aliases for the same
 * objects under names that Java callers use.
 */
package com.milavan.wireless

import com.milavan.wireless.cnb_interface.biz.cnb_global.ICNBGlobalService
import com.milavan.wireless.cnb_interface.cnb_cache.ICNBStorageCacheService
import com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig
import com.milavan.wireless.cnb_interface.cnb_resource.ICNBResourceService
import com.milavan.wireless.cnb_interface.cnb_router.ICNBRouterService
import com.milavan.wireless.cnb_interface.cnb_smart_im.ICNBSmartIMService
import com.milavan.wireless.cnb_interface.cnb_storage.ICNBStorageService
import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUIHandleService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUserInfoService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUtilsService

import java.util.concurrent.ConcurrentHashMap

import unnamed.ServiceRegistry

object ServiceLocator {
    /**
     * Keys are fully qualified interface names from Class.name, and each value is the
     * implementation resolved for that interface.
     */
    private val serviceCache = ConcurrentHashMap<String, Any>()

    val env: ICNBEnvironmentService by lazy {
        resolveService(ICNBEnvironmentService::class.java)
    }
    /**
     * Alias of env, so it triggers the same lazy resolution and returns the same instance.
     */
    val environment: ICNBEnvironmentService get() = env
    val user: ICNBUserInfoService by lazy { resolveService(ICNBUserInfoService::class.java) }
    @JvmStatic
    val device: ICNBDeviceInfoService by lazy { resolveService(ICNBDeviceInfoService::class.java) }
    val uiHandle: ICNBUIHandleService by lazy { resolveService(ICNBUIHandleService::class.java) }
    @JvmStatic
    val log: ICNBLogService by lazy { resolveService(ICNBLogService::class.java) }
    val utils: ICNBUtilsService by lazy { resolveService(ICNBUtilsService::class.java) }
    @JvmStatic
    val config: ICNBBaseConfig by lazy { resolveService(ICNBBaseConfig::class.java) }
    val storage: ICNBStorageService by lazy { resolveService(ICNBStorageService::class.java) }
    @JvmStatic
    val resource: ICNBResourceService by lazy { resolveService(ICNBResourceService::class.java) }
    val smartIM: ICNBSmartIMService by lazy { resolveService(ICNBSmartIMService::class.java) }
    @JvmStatic
    val globalBizService: ICNBGlobalService by lazy { resolveService(ICNBGlobalService::class.java) }
    val router: ICNBRouterService by lazy { resolveService(ICNBRouterService::class.java) }
    val sanBoxCache: ICNBStorageCacheService by lazy { resolveService(ICNBStorageCacheService::class.java) }

    @JvmStatic fun getInstance(): ServiceLocator = this
    /**
     * The first call resolves globalBizService, so these forwarders fail the same way that
     * property does when no implementation is registered.
     */
    fun getGlobalHomeActivityRouterUrl() = globalBizService.getGlobalHomeActivityRouterUrl()
    fun getGlobalHomeActivityProxyKey() = globalBizService.getGlobalHomeActivityProxyKey()
    /** The UI-thread service under the name that callers use. */
    @JvmStatic fun getUiHandler(): ICNBUIHandleService = uiHandle

    /** The locator itself under the names that Java callers reach it by. */
    @JvmField val instance = this
    @JvmField val Companion = this
    /** The global-biz service under the name that the login screens use. */
    object Holder { @JvmStatic fun getInstance(): ICNBGlobalService = globalBizService }

    fun init() {
        ServiceRegistry.initConfig()
    }

    /**
     * A lock-free read serves cache hits, and the lock is taken only on a miss.
     */
    private fun <T : Any> resolveService(clazz: Class<T>): T {
        val key = clazz.name

        val cached = serviceCache[key]
        if (cached != null) {
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }

        // Locking on the Class object makes resolution wait only for the same interface. The
        // second read picks up a value that another thread stored between the first read and
        // taking the lock.
        synchronized(clazz) {
            val existing = serviceCache[key]
            if (existing != null) {
                @Suppress("UNCHECKED_CAST")
                return existing as T
            }

            // A null from the registry throws NullPointerException here before anything is cached,
            // so the lazy property stays uninitialized and the next read tries again.
            val service = ServiceRegistry.getService(clazz)!!

            serviceCache[key] = service
            return service
        }
    }
}
