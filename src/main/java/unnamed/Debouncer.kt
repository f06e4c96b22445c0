/*
 * Runs only the last Runnable of a burst after a fixed delay, on the main looper or on a
 * background HandlerThread of its own.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

open class Debouncer(private val delayMillis: Long, isMainThread: Boolean = false) {
    private val handler: Handler = if (isMainThread) {
        Handler(Looper.getMainLooper())
    } else {
        HandlerThread("ResourceDebounce").apply { start() }.looper.let { Handler(it) }
    }

    fun debounce(action: Runnable) {
        // Drops every pending post first. With a 300 ms delay, calls at 0, 100 and 200 ms run only
        // the third action, at about 500 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(action, delayMillis)
    }
}
