/*
 * Single-method callback, usable as a lambda, that receives the provider once it has arrived.
 */
package inject;

// Told once when a deferred provider becomes available.
public interface DeferredHandler {

    void handle(Provider provider);
}
