/*
 * Collects android Pair elements and splits them into two typed arrays of keys and values.
 */
package app.grid.util;

import android.util.Pair;

import arrays.ArrayPair;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class PairList extends ArrayList {
    public final Class keyType;
    public final Class valueType;

    public PairList(Class keyType, Class valueType) {
        this.keyType = keyType;
        this.valueType = valueType;
    }

    public final ArrayPair toArrays() {
        int n = size();
        // The arrays are created with the stored runtime classes, so each element must be a Pair
        // whose parts fit those types.
        Object[] keys = (Object[]) Array.newInstance(keyType, n);
        Object[] values = (Object[]) Array.newInstance(valueType, n);

        for (int i = 0; i < n; i++) {
            keys[i] = ((Pair) get(i)).first;
            values[i] = ((Pair) get(i)).second;
        }
        return new ArrayPair(keys, values);
    }
}
