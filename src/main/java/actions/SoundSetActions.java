/*
 * Static helper for reporting a finished sound assignment back to whatever started the activity.
 */
package actions;

import android.app.Activity;

public final class SoundSetActions {
    // After a sound is set, the hosting activity's result is RESULT_OK.
    public static void onSoundSet(Activity activity) {
        // A null activity is skipped, so callers need no check of their own.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
