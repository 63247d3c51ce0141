/*
 * Dialog built from DialogParams: the custom view and cancelable flag are applied in the
 * constructor, so later changes to params are not seen.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** An appcompat AlertDialog showing the builder's custom view. */
public final class AppAlertDialog extends AlertDialog {
    public AppAlertDialog(Context context, DialogParams params) {
        super(context);
        setView(params.customView);
        setCancelable(params.cancelable);
    }
}
