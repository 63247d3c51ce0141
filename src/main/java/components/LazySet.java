/*
 * Two slots: a volatile set that is published once it is ready, and a concurrent set of providers
 * that can be added to meanwhile.
 */
package components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Queues providers until the set is materialized (TaskRunner 10).
public final class LazySet {

    public volatile Set<Object> actualSet;
    public final Set<Object> providers = ConcurrentHashMap.newKeySet();
}
