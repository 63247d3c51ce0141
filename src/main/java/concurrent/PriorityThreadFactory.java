/*
 * Thread factory storing a priority and a StrictMode policy; each new thread runs its task wrapped
 * in TaskRunner action 11 with this factory.
 */
package concurrent;

import android.os.StrictMode;

import app.ui.TaskRunner;

import java.util.concurrent.ThreadFactory;

// Threads that set their priority and StrictMode policy before running (TaskRunner 11).
public final class PriorityThreadFactory implements ThreadFactory {

    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The thread is returned unstarted, as ThreadFactory expects; the executor starts it.
        return new Thread(new TaskRunner(this, 11, runnable));
    }
}
