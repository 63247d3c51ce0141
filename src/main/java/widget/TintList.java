/*
 * Pairs a ColorStateList with a PorterDuff mode. TintUtils.applyTintList reads both and clears the
 * filter when the list is null.
 */
package widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

// A tint to apply to a drawable; a null mode means SRC_IN.
public final class TintList {

    public final ColorStateList tintList;
    public final PorterDuff.Mode tintMode;

    public TintList(ColorStateList tintList, PorterDuff.Mode tintMode) {
        this.tintList = tintList;
        this.tintMode = tintMode;
    }
}
