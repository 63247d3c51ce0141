/*
 * Click listener bound to one dialog; the action code is stored but not consulted on click, so
 * every instance behaves the same.
 */
package app.ringtone;

import android.app.Dialog;
import android.view.View;

// A dialog's Cancel button: only closes the dialog.
public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int action;

    public DialogDismissListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
