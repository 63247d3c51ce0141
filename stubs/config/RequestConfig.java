// Stand-in for the consent SDK (no network): the settings of a consent request.
package config;

public final class RequestConfig {

    public final int action;

    public RequestConfig(int action) {
        this.action = action;
    }
}
