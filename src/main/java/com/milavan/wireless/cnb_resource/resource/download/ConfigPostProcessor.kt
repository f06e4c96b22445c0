package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.downloader.processer.CNDownloaderPostProcessor
import java.io.File
import unnamed.CNMd5Util
import unnamed.ZipUtil

/**
 * Unpacks a downloaded JS bundle (a zip, which the downloader names md5(url) and the type its url
 * gives) into the folder md5(url) beside it, where the resource centre looks for its bundle.js; an
 * earlier unpacked copy gives way to it.
 */
class ConfigPostProcessor : CNDownloaderPostProcessor {

    override fun process(filePath: String, url: String): CNDownloaderPostProcessor.ProcessResult {
        return try {
            val zip = File(filePath)
            val outDir = File(zip.parentFile, CNMd5Util.getStrMD5(url))
            // Unzips into a sibling staging folder, so a zip without bundle.js leaves the earlier
            // copy in outDir untouched.
            val unpacked = File(zip.parentFile, outDir.name + ".unzip")
            // Clears leftovers of an interrupted earlier unzip before extracting.
            unpacked.deleteRecursively()
            unpacked.mkdirs()
            ZipUtil.UnZipFolder(filePath, unpacked.absolutePath + File.separator)
            if (!File(unpacked, "bundle.js").exists()) {
                unpacked.deleteRecursively()
                return CNDownloaderPostProcessor.ProcessResult(false, null, "bundle.js not in $filePath")
            }
            outDir.deleteRecursively()
            unpacked.renameTo(outDir)
            // The returned path points into outDir, where bundle.js now sits.
            CNDownloaderPostProcessor.ProcessResult(true, File(outDir, "bundle.js").absolutePath, "")
        } catch (e: Exception) {
            CNDownloaderPostProcessor.ProcessResult(false, null, "unzip error: ${e.message}")
        }
    }
}
