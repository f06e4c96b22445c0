/*
 * Feature check that ignores its context and always returns false.
 */
package unnamed

import android.content.Context

object ContextFeatureGate {

    fun isFeatureEnabled(context: Context?): Boolean {
        return false
    }
}
