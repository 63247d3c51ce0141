/*
 * Click listener that pairs one dialog with the follow-up step it leads to.
 */
package app.ringtone;

import android.app.Dialog;
import android.view.View;

// A dialog's Continue button: closes the dialog, then runs the next step.
public final class ClickHandler implements View.OnClickListener {

    public final Runnable next;
    public final int action;
    public final Dialog dialog;

    public ClickHandler(Runnable next, int action, Dialog dialog) {
        this.next = next;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the next step, which may request permissions or open another
        // screen, runs with this dialog already gone.
        dialog.dismiss();
        next.run();
    }
}
