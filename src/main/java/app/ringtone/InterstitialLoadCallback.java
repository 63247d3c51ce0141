/*
 * Load callback that writes its outcome to the fragment's interstitialAd field, which onSetClick
 * checks to decide whether an ad is shown first.
 */
package app.ringtone;

import interstitial.InterstitialAdUnit;

// Keeps the loaded interstitial on the fragment, or clears it when loading fails.
public final class InterstitialLoadCallback extends InterstitialAdUnit.LoadCallback {

    public final RingtoneFragment fragment;

    public InterstitialLoadCallback(RingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(InterstitialAdUnit ad) {
        fragment.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(String message) {
        // Clearing on failure makes the next set tap skip the ad.
        fragment.interstitialAd = null;
    }
}
