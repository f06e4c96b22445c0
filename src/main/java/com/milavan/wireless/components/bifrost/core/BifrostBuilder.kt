/*
 * Configures and loads a JavaScript bridge for one named scope. Callers fill the public fields,
 * then call load. It checks that a JS engine type is available and lets config override the script
 * URLs. It then downloads or reads the bundle through DownloadManager and hands a built JSBridge,
 * or null, plus a message to onResult. buildBridge wires the same fields into JSBridge.Builder,
 * and buildParams flattens them into a string map for reporters.
 */
package com.milavan.wireless.components.bifrost.core

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.BifrostHybridManager
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager
import com.milavan.bifrost.jsbridge.util.BifrostMonitorInterface
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.components.bifrost.core.handler.BifrostLogHandler
import com.milavan.wireless.utils.JSBridgeBifrostUtils
import unnamed.ErrorHandlerRegistry
import unnamed.HomepageHybridManager

class BifrostBuilder(
    val scopeName: String,
) {
    var monitor: BifrostMonitorInterface? = null
    var config: CNResourceConfigItem? = null
    var jsUrl: String? = null
    var localUrl: String? = null
    var businessEventReceiver: Any? = null
    var mainArgs: Any? = null
    /**
     * Starts with one HomepageHybridManager; every entry in the list when buildBridge runs is
     * added to the bridge builder in list order.
     */
    val hybridManagers = mutableListOf<BifrostHybridManager>(HomepageHybridManager())
    val exceptionHandler = ErrorHandlerRegistry()
    /**
     * Run only after a successful bridge init, in insertion order; BifrostHost adds one that
     * forwards to its executor.
     */
    val initCallbacks: MutableList<() -> Unit> = ArrayList()
    var jsListener: ((Boolean, Any?) -> Unit)? = null
    val extraParams = HashMap<String, String>()

    fun create(context: Context): BifrostHost {
        return BifrostHost(context, this)
    }

    fun load(
        context: Context,
        onResult: (JSBridge?, String?) -> Unit,
    ) {
        // Checked before any download, so with no engine type nothing is fetched and onResult gets
        // null with the same text that was reported.
        val engineType = this.jsEngineType
        if (engineType == null) {
            exceptionHandler.javaExceptionHandler("jsEngineType is null")
            onResult(null, "jsEngineType is null")
            return
        }

        // Config wins over fields set by hand. A non-empty config jsUrl replaces jsUrl, and a
        // preset, ready resource with a local path replaces both, blanking jsUrl so buildParams
        // reports the local path as url.
        this.config?.let {
            if (!TextUtils.isEmpty(it.jsUrl)) {
                this.jsUrl = it.jsUrl
            }
            if (it.isPreset && it.isResourceReady && !TextUtils.isEmpty(it.jsLocalPath)) {
                this.localUrl = it.jsLocalPath
                this.jsUrl = ""
            }
        }

        DownloadManager.downloadJSBundle(
            context,
            jsUrl,
            localUrl,
            object : DownloadManager.LoadJsFileResultListener {
                override fun downloadCompleteHandler(success: Boolean, fileContent: String?, description: String) {
                    // A success with null or empty content falls through and is treated as a
                    // failed load.
                    if (success && !fileContent.isNullOrEmpty()) {
                        if (ServiceLocator.env.isDebug()) {
                            ServiceLocator.log.i("BifrostBuilder", "当前加载:$description")
                        }
                        onResult(buildBridge(fileContent, context), "success")
                        return
                    }
                    exceptionHandler.reportDownloadError("load js file failed", scopeName)
                    onResult(null, "load js file failed")
                }

                override fun downloadDetailErrorMsgHandler(errorMsg: String) {
                    val msg = "download failed: $errorMsg"
                    exceptionHandler.reportDownloadError(msg, scopeName)
                    // Reads the builder's config when the callback fires, so the resource step is
                    // reported only if a config is set at that moment.
                    val uploadConfigItem = config
                    if (uploadConfigItem != null) {
                        ServiceLocator.resource.reportResourceStep(
                            uploadConfigItem,
                            ConfigLoadStep.CONFIG_JS_DOWNLOAD_FAIL,
                            mutableMapOf<String, Any>("reason" to errorMsg),
                        )
                    }
                    onResult(null, msg)
                }
            },
        )
    }

    fun buildParams(): HashMap<String, String> {
        // jsUrl first, then localUrl, else empty; e.g. after a preset config jsUrl is "" and
        // localUrl is "/x.js", so url is "/x.js".
        val url = if (!jsUrl.isNullOrEmpty()) jsUrl!! else if (!localUrl.isNullOrEmpty()) localUrl!! else ""
        val params = hashMapOf(
            "scopeName" to scopeName,
            "url" to url,
            "jsEngine" to this.jsEngineType.toString(),
            "isDebug" to ServiceLocator.env.isDebug().toString(),
        )
        mainArgs?.let {
            params["mainArgs"] = JSON.toJSONString(it)
        }
        // extraParams go in after the base keys and mainArgs, so an extra entry can replace them,
        // but dynamicConfig is written last and cannot be overridden.
        params.putAll(extraParams)
        config?.let {
            params["dynamicConfig"] = JSON.toJSONString(it)
        }
        return params
    }

    /**
     * Read fresh on every access, so load and buildBridge each query JSBridgeBifrostUtils
     * separately.
     */
    val jsEngineType: JSBridge.JSEngineType?
        get() = JSBridgeBifrostUtils.getJSEngineType()

    private fun buildBridge(jsFile: String?, context: Context): JSBridge {
        // The bridge builder gets the application context, while setContainerContext and
        // setHybridModuleContext get the caller's context.
        val build = JSBridge.Builder(context.applicationContext)
        for (hybridManager in hybridManagers) {
            build.addHybridManager(hybridManager)
        }

        val bridge = build.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
            .setJSFile(jsFile)
            .setBifrostMonitorHelper(monitor)
            .setJSEngineType(jsEngineType)
            .setJsThreadName("$scopeName-jsThread")
            .setExceptionHandler(exceptionHandler)
            .setBusinessEventReceiver(this.businessEventReceiver)
            .setLogHandler(BifrostLogHandler(scopeName))
            .setInitCompleteHandler(
                object : JSBridge.Builder.InitCompleteHandler {
                    override fun initCompleteHandler(isInitSuccess: Boolean) {
                        if (isInitSuccess) {
                            config?.let {
                                ServiceLocator.resource.reportResourceStep(
                                    it,
                                    ConfigLoadStep.CONFIG_TAKE_EFFECT,
                                    null,
                                )
                            }
                            // Each callback is wrapped in runCatching so one throwing callback
                            // neither stops the rest nor escapes into the bridge; its failure is
                            // dropped silently.
                            initCallbacks.forEach { action ->
                                runCatching { action.invoke() }
                            }
                        }
                    }
                },
            )
            .setContainerContext(context)
            .setBusinessMainArgs(mainArgs)
            .build()

        bridge.setHybridModuleContext(context)
        return bridge
    }

    companion object {
        private fun noOp() {}
    }
}
