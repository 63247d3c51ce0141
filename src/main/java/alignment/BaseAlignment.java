/*
 * Abstract per-axis placement rule for grid cells: subclasses supply the offset math and a display
 * name, while size adjustment and the span tracker have defaults.
 */
package alignment;

import android.view.View;

import app.grid.util.SpanTracker;

/**
 * How a GridLayout cell places a view along one axis.
 */
public abstract class BaseAlignment {

    // The subclasses' tag (11); nothing reads it.
    public final int action;

    public BaseAlignment(int action) {
        this.action = action;
    }

    // The view's offset in a cell with size spare pixels.
    public abstract int measureSize(View view, int size);

    // The alignment point of a view of the given size.
    public abstract int measureOffset(View view, int delta, int size);

    public abstract String displayName();

    // The size the view takes in its cell; by default it keeps its own.
    public int adjustSize(int before, int after) {
        // The after value is ignored, so a view keeps its size unless a subclass overrides this.
        return before;
    }

    public SpanTracker createDistribution() {
        // Each call returns a fresh tracker, so groups never share extents.
        return new SpanTracker();
    }
}
