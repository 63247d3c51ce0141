/*
 * Shows a fixed list of 80 bundled raw sounds and can save a chosen sound to shared storage as a
 * ringtone, notification sound, alarm or contact ringtone. onCreateView fills allRingtones, starts
 * preloading the first sounds on the worker's executor, shows the list without ads, and asks for
 * native and interstitial ads; rebuildDisplayList later mixes the ads into the rows. A save passes
 * through several steps: requestWriteSettingsThenApply, then requestStoragePermission, then
 * saveAndApplyRingtone, with dialogs, activity results or permission results able to pause the
 * chain between them. pendingRingtone, ringtoneType and pendingContact carry the choice across
 * those pauses, and the result callbacks resume the chain from them.
 */
package app.ringtone;

import actions.SoundSetActions;

import adinternal.RequestDraft;
import adinternal.RequestParcels;
import adinternal.RequestSnapshot;

import ads.AdRequestSpec;
import ads.NativeAdLoader;
import ads.NativeAdLoaderBuilder;

import audio.SoundCache;

import callbacks.ItemClickCallback;

import base.BaseFragment;

import dialogs.AppAlertDialog;
import dialogs.DialogParams;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.mivotro.Top100Ringtones.topringtones2020.MainActivity;
import com.mivotro.Top100Ringtones.topringtones2020.R;

import interstitial.InterstitialAdUnit;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.ui.TaskRunner;
import listeners.NativeAdListener;
import logging.AdsLog;
import material.AlertBuilder;
import nativeads.NativeAdItem;
import requests.RequestOptionsBuilder;
import tasks.CleanupTask;

public class RingtoneFragment extends BaseFragment {
    /**
     * Created in onCreate. Its executor runs both the preload task started in onCreateView and the
     * cleanup task started in onDestroyView.
     */
    public SoundCache worker;
    public RingtoneAdapter adapter;
    /**
     * Rows handed to the adapter: RingtoneItem entries, plus NativeAdItem entries once
     * rebuildDisplayList has ads to place, which is why the element type is Object.
     */
    public ArrayList<Object> displayedItems = new ArrayList<>();
    /**
     * The whole catalogue in insertion order. That order decides which sounds are preloaded and
     * after which rows ads are placed.
     */
    public ArrayList<RingtoneItem> allRingtones = new ArrayList<>();
    public RecyclerView ringtoneList;
    /**
     * Position of the chosen row; -1 means no row, and stopPlayback restores that value.
     */
    public int selectedIndex = -1;
    /**
     * Ads that rebuildDisplayList places into the rows. The list is cleared before a new load, and
     * onDestroyView destroys each entry.
     */
    public final ArrayList<NativeAdItem> nativeAds = new ArrayList<>();
    /**
     * Set when the native ad loader is built; while it is non-null, onCreateView does not build or
     * load another one.
     */
    public NativeAdLoader bannerAd;
    public InterstitialAdUnit interstitialAd;
    public long lastClickTime = 0L;

    public MediaPlayer mediaPlayer;
    /**
     * Sound waiting to be saved, set by requestWriteSettingsThenApply. It is set back to null
     * after a successful save, a denied permission or an empty contact pick, and while it is null
     * saveAndApplyRingtone does nothing.
     */
    public RingtoneItem pendingRingtone;
    /**
     * A RingtoneManager type constant. It chooses the target folder, which IS_* flag is set and
     * the label in the success toast.
     */
    public int ringtoneType;
    /**
     * The contact picker's result, kept while the sound's save waits on a permission screen. The
     * contact step runs again once that screen grants the permission.
     */
    public Intent pendingContact;

