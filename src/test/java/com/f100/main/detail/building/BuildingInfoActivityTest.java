/*
 * Opens the building info page through its route with a court id, as a long extra, and reads the
 * result from the window. For court 201 the page must request building info from the stub server.
 * It must show the building, its floor plans and a realtor, and keep the blank view gone. For
 * court 999 it must show the empty state and hide the scroll view. A floor plan row is tapped, and
 * the check is on the intent it starts, which carries the floor plan id and the court id as long
 * extras.
 */
package com.f100.main.detail.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.router.SmartRouter;
import com.f100.main.detail.PageTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuildingInfoActivityTest extends PageTestBase {

    /** Opens the route as the court page does: the court id as a long extra. */
    private static Activity open(long courtId) throws Exception {
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//housedetail/building_info")
                .withParam("KEY_HOUSE_ID", courtId).buildIntent();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches and shows the window, so the decor view and its children are in the
        // state the assertions read.
        Activity activity = Robolectric.buildActivity(page, intent).setup().visible().get();
        settle();
        return activity;
    }

    /**
     * Collects visible views depth first and skips the whole subtree of a hidden view, so a row
     * inside a gone section is never picked.
     */
    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheBuildingsInfoAndItsFloorPlanOpensTheDetail() throws Exception {
        Activity activity = open(201);
        // The KEY_HOUSE_ID extra reaches the server as court_id=201.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /f100/api/building/info?court_id=201")));
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The list's toString is the failure message, so a failed check prints every text that was
        // shown.
        assertTrue(texts.toString(), texts.contains("1号楼"));
        assertTrue(texts.toString(), texts.contains("18层") && texts.contains("144户"));
        assertTrue(texts.toString(), texts.contains("在售户型") && texts.contains("A户型"));
        assertTrue(texts.toString(), texts.contains("李娜"));
        assertEquals(View.GONE, activity.findViewById(com.f100.housedetail.R.id.blank_view).getVisibility());

        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // get() throws if no visible floor plan row exists, which fails the test before the click.
        View row = views.stream().filter(v -> v instanceof BuildingRelatedFloorPanView.FloorPanItemView).findFirst().get();
        row.performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.f100.main.detail.v2.floorplan.FloorPlanDetailActivity", detail.getComponent().getClassName());
        // -1 is the default for a missing extra, so an absent id reads -1 and fails instead of
        // passing as 0.
        assertEquals(501L, detail.getLongExtra("KEY_FLOOR_PLAN_ID", -1));
        assertEquals(201L, detail.getLongExtra("KEY_HOUSE_ID", -1));
    }

    @Test
    public void aCourtWithoutBuildingsShowsTheEmptyState() throws Exception {
        // The stub server has no buildings for court 999.
        Activity activity = open(999);
        View blank = activity.findViewById(com.f100.housedetail.R.id.blank_view);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("暂无数据"));
        assertEquals(View.GONE, activity.findViewById(com.f100.housedetail.R.id.scroll_view).getVisibility());
    }
}
