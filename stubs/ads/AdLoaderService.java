// Stand-in for the ads SDK (no network): delivers the number of plain native ads asked for.
package ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import nativeads.NativeAdItem;

public final class AdLoaderService {

    private final NativeAdItem.LoadedListener listener;

    AdLoaderService(NativeAdItem.LoadedListener listener) {
        this.listener = listener;
    }

    // Each ad is posted to the native listener on its own; headlines run "Ad 1".."Ad count".
    public void loadAds(Bundle request, int count) throws RemoteException {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 1; i <= count; i++) {
            NativeAdItem ad = new NativeAdItem("Ad " + i);
            handler.post(() -> listener.onNativeAdLoaded(ad));
        }
    }
}
