// Stand-in for the consent SDK (no network): a consent request that finds no form required and allows ads.
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ads.AdComponents;
import ads.AdManager;
import ads.ManagerProvider;

import config.RequestConfig;

public final class RequestTask implements Runnable {

    private final AdComponents components;
    private final AdManager.ConsentSuccessListener successListener;

    // Without a network the request cannot fail, so the failure listener is never called.
    public RequestTask(AdComponents components, Activity activity, RequestConfig config,
            AdManager.ConsentSuccessListener successListener,
            AdManager.ConsentFailureListener failureListener, int action, boolean flag) {
        this.components = components;
        this.successListener = successListener;
    }

    @Override
    public void run() {
        AdManager manager = (AdManager) ((ManagerProvider) components.managerProvider).provide();
        synchronized (manager.lock) {
            manager.allowAds();
            manager.updateRequested = false;
        }
        new Handler(Looper.getMainLooper()).post(successListener::onConsentSuccess);
    }
}
