// Stand-in for the ads SDK (no network): told when the SDK start is complete.
package ads;

public interface InitListener {
    void onInitComplete();
}
