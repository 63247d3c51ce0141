// Stand-in for the ads SDK (no network): a built native ad loader.
package ads;

import android.content.Context;

public final class NativeAdLoader {

    public final Context context;
    public final AdLoaderService service;

    NativeAdLoader(Context context, AdLoaderService service) {
        this.context = context;
        this.service = service;
    }
}
