/*
 * Accumulates the largest before and after extents over a group of aligned views; reset starts a
 * new group, and the constructor calls it.
 */
package app.grid.util;

import alignment.BaseAlignment;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

/**
 * Tracks the largest extent before and after the alignment point of the views in a group.
 */
public class SpanTracker {
    public int before;
    public int after;

    public SpanTracker() {
        reset();
    }

    // Distance from the group's alignment point to where this view must start.
    public int measureExtent(GridLayout grid, View view, BaseAlignment alignment, int size, boolean horizontal) {
        return before - alignment.measureOffset(view, size, grid.getAlignmentMode());
    }

    public void recordSpan(int min, int span) {
        // Each value grows on its own: recordSpan(3, 5) then recordSpan(7, 2) leaves before at 7
        // and after at 5.
        before = Math.max(before, min);
        after = Math.max(after, span);
    }

    public void reset() {
        // Starting at Integer.MIN_VALUE lets the first recordSpan value win each max.
        before = Integer.MIN_VALUE;
        after = Integer.MIN_VALUE;
    }

    // The flag is for subclasses; the base always gives before + after.
    public int getMaxSpan(boolean before) {
        return this.before + after;
    }
}
