// Stand-in for the ads SDK (no network): starting the SDK completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.InitListener;

public final class MobileAds {

    // There is nothing to start without a network, so the start is complete and the listener is told.
    public static void initialize(Context context, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitComplete);
    }
}
