package os;

import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat {

    // A handler whose messages are asynchronous (not held by vsync barriers).
    public static Handler createAsync(Looper looper) {
        return androidx.core.os.HandlerCompat.createAsync(looper);
    }
}
