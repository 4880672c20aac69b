package com.f100.main.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.router.SmartRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

    /** Opens a route of the mapping through the router and lets its requests come back. */
    protected static <T extends Activity> T openRoute(String route) throws Exception {
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), route).buildIntent();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper while background requests come back. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
