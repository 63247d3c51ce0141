// Stand-in for the ads SDK (no network): builds a native ad loader for one ad unit.
package ads;

import android.content.Context;

import nativeads.NativeAdItem;

public final class NativeAdLoaderBuilder {

    private final Context context;
    private NativeAdItem.LoadedListener nativeListener;

    public NativeAdLoaderBuilder(Context context, String unitId) {
        this.context = context;
    }

    public void setNativeListener(NativeAdItem.LoadedListener listener) {
        nativeListener = listener;
    }

    // Loads never fail without a network, so the listener is not kept.
    public void setAdListener(AdListener listener) {}

    public NativeAdLoader build() {
        return new NativeAdLoader(context, new AdLoaderService(nativeListener));
    }
}
