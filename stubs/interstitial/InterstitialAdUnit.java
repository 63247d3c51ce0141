// Stand-in for the ads SDK (no network): an interstitial that always loads and, when shown, is shown then dismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequestSpec;

public final class InterstitialAdUnit {

    public abstract static class LoadCallback {
        public void onAdLoaded(InterstitialAdUnit ad) {}
        public void onAdFailedToLoad(String message) {}
    }

    public abstract static class ContentCallback {
        public void onAdShowed() {}
        public void onAdFailedToShow(String message) {}
        public void onAdDismissed() {}
    }

    private ContentCallback callback;

    public static void load(Context context, String unitId, AdRequestSpec request, LoadCallback loadCallback) {
        InterstitialAdUnit ad = new InterstitialAdUnit();
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setCallback(ContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        ContentCallback c = callback;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(c::onAdShowed);
        handler.post(c::onAdDismissed);
    }
}
