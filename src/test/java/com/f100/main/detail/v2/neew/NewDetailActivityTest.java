/*
 * Exercises the court detail page opened through its route by housePage, and reaches the page's
 * inner fields and methods only by reflection. Small helpers walk the view tree. texts collects
 * visible non-empty TextViews depth-first, and text returns the first of them containing a string.
 * tap climbs from that text to the nearest ancestor with a click listener, and tapTab sends a
 * down/up touch pair to a tab inside a TabLayout. The tests check the requests recorded by the
 * shared server, the texts shown, the activity each tap starts, the error view for an unknown
 * court, and subscription state stored in SubscribeNoticeHelper beforehand.
 */
package com.f100.main.detail.v2.neew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.helper.SubscribeNoticeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The court page opened through its route as the host opens it: KEY_HOUSE_ID travels as a long
 * (a query parameter of the route would arrive as a String, which the page does not read). The page
 * is reached through the route and reflection only, so this file compiles while the page is out of
 * the build.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest extends PageTestBase {

    private static Activity openCourt(long courtId) throws Exception {
        Activity activity = housePage("//housedetail/new_house_detail", courtId).get();
        // Comparing the class name rather than the class keeps the file free of a compile-time
        // reference, and it fails early if the route resolves to another page.
        assertEquals("com.f100.main.detail.v2.neew.NewDetailActivity", activity.getClass().getName());
        return activity;
    }

    /**
     * Tries a public field first and falls back to a public no-argument method of the same name.
     * getField and getMethod only see public members, including inherited ones, so a private
     * member or a method with parameters throws instead.
     */
    private static Object get(Object owner, String member) throws Exception {
        try {
            return owner.getClass().getField(member).get(owner);
        } catch (NoSuchFieldException e) {
            return owner.getClass().getMethod(member).invoke(owner);
        }
    }

    private static List<TextView> texts(View view, List<TextView> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // GONE or INVISIBLE parent is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out; since text() matches with contains, an empty text would
        // otherwise match any search string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first match in depth-first order, or null when none matches. Matching is by
     * contains, so a search for "A户型" also finds a longer text that includes it.
     */
    private static TextView text(Activity activity, String text) {
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Only the start of each recorded request is compared, so anything after the prefix, such as
     * further query parameters, is ignored.
     */
    private static boolean requested(String prefix) {
        for (String request : server.requests()) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static void tap(Activity activity, String text) throws Exception {
        TextView view = text(activity, text);
        assertNotNull("no view shows " + text, view);
        View clickable = view;
        // Climbs until a view has a click listener, or until the parent is no longer a View (the
        // top of the tree). In that second case the root view is clicked even without a listener.
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        settle();
    }

    /** Taps a tab of the section bar as a finger does: the bar reacts to the touch, not to a click. */
    private static void tapTab(Activity activity, String name) throws Exception {
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // The name must equal the text exactly, and the text's parent's parent's parent must
            // be a TabLayout. A text with the same name elsewhere on the page, such as a section
            // title, is skipped.
            if (name.contentEquals(view.getText()) && view.getParent() instanceof View
                    && view.getParent().getParent() instanceof ViewGroup
                    && ((View) view.getParent().getParent()).getParent() instanceof TabLayout) {
                // The touch goes to the tab view that holds the text, not to the text itself.
                View tab = (View) view.getParent();
                long now = SystemClock.uptimeMillis();
                // Both events share downTime now and hit point (1, 1) of the tab; the UP event's
                // eventTime is 50 ms later, so the pair reads as a short tap.
                tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
                settle();
                return;
            }
        }
        // No visible tab with that exact name was found.
        throw new AssertionError("no tab " + name);
    }

    @Test
    public void courtShowsItsDataAndSectionTabs() throws Exception {
        Activity activity = openCourt(201);

        // requested() matches by prefix, so the court id must appear where the prefix ends.
        assertTrue(requested("GET /f100/api/court/info?court_id=201"));
        assertTrue(requested("GET /f100/api/related_court?court_id=201"));
        assertTrue(requested("GET /f100/ugc/social_group_basic_info?social_group_id=601"));

        assertNotNull(text(activity, "望京新城"));
        assertNotNull(text(activity, "62000元/平"));
        assertNotNull(text(activity, "在售"));
        assertNotNull(text(activity, "A户型"));
        assertNotNull(text(activity, "张伟"));
        assertNotNull(text(activity, "认购享95折"));
        assertNotNull(text(activity, "朝阳区热销榜"));
        assertNotNull(text(activity, "一期开盘"));
        assertNotNull(text(activity, "1号楼"));
        assertNotNull(text(activity, "加入业主圈"));
        // text() matches with contains, so each of these passes if any visible text contains the
        // tab name, not only the tab itself.
        for (String tab : new String[]{"户型", "优惠", "动态", "周边", "楼栋", "推荐"}) {
            assertNotNull("tab " + tab, text(activity, tab));
        }
    }

    @Test
    public void sectionTabScrollsAndEntriesOpenTheirPages() throws Exception {
        Activity activity = openCourt(201);
        // The tab bar fades in with the scroll; at the top it is transparent and ignores taps.
        View scrollView = (View) get(activity, "nestedScrollView");
        scrollView.scrollTo(0, 300);
        settle();
        // The offset is saved after the pre-scroll, so the test checks only that tapping 楼栋 moved
        // the scroll, not where it landed.
        int before = scrollView.getScrollY();
        tapTab(activity, "楼栋");
        assertNotEquals(before, scrollView.getScrollY());

        tap(activity, "A户型");
        // getNextStartedActivity consumes the most recent started intent, so each tap below is
        // checked against the intent that it alone started.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.f100.main.detail.v2.floorplan.FloorPlanDetailActivity", next.getComponent().getClassName());
        assertEquals(501L, next.getLongExtra("KEY_FLOOR_PLAN_ID", 0));

        tap(activity, "1号楼");
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.f100.main.detail.building.BuildingInfoActivity", next.getComponent().getClassName());
        assertEquals(201L, next.getLongExtra("KEY_HOUSE_ID", 0));

        tap(activity, "一期开盘");
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.f100.main.detail.dynamic.NewHouseDynamicListActivity", next.getComponent().getClassName());
    }

    @Test
    public void unknownCourtShowsTheErrorView() throws Exception {
        Activity activity = openCourt(999);
        assertNotNull(text(activity, "数据加载失败"));
        assertTrue(text(activity, "望京新城") == null);
    }

    @Test
    public void storedNoticesShowAsSubscribed() throws Exception {
        // Stored before the page opens, so the page must read it while loading. With arguments 1
        // and court 201, the assertions expect notice one (priceSubscribed) on and notice two
        // (openSubscribed) off.
        SubscribeNoticeHelper.getInstance().addSubscribeNotice(1, 201);
        Activity activity = openCourt(201);
        // get() finds no field named getPresenter, so it falls back to calling the public method
        // of that name.
        Object presenter = get(activity, "getPresenter");
        assertEquals(true, get(presenter, "isNoticeOneSubscribed"));
        assertEquals(false, get(presenter, "isNoticeTwoSubscribed"));
        Object notices = get(activity, "subscribeSubView");
        assertEquals(true, get(notices, "priceSubscribed"));
        assertEquals(false, get(notices, "openSubscribed"));
    }
}