    /**
     * Created by showLoadingDialog and closed by dismissDialog.
     */
    public AppAlertDialog loadingDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fresh lists are made here, before onCreateView passes displayedItems to the adapter.
        allRingtones = new ArrayList<>();
        displayedItems = new ArrayList<>();
        worker = new SoundCache(i());
    }

    /**
     * Inflates the list, fills the catalogue, starts preloading and asks for ads, all before the
     * view is returned.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ringtones, viewGroup, false);
        ringtoneList = view.findViewById(R.id.ringtoneList);
        ringtoneList.setLayoutManager(new LinearLayoutManager(I()));
        adapter = new RingtoneAdapter(displayedItems, new ItemClickCallback(25, this));
        ringtoneList.setAdapter(adapter);

        // The interstitial is requested as soon as the view exists; onActivityResult requests it
        // again if interstitialAd is still null at that point.
        loadInterstitialAd();

        // allRingtones outlives the view, because onCreate does not run again when the view is
        // recreated, so it is cleared first to avoid appending a second set of 80 entries.
        allRingtones.clear();
        // Each entry pairs a title with its raw resource id; saveAndApplyRingtone reads that id to
        // copy the audio bytes.
        addRingtone("a000", R.raw.a000);
        addRingtone("a001", R.raw.a001);
        addRingtone("a002", R.raw.a002);
        addRingtone("a003", R.raw.a003);
        addRingtone("a004", R.raw.a004);
        addRingtone("a005", R.raw.a005);
        addRingtone("a006", R.raw.a006);
        addRingtone("a007", R.raw.a007);
        addRingtone("a008", R.raw.a008);
        addRingtone("a009", R.raw.a009);
        addRingtone("a010", R.raw.a010);
        addRingtone("a011", R.raw.a011);
        addRingtone("a012", R.raw.a012);
        addRingtone("a013", R.raw.a013);
        addRingtone("a014", R.raw.a014);
        addRingtone("a015", R.raw.a015);
        addRingtone("a016", R.raw.a016);
        addRingtone("a017", R.raw.a017);
        addRingtone("a018", R.raw.a018);
        addRingtone("a019", R.raw.a019);
        addRingtone("a020", R.raw.a020);
        addRingtone("a021", R.raw.a021);
        addRingtone("a022", R.raw.a022);
        addRingtone("a023", R.raw.a023);
        addRingtone("a024", R.raw.a024);
        addRingtone("a025", R.raw.a025);
        addRingtone("a026", R.raw.a026);
        addRingtone("a027", R.raw.a027);
        addRingtone("a028", R.raw.a028);
        addRingtone("a029", R.raw.a029);
        addRingtone("a030", R.raw.a030);
        addRingtone("a031", R.raw.a031);
        addRingtone("a032", R.raw.a032);
        addRingtone("a033", R.raw.a033);
        addRingtone("a034", R.raw.a034);
        addRingtone("a035", R.raw.a035);
        addRingtone("a036", R.raw.a036);
        addRingtone("a037", R.raw.a037);
        addRingtone("a038", R.raw.a038);
        addRingtone("a039", R.raw.a039);
        addRingtone("a040", R.raw.a040);
        addRingtone("a041", R.raw.a041);
        addRingtone("a042", R.raw.a042);
        addRingtone("a043", R.raw.a043);
        addRingtone("a044", R.raw.a044);
        addRingtone("a045", R.raw.a045);
        addRingtone("a046", R.raw.a046);
        addRingtone("a047", R.raw.a047);
        addRingtone("a048", R.raw.a048);
        addRingtone("a049", R.raw.a049);
        addRingtone("a050", R.raw.a050);
        addRingtone("a051", R.raw.a051);
        addRingtone("a052", R.raw.a052);
        addRingtone("a053", R.raw.a053);
        addRingtone("a054", R.raw.a054);
        addRingtone("a055", R.raw.a055);
        addRingtone("a056", R.raw.a056);
        addRingtone("a057", R.raw.a057);
        addRingtone("a058", R.raw.a058);
        addRingtone("a059", R.raw.a059);
        addRingtone("a060", R.raw.a060);
        addRingtone("a061", R.raw.a061);
        addRingtone("a062", R.raw.a062);
        addRingtone("a063", R.raw.a063);
        addRingtone("a064", R.raw.a064);
        addRingtone("a065", R.raw.a065);
        addRingtone("a066", R.raw.a066);
        addRingtone("a067", R.raw.a067);
        addRingtone("a068", R.raw.a068);
        addRingtone("a069", R.raw.a069);
        addRingtone("a070", R.raw.a070);
        addRingtone("a071", R.raw.a071);
        addRingtone("a072", R.raw.a072);
        addRingtone("a073", R.raw.a073);
        addRingtone("a074", R.raw.a074);
        addRingtone("a075", R.raw.a075);
        addRingtone("a076", R.raw.a076);
        addRingtone("a077", R.raw.a077);
        addRingtone("a078", R.raw.a078);
        addRingtone("a079", R.raw.a079);

        // Preloads at most ten sounds: with 80 entries the length is min(10, 80) = 10, so the ids
        // of a000 through a009 are taken.
        int[] idsToPreload = new int[Math.min(10, allRingtones.size())];
        for (int i = 0; i < idsToPreload.length; i++) {
            if (i < allRingtones.size()) {
                idsToPreload[i] = allRingtones.get(i).ringtoneId;
            }
        }

        if (worker != null) {
            // The task is handed to the worker's ExecutorService, so preloading runs off the
            // calling thread instead of holding up view creation.
            TaskRunner task = new TaskRunner(worker, 14, idsToPreload);
            ((ExecutorService) worker.executor).execute(task);
        }

        // The list first shows ringtones only; rebuildDisplayList adds ads to it later.
        displayedItems.clear();
        displayedItems.addAll(allRingtones);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Ads are requested only while bannerAd is still null, so a recreated view reuses the
        // loader built the first time.
        if (i() != null && bannerAd == null) {
            nativeAds.clear();
            NativeAdLoaderBuilder builder = new NativeAdLoaderBuilder(i(), "YOUR_NATIVE_AD_UNIT_ID");
            builder.setNativeListener(new NativeAdListener(18, this));
            builder.setAdListener(new AdLoadCallback(1, this));
            NativeAdLoader build = builder.build();
            this.bannerAd = build;
            RequestDraft requestDraft = new RequestDraft();
            requestDraft.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
            RequestSnapshot requestSnapshot = new RequestSnapshot(requestDraft);
            try {
                // A failed remote call is only logged, and the view is still returned, so the list
                // works without ads.
                build.service.loadAds(RequestParcels.toParcel(build.context, requestSnapshot), 3);
            } catch (RemoteException e) {
                AdsLog.error("Failed to load ads.", e);
            }
        }
        return view;
    }

    public final void addRingtone(String name, int resId) {
        try {
            // Underscores become spaces, so "a_b" becomes "a b" while "a000" stays as it is. This
            // title is later the MediaStore TITLE that the contact step searches for.
            String cleanName = name.replace("_", " ");
            RingtoneItem item = new RingtoneItem();
            item.title = cleanName;
            item.ringtoneId = resId;
            allRingtones.add(item);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void loadInterstitialAd() {
        if (i() == null) return;
        RequestOptionsBuilder optionsBuilder = new RequestOptionsBuilder(27);
        AdRequestSpec request = new AdRequestSpec(optionsBuilder);
        InterstitialAdUnit.load(i(), "YOUR_INTERSTITIAL_AD_UNIT_ID", request, new InterstitialLoadCallback(this));
    }

    public final void showLoadingDialog() {
        if (i() == null) return;
        AlertBuilder builder = new AlertBuilder(I());
        View dialogView = LayoutInflater.from(I()).inflate(R.layout.dialog_loading, null);
        DialogParams params = (DialogParams) builder.params;
        // The dialog cannot be cancelled by the user, so it stays open until dismissDialog closes
        // it.
        params.customView = dialogView;
        params.cancelable = false;

        loadingDialog = builder.create();
        if (loadingDialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout visible.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    /**
     * Static helper that dismisses the loading dialog only when it exists and is showing; any
     * exception thrown by dismiss is printed and does not propagate.
     */
    public static void dismissDialog(RingtoneFragment fragment) {
        Dialog dialog = fragment.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            try { fragment.loadingDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    public final void stopPlayback() {
        if (mediaPlayer != null) {
            // stop is called only while the player is playing, but release always runs, and the
            // field is then set to null so a later call skips this block.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The animation is rewound only when the host is MainActivity and it has an animation
        // view.
        if (g() instanceof MainActivity) {
            MainActivity activity = (MainActivity) g();
            LottieAnimationView animationView = activity.lottieView;
            if (animationView != null) {
                // cancel the running animation and rewind it to the start
                animationView.cancelAnimation();
                activity.lottieView.setProgress(0.0F);
            }
        }
        // Clears the adapter's playing marker and the selection together, so both read -1
        // afterwards.
        adapter.setPlayingPosition(-1);
        selectedIndex = -1;
    }

    /**
     * Rebuilds the rows from allRingtones, adding one ad after every sixth ringtone. With 80
     * ringtones and 2 ads, ads go after the items at i = 5, 11, …, 77, which is 13 ads alternating
     * ads[0], ads[1], …, for 93 rows in total.
     */
    public static void rebuildDisplayList(RingtoneFragment fragment) {
        fragment.displayedItems.clear();
        ArrayList<NativeAdItem> ads = fragment.nativeAds;

        // With no ads loaded, the rows are the ringtones alone.
        if (ads.isEmpty()) {
            fragment.displayedItems.addAll(fragment.allRingtones);
        } else {
            int adIndex = 0;
            for (int i = 0; i < fragment.allRingtones.size(); i++) {
                fragment.displayedItems.add(fragment.allRingtones.get(i));
                // (i + 1) % 6 == 0 is true after the 6th, 12th, 18th … ringtone.
                if ((i + 1) % 6 == 0) {
                    if (!ads.isEmpty()) {
                        // The modulo cycles through the ads, so fewer ads than slots simply
                        // repeat.
                        int currentAdIndex = adIndex % ads.size();
                        fragment.displayedItems.add(ads.get(currentAdIndex));
                        adIndex++;
                    }
                }
            }
        }
        // The rows were rebuilt from scratch, so the whole adapter is refreshed instead of single
        // positions.
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Decides whether the save needs a runtime storage permission before it can go ahead.
     */
    public final void requestStoragePermission() {
        int sdkInt = Build.VERSION.SDK_INT;

        // Below Q, writing a file path into shared storage needs WRITE_EXTERNAL_STORAGE at
        // runtime; if it is already granted, the save runs at once.
        if (sdkInt < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(I(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveAndApplyRingtone();
            } else {
                // M() chooses between the two explanation texts; the continue actions are
                // PermissionRequestTask codes 0 and 2 respectively.
                if (M()) {
                    showPermissionDialog(
                            "Storage Permission Required",
                            "To save the sound file, the app MUST access your storage. Without this permission, ringtones cannot be set. Please grant this permission for proper functionality.",
                            new PermissionRequestTask(this, 0)
                    );
                } else {
                    showPermissionDialog(
                            "Storage Permission",
                            "To save the sound file, the app needs access to your storage. This is required to make it available to the Android system.",
                            new PermissionRequestTask(this, 2)
                    );
                }
            }
        } else {
            // From Q on, the save goes through MediaStore with no runtime storage check, and both
            // branches call saveAndApplyRingtone.
            if (sdkInt == Build.VERSION_CODES.Q) {
                saveAndApplyRingtone();
            } else {
                saveAndApplyRingtone();
            }
        }
    }

    /**
     * First step of a save: it records the sound and type, then either goes on to the storage step
     * or shows a dialog that starts the write-settings request.
     */
    public final void requestWriteSettingsThenApply(RingtoneItem item, int type) {
        // Stored before any dialog is shown because the flow resumes later in the result callbacks, and those
        // only have these fields to go on.
        this.pendingRingtone = item;
        this.ringtoneType = type;
        // Cleared so that a contact pick left over from an earlier attempt is not replayed by the
        // result callbacks.
        this.pendingContact = null;
        // RingtoneManager.setActualDefaultRingtoneUri writes system settings, so canWrite must be
        // true before the storage step; otherwise the dialog's continue runs PermissionRequestTask
        // code 3.
        if (Settings.System.canWrite(I())) {
            requestStoragePermission();
        } else {
            showPermissionDialog(
                    "System Settings Permission",
                    "To set a sound, the app needs permission to modify system settings. Please grant this permission on the next screen.",
                    new PermissionRequestTask(this, 3)
            );
        }
    }

    /**
     * Shows a cancelable dialog whose positive button runs onContinue through ClickHandler and
     * whose negative button only dismisses it. The English texts passed in are swapped for string
     * resources.
     */
    public final void showPermissionDialog(String title, String message, Runnable onContinue) {
        AlertBuilder builder = new AlertBuilder(I());
        View dialogView = H().getLayoutInflater().inflate(R.layout.dialog_custom_permission, null);

        DialogParams params = (DialogParams) builder.params;
        params.customView = dialogView;
        params.cancelable = true;

        TextView titleTextView = dialogView.findViewById(R.id.tv_dialog_title);
        TextView messageTextView = dialogView.findViewById(R.id.tv_dialog_message);
        Button positiveButton = dialogView.findViewById(R.id.btn_positive_action);
        Button negativeButton = dialogView.findViewById(R.id.btn_negative_action);

        // Titles are matched by substring. "Storage Permission Required" matches the first test,
        // while "Permission Denied Permanently" fails the first two tests and reaches the third,
        // so it also gets the storage title. A title that matches none of the tests is shown as
        // passed.
        if (title.contains("Storage Permission") || title.contains("Storage Permission Required")) {
            title = l(R.string.permission_dialog_title_storage);
        } else if (title.contains("System Settings Permission")) {
            title = l(R.string.permission_dialog_title_settings);
        } else if (title.contains("Permission Denied")) {
            title = l(R.string.permission_dialog_title_storage);
        }

        // The storage test runs first, so any message containing "storage" gets the storage text.
        // The write-settings message contains "modify system settings" but not "storage", so it
        // gets the settings text.
        if (message.contains("storage") || message.contains("MUST access your storage")) {
            message = l(R.string.permission_dialog_message_storage);
        } else if (message.contains("modify system settings")) {
            message = l(R.string.permission_dialog_message_settings);
        } else if (message.contains("contact") || message.contains("contacts")) {
            message = l(R.string.permission_dialog_message_contact);
        }

        titleTextView.setText(title);
        messageTextView.setText(message);
        positiveButton.setText(l(R.string.button_continue));
        negativeButton.setText(l(R.string.button_cancel));

        AppAlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The listeners are attached after create because each needs the dialog instance it will
        // dismiss.
        positiveButton.setOnClickListener(new ClickHandler(onContinue, 2, dialog));
        negativeButton.setOnClickListener(new DialogDismissListener(dialog, 1));

        dialog.show();
    }

    /**
     * Resumes the save chain after a started activity returns. 101 is followed by a fresh canWrite
     * check, and 103 carries the picked contact.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 101) {
            if (Settings.System.canWrite(i())) {
                // A contact pick saved earlier is replayed as a successful 103 result instead of
                // going on to the storage step.
                if (pendingContact != null) {
                    onActivityResult(103, -1, pendingContact);
                    return;
                }
                requestStoragePermission();
            } else {
                // Toast duration 0 is Toast.LENGTH_SHORT. Without write access the chain stops,
                // and the pending sound is dropped.
                Toast.makeText(i(), "Write settings permission is required to set the sound.", 0).show();
                pendingRingtone = null;
            }
        } else if (i == 103 && i2 == -1) {
            if (intent != null && intent.getData() != null) {
                Uri selectedContactUri = intent.getData();
                RingtoneItem item = pendingRingtone;
                if (item != null) {
                    // 1 is RingtoneManager.TYPE_RINGTONE, so a contact's sound is saved to the
                    // Ringtones folder with IS_RINGTONE set.
                    ringtoneType = 1;
                    // Reruns the permission chain for this sound; that call also sets
                    // pendingContact to null, and it may save the file at once or show a dialog.
                    requestWriteSettingsThenApply(item, 1);
                    RingtoneItem finalItemToContinue = item;
                    // The sound is still pending while its save waits on a permission screen.
                    if (pendingRingtone != null) {
                        // Kept so that a later 101 or 102 result can call onActivityResult(103,
                        // -1, pendingContact) and reach this step again.
                        pendingContact = intent;
                        return;
                    }
                    try {
                        ContentResolver contentResolver = I().getContentResolver();
                        Cursor cursor = contentResolver.query(selectedContactUri, null, null, null, null);
                        String contactName = "";
                        String startSubStr = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                            int nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                            int lookupKeyColumn = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                            // All three columns are needed; getColumnIndex returns -1 for a
                            // missing column, which leads to the unsupported-format toast.
                            if (idColumn != -1 && nameColumn != -1 && lookupKeyColumn != -1) {
                                cursor.getString(idColumn);
                                contactName = cursor.getString(nameColumn);
                                startSubStr = cursor.getString(lookupKeyColumn);
                                // The contact row to update is addressed through its lookup key;
                                // the value read from _ID is not used.
                                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, startSubStr);
                                cursor.close();
                                // The saved sound is found by exact TITLE equality with the item's
                                // title, and when several audio rows match, the first one the
                                // cursor returns is used.
                                String[] selectionArgs = { finalItemToContinue.title };
                                Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                Cursor mediaCursor = contentResolver.query(mediaUri, new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + "=?", selectionArgs, null);
                                if (mediaCursor != null && mediaCursor.moveToFirst()) {
                                    long mediaId = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                                    Uri savedRingtoneUri = ContentUris.withAppendedId(mediaUri, mediaId);
                                    mediaCursor.close();
                                    ContentValues values = new ContentValues();
                                    // CUSTOM_RINGTONE stores the audio row's content URI as a
                                    // string.
                                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, savedRingtoneUri.toString());
                                    int rowsUpdated = contentResolver.update(contactUri, values, null, null);
                                    // Success is judged by a non-zero updated row count; on
                                    // success, SoundSetActions.onSoundSet runs just as it does
                                    // after a default sound is set.
                                    if (rowsUpdated > 0) {
                                        Toast.makeText(i(), "تم تعيين النغمة لـ " + contactName, 0).show();
                                        SoundSetActions.onSoundSet(g());
                                    } else {
                                        Toast.makeText(i(), "فشل تعيين النغمة لجهة الاتصال", 0).show();
                                    }
                                } else {
                                    if (mediaCursor != null) mediaCursor.close();
                                    Toast.makeText(i(), "لم يتم العثور على نغمة الرنين المحفوظة", 0).show();
                                }
                            } else {
                                Toast.makeText(i(), "تنسيق جهة الاتصال غير مدعوم", 0).show();
                                cursor.close();
                            }
                        } else {
                            Toast.makeText(i(), "لم يتم العثور على جهة الاتصال", 0).show();
                            if (cursor != null) cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(i(), "حدث خطأ: " + e.getMessage(), 0).show();
                    }
                } else {
                    Toast.makeText(i(), "حدث خطأ: لم يتم تحديد نغمة", 0).show();
                }
            } else {
                Toast.makeText(i(), "لم يتم اختيار جهة اتصال", 0).show();
                pendingRingtone = null;
            }
        }
        // Runs after every result that did not return earlier, so a missing interstitial is
        // requested again.
        if (interstitialAd == null) loadInterstitialAd();
    }

    /**
     * Resumes the chain after a runtime permission answer. An empty result array counts as a
     * denial, because the checks require iArr.length > 0.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // 104 is the contacts permission request. Once it is granted the contact picker opens with
        // request code 103, whose result is handled in onActivityResult.
        if (i == 104) {
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                N(103, new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI));
            } else {
                Toast.makeText(i(), "إذن الوصول لجهات الاتصال مطلوب لهذه الميزة", 0).show();
                pendingRingtone = null;
            }
        } else if (i == 102) {
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                // A waiting contact pick takes priority over the plain default-sound save.
                if (pendingContact != null) {
                    onActivityResult(103, -1, pendingContact);
                    return;
                }
                saveAndApplyRingtone();
            } else {
                // When M() is false, a dialog offers PermissionRequestTask code 4; otherwise only
                // a toast is shown. In both cases the pending sound is dropped.
                if (!M()) {
                    showPermissionDialog(
                            "Permission Denied Permanently",
                            "You have denied the storage permission permanently. To use this feature, please enable it from the app settings.",
                            new PermissionRequestTask(this, 4)
                    );
                } else {
                    Toast.makeText(i(), "Storage permission is required to set the sound on this Android version.", 0).show();
                }
                pendingRingtone = null;
            }
        }
    }

    /**
     * Copies the pending raw sound into a new MediaStore audio row, marks its type and sets it as
     * the system default for ringtoneType.
     */
    public final void saveAndApplyRingtone() {
        // Nothing is pending, so nothing is saved; this also stops a repeat call from saving
        // twice.
        if (pendingRingtone == null || i() == null) return;
        ContentValues values = new ContentValues();
        // The display name is the title plus ".mp3", so a title of "a007" is saved as "a007.mp3".
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, pendingRingtone.title + ".mp3");
        values.put(MediaStore.MediaColumns.TITLE, pendingRingtone.title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri newSoundUri;
        // From R on, RELATIVE_PATH places the row in the folder that matches its type, and any
        // other type value goes to Ringtones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            newSoundUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            // IS_PENDING = 1 hides the row from other apps while the bytes are written; it is set
            // back to 0 after the copy.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            switch (ringtoneType) {
                case RingtoneManager.TYPE_RINGTONE:
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_NOTIFICATIONS);
                    break;
                case RingtoneManager.TYPE_ALARM:
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_ALARMS);
                    break;
                default:
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                    break;
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // On Q, the row uses the same collection and pending flag but sets no RELATIVE_PATH.
            newSoundUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            // Below Q, the row points at an absolute file path in the public folder that matches
            // the type.
            File directory;
            switch (ringtoneType) {
                case RingtoneManager.TYPE_RINGTONE:
                default: directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES); break;
                case RingtoneManager.TYPE_NOTIFICATION: directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS); break;
                case RingtoneManager.TYPE_ALARM: directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS); break;
            }
            // The folder is created first so that the file path written into DATA can be opened.
            if (!directory.exists()) directory.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(directory, pendingRingtone.title + ".mp3").getAbsolutePath());
            newSoundUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        // The insert returns null when no row could be made, and the method stops before opening
        // any stream.
        Uri uri = i().getContentResolver().insert(newSoundUri, values);
        if (uri == null) {
            Toast.makeText(i(), "Failed to create ringtone entry.", 0).show();
            return;
        }

        // try-with-resources closes both streams, including on the early return and the exception
        // path.
        try (OutputStream os = i().getContentResolver().openOutputStream(uri);
             InputStream is = I().getResources().openRawResource(pendingRingtone.ringtoneId)) {
            if (os == null) {
                Toast.makeText(i(), "Failed to open output stream.", 0).show();
                return;
            }
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte sound is written as
            // 1024, 1024 and 452 bytes.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(i(), "Failed to save ringtone file.", 0).show();
            i().getContentResolver().delete(uri, null, null);
            return;
        }

        // The map is cleared so that this update changes only the pending flag and the type flags.
        values.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        }
        // Exactly one flag is true for the three known types; for TYPE_NOTIFICATION (2), only
        // IS_NOTIFICATION is set.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtoneType == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, ringtoneType == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, ringtoneType == RingtoneManager.TYPE_ALARM);
        i().getContentResolver().update(uri, values, null, null);

        try {
            // The default is set to a URI rebuilt from the row id under EXTERNAL_CONTENT_URI,
            // instead of the volume-specific URI returned by insert.
            long uriId = ContentUris.parseId(uri);
            Uri realRingtoneUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, uriId);
            RingtoneManager.setActualDefaultRingtoneUri(I(), ringtoneType, realRingtoneUri);
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the rebuilt URI fails, the URI returned by insert is tried instead; only a second
            // failure shows a long toast (duration 1).
            try {
                RingtoneManager.setActualDefaultRingtoneUri(I(), ringtoneType, uri);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(i(), "Error setting ringtone: " + e.getMessage(), 1).show();
            }
        }
        // The label comes from the same type constants, and any other value reads as "Sound".
        String typeString = (ringtoneType == RingtoneManager.TYPE_RINGTONE) ? "Ringtone" :
                (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) ? "Notification" :
                        (ringtoneType == RingtoneManager.TYPE_ALARM) ? "Alarm" : "Sound";
        Toast.makeText(i(), typeString + " set successfully!", 0).show();
        SoundSetActions.onSoundSet(g());
        // Cleared last, so a later call has nothing to save until a new sound is chosen.
        pendingRingtone = null;
    }

    /**
     * Offers four targets for the item; each button gets this fragment, the item, the dialog and
     * its own code (2, 3, 0 and 1).
     */
    public final void showApplyOptionsDialog(RingtoneItem item) {
        AlertBuilder builder = new AlertBuilder(I());
        LayoutInflater inflater = H().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_bottom_sheet_apply_action, null);
        ((DialogParams) builder.params).customView = dialogView;

        AppAlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        LinearLayout btnRingtone = dialogView.findViewById(R.id.btn_set_ringtone);
        LinearLayout btnContactRingtone = dialogView.findViewById(R.id.btn_set_contact_ringtone);
        LinearLayout btnNotification = dialogView.findViewById(R.id.btn_set_notification);
        LinearLayout btnAlarm = dialogView.findViewById(R.id.btn_set_alarm);

        btnRingtone.setOnClickListener(new ItemMenuClickListener(this, item, dialog, 2));
        btnContactRingtone.setOnClickListener(new ItemMenuClickListener(this, item, dialog, 3));
        btnNotification.setOnClickListener(new ItemMenuClickListener(this, item, dialog, 0));
        btnAlarm.setOnClickListener(new ItemMenuClickListener(this, item, dialog, 1));

        dialog.show();
    }

    /**
     * Stops playback, schedules cleanup and destroys the ads before the base class tears down the
     * view.
     */
    @Override
    public final void onDestroyView() {
        // Runs while the adapter still exists, since stopPlayback calls it without a null check.
        stopPlayback();
        if (worker != null) {
            // Cleanup runs on the same executor as the preload task.
            CleanupTask cleanupTask = new CleanupTask(19, worker);
            ((ExecutorService) worker.executor).execute(cleanupTask);
        }

        ArrayList<NativeAdItem> ads = nativeAds;
        int size = ads.size();
        // Each native ad is destroyed before the list is emptied, so no entry is dropped without
        // being destroyed.
        for (int i = 0; i < size; i++) {
            ads.get(i).destroy();
        }
        ads.clear();
        // The base class is called last, after this fragment's own teardown.
        super.onDestroyView();
    }

}
