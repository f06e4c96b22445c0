/*
 * Keeps an app-wide set of live activities and adjusts each activity's resource configuration as
 * it is created and resumed. Activities are added on creation and removed on destruction.
 * finishOtherActivities reads that set to finish every tracked activity except those of one class.
 */
package com.milavan.cnintl4android

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.milavan.wireless.utils.LanguageUtil
import com.milavan.wireless.utils.RTLManager
import java.util.Locale

/**
 * ActivityLifeCycle callback impl
 *
 */
object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {

    /**
     * Holds strong references from onActivityCreated until onActivityDestroyed; being a set,
     * re-adding the same activity has no effect.
     */
    private val activities = HashSet<Activity>()

    override fun onActivityCreated(activity: Activity, p1: Bundle?) {
        // When RTLManager reports right-to-left, the layout direction is taken from a Hebrew
        // locale and set on the activity's configuration object in place.
        if(RTLManager.isRTL()){
            val resources: Resources = activity.resources
            val configuration: Configuration = resources.configuration
            configuration.setLayoutDirection(Locale("iw"))
        }
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        val resources: Resources = activity.getResources()
        val configuration: Configuration = resources.getConfiguration()
        // Runs on every resume, so a language set while this activity was paused is applied when
        // it returns; updateConfiguration then pushes the edited configuration back into the
        // resources.
        LanguageUtil.changeLanguage(configuration)
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    fun finishOtherActivities(excludeActivityClzName: String) {
        // Iterates a copy, because finish() can lead to onActivityDestroyed removing entries from
        // the live set.
        val acts = HashSet<Activity>()
        acts.addAll(activities)
        for (a in acts) {
            // Compares the fully qualified class name, so every instance of the excluded class
            // stays open and all other tracked activities are finished.
            if (a.javaClass.name == excludeActivityClzName) {
                continue
            }
            a.finish()
        }
    }
}
