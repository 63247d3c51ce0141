/*
 * Drives MainActivity's RingtoneFragment under Robolectric, from a row's set button to a sound
 * applied as ringtone, notification, alarm or contact ringtone. Two instances of the in-memory Db
 * provider serve the media and contacts authorities and keep every inserted row and written byte.
 * The write-settings app op decides whether system sounds may be changed. Shadowed dialogs,
 * toasts, permission results and activity results play the user's part. Each test calls start
 * first, then chains tap, click, receiveResult and onRequestPermissionsResult.
 */
package app.ringtone;

import static android.Manifest.permission.*;
import static android.provider.MediaStore.Audio.Media.*;
import static com.mivotro.Top100Ringtones.topringtones2020.R.id.*;
import static com.mivotro.Top100Ringtones.topringtones2020.R.string.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.mivotro.Top100Ringtones.topringtones2020.*;
import java.io.ByteArrayOutputStream;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ApplySoundTest {
    // Host rows of the media and contacts providers, found by "column=?", id or lookup key.
    public static class Db extends ContentProvider {
        /**
         * One ContentValues per inserted row. A row's _id is its 1-based position in this list.
         */
        final List<ContentValues> rows = new ArrayList<>();
        /**
         * Holds the bytes written to each row's uri, at the same index as rows.
         */
        final List<ByteArrayOutputStream> files = new ArrayList<>();
        /**
         * When true, update matches nothing and reports 0 rows, which makes a contact save fail.
         */
        boolean readOnly;
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public Uri insert(Uri u, ContentValues v) {
            // The copy means later updates change only the stored row, not the caller's values.
            rows.add(v = new ContentValues(v));
            // The first insert gets _id 1 and the second gets 2, matching the uri built below.
            v.put("_id", rows.size());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            files.add(out);
            u = ContentUris.withAppendedId(u, rows.size());
            // Registering the stream makes anything the app writes to the returned uri land in
            // files.
            shadowOf(getContext().getContentResolver()).registerOutputStream(u, out);
            return u;
        }
        List<ContentValues> find(Uri u, String s, String[] a) {
            List<ContentValues> out = new ArrayList<>();
            // With a selection such as "title=?", the key is the first argument. Without one, it
            // is the uri's last segment, for example 1 from a contacts/1 uri.
            String k = s == null ? u.getLastPathSegment() : a[0];
            for (ContentValues r : rows)
                if (s != null ? k.equals(r.getAsString(s.replace("=?", ""))) : k.equals(r.getAsString("_id")) || k.equals(r.getAsString("lookup"))) out.add(r);
            return out;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // A null projection takes its columns from the first stored row.
            if (p == null) p = rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor c = new MatrixCursor(p);
            for (ContentValues r : find(u, s, a)) c.addRow(Arrays.stream(p).map(r::get).toArray());
            return c;
        }
        public int update(Uri u, ContentValues v, String s, String[] a) {
            // readOnly yields an empty match list, so nothing changes and the count is 0.
            List<ContentValues> found = readOnly ? List.of() : find(u, s, a);
            // putAll merges the new values into each matching row in place.
            found.forEach(r -> r.putAll(v));
            return found.size();
        }
    }

    MainActivity a;
    ShadowActivity sa;
    RingtoneFragment f;
    Db media, contacts;
    Uri ann;

    /**
     * The providers must exist before the activity starts so its queries and inserts reach them.
     * The list is then laid out so row 0's view holder exists for tap.
     */
    void start(boolean canWrite) {
        media = Robolectric.setupContentProvider(Db.class, "media");
        contacts = Robolectric.setupContentProvider(Db.class, "com.android.contacts");
        ContentValues v = new ContentValues();
        v.put(Contacts.DISPLAY_NAME, "Ann");
        v.put(Contacts.LOOKUP_KEY, "k1");
        ann = contacts.insert(Contacts.CONTENT_URI, v);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        sa = shadowOf(a);
        for (Fragment x : a.getSupportFragmentManager().getFragments())
            if (x instanceof RingtoneFragment) f = (RingtoneFragment) x;
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would find nothing.
        f.ringtoneList.measure(480, 800);
        f.ringtoneList.layout(0, 0, 480, 800);
        canWrite(canWrite);
    }

    void canWrite(boolean on) {
        // Mode 0 is MODE_ALLOWED and 2 is MODE_ERRORED for the write-settings op of this app's uid
        // and package.
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), a.getPackageName(), on ? 0 : 2);
    }

    // Taps the first row's set button, with or without an interstitial loaded.
    Dialog tap(boolean ad) {
        // Reporting a failed interstitial load first makes the tap open the options dialog
        // directly.
        if (!ad) new InterstitialLoadCallback(f).onAdFailedToLoad("");
        f.ringtoneList.findViewHolderForAdapterPosition(0).itemView.findViewById(btnSet).performClick();
        // Returns the newest dialog: the loading dialog when an ad is ready, otherwise the options
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    static Dialog click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Returns the newest dialog so calls chain. For example, click(tap(false),
        // btn_set_ringtone) yields whatever that option opened.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Renders an intent as "action data" so one assertEquals checks both.
     */
    static String of(Intent i) { return i.getAction() + " " + i.getData(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Joins the showing flag, title, message and both button labels with "|". It checks them in
     * one assertion and returns d for further chaining.
     */
    Dialog texts(Dialog d, String title, int message) {
        String s = "" + d.isShowing();
        for (int id : new int[] {tv_dialog_title, tv_dialog_message, btn_positive_action, btn_negative_action})
            s += "|" + ((TextView) d.findViewById(id)).getText();
        assertEquals("true|" + title + "|" + f.getString(message) + "|Continue|Cancel", s);
        return d;
    }

    /**
     * Chooses the contact option, answers the started picker with RESULT_OK (-1) and the given
     * uri, and returns the resulting toast.
     */
    String pick(Uri contact) {
        click(tap(false), btn_set_contact_ringtone);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, -1, new Intent().setData(contact));
        return toast();
    }

    @Test
    public void setTapShowsLoadedAdThenOptionsElseOptionsAtOnce() {
        start(true);
        // Kept so the ad loaded at start can be told apart from its replacement.
        Object ad = f.interstitialAd;
        Dialog loading = tap(true);
        assertTrue(ad != null && loading == f.loadingDialog && loading.isShowing());
        ShadowLooper.idleMainLooper(); // TaskRunner 13: the ad shows and is dismissed
        Dialog opts = ShadowDialog.getLatestDialog();
        // lastClickTime above 0 shows the tap was recorded. The options dialog appears once the ad
        // is gone.
        assertTrue(!loading.isShowing() && f.lastClickTime > 0 && opts.isShowing() && opts.findViewById(btn_set_alarm) != null);
        // Showing the ad starts a fresh load, so a new instance is held.
        assertTrue(f.interstitialAd != null && f.interstitialAd != ad);
        opts.dismiss();
        // With no ad loaded, the options show at once.
        assertTrue(tap(false).findViewById(btn_set_ringtone).isShown());
    }

    @Test
    public void setsRingtoneNotificationAndAlarm() throws Exception {
        start(true);
        int[] buttons = {btn_set_ringtone, btn_set_notification, btn_set_alarm};
        String[] words = {"Ringtone", "Notification", "Alarm"};
        // Every written file must equal the raw a000 resource.
        byte[] bytes = a.getResources().openRawResource(R.raw.a000).readAllBytes();
        // Each save inserts one row, so media row i belongs to the i-th option.
        for (int i = 0; i < 3; i++) {
            Dialog d = tap(false);
            click(d, buttons[i]);
            assertFalse(d.isShowing());
            ContentValues row = media.rows.get(i);
            // For i = 1 the expected text is a000|a000.mp3|Notifications|0|falsetruefalse. Only
            // the matching IS_ flag is true, and IS_PENDING ends at 0.
            assertEquals("a000|a000.mp3|" + words[i] + "s|0|" + (i == 0) + (i == 1) + (i == 2),
                    row.get(TITLE) + "|" + row.get(DISPLAY_NAME) + "|" + row.get(RELATIVE_PATH) + "|" + row.get(IS_PENDING) + "|" + row.get(IS_RINGTONE) + row.get(IS_NOTIFICATION) + row.get(IS_ALARM));
            assertArrayEquals(bytes, media.files.get(i).toByteArray());
            // 1 << i gives 1, 2 and 4, which are RingtoneManager's TYPE_RINGTONE,
            // TYPE_NOTIFICATION and TYPE_ALARM. Each default must point at the new row's uri.
            assertEquals(ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, i + 1), RingtoneManager.getActualDefaultRingtoneUri(a, 1 << i));
            assertEquals(words[i] + " set successfully!", toast());
        }
        // The activity ends with RESULT_OK after the saves.
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
    }

    @Test
    public void writeSettingsScreenAndStorageResults() {
        start(false);
        // Without write permission, the ringtone option opens the write-settings dialog instead of
        // saving.
        Dialog p = texts(click(tap(false), btn_set_ringtone), f.getString(permission_dialog_title_settings), permission_dialog_message_settings);
        click(p, btn_negative_action);
        assertFalse(p.isShowing());
        // Cancel closes the dialog and starts no activity.
        assertNull(sa.getNextStartedActivityForResult());
        // Continue opens the write-settings screen for this package. On return, the held sound is
        // set only if permission was granted meanwhile.
        for (boolean grant : new boolean[] {false, true}) {
            click(click(tap(false), btn_set_ringtone), btn_positive_action);
            Intent screen = sa.getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS + " package:" + a.getPackageName(), of(screen));
            canWrite(grant);
            // The result code is RESULT_CANCELED in both rounds, so the app op's state alone
            // decides the outcome.
            sa.receiveResult(screen, Activity.RESULT_CANCELED, null);
            assertEquals(grant ? "Ringtone set successfully!" : "Write settings permission is required to set the sound.", toast());
        }
        // Storage results (102, below Android 10) for a sound held behind the settings dialog.
        canWrite(false);
        String[] perm = {WRITE_EXTERNAL_STORAGE};
        for (boolean rationale : new boolean[] {true, false}) { // denied: a toast, or the app-settings dialog
            click(tap(false), btn_set_alarm);
            // With rationale true the denial ends in a toast. With false it ends in the
            // app-settings dialog checked below.
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, rationale);
            // -1 is PERMISSION_DENIED, and the held sound is dropped in both rounds.
            f.onRequestPermissionsResult(102, perm, new int[] {-1});
            assertNull(f.pendingRingtone);
        }
        // This toast came from the first round. The dialog below came from the second.
        assertEquals("Storage permission is required to set the sound on this Android version.", toast());
        click(texts(ShadowDialog.getLatestDialog(), f.getString(permission_dialog_title_storage), permission_dialog_message_storage), btn_positive_action);
        // Continue on the storage dialog opens the app's details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + a.getPackageName(), of(sa.getNextStartedActivity()));
        click(tap(false), btn_set_alarm);
        // 0 is PERMISSION_GRANTED, so the held alarm is saved now.
        f.onRequestPermissionsResult(102, perm, new int[] {0});
        // It is media row 1 because the granted round of the first loop wrote row 0.
        assertEquals("Alarms|Alarm set successfully!", media.rows.get(1).getAsString(RELATIVE_PATH) + "|" + toast());
    }

    @Test
    public void setsContactRingtoneAfterContactsPermission() {
        start(true);
        // The contact option first explains the contacts permission in a dialog.
        click(texts(click(tap(false), btn_set_contact_ringtone), "Contacts Permission", permission_dialog_message_contact), btn_positive_action);
        var asked = sa.getLastRequestedPermission();
        // Read and write contacts are requested together.
        assertArrayEquals(new String[] {READ_CONTACTS, WRITE_CONTACTS}, asked.requestedPermissions);
        // Granting both (0, 0) through the activity leads straight to the contact picker.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        Intent picker = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " " + Contacts.CONTENT_URI, of(picker));
        // -1 is RESULT_OK, with Ann's uri as the picked contact.
        sa.receiveResult(picker, -1, new Intent().setData(ann));
        assertEquals("تم تعيين النغمة لـ Ann", toast());
        // The sound became media row 1, and its uri was written to Ann's CUSTOM_RINGTONE.
        assertEquals("content://media/external/audio/media/1", contacts.rows.get(0).getAsString(Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void contactErrorsEndInToasts() {
        start(false);
        // READ_CONTACTS alone lets the picker open without a permission dialog.
        shadowOf(a.getApplication()).grantPermissions(READ_CONTACTS);
        // A null result uri gives the no-contact toast.
        assertEquals("لم يتم اختيار جهة اتصال", pick(null));
        pick(ann); // the save waits on the settings screen, then the contact is set
        // Write permission is still off, so the settings dialog appears and Continue opens the
        // settings screen.
        click(ShadowDialog.getLatestDialog(), btn_positive_action);
        canWrite(true);
        // Returning with permission granted finishes the held contact save. One media row shows
        // the sound was written once.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, 0, null);
        assertEquals("تم تعيين النغمة لـ Ann|1", toast() + "|" + media.rows.size());
        // Id 9 matches no stored contact, which gives the not-found toast.
        assertEquals("لم يتم العثور على جهة الاتصال", pick(ContentUris.withAppendedId(Contacts.CONTENT_URI, 9)));
        contacts.readOnly = true;
        // With updates matching nothing, the save reports failure.
        assertEquals("فشل تعيين النغمة لجهة الاتصال", pick(ann));
        // Request code 104 denied gives the contacts-required toast and drops the held sound.
        f.onRequestPermissionsResult(104, new String[] {READ_CONTACTS}, new int[] {-1});
        assertEquals("إذن الوصول لجهات الاتصال مطلوب لهذه الميزة", toast());
        assertNull(f.pendingRingtone);
    }
}
