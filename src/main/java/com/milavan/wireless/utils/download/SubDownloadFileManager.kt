/*
 * Downloads files by URL and, for zip bundles, unzips them before reporting the result.
 * downloadFile keeps one DownloadManager per URL in a shared map, attaches a state listener to it
 * and then starts the download. On SUCCEED or FAILED the URL's entry is removed and the
 * FileDownloadListener is told the outcome. Zip bundles first go through asyncUnzipFiles on the IO
 * dispatcher, and that result is delivered on the main dispatcher. A single instance is shared
 * through getInstance.
 */
package com.milavan.wireless.utils.download

import android.os.SystemClock
import android.text.TextUtils
import com.milavan.log.MilavanLogger
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.utils.file.FileUtils
import com.milavan.wireless.utils.file.UrlFileUtil
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SubDownloadFileManager {

    /**
     * Keyed by file URL; an entry lasts from the first downloadFile call for that URL until its
     * manager reports SUCCEED or FAILED.
     */
    val downloadManagers = mutableMapOf<String,DownloadManager>();

    fun downloadFile(fileUrl: String, fileDownloadListener: FileDownloadListener?) {
        // An empty URL returns at once without calling the listener.
        if (TextUtils.isEmpty(fileUrl)) return
        var downloadManager: DownloadManager?

        if (downloadManagers.containsKey(fileUrl)) {
            // A URL still in the map reuses its running manager, and the listener below is
            // attached to that same manager.
            downloadManager = downloadManagers[fileUrl]
        } else {
            downloadManager = DownloadManager(MilavanApplication.getInstance())
            downloadManagers[fileUrl] = downloadManager
        }
//获取下载状态
        downloadManager?.addListener { newState: String ->
            val currentThread = Thread.currentThread()
            MilavanLogger.i(TAG, "currentThread1: ${currentThread.name}")
            // Only SUCCEED and FAILED are acted on; any other state string is ignored here.
            if ("SUCCEED" == newState) {
                // Removing the entry before unzipping lets a new call for the same URL create a
                // fresh manager.
                downloadManagers.remove(fileUrl)
                //解压文件
                val bundleType = UrlFileUtil.getBundleType(fileUrl)
                if (BUNDLE_TYPE_ZIP == bundleType) {
                    MilavanLogger.i(TAG, "unzip files for: $fileUrl")
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            asyncUnzipFiles(fileUrl) { success: Boolean, exception: Throwable? ->
                                MilavanLogger.i(TAG, "unzip success: $success ,for $fileUrl")
                                // This launch uses the scope of the enclosing GlobalScope
                                // coroutine, since the callback is invoked from inside it.
                                launch(Dispatchers.Main) {
                                    if (success) {
                                        fileDownloadListener?.onDownloadSuccess()
                                    } else {
                                        exception?.printStackTrace()
                                        //删除已下载的zip文件
                                        File(UrlFileUtil.getDownloadFilePath(fileUrl)).delete()
                                        fileDownloadListener?.onDownloadFailed()
                                    }
                                }

                            }


                        } catch (throwable: Throwable) {
                            // Reached only for errors outside runCatching in asyncUnzipFiles,
                            // because unzip errors are reported through the callback instead.
                            MilavanLogger.e(TAG, "unzip success: false ,for $fileUrl")
                            throwable.printStackTrace()
                            launch(Dispatchers.Main) {
                                //删除已下载的zip文件
                                File(UrlFileUtil.getDownloadFilePath(fileUrl)).delete()
                                fileDownloadListener?.onDownloadFailed()
                            }
                        }

                    }



                } else {
                    // Non-zip bundles need no extra step and succeed as soon as the download does.
                    fileDownloadListener?.onDownloadSuccess()
                }
            } else if ("FAILED" == newState) {
                downloadManagers.remove(fileUrl)
                fileDownloadListener?.onDownloadFailed()
            }
        }

        // The directory and file path are both derived from the URL, and the unzip step derives
        // the same pair again to find the archive.
        downloadManager?.startDownloadFile(
            UrlFileUtil.getFileDir(fileUrl),
            UrlFileUtil.getDownloadFilePath(fileUrl),

            fileUrl
        )
    }

    /**
     * The callback runs on an IO thread inside the async block, before await returns; the elapsed
     * time is then logged in milliseconds.
     */
    suspend fun asyncUnzipFiles(fileUrl: String, callback: (Boolean, Throwable?) -> Unit) = coroutineScope {
        val page =SystemClock.elapsedRealtime()
        val suc = async(Dispatchers.IO, CoroutineStart.DEFAULT) {
            runCatching {
                val currentThread = Thread.currentThread()
                MilavanLogger.d(TAG, "currentThread1: ${currentThread.name}")
                FileUtils.UnZipFolder(UrlFileUtil.getDownloadFilePath(fileUrl), UrlFileUtil.getFileDir(fileUrl)
                )

            }.onSuccess {
                callback(true, null)
            }.onFailure { throwable ->
                MilavanLogger.e(TAG, throwable.message)
                callback(false, throwable)
            }
        }

        suc.start()
        suc.await()
        MilavanLogger.i(TAG, "unzip files cast time: ${SystemClock.elapsedRealtime() - page}")
    }

    companion object {

        private const val TAG = "SubDownloadFileManager"
        private const val BUNDLE_TYPE_ZIP = "zip"


        /**
         * Created on the first getInstance call under a lock, so all callers share one manager
         * map.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SubDownloadFileManager()
        }
        @JvmStatic
        fun getInstance() = INSTANCE
    }


}
