/*
 * Owns one running JS bridge for a builder and exposes method calls and event listening on it.
 * Construction adds an init callback and snapshots buildParams into a JsErrorReporter and a
 * PerformanceTracker, which becomes the builder's monitor. It then builds a JsExecutor whose
 * loader calls builder.load. Calls and module listeners are forwarded to that executor, with
 * results delivered on the UI thread unless another Executor is passed; restart swaps in a fresh
 * executor.
 */
package com.milavan.wireless.components.bifrost.core

import android.content.Context
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.concurrent.TaskExecutor
import unnamed.JsErrorReporter
import unnamed.PerformanceTracker
import java.util.concurrent.Executor

class BifrostHost(
    val context: Context,
    val builder: BifrostBuilder,
) {
    /**
     * Assigned in build, which init always calls, and replaced on each restart.
     */
    private lateinit var executor: JsExecutor

    init {
        // Reads the executor field when it fires, so after restart it reaches the current executor
        // rather than the one present at construction.
        builder.initCallbacks.add {
            executor.onInitComplete(context)
        }
        // A one-time copy: later changes to builder fields do not reach the error reporter or
        // tracker.
        val params = builder.buildParams()
        builder.exceptionHandler.addExceptionHandler(
            JsErrorReporter(builder.scopeName, params, builder.config),
        )

        builder.monitor = PerformanceTracker(
            builder.scopeName,
            params,
        )
        // auto build
        build()
    }

    /**
     * Only the data listener from build is registered again; listeners added earlier through
     * listenModule were attached to the previous executor.
     */
    fun restart() {
        destroy()
        build()
    }

    private fun build() {
        // The loader passes only the bridge, possibly null, back to the executor; load's message
        // text is dropped.
        executor = JsExecutor(builder.scopeName) { builderCallback ->
            builder.load(context) { bridge, msg ->
                builderCallback(bridge)
            }
        }

        // auto listen js event
        listenModule(
            "on${builder.scopeName}Data",
            { success, data ->
                builder.jsListener?.invoke(success, data)
            },
        )
    }

    fun destroy() {
        executor.destroy()
    }

    fun listenModule(moduleName: String, listener: ((Boolean, Any?) -> Unit), callbackExecutor: Executor = uiExecutor) {
        executor.addModuleListener(moduleName, { response ->
            var data: Any? = null
            // Blank responses never reach the listener. If parsing throws, the error is logged and
            // the listener still runs with the success and data set before the throw, false and
            // null at first.
            if (!response.isNullOrBlank()) {
                var success: Boolean = false
                try {
                    val responseJson = JSON.parseObject(response)
                    success = responseJson.getBoolean("success")
                    data = responseJson.get("data")
                } catch (t: Throwable) {
                    MilavanLogger.e(
                        builder.scopeName,
                        "handler event $moduleName error",
                        t,
                    )
                }
                listener(success, data)
            }
        }, callbackExecutor)
    }

    /**
     * Uses scopeName as the module name.
     */
    fun callMethod(methodName: String, args: Any?, callback: ((String?) -> Unit), callbackExecutor: Executor = uiExecutor) {
        callModuleMethod(
            builder.scopeName,
            methodName,
            args,
            callback,
            callbackExecutor,
        )
    }

    fun callModuleMethod(
        moduleName: String,
        methodName: String,
        args: Any?,
        callback: (String?) -> Unit,
        callbackExecutor: Executor = uiExecutor,
    ) {
        executor.callModuleMethod(
            moduleName,
            methodName,
            args,
            callback,
            callbackExecutor,
        )
    }

    fun fireEvent(args: Any, callback: ((String?) -> Unit)? = null) {
        callMethod(
            "fireEvent",
            mutableMapOf("events" to args),
            {
                try {
                    // The callback runs before the info log, so a throwing callback is logged as
                    // an error and its result is never logged at info level.
                    callback?.invoke(it)
                    ServiceLocator.log.i(builder.scopeName, "fireEvent result: $it")
                } catch (t: Throwable) {
                    ServiceLocator.log.e(builder.scopeName, "fireEvent error", t)
                }
            },
        )
    }

    companion object {
        private val uiExecutor = object : Executor {
            override fun execute(cmd: Runnable?) {
                if (cmd != null) {
                    ServiceLocator.uiHandle.postTaskToUIThread(cmd)
                }
            }
        }
        /**
         * Runs the command on the calling thread.
         */
        private val syncExecutor = object : Executor {
            override fun execute(cmd: Runnable?) {
                cmd?.run()
            }
        }
        private val taskExecutor = object : Executor {
            override fun execute(cmd: Runnable?) {
                if (cmd != null) {
                    TaskExecutor.getInstance().postTask(cmd)
                }
            }
        }

        fun getUiExecutor(): Executor {
            return uiExecutor
        }

        fun getSyncExecutor(): Executor {
            return syncExecutor
        }

        fun getTaskExecutor(): Executor {
            return taskExecutor
        }
    }
}
