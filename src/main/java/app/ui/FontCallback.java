package app.ui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.res.TypedArrayUtils;

// A font load's result callback (TaskRunner 0 and BehaviorRunner 0 deliver to it).
public abstract class FontCallback extends ResourcesCompat.FontCallback {

    // Styled attributes when a theme is given, plain ones otherwise.
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return TypedArrayUtils.obtainAttributes(resources, theme, set, attrs);
    }
}
