/*
 * Mutable settings bag; dialogs are cancelable unless cancelable is set to false.
 */
package dialogs;

import android.view.View;

/** What an AlertBuilder puts into the dialog it creates. */
public final class DialogParams {
    public View customView;
    public boolean cancelable = true;
}
