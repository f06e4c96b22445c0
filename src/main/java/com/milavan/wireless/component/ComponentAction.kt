/*
 * Describes one call to a named component. A pooled Builder fills in the name, parameters, context
 * and lifecycle bindings, then doAction or one of the async variants gives the action an id and
 * hands it to ComponentManager. The finished flag is the point where finishing paths meet: cancel
 * and the companion's setActionResult each claim it with compare-and-set, so only the first of
 * them stores a result, while setResult stores without checking. The companion's static init finds
 * the Application by reflection, so getContext has a fallback and activity lifecycle monitoring is
 * registered once.
 */
package com.milavan.wireless.component

import android.app.Activity
import android.app.Application
import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.fastjson.JSONObject
import com.milavan.log.Logger
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private; within this file its only caller is Builder.init.
 */
class ComponentAction private constructor(var componentName: String?) {
    /**
     * Filled by Builder.addParam and addParams; values may be null, and getParamItem casts them to
     * the caller's type.
     */
    val params: HashMap<String, Any?>
    var actionName: String? = null
    var actionId: String? = null
    /**
     * Volatile so a cancel from another thread is seen by the thread running the action; only
     * cancel sets it to true, and each doAction or doAsync resets it to false.
     */
    @Volatile
    var canceled:Boolean = false
    /**
     * Written by setResult, possibly from a component's own thread, and read by ComponentCheck and
     * ComponentCallable after onAction; volatile for cross-thread visibility.
     */
    @Volatile
    var componentResult: ComponentResult? = null
    /**
     * Set by whichever async entry point was used; when true, ComponentCallable posts the callback
     * to the main handler instead of calling it directly.
     */
    var callbackOnMainThread:Boolean = false
    var callback: IComponentCallback? = null
    /**
     * Weak references, so holding a pending action does not keep the Activity or Fragment from
     * being collected.
     */
    var cancelOnDestroyActivity:WeakReference<Activity>? = null
    var cancelOnDestroyFragment:WeakReference<Fragment>? = null

    /**
     * Goes from false to true once a result is claimed; markFinished's compare-and-set lets only
     * one claimant see the transition.
     */
    private val finished:AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by Builder.setContext; getContext falls back to the application when it is unset or has
     * been cleared.
     */
    private var contextRef: WeakReference<Context>? = null
    var async: Boolean= false

    init {
        params = HashMap()
    }

    /**
     * Synchronous path: it clears callback and async so ComponentCallable has nothing to call
     * back. It reuses an existing actionId or allocates a new one, and returns whatever
     * ComponentManager.doAction produces.
     */
    fun doAction(): ComponentResult {
        this.callback = null
        this.async = false
        actionId = generatorActionId()
        canceled = false
        if (DEBUG_LOG) {
            Logger.d(TAG, "start action=" + actionId)
        }
        return ComponentManager.doAction(this)
    }

    @JvmOverloads fun doActionAsync(callback: IComponentCallback? = null): String? {
        this.callbackOnMainThread = false
        return doAsync(callback)
    }

    fun doActionAsyncCallbackOnMainThread(callback: IComponentCallback?): String? {
        this.callbackOnMainThread = true
        return doAsync(callback)
    }

    /**
     * A null callback leaves any callback set earlier in place. ComponentManager's return value is
     * ignored; the caller gets the id, which setActionResult later uses to find this action.
     */
    private fun doAsync(callback: IComponentCallback?): String? {
        if (callback != null) {
            this.callback = callback
        }

        this.async = true
        actionId = generatorActionId()
        canceled = false
        if (DEBUG_LOG) {
            Logger.d(TAG, "start to callAsync:" + actionId)
        }

        ComponentManager.doAction(this)
        return actionId
    }

    /**
     * set result for async call component

     * @param result
     */
    fun setResult(result: ComponentResult?) {
        // Marks the action finished unconditionally and stores the result; cancel and
        // setActionResult first claim the flag with markFinished.
        finished.set(true)
        this.componentResult = result
    }

    /**
     * Returns true only for the caller that flips false to true; every later caller gets false.
     */
    private fun markFinished(): Boolean {
        return finished.compareAndSet(false, true)
    }

    fun isFinished(): Boolean {
        return finished.get()
    }

    /**
     * cancel action by user
     */
    fun cancel() {
        // If the action has already finished, nothing changes; otherwise canceled is set and the
        // stored result becomes error code -1.
        if (markFinished()) {
            this.canceled = true
            setResult(ComponentResult.error(-1))

            if (DEBUG_LOG) {
                Logger.d(TAG, "action:" + actionId + " cancel()")
            }
        } else {
            if (DEBUG_LOG) {
                Logger.d(TAG, "action:" + actionId + " already mFinished")
            }
        }
    }

