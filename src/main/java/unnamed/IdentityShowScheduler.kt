/*
 * Keeps at most one pending task and posts it to the UI handler with a delay of 100.
 */
package unnamed

import com.milavan.wireless.ServiceLocator

object IdentityShowScheduler {

    private var pendingIdentityTask: Runnable? = null

    /**
     * Replaces any earlier task that has not yet been posted.
     */
    fun setPendingTask(identityShowTask: Runnable) {
        pendingIdentityTask = identityShowTask
    }

    fun postPendingTask() {
        pendingIdentityTask?.let {
            ServiceLocator.getUiHandler()
                .postTaskToUIThreadDelay(it, 100)
            // Cleared after posting, so a second call posts nothing until a new task is set.
            pendingIdentityTask = null
        }
    }
}
