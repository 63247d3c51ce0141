/*
 * Completion listener for one playback; it reaches the fragment through the helper's second slot,
 * which onPlayClick fills before playing, and the action code is not read.
 */
package app.ringtone;

import android.media.MediaPlayer;

import app.ui.MediaTintHelper;

// When a sound ends, playback stops and the row and animation reset.
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MediaTintHelper helper;
    public final int action;

    public PlaybackCompletionListener(MediaTintHelper helper, int action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((RingtoneFragment) helper.second).stopPlayback();
    }
}
