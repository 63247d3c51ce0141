/*
 * Builder whose build returns a new, empty TraceMetric on every call.
 */
package perfmetrics;

public final class TraceMetricBuilder {

    public TraceMetric build() {
        return new TraceMetric();
    }
}
