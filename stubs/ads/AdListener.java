// Stand-in for the ads SDK (no network): base type for the ad load listener.
package ads;

public abstract class AdListener {

    public void onAdFailedToLoad(String message) {}
}
