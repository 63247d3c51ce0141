/*
 * Maps one of six fixed alignment modes, chosen by the integer given to the constructor, to the
 * size, offset, display name, size adjustment and span tracker that the base alignment asks for.
 * Each override switches on the same mode field, so the numbering in the field's comment is what
 * ties them together.
 */
package app.grid.util;

import alignment.BaseAlignment;

import android.view.View;

/**
 * Aligns a view along one axis according to a fixed mode.
 */
public final class AlignmentMode extends BaseAlignment {
    // 0 undefined, 1 leading, 2 trailing, 3 center, 4 baseline, 5 fill
    public final int mode;

    public AlignmentMode(int mode) {
        super(11);
        this.mode = mode;
    }

    @Override
    public final int measureSize(View view, int size) {
        return switch (mode) {
            case 0 -> Integer.MIN_VALUE;
            case 1 -> 0;
            case 2 -> size;
            // Center halves the size with an arithmetic shift, so a size of 7 gives 3 and odd
            // sizes round down.
            case 3 -> size >> 1;
            case 4 -> 0;
            case 5 -> 0;
            default -> 0;
        };
    }

    @Override
    public final int measureOffset(View view, int delta, int size) {
        return switch (mode) {
            case 0 -> Integer.MIN_VALUE;
            case 1 -> 0;
            case 2 -> delta;
            case 3 -> delta >> 1;
            case 4 -> {
                if (view.getVisibility() == View.GONE) {
                    yield 0;
                }
                // A baseline of -1 means the view has none, so it maps to Integer.MIN_VALUE like
                // the undefined mode; a gone view counts as 0 instead.
                int baseline = view.getBaseline();
                yield baseline == -1 ? Integer.MIN_VALUE : baseline;
            }
            default -> Integer.MIN_VALUE;
        };
    }

    @Override
    public final String displayName() {
        return switch (mode) {
            case 0 -> "UNDEFINED";
            case 1 -> "LEADING";
            case 2 -> "TRAILING";
            case 3 -> "CENTER";
            case 4 -> "BASELINE";
            default -> "FILL";
        };
    }

    @Override
    public int adjustSize(int before, int after) {
        return switch (mode) {
            // Only fill takes the later size; every other mode keeps the earlier one.
            case 5 -> after;
            default -> before;
        };
    }

    @Override
    public SpanTracker createDistribution() {
        return switch (mode) {
            // Baseline alignment gets a tracker that also remembers the largest span end.
            case 4 -> new MaxSpanTracker();
            default -> super.createDistribution();
        };
    }
}
