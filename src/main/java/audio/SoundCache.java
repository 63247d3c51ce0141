/*
 * Adds nothing to AudioOptimizer; it only passes the context through.
 */
package audio;

import android.content.Context;

import media.AudioOptimizer;

/** The sound list's worker: prepares and caches sound files. */
public final class SoundCache extends AudioOptimizer {
    public SoundCache(Context context) {
        super(context);
    }
}
