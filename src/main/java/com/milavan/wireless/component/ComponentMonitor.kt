/*
 * Keeps a process-wide registry of ComponentAction objects keyed by action id and cancels those
 * bound to an Activity or Fragment when that component is destroyed. ActivityLifecycle does work
 * only in onActivityDestroyed, where it scans every registered action. FragmentLifecycle is
 * created per action and watches for one fragment instance. An action must go through addMonitor
 * to be seen by the activity scan or by getActionById.
 */
package com.milavan.wireless.component

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ComponentMonitor {
    class ActivityLifecycle : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {

            // The values view of a ConcurrentHashMap can be iterated while other threads add or
            // remove actions, without throwing.
            val actions = COMPONENT_ACTION_MAP.values
            for (action in actions) {
                // cancelOnDestroy itself skips finished actions, since there is nothing left to
                // cancel.
                if (action != null) {
                    // A cleared weak reference skips the action, and only the action whose
                    // activity is the one being destroyed is cancelled.
                    action.cancelOnDestroyActivity?.get()?.let {
                        if (it == activity) {
                            action.cancelOnDestroy(it)
                        }
                    }
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }

    class FragmentLifecycle(componentAction: ComponentAction) : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * Held weakly, so these callbacks alone do not keep the action from being garbage
         * collected.
         */
        private var reference: WeakReference<ComponentAction>? = null

        init {
            this.reference = WeakReference(componentAction)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
            reference?.get()?.let {
                // Compared by identity, so only the exact fragment instance tied to the action
                // triggers the cancel.
                if(null != it.cancelOnDestroyFragment && null != it.cancelOnDestroyFragment?.get()
                        && fragment === it.cancelOnDestroyFragment?.get()) {
                    it.cancelOnDestroy(fragment)
                }
            }
        }
    }

    /**
     * Adding a second action with the same id replaces the first.
     */
    val COMPONENT_ACTION_MAP = ConcurrentHashMap<String, ComponentAction>()
    fun addMonitor(action: ComponentAction?) {
        action?.run {
            // An action with a null actionId is not stored, but its fragment hook is still set up.
            actionId?.let {
                COMPONENT_ACTION_MAP[it] = this
            }
            addCancelOnFragmentDestroyIfSet()
        }
    }

    fun getActionById(actId: String?): ComponentAction? {
        if (actId == null) {
            return null
        }
        return COMPONENT_ACTION_MAP[actId]
    }

    fun removeActionById(actId: String?) {
        actId?.let {
            COMPONENT_ACTION_MAP.remove(it)
        }
    }
}
