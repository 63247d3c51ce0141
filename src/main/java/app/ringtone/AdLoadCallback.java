/*
 * Native ad listener that overrides only the failure case, writing an error line tagged
 * RingtoneFragment with the SDK's message.
 */
package app.ringtone;

import android.util.Log;

import ads.AdListener;

// Logs a failed native ad load.
public final class AdLoadCallback extends AdListener {

    public final int action;
    public final RingtoneFragment fragment;

    public AdLoadCallback(int action, RingtoneFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(String message) {
        Log.e("RingtoneFragment", "Native ad failed to load: " + message);
    }
}
