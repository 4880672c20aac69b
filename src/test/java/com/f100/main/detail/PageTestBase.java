package com.f100.main.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * Starts the API server stand-in with -Ddata (default stubs/stubserver/data.json) and points the
 * app's setting at it before the Application starts; opens routes as the host does.
 */
public abstract class PageTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(System.getProperty("data", "stubs/stubserver/data.json"), 0);
        System.setProperty(HouseDetailApplication.API_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The first record of the kind in the data file, under another id (its own and its detail's). */
    protected static JsonObject record(String kind, String id) throws Exception {
        JsonObject record = new JsonParser().parse(new FileReader(System.getProperty("data", "stubs/stubserver/data.json")))
                .getAsJsonObject().getAsJsonArray(kind).get(0).getAsJsonObject();
        record.addProperty("id", id);
        record.getAsJsonObject("detail").addProperty("id", id);
        return record;
    }

    /** Opens a route of the mapping through the router and lets its requests come back. */
    protected static <T extends Activity> T openRoute(String route) throws Exception {
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), route).buildIntent();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    /** A house's detail page opened through its route, as the host's house router does. */
    protected static ActivityController<? extends Activity> housePage(String route, long houseId) throws Exception {
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), route)
                .withParam("KEY_HOUSE_ID", houseId).buildIntent();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
        settle();
        return controller;
    }

    /** Runs the main looper while background requests come back. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The texts of the visible TextViews at and under view, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view of the type at or under view, depth first; null if none. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view whose class has this simple name at or under view, depth first; null if none. */
    protected static View find(View view, String simpleClassName) {
        if (view.getClass().getSimpleName().equals(simpleClassName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleClassName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a TextView at or under view (visible or not) reads exactly text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
