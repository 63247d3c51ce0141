/*
 * Extends the span tracker by clamping measured extents at zero and keeping the largest min + span
 * recorded since the last reset.
 */
package app.grid.util;

import alignment.BaseAlignment;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

/**
 * Remembers the largest recorded span end and never reports a negative extent.
 */
public final class MaxSpanTracker extends SpanTracker {
    public int maxSpan;

    @Override
    public final int measureExtent(GridLayout grid, View view, BaseAlignment alignment, int size, boolean horizontal) {
        return Math.max(0, super.measureExtent(grid, view, alignment, size, horizontal));
    }

    @Override
    public final void recordSpan(int min, int span) {
        super.recordSpan(min, span);
        maxSpan = Math.max(maxSpan, min + span);
    }

    @Override
    public final void reset() {
        super.reset();
        // Starting from Integer.MIN_VALUE lets the first recorded span always win; recordSpan(2,
        // 3) then sets the maximum to 5.
        maxSpan = Integer.MIN_VALUE;
    }

    @Override
    public final int getMaxSpan(boolean before) {
        // The reported maximum is never smaller than what the base tracker reports.
        return Math.max(super.getMaxSpan(before), maxSpan);
    }
}
