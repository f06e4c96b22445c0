// Stand-in for Chromium's org.chromium.base.task.TaskTraits as the UC kernel ships it: where a
// posted task runs, the UI thread or a background thread.
package org.chromium.base.task;

public final class TaskTraits {
    /**
     * Only the UI-or-background choice is kept; Chromium's TaskTraits also carry priority and
     * may-block, which this stub lacks.
     */
    final boolean uiThread;

    public TaskTraits(boolean uiThread) {
        this.uiThread = uiThread;
    }
}
