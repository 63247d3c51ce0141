/*
 * Reacts to a sound row's buttons: play copies the sound to a file on the worker's thread and
 * starts it on the main thread, while set shows an interstitial first when one is loaded and
 * otherwise opens the apply options.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;

import app.ringtone.RingtoneFragment;
import app.ringtone.RingtoneItem;
import app.ui.MediaTintHelper;
import app.ui.TaskRunner;

import audio.SoundCache;

// A sound row's play and set taps.
public final class ItemClickCallback {

    public final int action;
    public final RingtoneFragment fragment;

    public ItemClickCallback(int action, RingtoneFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    public void onPlayClick(RingtoneItem item, int position) {
        // A tap on the playing row only stops it.
        if (position == fragment.selectedIndex) {
            fragment.stopPlayback();
            return;
        }
        fragment.stopPlayback();
        // Marked before the work starts, so a later tap changes playingPosition and the posted
        // check drops this one.
        fragment.adapter.setPlayingPosition(position);
        // The helper carries the sound, the fragment and the row to TaskRunner and on to the
        // completion listener, which reads the fragment from second.
        MediaTintHelper helper = new MediaTintHelper();
        helper.first = item;
        helper.second = fragment;
        helper.number = position;
        SoundCache worker = fragment.worker;
        // The worker's executor has a single thread, so its cache map is never touched from two
        // threads at once.
        Handler main = new Handler(Looper.getMainLooper());
        // Prepared on the worker's thread; played on the main thread (TaskRunner 15, or the
        // default case with the failure, which plays the bundled resource).
        worker.executor.execute(() -> {
            TaskRunner next;
            try {
                next = new TaskRunner(helper, 15, worker.prepare(item.ringtoneId));
            } catch (Exception e) {
                next = new TaskRunner(helper, 16, e);
            }
            TaskRunner play = next;
            // Only the latest tap plays: a row tapped since, or a player already started, drops
            // this one.
            main.post(() -> {
                if (fragment.adapter.playingPosition == position && fragment.mediaPlayer == null) {
                    play.run();
                }
            });
        });
    }

    public void onSetClick(RingtoneItem item) {
        if (fragment.interstitialAd != null) {
            // The loading dialog stays up until the interstitial's callback dismisses it, on show
            // or on failure to show.
            fragment.showLoadingDialog();
            new Handler(Looper.getMainLooper()).post(new TaskRunner(fragment, 13, item));
        } else {
            fragment.showApplyOptionsDialog(item);
        }
    }
}
