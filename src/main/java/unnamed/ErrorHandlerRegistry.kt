/*
 * Fans bridge error callbacks out to every registered exception handler, and download errors out
 * to a separate list of download handlers after logging them. Handlers run in the order they were
 * added. The add and remove methods return the registry itself, so calls can be chained.
 * jsLogHandler has an empty body, so log lines reaching the registry go nowhere.
 */
package unnamed

import com.milavan.bifrost.jsbridge.JSBridge.Builder.ExceptionHandler
import com.milavan.wireless.components.bifrost.core.handler.BifrostDownloadErrorHandler
import com.milavan.wireless.ServiceLocator

class ErrorHandlerRegistry : ExceptionHandler {

    private val exceptionHandlers = ArrayList<ExceptionHandler>()
    private val downloadErrorHandlers = ArrayList<BifrostDownloadErrorHandler>()

    fun addExceptionHandler(handler: ExceptionHandler): ErrorHandlerRegistry {
        exceptionHandlers.add(handler)
        return this
    }

    fun removeExceptionHandler(handler: ExceptionHandler): ErrorHandlerRegistry {
        // Removes only the first equal entry, so a handler added twice is still called once after
        // one removal.
        exceptionHandlers.remove(handler)
        return this
    }

    fun addDownloadErrorHandler(handler: BifrostDownloadErrorHandler): ErrorHandlerRegistry {
        downloadErrorHandlers.add(handler)
        return this
    }

    fun removeDownloadErrorHandler(handler: BifrostDownloadErrorHandler): ErrorHandlerRegistry {
        downloadErrorHandlers.remove(handler)
        return this
    }

    override fun jsExceptionHandler(exception: String?) {
        for (handler in exceptionHandlers) {
            handler.jsExceptionHandler(exception)
        }
    }

    override fun jsLogHandler(log: String?) {
    }

    override fun javaExceptionHandler(errorMsg: String?) {
        for (handler in exceptionHandlers) {
            handler.javaExceptionHandler(errorMsg)
        }
    }

    fun reportDownloadError(errorMsg: String?, scopeName: String) {
        // A null message is logged as "unknow error", but the handlers still receive the original
        // null.
        ServiceLocator.log.e(scopeName, errorMsg ?: "unknow error")
        for (handler in downloadErrorHandlers) {
            handler.onDownloadErrorHandler(errorMsg)
        }
    }
}
