/*
 * Wraps AppCompat's TintTypedArray for one attribute lookup: obtain reads the attributes,
 * getTintList resolves colour lists through it, and recycle ends its use.
 */
package attrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.TintTypedArray;

// Styled attributes whose colour lists may use AppCompat's tint resources.
public final class StyledAttributes {

    public final TintTypedArray tintTypedArray;
    public final TypedArray typedArray;

    private StyledAttributes(TintTypedArray tintTypedArray) {
        this.tintTypedArray = tintTypedArray;
        // The plain TypedArray is the same underlying array, so recycling the wrapper covers both.
        this.typedArray = tintTypedArray.getWrappedTypeArray();
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        // The final 0 means no default style resource.
        return new StyledAttributes(TintTypedArray.obtainStyledAttributes(context, set, attrs, defStyleAttr, 0));
    }

    public ColorStateList getTintList(int index) {
        return tintTypedArray.getColorStateList(index);
    }

    public void recycle() {
        tintTypedArray.recycle();
    }
}
