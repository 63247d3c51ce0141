// Stand-in for the ads SDK (no network): a plain native ad with only a headline.
package nativeads;

public final class NativeAdItem {

    public interface LoadedListener {
        void onNativeAdLoaded(NativeAdItem ad);
    }

    public final String headline;
    public boolean destroyed;

    public NativeAdItem(String headline) {
        this.headline = headline;
    }

    public void destroy() {
        destroyed = true;
    }
}
