/*
 * Synchronized map of the last value for each key, in first-recorded order; recording a key again
 * overwrites it in place.
 */
package recording;

import java.util.LinkedHashMap;

// Keeps the last value recorded for each key.
public final class Recorder {

    public final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();

    public synchronized void record(Object key, Object value) {
        values.put(key, value);
    }
}
