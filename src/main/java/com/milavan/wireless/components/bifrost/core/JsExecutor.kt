package com.milavan.wireless.components.bifrost.core

import android.content.Context
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
import com.milavan.wireless.ServiceLocator
import java.util.concurrent.Executor

/**
 * Runs one scope's JS bundle: the loader builds the bridge and hands it back; module calls and
 * listeners asked for before the bridge is there and has started wait, in order, until both are
 * so. A bridge whose start failed never runs them.
 */
class JsExecutor(
    private val scopeName: String,
    loader: ((JSBridge?) -> Unit) -> Unit,
) {
    /**
     * Set once the bridge has loaded, and cleared by destroy.
     */
    private var bridge: JSBridge? = null
    private var initialized = false
    private var destroyed = false
    private var containerContext: Context? = null
    private val pending = ArrayList<(JSBridge) -> Unit>()

    init {
        // Kotlin runs the property initializers above before this block, so a loader that answers
        // at once already finds them set.
        loader { loaded -> onBridgeLoaded(loaded) }
    }

    private fun onBridgeLoaded(loaded: JSBridge?) {
        // Nothing pending will ever run, and destroy has no bridge to release.
        if (loaded == null) {
            ServiceLocator.log.e(scopeName, "js bridge not built")
            return
        }
        // The lock only decides who owns the bridge; distory is called outside it.
        val stale = synchronized(this) {
            if (destroyed) {
                true
            } else {
                bridge = loaded
                false
            }
        }
        // destroy came first, so this bridge was never stored and is released here.
        if (stale) {
            loaded.distory()
            return
        }
        // onInitComplete may already have run; if so, this runs what waited.
        flush()
    }

    /** Called once the bridge has started: gives its modules the screen and runs what waited. */
    fun onInitComplete(context: Context) {
        // onInitComplete may come before the bridge; flush then returns, and onBridgeLoaded runs
        // the tasks later.
        synchronized(this) {
            initialized = true
            containerContext = context
        }
        flush()
    }

    private fun flush() {
        val ready: JSBridge
        val tasks: List<(JSBridge) -> Unit>
        val context: Context?
        synchronized(this) {
            val current = bridge
            if (current == null || !initialized || destroyed) {
                return
            }
            ready = current
            context = containerContext
            // Handed over once; a later flush sets the context only after a new onInitComplete.
            containerContext = null
            // Copied and cleared under the lock so each task runs once; the tasks run after the
            // lock is released.
            tasks = ArrayList(pending)
            pending.clear()
        }
        // The modules get the screen before any waiting call runs.
        if (context != null) {
            ready.setHybridModuleContext(context)
        }
        tasks.forEach { it(ready) }
    }

    private fun whenReady(task: (JSBridge) -> Unit) {
        synchronized(this) {
            if (destroyed) {
                return
            }
            // After destroy a task is dropped and its callback is never called.
            pending.add(task)
        }
        // If the bridge is already ready, the task runs now on the caller's thread.
        flush()
    }

    fun addModuleListener(eventName: String, listener: (String?) -> Unit, callbackExecutor: Executor) {
        whenReady { bridge ->
            bridge.addJsEventListener(eventName) { params ->
                callbackExecutor.execute { listener(params) }
            }
        }
    }

    fun callModuleMethod(
        moduleName: String,
        methodName: String,
        args: Any?,
        callback: (String?) -> Unit,
        callbackExecutor: Executor,
    ) {
        whenReady { bridge ->
            bridge.invokeJSAsyncMethod(moduleName, methodName, args, NaitveCallback { result ->
                callbackExecutor.execute { callback(result) }
            })
        }
    }

    fun destroy() {
        val current = synchronized(this) {
            // Set before the bridge is released, so a bridge that loads later is released too.
            destroyed = true
            pending.clear()
            bridge.also { bridge = null }
        }
        current?.distory()
    }
}
