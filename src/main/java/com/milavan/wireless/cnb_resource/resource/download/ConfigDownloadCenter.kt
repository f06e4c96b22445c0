/*
 * Downloads a page's protocol JSON, JS bundle and H5 config through CNDownloadManager, and later
 * checks whether those files are already on disk. downloadConfig hands work to downloadProtocol,
 * downloadJs and downloadH5. Each builds a DownloadConfig with its own biz name, module and file
 * name and wraps the caller's listener. The private path helpers rebuild the same
 * biz/module/file-name layout so buildConfigItem can find those files again. H5 resource downloads
 * share a countdown so the caller hears onCompleted once, and registered PreDownloadListeners are
 * told of a success only when buildConfigItem finds every configured resource present.
 */
package com.milavan.wireless.cnb_resource.resource.download

import android.support.annotation.Keep
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorFacade
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.H5ResourceListDownloadListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.imp.PreDownloadListener
import com.milavan.wireless.cnb_resource.resource.upload.ConfigUploadHolder
import com.milavan.wireless.downloader.CNDownloadManager
import com.milavan.wireless.downloader.config.DownloadConfig
import com.milavan.wireless.downloader.listener.CNDownloaderListener
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import unnamed.ResourceKeyUtil
import unnamed.CNMd5Util
import unnamed.DynamicPageConfigs
import unnamed.FileUtil
import unnamed.PegasusResourceConfigs
import unnamed.UrlUtil

