// Stand-in for the ads SDK (no network): a finished ad request; nothing in it is sent anywhere.
package adinternal;

public final class RequestSnapshot {

    public RequestSnapshot(RequestDraft draft) {}
}
