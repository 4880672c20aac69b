/*
 * Exercises the floor-plan list page reached by its router path. Each test resolves the route to
 * an Intent, builds whichever activity it names, and lays the window out at a fixed 480×800 before
 * and after the answer. The tab strip groups plans by room count behind a leading "all" tab, and
 * the pager holds one page per tab, found by its position tag. A row tap starts the plan's detail
 * page. The failure cases check that the blank view replaces the tabs and pager and that its
 * reload control sends a new request, including after connectivity returns.
 */
package com.f100.main.detail.floor_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.main.detail.PageTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorPlanListActivityTest extends PageTestBase {

    /** Opens the route as the court page's callers do: the court id as a long extra. */
    private static Activity open(long courtId) throws Exception {
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//housedetail/floor_plan_list")
                .withParam("KEY_HOUSE_ID", courtId).buildIntent();
        // The class comes from the resolved Intent, so the test follows whatever the route maps
        // the path to instead of naming the activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(page, intent).setup().visible().get();
        // The first frame is laid out before the answer arrives, as on a device.
        layout(activity);
        settle();
        // A second layout after the answer lets the pager build its pages and the tabs measure
        // their titles; page() and the text checks need both.
        layout(activity);
        return activity;
    }

    /**
     * Measures the whole decor at exactly 480 by 800 pixels and lays it out at the origin, so
     * views get real sizes and positions and the pager's children exist.
     */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the string, or
     * null. A partial match does not count, and a null result makes the caller's performClick
     * throw.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches the Integer tag against the position, since child order does not follow page order.
     * It throws instead of returning null so that a missing page names its position in the
     * failure.
     */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void showsOneTabPerRoomCountAndATapOpensThatPlansDetail() throws Exception {
        Activity activity = open(201);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /f100/api/court/floorplan?court_id=201")));

        TabLayout tabs = activity.findViewById(R.id.room_count_indicators);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Each title is a room label with its plan count. The court has three plans, one with two
        // rooms and two with three, so the "all" tab reads 3.
        assertEquals("[全部(3), 2室(1), 3室(2)]", titles.toString());

        ViewPager pager = activity.findViewById(R.id.floor_list_view_pager);
        assertTrue(texts(activity.findViewById(R.id.floor_plan_subscribe_view)).contains("李娜"));

        // Selecting a tab must move the pager. The settle and layout that follow let the pager
        // build the newly current page before page() looks it up.
        tabs.getTabAt(2).select();
        settle();
        layout(activity);
        assertEquals(2, pager.getCurrentItem());
        List<String> threeRooms = texts(page(pager, 2));
        assertTrue(threeRooms.toString(), threeRooms.contains("A户型") && threeRooms.contains("C户型") && !threeRooms.contains("B户型"));

        tabs.getTabAt(0).select();
        settle();
        layout(activity);
        List<String> all = texts(page(pager, 0));
        assertTrue(all.toString(), all.contains("A户型") && all.contains("B户型") && all.contains("C户型"));
        assertTrue(all.toString(), all.contains("建面 98平 | 南北") && all.contains("约300万/套"));

        // Row 2 of the "all" list is plan 503. The detail Intent must carry both that plan id and
        // the court id as longs, so -1 would mean a missing or wrongly typed extra.
        ViewGroup list = page(pager, 0).findViewById(R.id.floor_plan_list);
        list.getChildAt(2).findViewById(R.id.floor_plan_list_item).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.f100.main.detail.v2.floorplan.FloorPlanDetailActivity", detail.getComponent().getClassName());
        assertEquals(503L, detail.getLongExtra("KEY_FLOOR_PLAN_ID", -1));
        assertEquals(201L, detail.getLongExtra("KEY_HOUSE_ID", -1));
    }

    @Test
    public void aCourtTheServerDoesNotKnowShowsTheErrorPageAndATapRetries() throws Exception {
        Activity activity = open(999);
        View blank = activity.findViewById(com.f100.housedetail.R.id.ui_blank_view);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.floor_list_view_pager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.room_count_indicators).getVisibility());

        // Counts the earlier requests for this court first, so the check proves the tap sent
        // exactly one more, not just that some request exists.
        long before = server.requests().stream().filter(r -> r.contains("court_id=999")).count();
        withText(blank, "重新加载").performClick();
        settle();
        assertEquals(before + 1, server.requests().stream().filter(r -> r.contains("court_id=999")).count());
    }

    @Test
    public void openedOfflineARetryOnceTheNetworkIsBackShowsThePlans() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = Shadows.shadowOf(manager);
        // The active network is saved before it is cleared so that the retry can restore it.
        NetworkInfo online = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        Activity activity = open(201);
        View blank = activity.findViewById(com.f100.housedetail.R.id.ui_blank_view);
        assertEquals(View.VISIBLE, blank.getVisibility());

        network.setActiveNetworkInfo(online);
        withText(blank, "重新加载").performClick();
        settle();
        layout(activity);
        // After the retry succeeds, the blank view is gone and the all-plans page lists the plans.
        assertEquals(View.GONE, blank.getVisibility());
        List<String> all = texts(page(activity.findViewById(R.id.floor_list_view_pager), 0));
        assertTrue(all.toString(), all.contains("A户型") && all.contains("C户型"));
    }
}
