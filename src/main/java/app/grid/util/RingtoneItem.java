/*
 * Simple holder that lets callers share and change one int by reference.
 */
package app.grid.util;

// A mutable int (an Arc's value); prints as the number.
public final class RingtoneItem {
    public int value;

    public RingtoneItem(int value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return Integer.toString(value);
    }
}
