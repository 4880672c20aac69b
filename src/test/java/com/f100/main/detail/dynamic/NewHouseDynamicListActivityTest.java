/*
 * Starts the court timeline page from a plain host activity through its static start method,
 * passing a timeline built from the data file's first court. The page is then built from the
 * intent that call recorded. The tests check the first page of ten items, and the request for page
 * 2 with count 10 that a scroll to the end sends. They check the footer after a short first page,
 * after the last page and after a failed page. Follow and unfollow taps must each post once to
 * their endpoints. Rows show or hide their top line and padding by their position.
 */
package com.f100.main.detail.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class NewHouseDynamicListActivityTest extends PageTestBase {

    /** The court page's timeline of court 201 in the data file (its first page). */
    private static NewHouseDetailInfo.TimeLine courtTimeline() throws Exception {
        // Reads the default data path directly and ignores the -Ddata property that the server
        // honours, so a different data file changes what the server sends but not this timeline.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/stubserver/data.json")).getAsJsonObject();
        JsonObject court = data.getAsJsonArray("courts").get(0).getAsJsonObject();
        return new Gson().fromJson(court.getAsJsonObject("detail").get("timeline"), NewHouseDetailInfo.TimeLine.class);
    }

    private static NewHouseDynamicListActivity open(long courtId, NewHouseDetailInfo.TimeLine timeLine) throws Exception {
        // Started from a page, as the court page does.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewHouseDynamicListActivity.start(host, courtId, false, 0, "new_detail",
                "house_history", "left_pic", "{}", null, timeLine, 0);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        NewHouseDynamicListActivity activity =
                Robolectric.buildActivity(NewHouseDynamicListActivity.class, intent).setup().visible().get();
        settle();
        return activity;
    }

    /** Scrolls to the end of the list, as a user reaching the footer does. */
    private static void scrollToEnd(XRecyclerView list) throws Exception {
        // A fixed 480x800 measure and layout gives the list a real size under Robolectric; without
        // it the list has no laid-out children to scroll among.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The second measure and layout, after scrollToPosition, apply the scroll so that the last
        // rows are really laid out.
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Delivers the idle state that a finished scroll would report, which the list's load-more
        // handling reacts to, then settles so the next page's request returns.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    @Test
    public void showsTheTimelineFromItsIntentAndLoadsTheNextPageAtTheEnd() throws Exception {
        NewHouseDynamicListActivity activity = open(201, courtTimeline());
        XRecyclerView list = activity.findViewById(R.id.floor_plan_list);
        // All ten items come from the timeline passed in the intent.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        scrollToEnd(list);

        assertTrue(server.requests().toString(),
                server.requests().stream().anyMatch(r -> r.startsWith("GET /f100/api/court/timeline?")
                        && r.contains("court_id=201") && r.contains("page=2") && r.contains("count=10")));
        // 12 = the 10 from the intent plus 2 from page 2 on the server.
        assertEquals(12, list.getAdapter().getItemCount());
        TextView footer = (TextView) list.getFootView();
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The footer shows the no-more label once page 2 comes back shorter than the page.
        assertEquals(activity.getString(R.string.detail_list_no_more), footer.getText().toString());
    }

    @Test
    public void aShortTimelineEndsWithNoMoreAndAFailedPageKeepsTheList() throws Exception {
        NewHouseDetailInfo.TimeLine timeLine = courtTimeline();
        // Clearing subList(3, 10) removes items 3 to 9 in place and leaves 3; this relies on the
        // first court's timeline holding exactly ten.
        timeLine.getList().subList(3, 10).clear();
        NewHouseDynamicListActivity shortList = open(201, timeLine);
        XRecyclerView list = shortList.findViewById(R.id.floor_plan_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // With only three items the footer already shows, without any scroll.
        assertEquals(View.VISIBLE, list.getFootView().getVisibility());

        // A court the server does not know: the next page fails and the ten shown stay.
        NewHouseDynamicListActivity unknown = open(999, courtTimeline());
        XRecyclerView unknownList = unknown.findViewById(R.id.floor_plan_list);
        scrollToEnd(unknownList);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/f100/api/court/timeline?") && r.contains("court_id=999")));
        assertEquals(10, unknownList.getAdapter().getItemCount());
        // After the failed page the footer is gone, unlike the end-of-list case where it shows the
        // no-more label.
        assertEquals(View.GONE, unknownList.getFootView().getVisibility());
    }

    @Test
    public void aFollowTapOnAnUnfollowedCourtSaysFollowedAndASecondTapUnfollows() throws Exception {
        NewHouseDynamicListActivity activity = open(201, courtTimeline());
        View follow = activity.findViewById(R.id.dynamic_title_subscribe);

        follow.performClick();
        // The toast is read before settle: it appears at the tap, before the follow request has
        // come back.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, server.posted("/f100/api/user_follow").size());

        follow.performClick();
        settle();
        // The follow count stays at one, so the second tap did not follow again.
        assertEquals(1, server.posted("/f100/api/user_follow").size());
        assertEquals(1, server.posted("/f100/api/cancel_user_follow").size());
        // follow_id is posted as the court id, read here as a string.
        assertEquals("201", server.posted("/f100/api/cancel_user_follow").get(0).getAsJsonObject().get("follow_id").getAsString());
    }

    @Test
    public void afterScrollingAndLoadingMoreOnlyTheFirstRowHidesItsLineAndOnlyTheLastDropsItsPadding() throws Exception {
        NewHouseDynamicListActivity activity = open(201, courtTimeline());
        XRecyclerView list = activity.findViewById(R.id.floor_plan_list);
        scrollToEnd(list);

        int last = list.getAdapter().getItemCount() - 1;
        int checked = 0;
        // Only rows that are laid out as children are checked, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View line = row.findViewById(com.f100.housedetail.R.id.top_line);
            // Children without a top_line are skipped.
            if (line == null) {
                continue;
            }
            int position = list.getChildAdapterPosition(row);
            assertEquals("row " + position, position == 0 ? View.INVISIBLE : View.VISIBLE, line.getVisibility());
            // Every row but the last keeps 4dp of top padding, converted to pixels for the
            // activity's density; the last has 0.
            assertEquals("row " + position, position == last ? 0 : UIUtils.dip2Pixel(activity, 4),
                    row.findViewById(R.id.dynamic_container).getPaddingTop());
            checked++;
        }
        // More than one row must be checked, so the test cannot pass when no row or only one row
        // is on screen.
        assertTrue(checked > 1);
    }
}
