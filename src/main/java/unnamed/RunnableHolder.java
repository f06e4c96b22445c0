/*
 * Mutable box around one Runnable that can be read or replaced after the holder is shared.
 */
package unnamed;

public class RunnableHolder {

    private Runnable task;

    public RunnableHolder(Runnable task) {
        this.task = task;
    }

    public Runnable getTask() {
        return task;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

}
