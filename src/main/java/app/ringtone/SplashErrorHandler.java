/*
 * Consent listener for the splash screen; either outcome leads to the same step.
 */
package app.ringtone;

import ads.AdManager;

import android.content.Intent;

import com.mivotro.Top100Ringtones.topringtones2020.MainActivity;
import com.mivotro.Top100Ringtones.topringtones2020.SplashActivity;

// Consent success and failure both move on from the splash to the main screen.
public final class SplashErrorHandler implements AdManager.ConsentSuccessListener, AdManager.ConsentFailureListener {

    public final SplashActivity activity;

    public SplashErrorHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentSuccess() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash removes it from the back stack, so back from the main screen does
        // not return here.
        activity.finish();
    }

    @Override
    public void onConsentFailure(String message) {
        // The failure message is dropped, and the main screen opens anyway.
        onConsentSuccess();
    }
}
