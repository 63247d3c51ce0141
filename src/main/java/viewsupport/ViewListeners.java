/*
 * Static helper that installs a window-insets listener on a view through ViewCompat's
 * compatibility layer.
 */
package viewsupport;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class ViewListeners {

    public static void attachListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
