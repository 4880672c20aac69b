/*
 * Opens the floor-plan page under Robolectric from an explicit intent and checks three things: the
 * request it sends to the floor-plan info endpoint, the texts it shows, and its error view. The
 * helper open builds the page from the same extras in both tests and changes only the floor-plan
 * id. The tests therefore differ only in whether the id is 501, which has data, or 999, which the
 * test name treats as unknown to the server.
 */
package com.f100.main.detail.v2.floorplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.f100.main.detail.PageTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorPlanDetailActivityTest extends PageTestBase {

    /** Opens the page with the extras openFloorPlanDetail writes (floor plan 501 of court 201). */
    private static Activity open(long floorPlanId) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        "com.f100.main.detail.v2.floorplan.FloorPlanDetailActivity")
                .putExtra("KEY_FLOOR_PLAN_ID", floorPlanId)
                .putExtra("KEY_HOUSE_ID", 201L)
                .putExtra("INDEX", 0)
                .putExtra("ENTER_FROM", "house_model_list")
                .putExtra("ELEMENT_FROM", "house_model")
                .putExtra("CARD_TYPE", "left_pic");
        // The page class is looked up by name at run time, so this file holds no compile-time
        // reference to it. asSubclass gives the Class type that buildActivity needs, and it fails
        // at once if the name resolves to a non-Activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through resume, and visible() makes the window visible, so
        // the visibility checks below read real states.
        Activity activity = Robolectric.buildActivity(page, intent).setup().visible().get();
        settle();
        return activity;
    }

    @Test
    public void loadsTheFloorPlanOfItsIdAndShowsIt() throws Exception {
        Activity activity = open(501);
        // The whole request list is the failure message, so a missing request shows what was sent
        // instead.
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.startsWith("GET /f100/api/floorplan/info?") && r.contains("floorplan_id=501")));
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("A户型 3室2厅"));
        assertTrue(texts.toString(), texts.contains("李娜"));
        // For floor plan 501 the off-sale notice stays hidden.
        assertEquals(View.GONE, activity.findViewById(com.f100.housedetail.R.id.off_sale).getVisibility());
    }

    @Test
    public void aFloorPlanTheServerDoesNotKnowShowsTheErrorPage() throws Exception {
        // Id 999 makes the page show error_hint with its retry text instead of the floor-plan
        // data.
        Activity activity = open(999);
        View blank = activity.findViewById(com.f100.housedetail.R.id.error_hint);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(blank).contains("数据加载失败，点击屏幕重试"));
    }
}