    fun cancelOnDestroy(reason: Any) {
        // reason only appears in the log message; cancel still claims the flag atomically, so a
        // race here at most repeats the check.
        if (!isFinished()) {
            if (DEBUG_LOG) {
                Logger.d(TAG, "action " + actionId + "cancel " + reason + " destroyed")
            }
            cancel()
        }
    }


    fun addCancelOnFragmentDestroyIfSet() {
        // Does nothing if no fragment was bound, it has been collected, or it has no
        // FragmentManager; otherwise registers a non-recursive lifecycle callback tied to this
        // action.
        val fragment = if (this.cancelOnDestroyFragment != null) this.cancelOnDestroyFragment!!.get() else null
        if (fragment != null) {
            val manager = fragment.fragmentManager
            if (manager != null) {
                manager.registerFragmentLifecycleCallbacks(ComponentMonitor.FragmentLifecycle(this), false)
            }
        }
    }

    /**
     * Sets the companion-wide flag, so it turns logging on or off for every action, not just this
     * one.
     */
    fun enableDebugLog(enable: Boolean) {
        DEBUG_LOG = enable
    }

    /**
     * Keeps an id that was already assigned, so running the same action again reuses it; otherwise
     * takes the next value of a process-wide counter starting at 1, e.g. the first new action gets
     * "1" and the next "2".
     */
    private fun generatorActionId(): String {
        if (actionId != null) {
            return actionId as String
        }

        return (index.getAndIncrement()).toString()
    }

    /**
     * Reads the value stored by Builder.addParamWithNoKey under NO_KEY.
     */
    fun <T> getParamItemWithNoKey(defaultValue: T): T {
        return getParamItem(NO_KEY, defaultValue)
    }

    /**
     * A missing key or a stored null yields defaultValue. The cast is unchecked because of
     * erasure, so a type mismatch surfaces where the caller uses the value, not here.
     */
    fun <T> getParamItem(key: String, defaultValue: T): T {
        val paramItem = getParamItem<Any?>(key)
        return if (paramItem != null) paramItem as T  else defaultValue
    }

    /**
     * A missing key returns null; any exception from the lookup is logged and also turned into
     * null.
     */
    fun <T : Any?> getParamItem(key: String): T? {
        try {
            return params.get(key) as T?
        } catch (e: Exception) {
            Logger.e(TAG, "getParamItem error=" + e.message)
            return null
        }

    }

    /**
     * Prefers the context given to the builder while it is still reachable; otherwise returns the
     * application found at class load, which is null if that lookup failed.
     */
    fun getContext(): Context? {
        if (contextRef != null) {
            val context = contextRef!!.get()
            if (context != null) {
                return context
            }
        }
        return application
    }

    /**
     * Builds a JSON string for logging, with actionId under "callId" and params converted through
     * JsonHelper.convertToJson.
     */
    override fun toString(): String {
        val json = JSONObject()
        JsonHelper.putValue(json, "callId", actionId)
        JsonHelper.putValue(json, "context", getContext())
        JsonHelper.putValue(json, "componentName", componentName)
        JsonHelper.putValue(json, "actionName", actionName)
        JsonHelper.putValue(json, "callbackOnMainThread", callbackOnMainThread)
        JsonHelper.putValue(json, "params", JsonHelper.convertToJson(params))
        JsonHelper.putValue(json, "callback", callback)
        return json.toString()
    }

    /**
     * Pooled builder: init creates a fresh action for the given name, and each setter does nothing
     * while no action is held. build hands the builder back to the pool, so it should not be kept
     * after build.
     */
    class Builder : ObjectPool.Init<String?>,ObjectPool.Reset {

        private var mComponentAction: ComponentAction? = null

        /**
         * Returns null when no action is held, e.g. init was never called or reset cleared it; the
         * builder goes back to the pool in either case.
         */
        fun build(): ComponentAction? {
            val action = mComponentAction
            BUILDER_POOL.put(this)

            if (action == null) {
                Logger.e(TAG, "ComponentName is empty:" + this)
            }
            return action
        }

        /**
         * A null context is ignored, which leaves getContext on its application fallback.
         */
        fun setContext(context: Context?): Builder {
            if (context != null && mComponentAction != null) {
                mComponentAction!!.contextRef = WeakReference(context)
            }

            return this
        }

        fun setActionName(actionName: String?): Builder {
            if (mComponentAction != null) {
                mComponentAction!!.actionName = actionName
            }
            return this
        }

        /**
         * Replaces all existing params: clears them, then copies only the non-null values through
         * addParams.
         */
        fun setParams(mParams: HashMap<String, Any>): Builder {
            if (mComponentAction != null && mComponentAction!!.params != null) {
                mComponentAction!!.params.clear()
            }
            return addParams(mParams)
        }

