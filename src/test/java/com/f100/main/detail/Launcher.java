package com.f100.main.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the start (not in the default suite): opens the route given as -Droute through
 * the router (-Dlongs=KEY=1,... adds long parameters, as the app's callers pass ids), lets the page
 * load, prints the visible views and writes target/screen-N.png; -Dtaps names views (by id name, comma separated) to tap in order, printing the screen after each tap.
 * The API server stand-in serves -Ddata (see PageTestBase); the requests it received are printed
 * at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends PageTestBase {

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
        if (intent.getComponent() == null) {
            System.out.println("route " + route + " has no page in this module: handed to the host as " + intent);
            return;
        }
        String className = intent.getComponent().getClassName();
        Class<? extends Activity> page;
        try {
            page = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("route " + route + " names " + className + ", which is not yet in the build");
            return;
        }
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        print(activity, 0);
        String taps = System.getProperty("taps", "");
        int n = 0;
        for (String idName : taps.split(",")) {
            if (idName.isEmpty()) {
                continue;
            }
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            View target = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
            System.out.println("== tap " + idName + (target == null ? ": no such view on screen" : ""));
            if (target != null) {
                target.performClick();
                settle();
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    System.out.println("started: " + next + " extras " + next.getExtras());
                }
            }
            print(activity, ++n);
        }
    }

    private static void print(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        dump(root, "");
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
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
