/*
 * Handles a tap on one apply option: the dialog closes, then the action either applies the sound
 * with a type code after the write-settings step, or stores it as pending and moves on to contact
 * picking.
 */
package app.ringtone;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;

import androidx.core.content.ContextCompat;

// One button of the apply options: 2 ringtone, 0 notification, 1 alarm, 3 a contact's ringtone.
public final class ItemMenuClickListener implements View.OnClickListener {

    public final RingtoneFragment fragment;
    public final RingtoneItem item;
    public final Dialog dialog;
    public final int action;

    public ItemMenuClickListener(RingtoneFragment fragment, RingtoneItem item, Dialog dialog, int action) {
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        switch (action) {
            case 2:
                // Action 2 passes type 1, action 0 passes type 2 and action 1 passes type 4; no
                // other codes reach requestWriteSettingsThenApply from here.
                fragment.requestWriteSettingsThenApply(item, 1);
                return;
            case 0:
                fragment.requestWriteSettingsThenApply(item, 2);
                return;
            case 1:
                fragment.requestWriteSettingsThenApply(item, 4);
                return;
            default:
                // The sound is kept on the fragment in both branches, since the pick happens in
                // another activity and this listener's item is not passed along.
                fragment.pendingRingtone = item;
                if (ContextCompat.checkSelfPermission(fragment.I(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    fragment.N(103, new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI));
                } else {
                    // Without contacts access, a dialog explains why first; its continue step
                    // (PermissionRequestTask action 1) requests read and write contacts under code
                    // 104.
                    fragment.showPermissionDialog(
                            "Contacts Permission",
                            "To set a contact's ringtone, the app needs access to your contacts.",
                            new PermissionRequestTask(fragment, 1));
                }
        }
    }
}
