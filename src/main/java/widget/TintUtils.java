/*
 * Turns a TintList into a colour filter on a drawable for the given state set.
 */
package widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

public final class TintUtils {

    // Sets a colour filter of the list's colour for the state; no list clears the filter.
    public static void applyTintList(Drawable drawable, TintList tint, int[] state) {
        if (tint.tintList == null) {
            drawable.clearColorFilter();
            return;
        }
        // The list's default colour is used when no entry matches the state.
        int color = tint.tintList.getColorForState(state, tint.tintList.getDefaultColor());
        PorterDuff.Mode mode = tint.tintMode != null ? tint.tintMode : PorterDuff.Mode.SRC_IN;
        // mutate gives the drawable its own state, so the filter does not reach other drawables
        // sharing its constant state.
        drawable.mutate().setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, mode));
    }
}
