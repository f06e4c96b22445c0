package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.downloader.processer.CNDownloaderPostProcessor
import java.io.File
import unnamed.CNMd5Util
import unnamed.ZipUtil

/**
 * Unpacks a downloaded JS bundle (a zip) into md5(url)/ beside it, where the resource centre
 * looks for its bundle.js.
 */
class ConfigPostProcessor : CNDownloaderPostProcessor {

    override fun process(filePath: String, url: String): CNDownloaderPostProcessor.ProcessResult {
        return try {
            val outDir = File(File(filePath).parentFile, CNMd5Util.getStrMD5(url))
            outDir.mkdirs()
            ZipUtil.UnZipFolder(filePath, outDir.absolutePath + File.separator)
            val bundle = File(outDir, "bundle.js")
            if (bundle.exists()) {
                CNDownloaderPostProcessor.ProcessResult(true, bundle.absolutePath, "")
            } else {
                CNDownloaderPostProcessor.ProcessResult(false, null, "bundle.js not in $filePath")
            }
        } catch (e: Exception) {
            CNDownloaderPostProcessor.ProcessResult(false, null, "unzip error: ${e.message}")
        }
    }
}
