package compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewCompatHelper {

    // Keeps the view's attribute data for the layout inspector (no default style resource).
    public static void saveAttributeDataForStyleable(View view, Context context, int[] attrs, AttributeSet set,
            TypedArray typedArray, int defStyleAttr) {
        ViewCompat.saveAttributeDataForStyleable(view, context, attrs, set, typedArray, defStyleAttr, 0);
    }
}
