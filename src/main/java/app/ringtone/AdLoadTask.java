/*
 * Holds a context and an action code; onInitComplete has an empty body, so finishing the ads start
 * triggers no work.
 */
package app.ringtone;

import ads.InitListener;

import android.content.Context;

// Completion listener of the application's ads start; nothing waits on it.
public final class AdLoadTask implements InitListener {

    public final Context context;
    public final int action;

    public AdLoadTask(Context context, int action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onInitComplete() {
    }
}
