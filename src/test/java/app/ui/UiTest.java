/*
 * Exercises small runner and helper classes under Robolectric. TaskRunner is called with a target,
 * an action number and an argument, and each case checks that action's effect on the target.
 * BehaviorRunner, SerialExecutor and PriorityThreadFactory are covered, along with several
 * platform and library jobs. MediaTintHelper's XML parsing, image tinting and token building are
 * checked last.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.widget.ImageView;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;
import com.google.android.datatransport.runtime.*;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.mivotro.Top100Ringtones.topringtones2020.R;
import components.*;
import concurrent.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;
import perfmetrics.*;
import recording.*;
import widget.TintList;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a TaskRunner and runs it on the calling thread, so effects are visible right after
     * the call.
     */
    static void run(Object r, int action, Object arg) { new TaskRunner(r, action, arg).run(); }

    @Test
    public void runners() throws Exception {
        // Written by the callbacks below and read back after each run.
        Object[] got = new Object[1];
        ResourcesCompat.FontCallback font = new ResourcesCompat.FontCallback() {
            public void onFontRetrieved(Typeface t) { got[0] = t; }
            public void onFontRetrievalFailed(int r) { got[0] = r; }
        };
        // Action 0 delivers the typeface to onFontRetrieved.
        run(font, 0, Typeface.SERIF);
        assertSame(Typeface.SERIF, got[0]);
        // BehaviorRunner with action 0 reports -3 as a font failure reason.
        new BehaviorRunner(-3, 0, font).run();
        assertEquals(-3, got[0]);
        var parent = new CoordinatorLayout(ctx);
        SideSheetBehavior<View> sheet = new SideSheetBehavior<>();
        var lp = new CoordinatorLayout.LayoutParams(100, 800);
        lp.gravity = android.view.Gravity.END;
        lp.setBehavior(sheet);
        parent.addView(new View(ctx), lp);
        // The sheet must be measured and laid out before a state change can animate.
        parent.measure(0, 0);
        parent.layout(0, 0, 800, 800);
        // Hiding a laid-out sheet leaves it SETTLING while it slides away.
        new BehaviorRunner(SideSheetBehavior.STATE_HIDDEN, 1, sheet).run();
        assertEquals(SideSheetBehavior.STATE_SETTLING, sheet.getState());
        var ok = new tasks.TaskCompletionSource();
        var bad = new tasks.TaskCompletionSource();
        // Action 2 runs the fetcher and completes the source with its value or its exception.
        run((media.Fetcher) () -> "v", 2, ok);
        run((media.Fetcher) () -> { throw new Exception(); }, 2, bad);
        assertEquals("v", ok.get());
        assertThrows(ExecutionException.class, bad::get);
        var done = new PendingTask();
        var failed = new PendingTask();
        // Action 12 does the same for the TaskHolder's PendingTask, using a Callable.
        run((Callable<Object>) () -> 7, 12, new support.TaskHolder(done));
        run((Callable<Object>) () -> { throw new Exception(); }, 12, new support.TaskHolder(failed));
        assertEquals(7, done.get());
        assertThrows(ExecutionException.class, failed::get);
        var rec = new Recorder();
        // Action 6 stores the pair in the Recorder's values map.
        run(rec, 6, new Pair("k", 1));
        assertEquals(1, rec.values.get("k"));
        inject.Provider p = () -> "x";
        var optional = new OptionalProvider(q -> got[0] = q);
        // Action 9 hands the provider to the OptionalProvider's consumer. A second delivery throws
        // IllegalStateException.
        run(optional, 9, p);
        assertSame(p, got[0]);
        assertThrows(IllegalStateException.class, () -> run(optional, 9, p));
        var set = new LazySet();
        // Action 10 keeps the provider while actualSet is null. Once the set exists, the
        // provider's value is added instead, so "x" appears.
        run(set, 10, p);
        assertEquals(Set.of(p), set.providers);
        set.actualSet = new HashSet<>();
        run(set, 10, p);
        assertEquals(Set.of("x"), set.actualSet);
    }

    @Test
    public void threads() throws Exception {
        List<Runnable> queued = new ArrayList<>();
        var serial = new exec.SerialExecutor(queued::add);
        serial.execute(() -> { throw new IllegalStateException(); });
        serial.execute(() -> queued.clear());
        // Only the first task reached the queue, and the second waits for it to end.
        assertEquals(1, queued.size());
        // Running it throws, yet the second task is still handed on afterwards.
        assertThrows(IllegalStateException.class, queued.get(0)::run);
        // Index 1 is the second task, queued once the first ended. It empties the list.
        queued.get(1).run();
        assertTrue(queued.isEmpty());
        var policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        Object[] seen = new Object[2];
        // The factory's threads take priority 10 and the given StrictMode policy before running
        // the task.
        Thread t = new PriorityThreadFactory(10, policy).newThread(() -> {
            seen[0] = Process.getThreadPriority(Process.myTid());
            seen[1] = StrictMode.getThreadPolicy().toString();
        });
        t.start();
        t.join();
        assertArrayEquals(new Object[] {10, policy.toString()}, seen);
    }

    @Test
    public void platformJobs() {
        // The transport runtime must be initialized before events can be sent.
        TransportRuntime.initialize(ctx);
        var latch = new CountDownLatch(1);
        var tc = TransportContext.builder().setBackendName("b").build();
        // Action 1 sends through the MetricsSender and counts the latch down.
        run(new sender.MetricsSender(new events.EventTransport(tc)), 1, latch);
        assertEquals(0, latch.getCount());
        var config = new perf.TraceConfig();
        // A null context leaves the preferences unset, a context fills them, and existing
        // preferences are kept.
        run(config, 3, null);
        assertNull(config.sharedPreferences);
        run(config, 3, ctx);
        assertNotNull(config.sharedPreferences);
        config.sharedPreferences = ctx.getSharedPreferences("o", 0);
        run(config, 3, ctx);
        assertSame(ctx.getSharedPreferences("o", 0), config.sharedPreferences);
        var trace = new com.google.firebase.perf.metrics.AppStartTrace();
        // Action 5 makes the trace log a metric in the FOREGROUND_BACKGROUND state.
        run(trace, 5, new TraceMetricBuilder());
        assertNotNull(trace.transportManager.lastMetric);
        assertEquals(ApplicationProcessState.FOREGROUND_BACKGROUND, trace.transportManager.lastState);
        var looper = shadowOf(Looper.getMainLooper());
        // Idling first leaves only what the run below posts.
        looper.idle();
        long now = SystemClock.uptimeMillis();
        run(new ProfileInstallerInitializer(), 7, ctx);
        long delay = looper.getNextScheduledTaskTime().toMillis() - now;
        // The installer's work is posted about 5 s ahead, so the delay must fall in [5000, 6000)
        // ms.
        assertTrue(delay >= 5000 && delay < 6000);
        var job = new com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService();
        run(job, 8, null);
        // Action 8 finishes the job without asking for a reschedule.
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
    }

    MediaTintHelper xml(int id) throws Exception {
        return MediaTintHelper.createFromXml(ctx.getResources(), id, ctx.getTheme());
    }

    String error(int id) {
        // Returns the parser's message so a test can check what it names.
        return assertThrows(XmlPullParserException.class, () -> xml(id)).getMessage();
    }

    @Test
    public void createFromXml() throws Exception {
        // Gradient resources yield a Shader in first, and a linear one is not stateful.
        var linear = xml(R.color.gradient_linear);
        assertTrue(linear.first instanceof LinearGradient);
        assertFalse(linear.isStateful());
        assertTrue(xml(R.color.gradient_radial).first instanceof RadialGradient);
        assertTrue(xml(R.color.gradient_sweep).first instanceof SweepGradient);
        var sel = xml(R.color.abc_search_url_text);
        // A selector yields its ColorStateList in second and its default colour in number, and it
        // is stateful.
        assertEquals(((ColorStateList) sel.second).getDefaultColor(), sel.number);
        assertTrue(sel.isStateful());
        // A gradient without a radius, an unknown child element and a non-colour resource each
        // fail with a message naming the problem.
        assertTrue(error(R.color.gradient_no_radius).contains("gradientRadius"));
        assertTrue(error(R.color.gradient_bad_item).contains("<item>"));
        assertTrue(error(R.layout.dialog_loading).contains("unsupported"));
    }

    @Test
    public void imageTint() {
        // The attributes are srcCompat, a green tint and the src_atop tint mode.
        var set = Robolectric.buildAttributeSet().addAttribute(R.attr.srcCompat, "@drawable/ic_stop")
                .addAttribute(R.attr.tint, "#ff00ff00").addAttribute(R.attr.tintMode, "src_atop").build();
        var fresh = new ImageView(ctx);
        // Loading into an empty ImageView sets the drawable, the tint list and the mode.
        new MediaTintHelper(fresh).loadFromAttributes(set, 0);
        assertNotNull(fresh.getDrawable());
        assertEquals(Color.GREEN, fresh.getImageTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.SRC_ATOP, fresh.getImageTintMode());
        var view = new ImageView(ctx);
        MediaTintHelper h = new MediaTintHelper(view);
        h.applyImageTint();
        // A view that already has its own drawable keeps it when the attributes are loaded.
        view.setImageResource(R.drawable.ic_play);
        Object own = view.getDrawable();
        h.loadFromAttributes(set, 0);
        assertSame(own, view.getDrawable());
        h.second = new TintList(ColorStateList.valueOf(Color.RED), null);
        // A null mode makes the red tint apply as SRC_IN.
        h.applyImageTint();
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getDrawable().getColorFilter());
    }

    @Test
    public void build() {
        MediaTintHelper h = new MediaTintHelper();
        h.first = "t";
        h.second = 9L;
        h.number = 200;
        // build places first as token, second as expiration timestamp and number as response code,
        // so the text reads t9/200.
        auth.TokenResult r = h.build();
        assertEquals("t9/200", r.token + r.tokenExpirationTimestamp + "/" + r.responseCode);
    }
}
