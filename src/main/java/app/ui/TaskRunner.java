/*
 * Runnable that runs one of seventeen small actions chosen by an int code, casting the receiver
 * and argument to the types that code expects. Codes cover font callbacks, event upload, task
 * completion, serial execution, performance tracing, dependency providers, thread setup, ad
 * display and ringtone playback. Code 15 and the default branch hand ringtone playback to
 * MediaTintHelper, and code 14 fills the AudioOptimizer file cache. Instances are meant to be
 * posted to a handler or executor, so each branch runs on whatever thread runs the Runnable.
 */
package app.ui;

import media.AudioOptimizer;
import media.Fetcher;

import android.app.job.JobParameters;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.perf.metrics.AppStartTrace;

import components.LazySet;
import components.OptionalProvider;

import concurrent.PendingTask;
import concurrent.PriorityThreadFactory;

import events.EventTransport;

import exec.ContextTask;
import exec.SerialExecutor;

import inject.DeferredHandler;
import inject.Provider;

import androidx.core.os.HandlerCompat;

import perf.TraceConfig;

import perfmetrics.ApplicationProcessState;
import perfmetrics.TraceMetric;
import perfmetrics.TraceMetricBuilder;

import recording.Pair;
import recording.Recorder;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import sender.MetricsSender;

import support.TaskHolder;

import tasks.TaskCompletionSource;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.datatransport.Priority;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.ringtone.AdDismissCallback;
import app.ringtone.RingtoneFragment;
import app.ringtone.RingtoneItem;

