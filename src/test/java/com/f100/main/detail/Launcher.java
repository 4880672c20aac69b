package com.f100.main.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part of the start (not in the default suite): opens the route given as -Droute through
 * the router (-Dlongs=KEY=1,... adds long parameters, as the app's callers pass ids), lets the page
 * load, laying it out between idles as a device's frames do, prints the visible views and writes
 * target/screen-N.png; -Dtaps names views (by id name, comma separated; "back" presses back) to tap
 * in order, printing the latest toast and the screen after each tap; "id=text" types the text into
 * that field. A showing dialog is printed after its page, and taps go to it. A page of this module
 * that a tap starts opens over the current one, as the system would; a finished page shows the one
 * under it.
 * The API server stand-in serves -Ddata (see PageTestBase); the requests it received are printed
 * at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends PageTestBase {
    private static final int W = 720, H = 1280;
    private static Toast toast;

    @AfterClass
    public static void printRequests() {
        System.out.println("== requests the server received:");
        for (String request : server.requests()) {
            System.out.println(request);
        }
    }

    @Test
    public void run() throws Exception {
        String route = System.getProperty("route", "//housedetail/old_house_detail");
        SmartRoute smartRoute = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), route);
        for (String pair : System.getProperty("longs", "").split(",")) {
            if (!pair.isEmpty()) {
                smartRoute.withParam(pair.substring(0, pair.indexOf('=')), Long.parseLong(pair.substring(pair.indexOf('=') + 1)));
            }
        }
        Intent intent = smartRoute.buildIntent();
        Class<? extends Activity> page = page(intent);
        if (page == null) {
            System.out.println("route " + route + (intent.getComponent() == null ? " has no page in this module: handed to the host as " + intent
                    : " names " + intent.getComponent().getClassName() + ", which is not yet in the build"));
            return;
        }
        Deque<ActivityController<? extends Activity>> pages = new ArrayDeque<>();
        pages.push(open(page, intent));
        print(pages.peek().get(), 0);
        String taps = System.getProperty("taps", "");
        int n = 0;
        for (String idName : taps.split(",")) {
            if (idName.isEmpty()) {
                continue;
            }
            ActivityController<? extends Activity> current = pages.peek();
            Activity activity = current.get();
            String typed = idName.contains("=") ? idName.substring(idName.indexOf('=') + 1) : null;
            idName = typed == null ? idName : idName.substring(0, idName.indexOf('='));
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            Dialog dialog = dialog();
            View target = id == 0 ? null : (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView().findViewById(id);
            if (typed != null && target instanceof EditText) {
                ((EditText) target).setText(typed);
                System.out.println("== type " + idName + ": " + typed);
                print(activity, ++n);
                continue;
            }
            // A finger on a view reaches the nearest clickable view at or above it.
            while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            System.out.println("== tap " + idName + (target == null && !idName.equals("back") ? ": no such view on screen" : ""));
            if (idName.equals("back") && dialog != null) {
                dialog.onBackPressed();
            } else if (idName.equals("back")) {
                activity.onBackPressed();
            } else if (target != null) {
                target.performClick();
            }
            frames(activity);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Class<? extends Activity> nextPage = next == null ? null : page(next);
            if (nextPage != null) {
                // The system opens a page of this module over the current one.
                System.out.println("opened: " + next + " extras " + next.getExtras());
                current.pause().stop();
                pages.push(open(nextPage, next));
            } else if (next != null) {
                System.out.println("started: " + next + " extras " + next.getExtras());
            }
            if (activity.isFinishing()) {
                // The system closes the finished page and, unless it opened another, shows the one under it.
                pages.remove(current);
                (nextPage == null ? current.pause().stop() : current).destroy();
                if (pages.isEmpty()) {
                    System.out.println("== " + activity.getClass().getName() + " finished: no page left");
                    return;
                }
                if (nextPage == null) {
                    pages.peek().restart().resume();
                    frames(pages.peek().get());
                }
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            print(pages.peek().get(), ++n);
        }
    }

    /** The dialog showing over the page; null if none. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The page of this module that the Intent names; null if it names none. */
    private static Class<? extends Activity> page(Intent intent) {
        try {
            return intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens a page as the system does: created, resumed and laid out in one pass of the main loop,
     * before an answer to its requests is handled; then runs its frames.
     */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> page, Intent intent) throws InterruptedException {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
        queue.removeSyncBarrier(barrier);
        frames(controller.get());
        return controller;
    }

    /** Runs the main looper while requests come back, laying the page out between idles as a device's frames do. */
    private static void frames(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            layout(activity.getWindow().getDecorView());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
    }

    private static void print(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        layout(root);
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        dump(root, "");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            layout(dialog.getWindow().getDecorView());
            dump(dialog.getWindow().getDecorView(), "");
        }
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== written target/screen-" + n + ".png");
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
