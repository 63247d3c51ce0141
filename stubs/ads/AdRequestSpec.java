// Stand-in for the ads SDK (no network): an interstitial ad request; nothing in it is sent anywhere.
package ads;

import requests.RequestOptionsBuilder;

public final class AdRequestSpec {

    public AdRequestSpec(RequestOptionsBuilder options) {}
}
