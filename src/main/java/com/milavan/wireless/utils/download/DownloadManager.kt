package com.milavan.wireless.utils.download

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads one URL to a file on a worker thread and reports its state to the listeners:
 * "SUCCEED" once the file is complete, "FAILED" otherwise.
 */
class DownloadManager(private val context: Context) {

    private val listeners = mutableListOf<(String) -> Unit>()

    fun addListener(listener: (String) -> Unit) {
        listeners.add(listener)
    }

    fun startDownloadFile(dir: String, filePath: String, url: String) {
        EXECUTOR.execute {
            val state = try {
                File(dir).mkdirs()
                HTTP.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        "FAILED"
                    } else {
                        File(filePath).outputStream().use { out -> body.byteStream().copyTo(out) }
                        "SUCCEED"
                    }
                }
            } catch (e: Exception) {
                "FAILED"
            }
            listeners.toList().forEach { it(state) }
        }
    }

    companion object {
        private val HTTP = OkHttpClient()
        private val EXECUTOR = Executors.newCachedThreadPool()
    }
}
