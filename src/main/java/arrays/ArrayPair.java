/*
 * Two parallel arrays held as given; their lengths are not checked against each other.
 */
package arrays;

// Keys and values at the same index belong together.
public final class ArrayPair {

    public final Object[] keys;
    public final Object[] values;

    public ArrayPair(Object[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }
}
