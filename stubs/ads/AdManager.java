// Stand-in for the consent SDK (no network): holds the consent state; ads are allowed once a request succeeds.
package ads;

public final class AdManager {

    public interface ConsentSuccessListener {
        void onConsentSuccess();
    }

    public interface ConsentFailureListener {
        void onConsentFailure(String message);
    }

    public final Object lock = new Object();
    public boolean updateRequested;
    public final AdComponents components;
    private boolean allowed;

    AdManager(AdComponents components) {
        this.components = components;
    }

    public boolean adsAllowed() {
        synchronized (lock) {
            return allowed;
        }
    }

    // Called by the consent request (tasks.RequestTask) while it holds the lock.
    public void allowAds() {
        allowed = true;
    }
}
