/*
 * Runs one ComponentAction as a Callable. It registers the action with ComponentMonitor so
 * setActionResult can find it by id, then either keeps the result of an action that already
 * finished (e.g. by cancel) or delegates validation and execution to ComponentCheck. The monitor
 * entry is removed in finally, and a null result is replaced by setNull. Finally the result goes
 * to the action's callback, either directly or posted to the main thread.
 */
package com.milavan.wireless.component

import com.milavan.log.Logger
import com.milavan.wireless.concurrent.MainQueue
import java.util.concurrent.Callable

class ComponentCallable(private val mAction: ComponentAction) : Callable<ComponentResult> {


    override fun call(): ComponentResult {
        val actionId = mAction.actionId
        var result: ComponentResult? = null
        ComponentMonitor.addMonitor(mAction)

        try {
            //for cancel
            if (mAction.isFinished()) {
                result = mAction.componentResult
            } else {
                result = ComponentCheck.checkValidate(mAction)
            }
        } catch (e: Exception) {
            result = ComponentResult.exception("ComponentCallable", e)

        } finally {
            ComponentMonitor.removeActionById(actionId)
        }

        // Ensures the value returned and passed to the callback is never null.
        if (result == null) {
            result = ComponentResult.setNull()
        }

        mAction.setResult(null)

        callback(mAction, result)

        return result
    }

    private fun callback(action: ComponentAction, result: ComponentResult?) {

        val callback = action.callback
        if (ComponentAction.DEBUG_LOG) {
            Logger.d(TAG, "callback=" + action.callback + ", result=" + result)
        }

        if (callback != null) {

            if (action.callbackOnMainThread) {
                // The callback then runs later on the main looper. In both paths, exceptions from
                // onCallback are logged, so they never escape call() or the handler.
                MainQueue.getInstance().handler.post(CallbackRunnable(action, result, callback))
            } else {
                try {
                    callback.onCallback(action, result)
                } catch (e: Exception) {
                    Logger.e(TAG, "callback error=" + e.message)
                }

            }
        }
    }


    class CallbackRunnable(private var mAction: ComponentAction?, private var mParam: ComponentResult?, private var mCallback: IComponentCallback) : Runnable {


        override fun run() {
            try {
                mCallback.onCallback(mAction, mParam)
            } catch (e: Exception) {
                Logger.e(TAG, "CallbackRunnable run error=" + e.message)
            }

        }
    }


}
