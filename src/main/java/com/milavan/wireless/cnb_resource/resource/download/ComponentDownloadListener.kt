package com.milavan.wireless.cnb_resource.resource.download

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol
import com.milavan.wireless.downloader.listener.CNDownloaderListener

/**
 * Reads a downloaded page config file (a DynamicConfigProtocol as JSON) and hands it on.
 */
class ComponentDownloadListener(
    private val listener: ComponentConfigDownloadListener
) : CNDownloaderListener {

    override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
        // Reading and parsing both sit inside the try, so any exception becomes a parse error
        // carrying the url.
        val protocol = try {
            val content = ServiceLocator.utils.getStringFromFile(localPath)
            if (TextUtils.isEmpty(content)) null else JSON.parseObject(content, DynamicConfigProtocol::class.java)
        } catch (e: Exception) {
            listener.onFail("config parse error $downloadUrl :${e.message}")
            return
        }
        if (protocol == null || TextUtils.isEmpty(protocol.pageId)) {
            listener.onFail("config is empty $downloadUrl")
            return
        }
        // Called outside the try, so an exception thrown by the listener is not reported as a
        // parse error.
        listener.onSuccess(protocol)
    }

    override fun onFail(errorDetail: String) {
        listener.onFail(errorDetail)
    }
}
