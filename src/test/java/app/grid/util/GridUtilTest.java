/*
 * Checks the grid helpers in one Robolectric test. It covers AlignmentMode's sizes and offsets per
 * mode number and DirectionalAlignment's choice by layout direction. It also covers
 * MaxSpanTracker's span records, Arc's text form and PairList's conversion to key and value
 * arrays. Anonymous View subclasses override getBaseline or getLayoutDirection to steer single
 * cases.
 */
package app.grid.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import androidx.gridlayout.widget.GridLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridUtilTest {
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Expected from mode 0's measureSize and from mode 4's measureOffset on a plain view.
     */
    static final int MIN = Integer.MIN_VALUE;

    @Test
    public void gridHelpers() {
        View v = new View(ctx);
        AlignmentMode lead = new AlignmentMode(1), trail = new AlignmentMode(2), mid = new AlignmentMode(3), base = new AlignmentMode(4);
        // For size 7, mode 1 gives 0, mode 2 gives 7 and mode 3 gives 3, which is 7 / 2 rounded
        // down. Mode 3's offset is also 3.
        assertArrayEquals(new int[] {MIN, 0, 7, 3, 3, MIN}, new int[] {new AlignmentMode(0).measureSize(v, 7), lead.measureSize(v, 7),
                trail.measureSize(v, 7), mid.measureSize(v, 7), mid.measureOffset(v, 7, 0), base.measureOffset(v, 7, 0)});
        // A view reporting baseline 12 gets offset 12 under mode 4.
        assertEquals(12, base.measureOffset(new View(ctx) { public int getBaseline() { return 12; } }, 7, 0));
        v.setVisibility(View.GONE);
        // Once the view is GONE, mode 4 gives offset 0 instead of MIN.
        assertEquals(0, base.measureOffset(v, 7, 0));
        assertEquals(9, new AlignmentMode(5).adjustSize(4, 9));
        assertTrue(base.createDistribution() instanceof MaxSpanTracker);
        DirectionalAlignment dir = new DirectionalAlignment(lead, trail);
        // Under RTL the pair measures with trail, giving 7. The plain view below is left-to-right
        // and uses lead, giving 0.
        assertEquals(7, dir.measureSize(new View(ctx) { public int getLayoutDirection() { return LAYOUT_DIRECTION_RTL; } }, 7));
        assertEquals(0, dir.measureSize(v, 7));
        assertEquals("SWITCHING[L:LEADING, R:TRAILING]", dir.displayName());
        GridLayout grid = new GridLayout(ctx);
        MaxSpanTracker t = new MaxSpanTracker();
        t.recordSpan(2, 3);
        t.recordSpan(1, 1);
        assertEquals(5, t.getMaxSpan(true));
        // After spans (2, 3) and (1, 1) are recorded, lead gives extent 2 and trail gives 0 for
        // size 7.
        assertEquals(2, t.measureExtent(grid, v, lead, 7, true));
        assertEquals(0, t.measureExtent(grid, v, trail, 7, true));
        Arc arc = new Arc(new SpanRange(1, 3), new RingtoneItem(5));
        assertEquals("[1, 3] -> 5", arc.toString());
        arc.forward = false;
        // Clearing forward changes the arrow from -> to +>.
        assertEquals("[1, 3] +> 5", arc.toString());
        PairList list = new PairList(String.class, Integer.class);
        assertEquals(0, list.toArrays().keys.length);
        list.add(new Pair<>("a", 1));
        var arrays = list.toArrays();
        assertArrayEquals(new String[] {"a"}, arrays.keys);
        assertArrayEquals(new Integer[] {1}, arrays.values);
        // A primitive key class makes toArrays fail with ClassCastException.
        assertThrows(ClassCastException.class, () -> new PairList(int.class, Integer.class).toArrays());
    }
}
