/*
 * Checks RingtoneFragment's list and playback under Robolectric. It covers the 80 bundled sounds
 * with native ads mixed in and sound files preloaded into the worker's cache. It also covers
 * tap-to-play from a prepared cache file, with the raw resource as fallback, plus the loudness
 * boost, the main screen's Lottie animation and teardown on destroy. ShadowMediaPlayer only
 * prepares sources registered through media. settle syncs the worker thread, the main looper and
 * layout before each assertion.
 */
package app.ringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.mivotro.Top100Ringtones.topringtones2020.MainActivity;
import com.mivotro.Top100Ringtones.topringtones2020.R;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import nativeads.NativeAdItem;
import audio.SoundCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundListTest.Boost.class)
public class SoundListTest {
    // The device's loudness effect, noting the gain it is given.
    @Implements(LoudnessEnhancer.class)
    public static class Boost extends ShadowAudioEffect {
        /**
         * The most recent enhancer given a gain, so a test can check that it was enabled.
         */
        static LoudnessEnhancer last;
        /**
         * The last target gain, in millibels.
         */
        static int gain;
        @RealObject LoudnessEnhancer real;

        @Implementation
        protected void setTargetGain(int mB) {
            last = real;
            gain = mB;
        }
    }

    ActivityController<MainActivity> controller;
    RingtoneFragment f;
    LottieAnimationView lottie;
    /**
     * Counts starts of the main screen's animation; each playback start adds one.
     */
    int starts;

