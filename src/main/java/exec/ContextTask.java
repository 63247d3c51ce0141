/*
 * Each run starts a fresh thread for the profile write, so the caller returns at once and two runs
 * write twice.
 */
package exec;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

// Action 1: writes the app's profile on a background thread.
public final class ContextTask implements Runnable {

    public final Context context;
    public final int action;

    public ContextTask(Context context, int action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
