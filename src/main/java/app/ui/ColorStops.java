/*
 * Parallel colour and offset arrays for a gradient, built from lists or from two or three evenly
 * spread colours.
 */
package app.ui;

import java.util.List;

// A gradient's colour stops: colours and their offsets, in order.
public final class ColorStops {

    public final int[] colors;
    public final float[] offsets;

    public ColorStops(List<Integer> colors, List<Float> offsets) {
        this.colors = new int[colors.size()];
        this.offsets = new float[offsets.size()];
        // The loop runs over the colours' count and reads offsets at the same index, so the
        // offsets list must be at least as long.
        for (int i = 0; i < this.colors.length; i++) {
            this.colors[i] = colors.get(i);
            this.offsets[i] = offsets.get(i);
        }
    }

    public ColorStops(int start, int center, int end) {
        colors = new int[] {start, center, end};
        offsets = new float[] {0f, 0.5f, 1f};
    }

    public ColorStops(int start, int end) {
        colors = new int[] {start, end};
        offsets = new float[] {0f, 1f};
    }
}
