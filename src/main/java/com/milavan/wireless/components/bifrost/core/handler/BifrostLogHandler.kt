package com.milavan.wireless.components.bifrost.core.handler

import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog
import com.milavan.log.MilavanLogger

/** Writes a bridge's JS console lines to the app log under its scope name, by their level. */
class BifrostLogHandler(private val scopeName: String) : JSBridge.Builder.LogHandler {
    override fun logHandler(contextLog: ContextLog?) {
        // A missing log or a missing message is dropped.
        val message = contextLog?.message ?: return
        // 2, 3 and 4 go to info, warn and error; any other level, 0 included, goes to debug.
        when (contextLog.level) {
            2 -> MilavanLogger.i(scopeName, message)
            3 -> MilavanLogger.w(scopeName, message)
            4 -> MilavanLogger.e(scopeName, message)
            else -> MilavanLogger.d(scopeName, message)
        }
    }
}
