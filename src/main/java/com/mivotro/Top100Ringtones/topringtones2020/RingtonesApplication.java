/*
 * Sets up process-wide state at app start: a WebView data directory suffix for secondary
 * processes, a main-thread Handler and Mobile Ads initialization.
 */
package com.mivotro.Top100Ringtones.topringtones2020;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.ringtone.AdLoadTask;

import com.google.android.gms.ads.MobileAds;

public class RingtonesApplication extends Application {

    public static final int DEFAULT_FLAG = 0;
    public Handler mainHandler;

    @Override
    public final void onCreate() {
        super.onCreate();

        // getProcessName and setDataDirectorySuffix need API 28. A suffix is set only in processes
        // whose name differs from the package name, since WebView cannot share one data directory
        // across processes.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        mainHandler = new Handler(Looper.getMainLooper());

        MobileAds.initialize(this, new AdLoadTask(this, 1));
    }
}
