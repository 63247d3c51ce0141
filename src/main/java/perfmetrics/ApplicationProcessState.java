/*
 * Enum with one constant, the only state a metric can carry.
 */
package perfmetrics;

// The process state a metric is logged under.
public enum ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