@Keep
class ConfigDownloadCenter {
    /**
     * All state and methods sit in this companion, so the listener list and constants are shared
     * by every caller in the process.
     */
    companion object ConfigDownloadHelper {


        private  val TAG = "CNBResourceService"

        /**
         * The biz names become the first directory level through getJobDir, and the path helpers
         * below must use the same constants or their lookups miss the downloaded files.
         */
        private  val H5_BIZ_NAME = "h5"

        private  val BIFROST_BIZ_NAME = "bifrost"

        private  val PROTOCOL_BIZ_NAME = "protocol"

        /**
         * Component and dynamic config downloads share this biz name and differ only by module:
         * pageId for one, DYNAMIC_MODULE_NAE for the other.
         */
        private  val DYNAMIC_BIZ_NAE  = "dynamic_config"

        private  val DYNAMIC_MODULE_NAE = "config_module"

        /**
         * The protocol URL is required, and without it the request fails before anything is
         * queued. JS and H5 are optional, and each starts only when its URL is present. Each
         * download wraps the same ResourceAsyncListener in a different listener class.
         */
        fun downloadConfig(config: BnnConfig, resourceAsyncListener: ResourceAsyncListener){
            if(TextUtils.isEmpty(config.protocolUrl)){
                resourceAsyncListener.onResourceFailed("protocol url is empty")
                return
            }
            downloadProtocol(config, SafeResourceReadyListener(config, resourceAsyncListener))
            if(!TextUtils.isEmpty(config.jsUrl)){
                downloadJs(config, ExceptionSafeResourceReadyListener(config, resourceAsyncListener))
            }
            if(!TextUtils.isEmpty(config.h5Config)){
                downloadH5(config, ResourceReadyListener(config, resourceAsyncListener))
            }
        }

        //protocol
        fun downloadProtocol(config: BnnConfig, listener: InnerDownloadListener? = null){
            // The map is created before the empty check so the same map can carry a reason into
            // either the step report or ProtocolDownloadListener.
            val reasonMap : MutableMap<String, Any> = mutableMapOf<String, Any>()
            // downloadConfig already rejects an empty protocol URL, so this branch serves direct
            // callers. The failure goes both to the optional listener and to the step reporter as
            // CONFIG_PROTOCOL_DOWNLOAD_FAIL.
            if(TextUtils.isEmpty(config.protocolUrl)){
                val errorReason = config.pageId + " download protocol url is empty:" + config.protocolUrl
                reasonMap.put("reason", errorReason)
                ServiceLocator.log.e(TAG, errorReason)
                if(listener != null){
                    listener.downloadFailed(errorReason)
                }
                ConfigUploadHolder.getStepReporter().report(config.pageId, config.version, config.configId, ConfigLoadStep.CONFIG_PROTOCOL_DOWNLOAD_FAIL, reasonMap)
                return
            }

            // The file lands at getJobDir("protocol", pageId)/MD5(url).json, which is exactly the
            // path protocolFilePath rebuilds for findProtocolLocalPath.
            val downloadConfig = DownloadConfig().apply {
                bizName = PROTOCOL_BIZ_NAME
                url = config.protocolUrl
                moduleName = config.pageId
                fileName = protocolFileName(config.protocolUrl)
            }
            CNDownloadManager.getInstance(ServiceLocator.env.application.applicationContext).download(downloadConfig,
                ProtocolDownloadListener(config, listener, reasonMap))
        }

        //js
        fun downloadJs(config: BnnConfig, listener: InnerDownloadListener? = null){
            // Unlike the protocol branch, an empty JS URL is reported only to the listener, not to
            // the step reporter.
            if(TextUtils.isEmpty(config.jsUrl)){
                val errorReason = config.pageId + " js url is empty :" + config.jsUrl
                ServiceLocator.log.e(TAG, errorReason)
                if(listener != null){
                    listener.downloadFailed(errorReason)
                }
                return
            }
            val downloadConfig = DownloadConfig().apply {
                bizName = BIFROST_BIZ_NAME
                url = config.jsUrl
                // Caching is turned off only when the __nc__ query value is exactly "true". For
                // example, "bundle.js?__nc__=true" disables it, while "__nc__=1" or no parameter
                // leaves it on.
                noCache = TextUtils.equals(UrlUtil.getQueryParam(url,"__nc__"), "true")
                // The module must match the one bifrostLocalPath uses, or findJsLocalPath will
                // never see this download.
                moduleName = ResourceKeyUtil.getResourceKey(url)
                // Copies the config's url into a local value that ConfigFileChecker receives.
                val url = url
                fileChecker = ConfigFileChecker(url)
                // Only JS downloads get a file checker and post-processor; the protocol and H5
                // jobs set neither.
                postProcessor = ConfigPostProcessor()
            }
            CNDownloadManager.getInstance(ServiceLocator.env.application.applicationContext).download(downloadConfig,
                JsDownloadListener(config, listener))
        }

        //h5
        fun downloadH5(bnnConfig: BnnConfig, listener: InnerDownloadListener? = null){
            // An empty H5 config URL is reported to the listener only, just as in downloadJs.
            if(TextUtils.isEmpty(bnnConfig.h5Config)){
                val errorReason = bnnConfig.pageId + " h5 config url is empty :" + bnnConfig.h5Config
                ServiceLocator.log.e(TAG, errorReason)
                if(listener != null){
                    listener.downloadFailed(errorReason)
                }
                return
            }
            // The module is fixed to "h5", so every page's H5 config shares one directory. The
            // MD5(url).json file name is the one buildConfigItem checks under h5LocalDir.
            val downloadConfig = createH5JobConfig(bnnConfig.h5Config).apply {
                fileName = h5FileName(bnnConfig.h5Config)
            }
            CNDownloadManager.getInstance(ServiceLocator.env.application.applicationContext).download(downloadConfig,
                H5DownloadListener(bnnConfig, listener))
        }

        /**
         * Shared by the H5 config download and each H5 resource download. maxMemory comes from
         * config group "h5_resource", key "h5_resource_max_memory", and defaults to 200 * 1024 =
         * 204800.
         */
        private fun createH5JobConfig(url: String): DownloadConfig = DownloadConfig().apply {
            bizName = H5_BIZ_NAME
            this.url = url
            moduleName = H5_BIZ_NAME
            isH5Resource = true
            maxMemory = ServiceLocator.config
                .getInt("h5_resource", "h5_resource_max_memory", 200 * 1024)
        }

        /**
         * Reads "resourceList" and queues one download per entry. If the list is absent, nothing
         * is queued and the listener gets no callback at all.
         */
        fun downloadH5Resources(resourceContent: JSONObject, listener: H5ResourceListDownloadListener) {
            val resourceListArray = resourceContent.getJSONArray("resourceList")
            if (resourceListArray != null) {
                // The counter starts at the entry count and drops once per finished entry. For
                // example, with 3 entries where one throws below, the counter goes to 2, and the
                // two download listeners take it to 0.
                val hadDownloadCount = AtomicInteger(resourceListArray.size)
                val size = resourceListArray.size
                var completed = AtomicBoolean(false)
                val errorMap: HashMap<String, String> = hashMapOf<String, String>()
                // An empty list reports onCompleted(0, 0, empty map) at once, and the loop below
                // does not run.
                if (size == 0) {
                    listener.onCompleted(size, errorMap.size, errorMap)
                }
                for (i in 0 until resourceListArray.size) {
                    try {
                        val dynamicResourceItem: JSONObject = resourceListArray.getJSONObject(i)
                        val resourceUrl = dynamicResourceItem.getString("url")
                        val downloadConfig: DownloadConfig = createH5JobConfig(resourceUrl)
                            .apply {
                                // The file name comes from h5ResourceKey over the whole content,
                                // so an .html entry with a pack md5 gets a suffixed name;
                                // h5ResourcePath rebuilds the same key for reading.
                                fileName = h5ResourceKey(resourceContent, resourceUrl)
                            }
                        CNDownloadManager.getInstance(ServiceLocator.env.application.applicationContext)
                            .download(downloadConfig,
                                H5ResourceCountingListener(
                                    resourceUrl,
                                    hadDownloadCount,
                                    completed,
                                    listener,
                                    size,
                                    errorMap
                                ));
                    } catch (e: Exception) {
                        // An entry that throws while its job is being built counts as finished.
                        // Its message is stored under the fixed key "unknown".
                        ServiceLocator.log.e(TAG, "h5 resource download error " + e.message)
                        errorMap.put("unknown", e.message ?: "unknown error")
                        val leftCount = hadDownloadCount.decrementAndGet()
                        // The shared completed flag keeps onCompleted from firing again once some
                        // path has already reported completion.
                        if (leftCount == 0 && !completed.get()) {
                            completed.set(true)
                            listener.onCompleted(size, errorMap.size, errorMap)
                        }
                    }
                }
            }
        }
        /**
         * If DynamicPageConfigs already holds a config for pageId with the same version and the
         * same URL, that preset goes straight to onSuccess. Otherwise the config downloads to
         * dynamic_config/pageId/<version>.json. Both version and URL must match to skip the
         * download.
         */
        fun downloadComponentConfig(
            url: String,
            pageId: String,
            configVersion: String,
            componentConfigDownloadListener: ComponentConfigDownloadListener
        ) {
            val preConfig = DynamicPageConfigs.protocols.get(pageId)
            if (preConfig != null && TextUtils.equals(configVersion, preConfig.configVersion) && TextUtils.equals(
                    url,
                    preConfig.configUrl
                )
            ) {
                ServiceLocator.log.i(TAG, "same with preset return success " + pageId)
                componentConfigDownloadListener.onSuccess(preConfig)
                return
            }

            val downloadConfig = DownloadConfig().apply {
                bizName = DYNAMIC_BIZ_NAE
                this.url = url
                moduleName = pageId
                // downloadDynamicConfig uses the same job type.
                jobType = 3
                // The file is named after the version. For example, version "12" gives "12.json",
                // so a new version writes a new file rather than replacing the old one.
                fileName = configFileName(configVersion)
            }
            CNDownloadManager.getInstance(ServiceLocator.env.application).download(
                downloadConfig,
                ComponentDownloadListener(componentConfigDownloadListener)
            )
        }

        /**
         * Runs without a preset check. Every dynamic config shares the config_module module, and
         * the caller's CNDownloaderListener is passed to the manager unwrapped.
         */
        fun downloadDynamicConfig(url: String, dynamicConfigVersion: String, cnDownloaderListener: CNDownloaderListener) {
            val downloadConfig = DownloadConfig().apply {
                bizName = DYNAMIC_BIZ_NAE
                this.url = url
                moduleName = DYNAMIC_MODULE_NAE
                jobType = 3
                fileName = configFileName(dynamicConfigVersion)
            }
            CNDownloadManager.getInstance(ServiceLocator.env.application).download(downloadConfig, cnDownloaderListener)
        }

        /**
         * Filled only through addPreDownloadListener, which skips duplicates, and read by
         * notifyPreDownloadSuccess.
         */
        private  val preDownloadListenerRecord: MutableList<PreDownloadListener> = mutableListOf()

        /**
         * Readiness is recomputed from disk through buildConfigItem, and listeners are called only
         * when the item is ready. An exception from building the item or from any listener is sent
         * to the monitor under the Dynamic point and logged. When a listener throws, the listeners
         * after it in the list are not called.
         */
        fun notifyPreDownloadSuccess(config: BnnConfig) {
            try {
                val configItem = buildConfigItem(config)
                if (configItem.isResourceReady) {
                    preDownloadListenerRecord.forEach {
                        it.onPreDownloadSuccess(configItem, config)
                    }
                }
            } catch (e: Exception) {
                MonitorFacade.getInstance().commitExceptionWithPoint(
                    CNBMonitorExceptionPoint.Dynamic,
                    "preDownloadSuccessGenerateError",
                    e,
                    hashMapOf()
                )
                ServiceLocator.log.e(TAG, "pre download success generate config error :" + e.message)
            }
        }

        /**
         * helpers
         * */
        private  fun configFileName(suffix: String) = "$suffix.json"

        /**
         * This name and h5FileName must stay identical to what downloadProtocol and downloadH5 set
         * as fileName, or the existence checks fail.
         */
        private  fun protocolFileName(url: String) = CNMd5Util.getStrMD5(url) + ".json"

        private  fun h5FileName(url: String) = CNMd5Util.getStrMD5(url) + ".json"

        /**
         * pageId is the module here, matching downloadProtocol's moduleName.
         */
        private  fun protocolFilePath(url: String, pageId: String): String =
            CNDownloadManager.getInstance(ServiceLocator.env.application).getJobDir(
                PROTOCOL_BIZ_NAME,
                pageId
            ) + "/" + protocolFileName(url)

        /**
         * The module is the fixed "h5", the same as createH5JobConfig, so the result does not
         * depend on pageId.
         */
        fun h5LocalDir(pageId: String): String =
            CNDownloadManager.getInstance(ServiceLocator.env.application).getJobDir(
                H5_BIZ_NAME, "h5")

        /**
         * The module comes from ResourceKeyUtil, as in downloadJs, so the lookup lands in the same
         * job dir the JS was downloaded into.
         */
        private  fun bifrostLocalPath(url: String, pageId: String): String =
            CNDownloadManager.getInstance(ServiceLocator.env.application).getJobDir(
                BIFROST_BIZ_NAME,
                ResourceKeyUtil.getResourceKey(url)
            ) + "/" + CNMd5Util.getStrMD5(url) + "/bundle.js"

        /**
         * Returns null for an empty URL or a missing file. A non-null path only means the file
         * existed when this check ran.
         */
        private  fun findProtocolLocalPath(pageId: String, url: String): String? {
            if(TextUtils.isEmpty(url)){
                return null
            }
            val protocolPredictPath = protocolFilePath(url, pageId)
            if(FileUtil.isFileExist(protocolPredictPath)) {
                return protocolPredictPath
            }
            return null
        }

        /**
         * Same contract as findProtocolLocalPath, checked against the bundle.js path that
         * bifrostLocalPath builds.
         */
        private  fun findJsLocalPath(pageId: String, jsUrl: String): String? {
            if(TextUtils.isEmpty(jsUrl)){
                return null
            }
            val jsPredictPath = bifrostLocalPath(jsUrl, pageId)
            if(FileUtil.isFileExist(jsPredictPath)) {
                return jsPredictPath
            }
            return null
        }

        /**
         * When PegasusResourceConfigs holds a config for the page with the same version, that
         * shared preset object is itself marked ready and given the refresh flag. It is returned
         * without any file checks, so every holder of the preset sees the change.
         */
        fun buildConfigItem(bnnConfig: BnnConfig): CNResourceConfigItem {
            var presetConfig = PegasusResourceConfigs.configs.get(bnnConfig.pageId)
            if(presetConfig != null && presetConfig.version == bnnConfig.version){
                presetConfig.isResourceReady = true
                presetConfig.isRefreshAtOnce =  bnnConfig.loadStrategy?.isRefreshAtOnce ?: false
                return presetConfig
            }


            // Otherwise a fresh item starts out not ready, with both local paths null until the
            // checks below fill them in.
            val configItem = CNResourceConfigItem(
                routerMap = bnnConfig.routerMapping,
                pageId = bnnConfig.pageId,
                version = bnnConfig.version,
                configId = bnnConfig.configId,
                jsUrl = bnnConfig.jsUrl,
                protocolLocalPath = null,
                protocolUrl = bnnConfig.protocolUrl,
                h5LocalPath = null,
                isPreset = false,
                isRefreshAtOnce = bnnConfig.loadStrategy?.isRefreshAtOnce?: false,
                isResourceReady = false
            )
            configItem.h5Config = bnnConfig.h5Config
            // With neither a JS nor a protocol URL, the item is never ready, whatever the H5
            // state.
            if(TextUtils.isEmpty(configItem.jsUrl) && TextUtils.isEmpty(configItem.protocolUrl)){
                configItem.isResourceReady = false
                return configItem
            }
            // ready only when every configured resource already exists locally
            var allResourceDownload = true
            // Each present resource ANDs its result into the flag and stores the path it found, or
            // null. For example, if the JS is found and the protocol is missing, the result is
            // false, with jsLocalPath set and protocolLocalPath null.
            if(!TextUtils.isEmpty(configItem.jsUrl)){
                val configJsLocalPath = findJsLocalPath(configItem.pageId, configItem.jsUrl!!)
                allResourceDownload = allResourceDownload && (configJsLocalPath != null)
                configItem.jsLocalPath = configJsLocalPath
            }
            if(!TextUtils.isEmpty(configItem.protocolUrl)){
                val protocolLocalPath = findProtocolLocalPath(configItem.pageId, configItem.protocolUrl!!)
                allResourceDownload = allResourceDownload && (protocolLocalPath != null)
                configItem.protocolLocalPath = protocolLocalPath
            }
            if(!TextUtils.isEmpty(configItem.h5Config)){
                // h5LocalPath is set whenever an H5 config exists, even if the file is missing.
                // Readiness checks h5LocalDir/MD5(h5Config).json.
                configItem.h5LocalPath = h5LocalDir(configItem.pageId)
                allResourceDownload = allResourceDownload && FileUtil.isFileExist(configItem.h5LocalPath + "/" + CNMd5Util.getStrMD5(configItem.h5Config!!) + ".json")
            }
            configItem.isResourceReady = allResourceDownload
            return configItem
        }

        /**
         * Duplicates are judged by the list's contains, so registering an equal listener again is
         * ignored.
         */
        fun addPreDownloadListener(listener: PreDownloadListener){
            if(!preDownloadListenerRecord.contains(listener)){
                preDownloadListenerRecord.add(listener)
            }
        }

        /**
         * Preset items with their own h5LocalPath read from that directory, and all others read
         * from the shared H5 job directory. Both use the key h5ResourceKey produced at download
         * time.
         */
        fun h5ResourcePath(item: CNResourceConfigItem, url: String): String {
            if (item.isPreset && !TextUtils.isEmpty(item.h5LocalPath)) {
                //suffix with key
                return item.h5LocalPath + "/" + h5ResourceKey(item.h5ConfigContent, url)
            }

            return h5LocalDir(item.pageId) + "/" + h5ResourceKey(item.h5ConfigContent, url)
        }

        /**
         * Without content, the key is MD5(url). Otherwise, the first entry whose url equals this
         * URL, and whose URL ends in ".html" with a non-empty x-render-pack-md5 header, gives
         * MD5(url)-packMd5. For example, index.html with pack md5 "abc" gives "<md5>-abc", while
         * app.js gives only "<md5>".
         */
        private  fun h5ResourceKey(content: JSONObject?, url: String): String {
            if (content == null) {
                return CNMd5Util.getStrMD5(url)
            }
            //suffix with key
            val resourceList = content.getJSONArray("resourceList")
            for (i in 0 until resourceList.size) {
                val resourceItem = resourceList.getJSONObject(i)
                val headers = resourceItem.getJSONObject("headers")
                if (TextUtils.equals(resourceItem.getString("url"), url) && url.endsWith(".html")) {
                    val packMd5 = headers.getString("x-render-pack-md5")
                    if (!TextUtils.isEmpty(packMd5)) {
                        return CNMd5Util.getStrMD5(url) + "-" + packMd5
                    }
                }
            }
            return CNMd5Util.getStrMD5(url)
        }

        /**
         * Uses the same match as h5ResourceKey: only ".html" URLs can match. It returns the first
         * matching entry's headers object, or null when there is no content or no match.
         */
        fun getH5ResourceHeaders(configItem: CNResourceConfigItem, url: String): JSONObject? {
            if (configItem.h5ConfigContent == null) {
                return null
            }
            val resourceList = configItem.h5ConfigContent!!.getJSONArray("resourceList")
            for (i in 0 until resourceList.size) {
                val resourceItem = resourceList.getJSONObject(i)
                val headers = resourceItem.getJSONObject("headers")
                if (TextUtils.equals(resourceItem.getString("url"), url) && url.endsWith(".html")) {
                    return headers
                }
            }
            return null
        }

        /**
         * Returns the first non-empty pack md5 among matching ".html" entries. It keeps scanning
         * past a match whose md5 is empty, and returns an empty string when nothing qualifies.
         */
        fun getH5ResourceMd5(configItem: CNResourceConfigItem, url: String): String {
            if (configItem.h5ConfigContent == null) {
                return ""
            }
            val resourceList = configItem.h5ConfigContent!!.getJSONArray("resourceList")
            for (i in 0 until resourceList.size) {
                val resourceItem = resourceList.getJSONObject(i)
                val headers = resourceItem.getJSONObject("headers")
                if (TextUtils.equals(resourceItem.getString("url"), url) && url.endsWith(".html")) {
                    val packMd5 = headers.getString("x-render-pack-md5")
                    if (!TextUtils.isEmpty(packMd5)) {
                        return packMd5
                    }
                }
            }
            return ""
        }


    }
}
