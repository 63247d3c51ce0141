package perfmetrics;

// One trace ready to be logged.
public final class TraceMetric {
}
