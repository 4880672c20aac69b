/*
 * Shows a rating dialog on the activity currently in front, once per prepare/cancel cycle.
 * prepare() registers an ActivityTracker on the application and creates the main-thread handler;
 * scheduleDialog() then posts a single DialogShowTask, which waits until the target activity's
 * slide layout is idle and builds a PraiseDialog. The dialog shows only if its activity is still
 * the tracked one; otherwise it reposts a task for whichever activity is tracked. cancel() clears
 * all this static state and unregisters the tracker, so prepare() can run again.
 */
package com.f100.main.detail.praise;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.praisedialoglib.event.PraiseEventReporter;
import com.bytedance.praisedialoglib.manager.PraiseDialogManager;
import com.f100.android.R;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.ui.ImageGalleryFragment;
import com.ss.android.common.view.BaseSlideLayout;
import com.ss.android.util.ClickListenerAdapter;

import java.lang.ref.WeakReference;

public class PraiseDialogHelper {

    /**
     * Main-thread handler; null before prepare() and after cancel(), and scheduleDialog does
     * nothing while it is null.
     */
    public static Handler mainHandler;

    /**
     * The pending show task; while it is non-null, scheduleDialog posts no second one.
     */
    public static DialogShowTask dialogTask;

    public static Application application;

    public static ActivityTracker activityTracker;

    /**
     * Set by prepare() and cleared by cancel(); while it is set, further prepare() calls return at
     * once.
     */
    public static boolean shown;

    public static void scheduleDialog(Activity activity) {
        // Posts only after prepare() and while no task is pending, so repeated calls yield a
        // single dialog.
        if (mainHandler != null && activityTracker != null && dialogTask == null) {
            dialogTask = new DialogShowTask(activity);
            mainHandler.post(dialogTask);
        }
    }

    public static void prepare(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        // The tracker is registered on the application so it sees every activity's lifecycle, and
        // it starts out tracking the activity passed in.
        application = activity.getApplication();
        if (activityTracker == null) {
            activityTracker = new ActivityTracker(activity);
            application.registerActivityLifecycleCallbacks(activityTracker);
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static class PraiseDialog extends ImageGalleryFragment {

        private TextView titleView;
        private TextView subTitleView;
        private TextView positiveButton;
        private TextView negativeButton;
        private View closeButton;

        @Override
        public void onBackPressed() {
            // Back press reports the close event before dismissing.
            PraiseEventReporter.report("evaluate_pop_close", "old_detail");
            super.onBackPressed();
        }

        private void bindListeners() {
            closeButton.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void doClick(View v) {
                    PraiseEventReporter.report("evaluate_pop_close", "old_detail");
                    cancel();
                }
            });
            positiveButton.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void doClick(View v) {
                    // Each button reports its event and then cancels, which also resets the
                    // helper's static state.
                    PraiseDialogManager.getInstance().handlePositive();
                    PraiseEventReporter.report("evaluate_pop_good", "old_detail");
                    cancel();
                }
            });
            negativeButton.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void doClick(View v) {
                    PraiseDialogManager.getInstance().handleNegative();
                    PraiseEventReporter.report("evaluate_pop_bad", "old_detail");
                    cancel();
                }
            });
        }

        @Override
        public void cancel() {
            // After dismissing, the handler and task are dropped, the tracker is unregistered and
            // shown is reset, so the next prepare() starts afresh.
            super.cancel();
            mainHandler = null;
            dialogTask = null;
            if (activityTracker != null) {
                application.unregisterActivityLifecycleCallbacks(activityTracker);
                activityTracker = null;
            }
            shown = false;
        }

        private void bindViews() {
            setContentView(R.layout.parise_dialog_layout);
            closeButton = findViewById(com.f100.housedetail.R.id.close);
            titleView = findViewById(com.f100.housedetail.R.id.title);
            subTitleView = findViewById(com.f100.housedetail.R.id.sub_title);
            positiveButton = findViewById(com.f100.housedetail.R.id.btn_positive);
            negativeButton = findViewById(com.f100.housedetail.R.id.btn_negative);
        }

        @Override
        public void show() {
            // Shows only when the dialog's own activity is the one the tracker last saw being
            // created, started or resumed.
            if (activityTracker != null
                    && activityTracker.activityRef != null
                    && this.activity.equals(activityTracker.activityRef.get())) {
                PraiseEventReporter.report("evaluate_pop_show", "old_detail");
                super.show();
                return;
            }

            // The dialog's activity is no longer in front: retry on the currently tracked activity.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // After cancel() the tracker is gone and the retry stops.
                    if (activityTracker == null) {
                        return;
                    }
                    if (activityTracker.activityRef != null && activityTracker.activityRef.get() != null) {
                        dialogTask = new DialogShowTask(activityTracker.activityRef.get());
                        mainHandler.post(dialogTask);
                    } else {
                        // No activity is tracked between a pause and the next start or resume, so
                        // this polls every 50 ms until one is.
                        mainHandler.postDelayed(this, 50);
                    }
                }
            });
        }

        /**
         * Outside taps do not close it; views are bound before listeners because the listeners
         * attach to those views.
         */
        PraiseDialog(@NonNull Activity activity) {
            super(activity, R.style.praise_dialog_style);
            setCanceledOnTouchOutside(false);
            bindViews();
            bindListeners();
        }
    }

    /**
     * Holds a weak reference to the foreground activity so a finished activity can be collected;
     * AdsAppActivity instances are never tracked.
     */
    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        WeakReference<Activity> activityRef;

        ActivityTracker(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof AdsAppActivity) {
                return;
            }
            // Create, start and resume replace the reference only when the activity differs from
            // the tracked one.
            if (activityRef == null || !activity.equals(activityRef.get())) {
                activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing drops the reference, leaving nothing tracked until another activity is
            // created, started or resumed.
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity instanceof AdsAppActivity) {
                return;
            }
            if (activityRef == null || !activity.equals(activityRef.get())) {
                activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof AdsAppActivity) {
                return;
            }
            if (activityRef == null || !activity.equals(activityRef.get())) {
                activityRef = new WeakReference<>(activity);
            }
        }
    }

    private static class DialogShowTask implements Runnable {

        private WeakReference<Activity> activityRef;

        @Override
        public void run() {
            try {
                // The slide-layout check applies only to SSMvpActivity pages that are not
                // finishing; other activities go straight to the dialog. Its fields are read by
                // reflection, and any error ends the task without showing a dialog.
                if (activityRef.get() != null && activityRef.get() instanceof SSMvpActivity && !activityRef.get().isFinishing()) {
                    BaseSlideLayout baseSlideLayout = Reflect.on(activityRef.get()).get("mSlideLayout", new Class<?>[]{BaseSlideLayout.class});
                    int pageStatus = Reflect.on(baseSlideLayout).get("mPageCurrentStatus", new Class<?>[]{int.class});
                    boolean bgBitmap = Reflect.on(baseSlideLayout).get("mHasBgBitmap", new Class<?>[]{boolean.class});

                    // Wait until the slide layout is no longer sliding or showing its background snapshot.
                    if (pageStatus == 2 || bgBitmap) {
                        // Retries every 500 ms while the status is 2 or the background bitmap is
                        // present.
                        mainHandler.postDelayed(this, 500);
                        return;
                    }
                }
            } catch (Throwable t) {
                return;
            }
            // If the activity was collected meanwhile, the task slot is cleared so scheduleDialog
            // can post again.
            if (activityRef.get() != null) {
                new PraiseDialog(activityRef.get()).show();
            } else {
                dialogTask = null;
            }
        }

        DialogShowTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
