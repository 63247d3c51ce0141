/*
 * Immutable holder wrapping one TransportContext for whichever sender is given it.
 */
package events;

import com.google.android.datatransport.runtime.TransportContext;

// The datatransport context events are sent under.
public final class EventTransport {

    public final TransportContext transportContext;

    public EventTransport(TransportContext transportContext) {
        this.transportContext = transportContext;
    }
}
