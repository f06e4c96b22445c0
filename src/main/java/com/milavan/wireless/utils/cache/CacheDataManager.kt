/*
 * Measures and clears the app's cache storage. getTotalCacheSize adds the recursive size of the
 * internal cache directory, of the external cache directory when storage is mounted, and of
 * Fresco's main disk cache. It then formats the total in MB with one truncated decimal.
 * clearAllCache deletes only the internal and external cache directories.
 */
package com.milavan.wireless.utils.cache

import android.content.Context
import android.os.Environment

import com.milavan.log.MilavanLogger
import com.facebook.drawee.backends.pipeline.Fresco

import java.io.File

object CacheDataManager {

    fun getTotalCacheSize(context: Context): String {
        var cacheSize: Long = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let {
                cacheSize += getFolderSize(it)
            }
        }
        val mainFileCache = Fresco.getImagePipelineFactory().mainFileCache
        cacheSize += mainFileCache.size
        val formatSize = getFormatSize(cacheSize)
        // Anything under 0.1 MB, such as 50 KB, formats as "0.0 MB " and is replaced by the
        // "cleared" label.
        return if (formatSize.startsWith("0.0")) "已清理" else formatSize
    }

    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // If listFiles returns null, iterating it throws; the exception is logged and that
            // folder counts as 0 bytes.
            for (file in file.listFiles()) {
                if (file.isDirectory) {
                    size += getFolderSize(file)
                } else {
                    size += file.length()
                }
            }
        } catch (e: Exception) {
            MilavanLogger.e("CacheDataManager", e.message)
        }
        return size
    }

    private fun getFormatSize(size: Long): String {
        val kiloByte = size / 1024
        val megaByte = kiloByte / 1024
        // For example, 1,572,864 bytes gives 1536 KB and 1 MB, and 512 * 10 / 1024 = 5, so the
        // result is "1.5 MB " with its trailing space.
        return "${megaByte}.${kiloByte % 1024 * 10 / 1024} MB "
    }

    fun clearAllCache(context: Context?) {
        deleteDir(context?.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context?.externalCacheDir)
        }
    }

    /**
     * Deletes children depth-first and returns false at the first failure, leaving the remaining
     * entries in place. The directory itself is deleted last, once it is empty.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            for (child in dir.list()) {
                val success = deleteDir(File(dir, child))
                if (!success) {
                    return false
                }
            }
        }
        // Plain files are deleted directly here, and a null dir returns false.
        return dir?.delete() ?: false
    }

}
