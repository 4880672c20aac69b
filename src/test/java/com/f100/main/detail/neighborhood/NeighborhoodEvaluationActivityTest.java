/*
 * Starts the neighborhood evaluation page through its static start method, takes the intent the
 * caller activity fired, and builds the real activity from that intent. It then checks that the
 * web view, the first child of the container, loaded the given URL and is the same one the page's
 * JS object holds. Last, it pauses the activity and checks that exactly one stay event was logged,
 * carrying the group id, the rank and a stay time.
 */
package com.f100.main.detail.neighborhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.f100.housedetail.R;
import com.f100.main.detail.PageTestBase;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NeighborhoodEvaluationActivityTest extends PageTestBase {

    @Test
    public void loadsTheEvaluationPageWithItsJsObjectAndReportsTheStayOnPause() throws Exception {
        String url = server.baseUrl() + "/neighborhood/evaluation?neighborhood_id=401";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The rank goes in as the int 2 and must come out in the stay event as the string "2". The
        // JSON string supplies the report params.
        NeighborhoodEvaluationActivity.start(caller, "401", "{\"group_id\":\"401\"}", "s1", 2, "old_detail", url);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        ActivityController<NeighborhoodEvaluationActivity> controller =
                Robolectric.buildActivity(NeighborhoodEvaluationActivity.class, intent).setup();
        NeighborhoodEvaluationActivity activity = controller.get();

        ViewGroup container = activity.findViewById(R.id.neighborhood_evaluation_webview_container);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals(url, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertSame(webView, activity.getJsObject().getWebView());

        // Events are cleared just before the pause, so anything logged during setup can't reach
        // the count of one checked below.
        AppLog.clearEvents();
        controller.pause();
        List<AppLog.Event> stays = AppLog.getEvents("stay_neighborhood_evaluation");
        assertEquals(1, stays.size());
        assertEquals("401", stays.get(0).get("group_id"));
        assertEquals("2", stays.get(0).get("rank"));
        assertTrue(stays.get(0).toString(), stays.get(0).params.has("stay_time"));
    }
}
