/*
 * Clears every entry of the AudioOptimizer's cache map. SoundListTest expects the cache empty once
 * the activity is destroyed.
 */
package tasks;

import media.AudioOptimizer;

// Empties the worker's cache map (run on the worker's executor).
public final class CleanupTask implements Runnable {

    public final int action;
    public final AudioOptimizer worker;

    public CleanupTask(int action, AudioOptimizer worker) {
        this.action = action;
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.cache.clear();
    }
}
