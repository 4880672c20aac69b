/*
 * Drives the v2 neighborhood page built from a SmartRouter intent and lays its window out at
 * 720×1280. It then checks shown texts, server requests, the strategy card's Lynx template and
 * data, the pages opened by taps, follow and unfollow posts, client_show events and the blank
 * page. Helpers collect the trimmed texts of visible TextViews, find a TextView by exact trimmed
 * text, and tap the nearest clickable ancestor, returning the intent that the tap started. The
 * follow test signs in and signs out in finally, so later tests start signed out.
 */
package com.f100.main.detail.v2.neighbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.f100.main.detail.PageTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lynx.tasm.LynxView;
import com.ss.android.account.AccountHelper;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The v2 neighborhood page through its route. The page class is reached by name only: it extends
 * the detail base activity, and the test is skipped while that is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class NeighborDetailActivityTest extends PageTestBase {
    private static final String ROUTE = "//housedetail/neighborhood_detail_v2";

    /** The page reads KEY_NEIGHBORHOOD_ID as a long, so it goes in as a typed route parameter. */
    private static Activity open(long neighborhoodId) throws Exception {
        // withParam with a long keeps the extra typed as a long, and buildIntent only builds the
        // intent without starting anything.
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), ROUTE)
                .withParam("KEY_NEIGHBORHOOD_ID", neighborhoodId).buildIntent();
        assertEquals("com.f100.main.detail.v2.neighbor.NeighborDetailActivity", intent.getComponent().getClassName());
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The class found from the route's component is built through its lifecycle with the
        // routed intent, so the page sees the same extras the router put in.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 720×1280 px, so views get sizes and
        // positions before the tests read or tap them. settle() runs again afterwards so whatever
        // the layout triggers has finished.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        settle();
        return activity;
    }

    /**
     * Adds the trimmed text of every visible TextView, empty ones included, and skips any subtree
     * under a view that is not VISIBLE. Trimming lets a text padded with spaces still equal its
     * value in contains().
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

    private static List<String> trimmedTexts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /**
     * Returns the first TextView, depth-first, whose trimmed text equals the string exactly.
     * Unlike texts(), it does not check visibility, so a hidden view can be returned.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest view at or above the one showing text that takes clicks. */
    private static Intent tap(Activity activity, String text) throws Exception {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Climbs parents until one has a click listener. If none does, the cast fails once the
        // parent is no longer a View, so the test errors rather than clicking nothing.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        // Returns the most recent intent started since the last call, or null if the tap started
        // none.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routeShowsTheNeighborhoodItsHousesAndTheNeighborhoodsAround() throws Exception {
        Activity activity = open(401);

        List<String> shown = trimmedTexts(activity.getWindow().getDecorView());
        // Each expected value must equal a whole trimmed text, so a partial match such as part of
        // a longer title does not count.
        for (String text : new String[]{"阳光花园", "59000", "建成年代", "2008年", "阳光花园 3室2厅 南北通透",
                "阳光花园 2室1厅 精装修", "翠湖小区", "小区概况", "小区房源", "周边小区"}) {
            assertTrue(text + " not shown: " + shown, shown.contains(text));
        }
        // The requests are joined into one string and searched by substring. "/f100/api/search?"
        // and "/f100/api/related_house?" therefore only check that the path was called with some
        // query.
        String requests = server.requests().toString();
        for (String path : new String[]{"/f100/api/neighborhood/info?neighborhood_id=401",
                "/f100/api/same_neighborhood_house?neighborhood_id=401", "/f100/api/search?",
                "/f100/api/related_neighborhood?neighborhood_id=401", "/f100/api/related_house?"}) {
            assertTrue(path + " not requested: " + requests, requests.contains(path));
        }
        // the strategy card gets its channel's template and the answer's strategy
        LynxView strategy = find(activity.getWindow().getDecorView(), LynxView.class);
        assertTrue(new String(strategy.getTemplate()).contains("community_evaluation"));
        assertTrue(strategy.getTemplateData(), strategy.getTemplateData().contains("阳光花园测评"));

        // a house row opens the second-hand house page, the nearby title the nearby list
        Intent house = tap(activity, "阳光花园 3室2厅 南北通透");
        assertEquals("com.f100.main.detail.v2.old.OldDetailActivity", house.getComponent().getClassName());
        assertEquals(101L, house.getLongExtra("KEY_HOUSE_ID", -1));
        // The nearby title is built from the string resource with the count 3, so the tapped text
        // follows the resource's wording. tap() matches that formatted text exactly.
        Intent nearby = tap(activity, String.format(activity.getString(com.f100.android.R.string.neighbourhoods_nearby), 3));
        assertEquals("com.f100.main.detail.neighborhoods_around.RelatedNeighborhoodListActivity", nearby.getComponent().getClassName());
        assertEquals(401L, nearby.getLongExtra("KEY_NEIGHBORHOOD_ID", -1));
        // a house type opens the house list of that room count
        Intent houseType = tap(activity, "三居室");
        // The intent data carries the list query: room_num[]=3 for the three-room type, plus the
        // neighborhood id.
        assertTrue(String.valueOf(houseType), houseType.getDataString().contains("room_num[]=3"));
        assertTrue(houseType.getDataString(), houseType.getDataString().contains("neighborhood_id=401"));
    }

    @Test
    public void saveFollowsTheNeighborhoodOnceSignedInAndASecondTapUnfollows() throws Exception {
        // The sign-in uses account id "1" and a phone number. The finally block signs out even
        // when an assertion fails.
        AccountHelper.signInForTest("1", "13800000000");
        try {
            Activity activity = open(401);
            View save = activity.findViewById(com.f100.android.R.id.detail_top_subscribe);
            save.performClick();
            settle();
            // posted() is turned to a string and only checked for the neighborhood id 401.
            String posted = server.posted("/f100/api/user_follow").toString();
            assertTrue(posted, posted.contains("401"));
            // followed now, so a second tap unfollows
            save.performClick();
            settle();
            String cancelled = server.posted("/f100/api/cancel_user_follow").toString();
            assertTrue(cancelled, cancelled.contains("401"));
        } finally {
            AccountHelper.signOutForTest();
        }
    }

    @Test
    @Config(qualifiers = "h3000dp") // the comment and question block on screen without scrolling
    public void commentAndQuestionRowsAreReportedOnceShown() throws Exception {
        // The record for 405 is fetched, given comments and question blocks, and stored back
        // before the page opens. Each list entry is a JSON string that itself holds an object,
        // which is why the quotes inside are escaped twice.
        JsonObject neighborhood = record("neighborhoods", "405");
        JsonObject detail = neighborhood.getAsJsonObject("detail");
        detail.add("comments", new JsonParser().parse("{\"title\":\"小区点评\",\"content\":{\"count\":1,"
                + "\"list\":[\"{\\\"group_id\\\":7001,\\\"content\\\":\\\"环境安静\\\"}\"]}}"));
        detail.add("question", new JsonParser().parse("{\"title\":\"小区问答\",\"content\":{\"count\":1,"
                + "\"list\":[\"{\\\"group_id\\\":7002,\\\"question\\\":{\\\"title\\\":\\\"停车方便吗\\\"}}\"]}}"));
        server.addRecord("neighborhoods", neighborhood);
        open(405);
        // Advances the main looper's clock by 100 ms and runs the tasks due within it, so
        // reporting that is posted with a delay has happened before the events are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<AppLog.Event> shows = AppLog.getEvents("client_show");
        // An event matches only if both its element_type and its group_id, compared as the string
        // "7001" or "7002", agree.
        assertTrue(shows.toString(), shows.stream().anyMatch(e -> "neighborhood_comment".equals(e.get("element_type")) && "7001".equals(e.get("group_id"))));
        assertTrue(shows.toString(), shows.stream().anyMatch(e -> "neighborhood_question".equals(e.get("element_type")) && "7002".equals(e.get("group_id"))));
    }

    @Test
    public void unknownNeighborhoodShowsTheBlankPage() throws Exception {
        Activity activity = open(499);

        // For id 499 the error_hint view is shown, and the name 阳光花园 appears nowhere among the
        // visible texts.
        View blank = activity.findViewById(com.f100.housedetail.R.id.error_hint);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(trimmedTexts(activity.getWindow().getDecorView()).toString(),
                !trimmedTexts(activity.getWindow().getDecorView()).contains("阳光花园"));
    }
}