        /**
         * add param item without key. just for params with only one key-value
         * @param param ,param item
         */
        fun addParamWithNoKey(param: Any): Builder {
            return addParam(NO_KEY, param)
        }

        /**
         * Entries with null values are skipped here, whereas addParam stores null as given.
         */
        fun addParams(mParams: HashMap<String, Any>): Builder {
            for (key in mParams.keys) {
                val `object` = mParams.get(key)
                if ( `object` != null) {
                    addParam(key, `object`)
                }
            }
            return this
        }


        fun addParam(key: String, value: Any?): Builder {
            if (mComponentAction != null) {
                mComponentAction!!.params.put(key, value)
            }
            return this
        }

        fun cancelOnDestroyWith(activity: Activity): Builder {
            if (mComponentAction != null) {
                mComponentAction!!.cancelOnDestroyActivity = WeakReference(activity)
            }
            return this
        }

        /**
         * Only records the fragment; addCancelOnFragmentDestroyIfSet does the actual registration
         * with its FragmentManager.
         */
        fun cancelOnDestroyWith(fragment: Fragment): Builder {
            if (mComponentAction != null) {
                mComponentAction!!.cancelOnDestroyFragment = WeakReference(fragment)
            }
            return this
        }

        /**
         * Each call creates a new action, so a recycled builder never shares params or settings
         * with the action it built before.
         */
        override fun init(componentName: String?) {
            mComponentAction = ComponentAction(componentName)
        }

        override fun reset() {
            mComponentAction = null
        }
    }

    companion object {

        const val NO_KEY = "NO_KEY"
        private val TAG = ComponentAction::class.java.simpleName
        /**
         * Process-wide counter behind generatorActionId; getAndIncrement keeps ids unique across
         * threads.
         */
        private val index = AtomicInteger(1)
        var DEBUG_LOG = false
        /**
         * Assigned at most once, by init; the private setter keeps outside code from replacing it.
         */
        var application: Application? = null
            private set

        /**
         * newInstance ignores its argument and creates an empty Builder; the component name
         * reaches the action only through Builder.init.
         */
        private val BUILDER_POOL: ObjectPool<Builder, String?> = object : ObjectPool<Builder, String?>() {
            override fun newInstance(value: String?): Builder {
                return Builder()
            }
        }

        /**
         * Synchronized and guarded by the null check, so the activity lifecycle callbacks are
         * registered once even if this is called again.
         */
        @Synchronized private fun init(app: Application) {
            if (application == null) {
                application = app
                application?.registerActivityLifecycleCallbacks(ComponentMonitor.ActivityLifecycle())
            }
        }


        /**
         * Finishes an action by id. The id must still be known to ComponentMonitor, and
         * markFinished lets only the first finisher win, so a result that arrives after cancel is
         * logged and dropped. A null result is replaced by ComponentResult.setNull(), so this path
         * never stores null.
         */
        fun setActionResult(actionId: String?, result: ComponentResult?) {
            var result = result
            if (DEBUG_LOG) {
                Logger.d(TAG, "actionId=" + actionId + " setResult:" + result)
            }

            val action = ComponentMonitor.getActionById(actionId)
            if (action != null) {
                if (action.markFinished()) {


                    if (result == null) {
                        result = ComponentResult.setNull()
                        Logger.e(TAG, "ComponentName=" + action.componentName + " result is null")
                    }
                    action.setResult(result)
                } else {
                    Logger.e(TAG, "ComponentName=" + action.componentName + " not finish")
                }
            } else {
                Logger.e(TAG, "actionId=" + actionId + " is null")
            }
        }

        fun obtainBuilder(componentName: String?): Builder {
            return BUILDER_POOL.get(componentName)
        }

        fun enableDebugLog(enable: Boolean) {
            DEBUG_LOG = enable
        }

        /**
         * Calls the hidden ActivityThread.currentActivityThread() by reflection and reads its
         * mInitialApplication field; any failure, including a null field failing the cast, is
         * printed and yields null.
         */
        private fun getSystemApp(): Application? {
            var app: Application? = null
            try {
                val clazz = Class.forName("android.app.ActivityThread")
                val method = clazz.getDeclaredMethod("currentActivityThread")
                val applicationField = clazz.getDeclaredField("mInitialApplication")
                applicationField.isAccessible = true
                val activityThread = method.invoke(null)
                app = applicationField.get(activityThread) as Application
                return app
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return app
        }

        /**
         * Runs when the companion is first loaded, so the application and activity monitoring are
         * set up before the first builder is obtained.
         */
        init {
            val app = getSystemApp()
            if (app != null) {
                init(app)
            }
        }

    }

}
