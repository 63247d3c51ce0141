/*
 * Shows the splash screen with a one-second fade-in on the logo. It then runs a request on the ad
 * components' executor and initializes Mobile Ads once per activity instance when the ad manager
 * allows ads. The ad manager comes from the components' provider. The request carries this
 * activity, a request config and two error handlers built on this activity.
 */
package com.mivotro.Top100Ringtones.topringtones2020;

import ads.AdComponents;
import ads.AdManager;
import ads.ManagerProvider;
import ads.TaskExecutor;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;

import app.ringtone.InitTask;
import app.ringtone.SplashErrorHandler;

import base.BaseActivity;

import com.google.android.gms.ads.MobileAds;

import config.RequestConfig;

import handlers.ViewCallback;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import tasks.RequestTask;

import viewsupport.ViewListeners;
import viewsupport.ViewRegistry;

public class SplashActivity extends BaseActivity {

    /**
     * getAndSet lets only the first check in this instance start Mobile Ads initialization.
     */
    public final AtomicBoolean adStarted = new AtomicBoolean(false);
    public AdManager adManager;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash);

        View coordinator = findViewById(android.R.id.content);
        ViewCallback complierClientId = new ViewCallback(13);
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        ViewListeners.attachListener(coordinator, complierClientId);

        ImageView logo = findViewById(R.id.logoImageView);
        // A failure to load or start the animation is printed and skipped, so the splash still
        // goes on to the ad request.
        try {
            Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            fadeIn.setDuration(1000);
            logo.startAnimation(fadeIn);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        RequestConfig requestConfig = new RequestConfig(12);

        adManager = (AdManager) ((ManagerProvider) AdComponents.get(this).managerProvider).provide();

        SplashErrorHandler errorHandler = new SplashErrorHandler(this);
        SplashErrorHandler errorCancelListener = new SplashErrorHandler(this);

        // Flag the update as requested, then run the request on the components' executor.
        synchronized (adManager.lock) {
            adManager.updateRequested = true;
        }
        AdComponents components = adManager.components;
        RequestTask requestTask = new RequestTask(components, this, requestConfig, errorHandler, errorCancelListener, 4, false);
        ((TaskExecutor) components.executor).execute(requestTask);

        // adsAllowed is checked first, so the once-only flag is consumed only when ads are
        // allowed.
        if (adManager.adsAllowed() && !adStarted.getAndSet(true)) {
            MobileAds.initialize(this, new InitTask(1));
        }
    }
}
