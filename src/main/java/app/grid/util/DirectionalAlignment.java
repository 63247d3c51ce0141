/*
 * Chooses one of two alignments each time a view is measured. The right-to-left delegate is used
 * only when the view's layout direction is RTL, and the left-to-right delegate in every other
 * case.
 */
package app.grid.util;

import alignment.BaseAlignment;

import android.view.View;

/**
 * Delegates to one of two alignments depending on the view's layout direction.
 */
public final class DirectionalAlignment extends BaseAlignment {
    public final BaseAlignment ltr;
    public final BaseAlignment rtl;

    public DirectionalAlignment(BaseAlignment ltr, BaseAlignment rtl) {
        super(11);
        this.ltr = ltr;
        this.rtl = rtl;
    }

    @Override
    public final int measureSize(View view, int size) {
        return (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? rtl : ltr).measureSize(view, size);
    }

    @Override
    public final int measureOffset(View view, int delta, int size) {
        return (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? rtl : ltr).measureOffset(view, delta, size);
    }

    @Override
    public final String displayName() {
        // The name shows both delegates, for example SWITCHING[L:LEADING, R:TRAILING].
        return "SWITCHING[" + "L:" + ltr.displayName() + ", " + "R:" + rtl.displayName() + "]";
    }
}
