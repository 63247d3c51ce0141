/*
 * Holds the transport whose context the send goes through; it has no methods of its own.
 */
package sender;

import events.EventTransport;

// Forces a send of the queued events through its transport (TaskRunner 1).
public final class MetricsSender {

    public final EventTransport eventTransport;

    public MetricsSender(EventTransport eventTransport) {
        this.eventTransport = eventTransport;
    }
}
