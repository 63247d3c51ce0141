/*
 * Starts with a provider that always yields null and keeps a handler; delegate is volatile, so a
 * later swap is seen by all threads.
 */
package components;

import inject.DeferredHandler;
import inject.Provider;

// A provider given later, at most once (TaskRunner 9); the handler is told when it arrives.
public final class OptionalProvider {

    public static final Provider NOT_PROVIDED = () -> null;

    public DeferredHandler handler;
    public volatile Provider delegate = NOT_PROVIDED;

    public OptionalProvider(DeferredHandler handler) {
        this.handler = handler;
    }
}
