/*
 * Builder holding a context and fresh DialogParams; callers set the params fields directly, and
 * each create call returns a new dialog with those values.
 */
package material;

import android.content.Context;

import dialogs.AppAlertDialog;
import dialogs.DialogParams;

/** Collects a custom view and cancelability, then creates the dialog. */
public final class AlertBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public AppAlertDialog create() {
        return new AppAlertDialog(context, params);
    }
}
