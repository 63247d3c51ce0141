/*
 * Insets listener that replaces a view's padding with the system bar sizes on each inset pass; the
 * action code does not change the result.
 */
package handlers;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Pads a view by the system-bar insets (actions 12 and 13 behave alike).
public final class ViewCallback implements OnApplyWindowInsetsListener {

    public final int action;

    public ViewCallback(int action) {
        this.action = action;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning the insets unconsumed lets child views apply them too.
        return insets;
    }
}
