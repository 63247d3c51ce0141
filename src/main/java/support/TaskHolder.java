/*
 * Wraps one PendingTask so it can be passed as a single argument object.
 */
package support;

import concurrent.PendingTask;

public final class TaskHolder {

    public final PendingTask task;

    public TaskHolder(PendingTask task) {
        this.task = task;
    }
}
