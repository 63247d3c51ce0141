/*
 * Immutable value holder implementing CacheKey that bundles two Span values with a count, an index
 * and a label, all fixed at construction.
 */
package app.ui;

import text.Span;

public final class FontRequestKey implements CacheKey {
    public final Span start;
    public final Span end;
    public final int count;
    public final int index;
    public final String label;

    public FontRequestKey(Span start, Span end, int count, int index, String label) {
        this.start = start;
        this.end = end;
        this.count = count;
        this.index = index;
        this.label = label;
    }
}
