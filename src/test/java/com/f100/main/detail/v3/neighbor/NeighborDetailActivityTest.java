/*
 * Tests the v3 neighborhood page. open() routes with a long KEY_NEIGHBORHOOD_ID, starts the
 * resolved class and settles. layOutAll sizes the decor view so the RecyclerView binds every card,
 * and texts and rowWithText read the visible, trimmed text of the list or of a single row. For id
 * 401 the tests check the requests, the cards, the element_show and house_show counts after
 * scrolling, a tab's scroll to its card and the follow event. Further tests cover a map tap on a
 * record without coordinates and an unknown id, whose error view offers a retry.
 */
package com.f100.main.detail.v3.neighbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.v3.neighbor.views.NavigatorGroupItem;
import com.f100.main.detail.v3.neighbor.views.NeighborNavigatorView;
import com.google.gson.JsonObject;
import com.lynx.tasm.LynxView;
import com.ss.android.uilib.CustomTabLayout;
import com.ss.android.account.AccountHelper;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NeighborDetailActivityTest extends PageTestBase {

    /** Opens the v3 page through its route, with the long id the page reads (as HouseRouter does). */
    private static Activity open(long neighborhoodId) throws Exception {
        // The intent is only built here, not started, so the test can check which class the route
        // names before creating it.
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//housedetail/neighborhood_detail_v3")
                .withParam("KEY_NEIGHBORHOOD_ID", neighborhoodId).buildIntent();
        assertEquals("com.f100.main.detail.v3.neighbor.NeighborDetailActivity", intent.getComponent().getClassName());
        // The class is loaded by the name the router chose, so the test compiles without
        // referencing the activity type.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume; settle then lets the page's
        // requests finish before callers inspect it.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    /** Lays the page out tall enough that every card of the list is bound. */
    private static RecyclerView layOutAll(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 720 by 30000 px window. Every card fits inside that height, so the
        // RecyclerView binds them all instead of only the first screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 30000);
        return activity.findViewById(com.f100.housedetail.R.id.recycler_view);
    }

    /**
     * Collects the trimmed text of visible TextViews depth first; a non-visible view hides its
     * whole subtree.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Looks only at the list's attached children and returns the first one whose subtree shows the
     * text, or null. A row scrolled out of the laid-out area is not found, which is why the page
     * is laid out again before it is used.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> rowTexts = new ArrayList<>();
            texts(list.getChildAt(i), rowTexts);
            if (rowTexts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void routeOpensNeighborhoodWithItsCardsAndHouses() throws Exception {
        // Clears events from earlier tests so the exactly-once house_show counts see only this
        // page.
        AppLog.clearEvents();
        Activity activity = open(401);

        for (String path : new String[]{"/f100/api/neighborhood/info?neighborhood_id=401",
                "/f100/api/same_neighborhood_house?neighborhood_id=401",
                "/f100/api/search?", "/f100/api/related_neighborhood?neighborhood_id=401",
                "/f100/api/related_house?"}) {
            // Each path is a prefix of the request line, so the search and related_house requests
            // may carry any query.
            assertTrue(path, server.requests().stream().anyMatch(r -> r.startsWith("GET " + path)));
        }

        RecyclerView list = layOutAll(activity);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        // banner (2 pictures), summary, base info, house types, houses on sale (101/102),
        // nearby neighborhoods, related houses
        assertTrue(shown.toString(), shown.contains("1/2"));
        assertTrue(shown.toString(), shown.contains("阳光花园"));
        // Either the base info label or its value is accepted.
        assertTrue(shown.toString(), shown.contains("建成年代") || shown.contains("2008年"));
        assertTrue(shown.toString(), shown.contains("三居室"));
        assertTrue(shown.toString(), shown.contains("在售房源"));
        assertTrue(shown.toString(), shown.contains("阳光花园 3室2厅 南北通透"));
        assertTrue(shown.toString(), shown.contains("阳光花园 2室1厅 精装修"));
        assertTrue(shown.toString(), shown.contains("翠湖小区"));
        assertTrue(shown.toString(), shown.contains("周边房源"));
        // the evaluation card gets its channel's template and the answer's strategy
        LynxView evaluation = find(list, LynxView.class);
        // The template bytes are read as a String so the channel name can be searched, and the
        // template data must carry the evaluation answer.
        assertTrue(new String(evaluation.getTemplate()).contains("community_evaluation"));
        assertTrue(evaluation.getTemplateData(), evaluation.getTemplateData().contains("阳光花园测评"));

        // scrolled through (down, up and down again) in the window, each card sends element_show
        // and each house row house_show once
        list.requestLayout();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int dy : new int[]{200, -200, 200}) {
            for (int i = 0; i < 60; i++) {
                list.scrollBy(0, dy);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(AppLog.getEvents("element_show").stream().anyMatch(e -> "neighborhood_sale_house".equals(e.get("element_type"))));
        assertTrue(AppLog.getEvents("element_show").stream().anyMatch(e -> "related".equals(e.get("element_type"))));
        for (String element : new String[]{"neighborhood_sale_house", "related"}) {
            for (String house : new String[]{"101", "102"}) {
                // Houses 101 and 102 appear in both the sale-house and the related cards, and each
                // of the four element and house pairs must report exactly once despite
                // re-entering.
                assertEquals(element + " " + house, 1, AppLog.getEvents("house_show").stream()
                        .filter(e -> element.equals(e.get("element_type")) && house.equals(e.get("group_id"))).count());
            }
        }

        // a house row opens the second-hand house page with the house id
        layOutAll(activity);
        View row = rowWithText(list, "阳光花园 3室2厅 南北通透");
        assertNotNull(row);
        row.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.f100.main.detail.v2.old.OldDetailActivity", next.getComponent().getClassName());
        // The second-hand page must get the id as a long extra, 101 for this row.
        assertEquals(101L, next.getLongExtra("KEY_HOUSE_ID", -1));
    }

    @Test
    public void tabScrollsToItsCard() throws Exception {
        Activity activity = open(401);
        RecyclerView list = activity.findViewById(com.f100.housedetail.R.id.recycler_view);
        View root = activity.getWindow().getDecorView();
        // A 720 by 1280 screen keeps the related card beyond the first screen, so the tab has to
        // scroll to it.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // the tab bar fades in once the list is scrolled
        list.scrollBy(0, 300);

        NeighborNavigatorView tabView = find(root, NeighborNavigatorView.class);
        assertNotNull(tabView);
        NavigatorGroupItem related = null;
        int index = 0;
        for (int i = 0; i < tabView.getItems().size(); i++) {
            // The loop keeps the last item titled related_house, and index is its position in the
            // navigator's item list.
            if ("related_house".equals(tabView.getItems().get(i).getTitleEng())) {
                related = tabView.getItems().get(i);
                index = i;
            }
        }
        assertNotNull(related);
        // Adapter position of the card's first row, read from the item's first group.
        int first = related.getGroups().get(0).getPositionRange().getFirst();
        // Child 0 of the CustomTabLayout is taken as the tab strip, and its child at index as the
        // tab of that item.
        ViewGroup strip = (ViewGroup) find(tabView, CustomTabLayout.class).getChildAt(0);
        View tab = strip.getChildAt(index);
        // A bare ACTION_UP at (1,1) with down and event time 0 is dispatched to the tab view
        // directly.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        // The layout is redone after the scroll the tap started, so view positions are current
        // when read.
        root.layout(0, 0, 720, 1280);
        // the card's first row sits right below the title and tab bars
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        // The decorated top of that row must equal the navigator's header offset, placing it right
        // below the bars.
        assertEquals(tabView.getHeaderOffset(), lm.getDecoratedTop(lm.findViewByPosition(first)));
        assertTrue(AppLog.getEvents("click_tab").stream().anyMatch(e -> "related_house".equals(e.get("tab_name"))));
    }

    @Test
    public void followFromTheTitleBarIsRecordedOnce() throws Exception {
        // Signed in as user "7" before opening, so the follow button acts instead of asking for
        // login.
        AccountHelper.signInForTest("7", null);
        Activity activity = open(401);
        View follow = activity.findViewById(com.f100.housedetail.R.id.detail_top_subscribe);
        for (int i = 0; i < 3; i++) { // follow, unfollow, follow again
            follow.performClick();
            settle();
        }
        // Signing out before the assertion keeps a failed count from leaving the account signed in
        // for the next test.
        AccountHelper.signOutForTest();
        // Three taps (follow, unfollow, follow again) must yield exactly one follow event for this
        // page type.
        assertEquals(1, AppLog.getEvents("follow").stream().filter(e -> "neighborhood_detail".equals(e.get("page_type"))).count());
    }

    @Test
    public void mapMoreTapWithoutCoordinatesOpensNothing() throws Exception {
        // Neighborhood 406's record loses gaode_lat and gaode_lng and is registered again, so the
        // page loads it without coordinates.
        JsonObject neighborhood = record("neighborhoods", "406");
        JsonObject info = neighborhood.getAsJsonObject("detail").getAsJsonObject("neighborhood_info");
        info.remove("gaode_lat");
        info.remove("gaode_lng");
        server.addRecord("neighborhoods", neighborhood);
        Activity activity = open(406);

        // findViewById on the laid-out RecyclerView searches its bound cards for the map info row.
        layOutAll(activity).findViewById(com.f100.android.R.id.ll_neighborhood_core_local_info).performClick();
        settle();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownNeighborhoodShowsErrorAndRetryAsksAgain() throws Exception {
        Activity activity = open(999);
        View blank = activity.findViewById(com.f100.housedetail.R.id.error_hint);
        assertEquals(View.VISIBLE, blank.getVisibility());
        List<String> shown = new ArrayList<>();
        texts(blank, shown);
        assertTrue(shown.toString(), shown.contains("重新加载"));
        RecyclerView list = layOutAll(activity);
        // An unknown id leaves the list's adapter with no items.
        assertEquals(0, list.getAdapter().getItemCount());

        int before = server.requests().size();
        View retry = null;
        // The retry label is searched two levels under error_hint, within visible groups only; the
        // outer loop stops at the first group that holds a match.
        for (int i = 0; i < ((ViewGroup) blank).getChildCount() && retry == null; i++) {
            View child = ((ViewGroup) blank).getChildAt(i);
            if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
                for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                    View v = ((ViewGroup) child).getChildAt(j);
                    if (v instanceof TextView && "重新加载".contentEquals(((TextView) v).getText())) {
                        retry = v;
                    }
                }
            }
        }
        assertNotNull(retry);
        retry.performClick();
        settle();
        // Exactly one new request, and it is the detail request for 999 again.
        assertEquals(before + 1, server.requests().size());
        assertTrue(server.requests().get(before).startsWith("GET /f100/api/neighborhood/info?neighborhood_id=999"));
        // The server still has no record for 999, so the list stays empty after the retry.
        assertFalse(list.getAdapter().getItemCount() > 0);
    }
}