public final class TaskRunner implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 15 takes the default branch.
     */
    public final int action;

    /**
     * The object acted on; its type depends on the action code.
     */
    public final Object receiver;

    /**
     * The action's input; its type also depends on the action code.
     */
    public final Object argument;

    public TaskRunner(Object receiver, int action, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Delivers the loaded Typeface to the font callback.
            case 0:
                ((ResourcesCompat.FontCallback) this.receiver).onFontRetrieved((Typeface) this.argument);
                return;
            // Asks the uploader for one pass at HIGHEST priority; an SQLException is swallowed so
            // the latch is still counted down and a waiting thread is released.
            case 1: {
                MetricsSender metricsSender = (MetricsSender) this.receiver;
                metricsSender.getClass();
                try {
                    EventTransport eventTransport = metricsSender.eventTransport;
                    Priority priority = Priority.HIGHEST;
                    TransportContext transportContext = ((TransportContext) eventTransport.transportContext).withPriority(priority);
                    TransportRuntime.getInstance().getUploader().logAndUpdateState(transportContext, 1);
                } catch (SQLException e) {
                }
                ((CountDownLatch) this.argument).countDown();
                return;
            }
            // Any exception thrown by fetch becomes the task's failure instead of escaping the
            // Runnable.
            case 2: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                Fetcher fetcher = (Fetcher) this.receiver;
                try {
                    taskCompletionSource.setResult(fetcher.fetch());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            }
            // Opens the shared preferences only on the first run with a context; mode 0 is
            // private, and later runs leave the existing preferences unchanged.
            case 3: {
                TraceConfig traceConfig = (TraceConfig) this.receiver;
                Context context = (Context) this.argument;
                if (traceConfig.sharedPreferences == null && context != null) {
                    traceConfig.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            }
            // scheduleNext runs in finally so the serial queue moves on even when the task throws.
            case 4: {
                SerialExecutor serialExecutor = (SerialExecutor) this.receiver;
                Runnable runnable = (Runnable) this.argument;
                serialExecutor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            }
            // Builds the trace metric and logs it under the FOREGROUND_BACKGROUND process state.
            case 5: {
                AppStartTrace appStartTrace = (AppStartTrace) this.receiver;
                appStartTrace.getClass();
                TraceMetric traceMetric = (TraceMetric) ((TraceMetricBuilder) this.argument).build();
                ApplicationProcessState processState = ApplicationProcessState.FOREGROUND_BACKGROUND;
                appStartTrace.transportManager.log(traceMetric, processState);
                return;
            }
            // Passes both halves of the pair to the recorder.
            case 6: {
                Recorder recorder = (Recorder) this.receiver;
                recorder.getClass();
                Pair pair = (Pair) this.argument;
                recorder.record(pair.first, pair.second);
                return;
            }
            // Posts the context task on the main looper after a random delay; nextInt(max(1000,
            // 1)) gives 0 to 999, so the delay falls between 5000 and 5999 ms.
            case 7: {
                ((ProfileInstallerInitializer) this.receiver).getClass();
                // From API 28 the handler is created as async, so its messages are not held back
                // by synchronization barriers.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextTask((Context) this.argument, 1), nextInt + 5000);
                return;
            }
            // Reports the job as done and passes false so it is not rescheduled.
            case 8: {
                ((JobInfoSchedulerService) this.receiver).jobFinished((JobParameters) this.argument, false);
                return;
            }
            // Installs the provider only once; the state check throws on a second call, the swap
            // happens under the lock, and the waiting handler is called after the lock is
            // released.
            case 9: {
                OptionalProvider optionalProvider = (OptionalProvider) this.receiver;
                Provider provider = (Provider) this.argument;
                if (optionalProvider.delegate != OptionalProvider.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler handler;
                synchronized (optionalProvider) {
                    handler = optionalProvider.handler;
                    optionalProvider.handler = null;
                    optionalProvider.delegate = provider;
                }
                handler.handle(provider);
                return;
            }
            // Under the set's lock, the provider is queued while the set is still unbuilt; once
            // the set exists, its value is resolved at once and added.
            case 10: {
                LazySet lazySet = (LazySet) this.receiver;
                Provider provider = (Provider) this.argument;
                synchronized (lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider);
                    } else {
                        lazySet.actualSet.add(provider.get());
                    }
                }
                return;
            }
            // Sets the priority and, when one is configured, the StrictMode policy on the running
            // thread before the wrapped task runs.
            case 11: {
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.receiver;
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            }
            // The callable's result completes the pending task, and any exception it throws fails
            // the task.
            case 12: {
                Callable callable = (Callable) this.receiver;
                PendingTask pendingTask = (PendingTask) ((TaskHolder) this.argument).task;
                try {
                    pendingTask.complete(callable.call());
                    return;
                } catch (Exception e) {
                    pendingTask.fail(e);
                    return;
                }
            }
            // Sets the dismiss callback and records the click time before the ad is shown, so
            // dismissal can act on the chosen ringtone.
            case 13: {
                RingtoneFragment ringtoneFragment = (RingtoneFragment) this.receiver;
                ringtoneFragment.interstitialAd.setCallback(new AdDismissCallback(ringtoneFragment, (RingtoneItem) this.argument));
                ringtoneFragment.lastClickTime = System.currentTimeMillis();
                ringtoneFragment.interstitialAd.show(ringtoneFragment.requireActivity());
                return;
            }
            // Caches the file for each ringtone id that already exists on disk; an error for one
            // id is logged and the loop moves on to the next.
            case 14: {
                AudioOptimizer audioOptimizer = (AudioOptimizer) this.receiver;
                audioOptimizer.getClass();
                for (int ringtoneId : (int[]) this.argument) {
                    try {
                        File file = audioOptimizer.fileFor(ringtoneId);
                        if (file.exists()) {
                            ((HashMap) audioOptimizer.cache).put(ringtoneId, file);
                        }
                    } catch (Exception e) {
                        Log.e("AudioOptimizer", "خطأ في التحسين المسبق للنغمة: " + e.getMessage());
                    }
                }
                return;
            }
            // Plays the given optimized file through the helper's playback role.
            case 15: {
                MediaTintHelper mediaTintHelper = (MediaTintHelper) this.receiver;
                File file = (File) this.argument;
                mediaTintHelper.playOptimized(file);
                return;
            }
            // Falls back to playing the bundled ringtone resource; the argument must be an
            // Exception, or the cast throws.
            default: {
                Exception exc = (Exception) this.argument;
                exc.getMessage();
                ((MediaTintHelper) this.receiver).playDefault();
                return;
            }
        }
    }
}
