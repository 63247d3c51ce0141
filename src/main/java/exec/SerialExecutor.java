/*
 * Queues runnables and hands them to the wrapped executor one at a time; execute and scheduleNext
 * share the queue and the active slot under the instance lock.
 */
package exec;

import app.ui.TaskRunner;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs tasks one at a time, in order, on the given executor.
public final class SerialExecutor implements Executor {

    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        // TaskRunner 4 runs the task, then calls scheduleNext.
        tasks.add(new TaskRunner(this, 4, runnable));
        // The chain is only started when idle; otherwise the running task's completion picks this
        // one up.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // poll returns null on an empty queue, which clears active so the next execute restarts
        // the chain.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
