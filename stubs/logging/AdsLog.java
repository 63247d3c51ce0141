// Stand-in for the ads SDK (no network): error logging.
package logging;

import android.util.Log;

public final class AdsLog {

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
