/*
 * Robolectric tests of the app's start path: per-process application setup, the splash screen's
 * fade, consent and hand-off to MainActivity, and the main screen's insets, tabs and settings
 * shortcut. The stubbed consent step runs on one background thread and posts completions to the
 * main looper, so checks first wait for that thread or drain the looper. AdComponents.get keeps
 * one instance per process, so a second splash sees consent already granted.
 */
package com.mivotro.Top100Ringtones.topringtones2020;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.AdComponents;
import ads.AdManager;
import ads.ManagerProvider;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.ringtone.SplashErrorHandler;
import com.google.android.material.tabs.TabLayout;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * WebViewFactory is hidden from the public SDK, so its data directory suffix is read by
     * reflection.
     */
    private static Object suffix() throws Exception {
        return ReflectionHelpers.callStaticMethod(Class.forName("android.webkit.WebViewFactory"), "getDataDirectorySuffix");
    }

    @Test
    public void appStartSuffixesOtherProcessesAndStartsAds() throws Exception {
        RingtonesApplication app = (RingtonesApplication) RuntimeEnvironment.getApplication();
        assertSame(Looper.getMainLooper(), app.mainHandler.getLooper());
        Object before = suffix();
        // Robolectric has already run onCreate once; running it again with the default process
        // name must leave the suffix as it was.
        app.onCreate(); // main process: no suffix
        assertEquals(before, suffix());
        ShadowLooper.idleMainLooper();
        // Pretends to be the ads process; for package p the suffix must then be p followed by
        // :ads.
        ShadowApplication.setProcessName(app.getPackageName() + ":ads");
        app.onCreate();
        assertEquals(app.getPackageName() + ":ads", suffix());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle()); // the stand-in posted its completion
    }

    private static void startsMain(SplashActivity splash) {
        // Takes the recorded intent off the shadow's queue, so a second call sees the next one; a
        // null here means nothing was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFadesInAsksConsentAndMovesOn() throws Exception {
        // Only create runs, so the fade and the consent request must both come from onCreate.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        AlphaAnimation fade = (AlphaAnimation) splash.findViewById(R.id.logoImageView).getAnimation();
        assertEquals(1000, fade.getDuration());
        // Wait for the consent request queued on the components' executor.
        AdComponents components = AdComponents.get(splash);
        // The executor has a single thread that runs tasks in order, so once this latch task runs,
        // the consent request queued earlier has finished.
        CountDownLatch done = new CountDownLatch(1);
        components.executor.execute(done::countDown);
        done.await();
        AdManager manager = (AdManager) ((ManagerProvider) components.managerProvider).provide();
        assertTrue(manager.adsAllowed());
        assertFalse(manager.updateRequested);
        ShadowLooper.idleMainLooper();
        startsMain(splash); // consent success
        // Ads are allowed now, so the next splash starts them; a consent failure (its request held back) also moves on.
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the only consent thread, so a request from the next splash waits behind it and
        // cannot report success.
        components.executor.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Set during create because the shared manager already allows ads.
        assertTrue(again.adStarted.get());
        new SplashErrorHandler(again).onConsentFailure("no form");
        startsMain(again);
        hold.countDown();
    }

    @Test
    public void mainScreenPadsTitlesAndKeepsTabsInStep() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(R.id.main);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build();
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        // Insets.of takes left, top, right, bottom, so each padding must equal its own side of the
        // system bars.
        assertArrayEquals(new int[]{1, 2, 3, 4}, new int[]{root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom()});
        assertEquals(main.getString(R.string.dialog_title), ((TextView) main.findViewById(R.id.appNameTextView)).getText().toString());
        TabLayout tabs = main.tabLayout;
        assertEquals(1, tabs.getTabCount());
        assertEquals("RINGTONES", tabs.getTabAt(0).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        // A change in the adapter rebuilds the tabs from it.
        tabs.addTab(tabs.newTab());
        // Two tabs before the notify, one after: the hand-added tab is dropped.
        main.viewPager.getAdapter().notifyDataSetChanged();
        assertEquals(1, tabs.getTabCount());
        // With two pages (test adapter) and two tabs, a tab turns the pager and a page selects its tab.
        main.viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View page = new View(parent.getContext());
                // ViewPager2 rejects pages that do not fill it, so both sizes are -1,
                // MATCH_PARENT.
                page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() { return 2; }
        });
        tabs.addTab(tabs.newTab());
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(1, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(0, false);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void settingsIconOpensSoundSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsIcon).performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
