// Stand-in for the ads SDK (no network): options for an ad request.
package requests;

public final class RequestOptionsBuilder {

    public final int action;

    public RequestOptionsBuilder(int action) {
        this.action = action;
    }
}