    void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment x : controller.get().getSupportFragmentManager().getFragments())
            if (x instanceof RingtoneFragment) f = (RingtoneFragment) x;
        lottie = controller.get().lottieView;
        // Waits up to about 2 s (200 × 10 ms) for the composition. Pumping the main looper lets
        // the loaded result be delivered.
        for (int i = 0; i < 200 && lottie.getComposition() == null; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        // Robolectric reports the window GONE; on a device it is shown, and so is the animation.
        lottie.getDrawable().setVisible(true, false);
        // Registered after loading, so only starts caused by taps are counted.
        lottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                starts++;
            }
        });
        settle();
    }

    // Lets the worker's thread finish its queue, then runs what it posted and lays the list out.
    void settle() throws Exception {
        f.worker.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        // The list is laid out again so rows rebound after data changes are found by row.
        layout();
    }

    void layout() {
        RecyclerView list = f.ringtoneList;
        // EXACTLY specs fix a 480 × 800 viewport, so only the first few rows get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    View row(int position) {
        // Only rows inside the laid-out viewport have a holder, so the tests use early positions.
        return f.ringtoneList.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(int position) throws Exception {
        row(position).findViewById(R.id.btnPlay).performClick();
        settle();
    }

    // Registers a file or uri as media the device can play, lasting five seconds.
    static void media(String uri) {
        // The arguments are 5000 ms of duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    // The row's play icon, after "lit " when its background shows it playing.
    String state(int position) {
        View v = row(position);
        // Lit means the background is exactly the playing colour.
        boolean lit = v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == v.getContext().getColor(R.color.playing);
        ImageButton play = v.findViewById(R.id.btnPlay);
        // The shadow recovers the resource the icon came from, for example ic_stop.
        return (lit ? "lit " : "") + v.getResources().getResourceEntryName(shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listShowsSoundsPreloadsExistingFilesAndMixesInAds() throws Exception {
        SoundCache probe = new SoundCache(RuntimeEnvironment.getApplication());
        // A file already at a sound's cache path counts as cached, and a003 is among the first ten
        // sounds.
        assertTrue(probe.fileFor(R.raw.a003).createNewFile());
        assertTrue(probe.fileFor(R.raw.a010).createNewFile()); // not among the first ten
        start();
        assertEquals(80, f.allRingtones.size());
        assertEquals("a000", f.allRingtones.get(0).title);
        assertEquals(R.raw.a079, f.allRingtones.get(79).ringtoneId);
        // Only the early file was preloaded into the cache at start.
        assertEquals(java.util.Set.of(R.raw.a003), f.worker.cache.keySet());

        ArrayList<NativeAdItem> ads = f.nativeAds;
        assertEquals(3, ads.size());
        // 80 sounds plus 13 ad rows gives 93. An ad follows every 6 sounds, at rows 6, 13, 20 and
        // so on up to 90.
        assertEquals(93, f.adapter.getItemCount());
        assertSame(f.allRingtones.get(5), f.displayedItems.get(5));
        int[] adRows = {6, 13, 20, 27, 90};
        // The 3 ads take turns. Row 90 is slot (90 - 6) / 7 = 12, and 12 % 3 = 0, so it holds
        // ads.get(0).
        for (int r : adRows) assertSame(ads.get((r - 6) / 7 % 3), f.displayedItems.get(r));
        // Sound 6 follows the first ad, at row 7.
        assertSame(f.allRingtones.get(6), f.displayedItems.get(7));
        assertEquals("a000", ((TextView) row(0).findViewById(R.id.ringtoneTitle)).getText().toString());
    }

    @Test
    public void playTapPreparesPlaysBoostedAndStops() throws Exception {
        start();
        File file = f.worker.fileFor(R.raw.a000);
        // Registers the cache file's uri so that preparing it succeeds.
        media(Uri.fromFile(file).toString());
        tap(0);
        // The tap wrote the resource into the cache file and recorded it in the map.
        assertTrue(file.length() > 0);
        assertEquals(file, f.worker.cache.get(R.raw.a000));
        MediaPlayer first = f.mediaPlayer;
        assertTrue(first.isPlaying());
        assertEquals(Uri.fromFile(file), shadowOf(first).getSourceUri());
        // The enhancer received a 300 mB target gain and is enabled.
        assertEquals(300, Boost.gain);
        assertTrue(Boost.last.getEnabled());
        assertEquals(0, f.selectedIndex);
        // The playing row shows a stop icon on a lit background.
        assertEquals("lit ic_stop", state(0));
        assertEquals(1, starts); // the main screen's animation ran

        // Another row: the first stops. Preparing it fails (a folder in the way), so the bundled
        // resource plays.
        assertTrue(f.worker.fileFor(R.raw.a001).mkdir());
        // Only the resource uri is registered, so just the fallback can play.
        media("android.resource://" + f.requireContext().getPackageName() + "/" + R.raw.a001);
        tap(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // A failed preparation leaves no cache entry.
        assertFalse(f.worker.cache.containsKey(R.raw.a001));
        MediaPlayer second = f.mediaPlayer;
        assertTrue(second.isPlaying());
        assertEquals(R.raw.a001, shadowOf(second).getSourceResId());
        // The previous row reverts to its idle look.
        assertEquals("ic_play", state(0));
        assertEquals("lit ic_stop", state(1));
        assertEquals(2, starts);

        tap(1); // the playing row again: stop
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertNull(f.mediaPlayer);
        // -1 means no row is selected.
        assertEquals(-1, f.selectedIndex);
        assertEquals("ic_play", state(1));
        // Stopping rewinds the animation to its start.
        assertEquals(0f, lottie.getProgress(), 0f);

        // Row 2's prepared file cannot be played: the bundled resource plays instead.
        media("android.resource://" + f.requireContext().getPackageName() + "/" + R.raw.a002);
        tap(2);
        assertTrue(f.mediaPlayer.isPlaying());
        assertEquals(R.raw.a002, shadowOf(f.mediaPlayer).getSourceResId());

        // Rows 3 and 4 tapped before row 3 is ready: only row 4 plays.
        for (int r = 3; r < 5; r++) media(Uri.fromFile(f.worker.fileFor(f.allRingtones.get(r).ringtoneId)).toString());
        // The count must rise by exactly one, which shows row 3 never started.
        int before = starts;
        // Clicked without settle, so row 3's preparation is still pending when row 4 is tapped.
        row(3).findViewById(R.id.btnPlay).performClick();
        layout();
        tap(4);
        assertEquals(before + 1, starts);
        assertEquals(4, f.selectedIndex);

        tap(0); // from the cache; it stops at its end
        assertEquals(0, f.selectedIndex);
        // Advancing 6 s passes the 5 s media length, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Completion work may go through the worker, so the queue is drained again.
        settle();
        assertNull(f.mediaPlayer);
        assertEquals(-1, f.selectedIndex);
        assertEquals("ic_play", state(0));
        assertEquals(0f, lottie.getProgress(), 0f);
        assertFalse(lottie.isAnimating());
    }

    @Test
    public void leavingStopsPlaybackEmptiesCacheAndDestroysAds() throws Exception {
        start();
        media(Uri.fromFile(f.worker.fileFor(R.raw.a002)).toString());
        tap(2);
        MediaPlayer player = f.mediaPlayer;
        // Copied because the fragment empties its own list on destroy.
        ArrayList<NativeAdItem> ads = new ArrayList<>(f.nativeAds);
        controller.pause().stop().destroy();
        // Waits for the cache cleanup queued on the worker during destroy.
        f.worker.executor.submit(() -> { }).get();
        assertNull(f.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(f.worker.cache.isEmpty());
        assertEquals(3, ads.size());
        // Every ad in the copy was destroyed before the list was emptied.
        for (NativeAdItem ad : ads) assertTrue(ad.destroyed);
        assertTrue(f.nativeAds.isEmpty());
    }
}
