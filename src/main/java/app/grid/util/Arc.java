/*
 * Pairs a source span range with a target item and prints them joined by an arrow.
 */
package app.grid.util;

public final class Arc {
    public final SpanRange source;
    public final RingtoneItem target;
    public boolean forward = true;

    public Arc(SpanRange source, RingtoneItem target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public final String toString() {
        // The arrow is "->" while forward is true and "+>" once it is cleared.
        return source + " " + (!forward ? "+>" : "->") + " " + target;
    }
}
