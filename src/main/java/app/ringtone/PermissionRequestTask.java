/*
 * Runnable for a permission dialog's continue step, chosen by action code: 1 requests contacts
 * access under 104, 3 opens this package's write-settings screen for result 101, 4 opens the app
 * details screen with no result, and any other code requests storage write under 102.
 */
package app.ringtone;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// The step a permission dialog's Continue leads to.
public final class PermissionRequestTask implements Runnable {

    public final RingtoneFragment fragment;
    public final int action;

    public PermissionRequestTask(RingtoneFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        // The package name is read up front because two branches build a package URI from it.
        String pkg = fragment.I().getPackageName();
        switch (action) {
            case 1:
                fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 104);
                return;
            case 3:
                fragment.N(101, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + pkg)));
                return;
            case 4:
                fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null)));
                return;
            default:
                fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
    }
}
