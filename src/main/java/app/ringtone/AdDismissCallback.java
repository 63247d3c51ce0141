/*
 * Content callback for one interstitial showing, bound to the fragment and to the sound the user
 * chose.
 */
package app.ringtone;

import interstitial.InterstitialAdUnit;

// Closes the loading dialog when the interstitial shows (or fails to); once it is dismissed,
// loads the next one and opens the options for the sound.
public final class AdDismissCallback extends InterstitialAdUnit.ContentCallback {

    public final RingtoneFragment fragment;
    public final RingtoneItem item;

    public AdDismissCallback(RingtoneFragment fragment, RingtoneItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAdShowed() {
        RingtoneFragment.dismissDialog(fragment);
    }

    @Override
    public void onAdFailedToShow(String message) {
        // A failed show only closes the dialog; the options are not opened here.
        RingtoneFragment.dismissDialog(fragment);
    }

    @Override
    public void onAdDismissed() {
        // The used ad is cleared before reloading, so a set tap made before the new ad arrives
        // goes straight to the options.
        fragment.interstitialAd = null;
        fragment.loadInterstitialAd();
        fragment.showApplyOptionsDialog(item);
    }
}
