// Stand-in for a gradient's colour stops (no served package has it as called).
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class I1_2 {

    public final int[] s;
    public final float[] t;

    public I1_2(List<Integer> colors, List<Float> offsets) {
        s = new int[colors.size()];
        t = new float[offsets.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = colors.get(i);
            t[i] = offsets.get(i);
        }
    }

    public I1_2(int start, int center, int end) {
        s = new int[] {start, center, end};
        t = new float[] {0f, 0.5f, 1f};
    }

    public I1_2(int start, int end) {
        s = new int[] {start, end};
        t = new float[] {0f, 1f};
    }
}
