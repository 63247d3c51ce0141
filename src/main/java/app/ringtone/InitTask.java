/*
 * Holds an action code; onInitComplete has an empty body, so the ads start finishing triggers
 * nothing.
 */
package app.ringtone;

import ads.InitListener;

// Completion listener of the ads start; nothing waits on it.
public final class InitTask implements InitListener {

    public final int action;

    public InitTask(int action) {
        this.action = action;
    }

    @Override
    public void onInitComplete() {
    }
}
