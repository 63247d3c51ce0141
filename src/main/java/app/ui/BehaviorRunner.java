package app.ui;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Constructor arguments come in the order value, action, target, not the field order.
 */
public final class BehaviorRunner implements Runnable {

    public final Object target;

    public final int action;

    public final int value;

    public BehaviorRunner(int value, int action, Object target) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // Action 0 reports a font failure, with value as the reason code.
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.value);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // setState settles the sheet's view to the state, or only records the state while
                // no view is attached.
                sideSheetBehavior.setState(this.value);
                return;
        }
    }
}
