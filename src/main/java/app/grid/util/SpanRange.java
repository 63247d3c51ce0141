/*
 * Immutable pair of grid line indices; the constructor does not check that min is at most max.
 */
package app.grid.util;

// The lines min to max of a grid axis; prints as "[min, max]".
public final class SpanRange {
    public final int min;
    public final int max;

    public SpanRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final String toString() {
        return "[" + min + ", " + max + "]";
    }
}
