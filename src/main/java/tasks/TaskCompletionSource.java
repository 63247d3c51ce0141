/*
 * Makes the protected set and setException public so a producer can resolve the future. Only the
 * first resolution takes effect.
 */
package tasks;

import androidx.concurrent.futures.AbstractResolvableFuture;

// A future completed once from outside, with a result or an exception.
public final class TaskCompletionSource extends AbstractResolvableFuture<Object> {

    public void setResult(Object result) {
        set(result);
    }

    public void setException(Exception e) {
        super.setException(e);
    }
}
