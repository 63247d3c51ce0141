/*
 * Resolvable future exposing set and setException as complete and fail; only the first outcome
 * sticks.
 */
package concurrent;

import androidx.concurrent.futures.AbstractResolvableFuture;

// A future a callable's outcome completes (TaskRunner 12).
public final class PendingTask extends AbstractResolvableFuture<Object> {

    public void complete(Object result) {
        set(result);
    }

    public void fail(Exception e) {
        setException(e);
    }
}
