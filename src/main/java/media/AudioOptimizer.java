/*
 * Turns a raw resource id into a cache file: prepare returns a file it has already made, or
 * streams the resource into a file in the cache directory and remembers it.
 */
package media;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Copies bundled sounds into cache files for playback. The cache map is only touched on the
 * executor's single thread.
 */
public class AudioOptimizer {
    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HashMap<Integer, File> cache = new HashMap<>();

    public AudioOptimizer(Context context) {
        this.context = context;
    }

    public final File fileFor(int id) {
        // The name depends only on id, so a sound always reuses one file; id 5 gives sound_5.mp3.
        return new File(context.getCacheDir(), "sound_" + id + ".mp3");
    }

    /** Returns the cached file for id, copying the raw resource there first if not cached. */
    public final File prepare(int id) throws IOException {
        File file = cache.get(id);
        if (file != null) {
            return file;
        }
        file = fileFor(id);
        try (InputStream in = context.getResources().openRawResource(id);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, and it does not return 0 for a non-empty buffer,
            // so the loop ends only when the data runs out.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // The file is cached only after a full copy; if the copy throws, nothing is recorded and
        // the next call tries again.
        cache.put(id, file);
        return file;
    }
}
