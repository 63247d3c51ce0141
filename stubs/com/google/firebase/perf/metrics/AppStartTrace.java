// Stand-in for Firebase Performance's app-start trace (no served package has it as called).
package com.google.firebase.perf.metrics;

import perfmetrics.ApplicationProcessState;
import perfmetrics.TraceMetric;

public final class AppStartTrace {

    public final TransportManager transportManager = new TransportManager();

    // Keeps the last metric logged and its state instead of sending it.
    public static final class TransportManager {
        public TraceMetric lastMetric;
        public ApplicationProcessState lastState;

        public void log(TraceMetric metric, ApplicationProcessState state) {
            lastMetric = metric;
            lastState = state;
        }
    }
}
