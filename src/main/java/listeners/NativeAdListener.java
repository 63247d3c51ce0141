/*
 * Receives each native ad as it loads and adds it to the fragment's ad list, after which the
 * combined display list is rebuilt.
 */
package listeners;

import app.ringtone.RingtoneFragment;

import nativeads.NativeAdItem;

// Adds each loaded native ad to the list, or destroys it once the fragment has no view.
public final class NativeAdListener implements NativeAdItem.LoadedListener {

    public final int action;
    public final RingtoneFragment fragment;

    public NativeAdListener(int action, RingtoneFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onNativeAdLoaded(NativeAdItem ad) {
        if (fragment.getView() == null) {
            // A fragment with no view can no longer show the ad, so it is released instead of
            // kept.
            ad.destroy();
            return;
        }
        fragment.nativeAds.add(ad);
        RingtoneFragment.rebuildDisplayList(fragment);
    }
}
