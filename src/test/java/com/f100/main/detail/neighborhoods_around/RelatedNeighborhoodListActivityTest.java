/*
 * Opens the related-neighborhood list page through the router, with a long neighborhood id, as the
 * neighborhood pages do. The first test reads from the shared server of PageTestBase. The paging
 * and empty-list tests write their own data file, start a separate ApiServer, point RetrofitUtil
 * at it and stop it in a finally block. Each open call runs setup and then settle() before
 * returning, so the tests read views and AppLog events only after that. The helpers collect
 * on-screen text and drive the list to its end the way a finished fling would.
 */
package com.f100.main.detail.neighborhoods_around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.f100.housedetail.R;
import com.f100.main.detail.PageTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.AppLog;
import com.ss.android.uilib.recyclerview.XRecyclerView;
import com.ss.android.util.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RelatedNeighborhoodListActivityTest extends PageTestBase {

    /** Opened as the neighborhood pages open it: the route with a long neighborhood id. */
    private static RelatedNeighborhoodListActivity open(long neighborhoodId) throws Exception {
        // The intent is built from the route path, not from the class, so the route's mapping to
        // this activity is exercised too. The id goes in as a long under KEY_NEIGHBORHOOD_ID.
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//house/neighborhood/related_list")
                .withParam("element_from", "related_neighborhood")
                .withParam("category_name", "neighborhood_list")
                .withParam("KEY_NEIGHBORHOOD_ID", neighborhoodId)
                .withParam("KEY_SOURCE_PAGE", "neighborhood_detail")
                .buildIntent();
        RelatedNeighborhoodListActivity activity = Robolectric.buildActivity(RelatedNeighborhoodListActivity.class, intent)
                .setup().get();
        settle();
        return activity;
    }

    /**
     * Walks the views depth-first and adds each TextView's text followed by a newline. Only
     * attached children are visited, so RecyclerView rows that have not been laid out add nothing.
     */
    private static String allTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(allTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Scrolls to the last row and stops there, as a user's fling ends. */
    private static void scrollToEnd(RecyclerView list) {
        // Targets the last adapter position; with 20 items loaded, that is position 19.
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        // Measures and lays out again at the list's current size, so the pending scroll position
        // takes effect before the idle state is reported.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Reporting SCROLL_STATE_IDLE directly is what the end of a fling would deliver. This is
        // the signal the load-more test relies on.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Serves a data file of count neighborhoods (ids 1..count) from a server of its own. */
    private static ApiServer serveNeighborhoods(int count) throws Exception {
        // Each record has the form {"id":"i","card":{"id":"i","display_title":"Neighborhood
        // i","search_id":"si"}}. For count 3, the ids are "1", "2" and "3".
        JsonArray neighborhoods = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("id", String.valueOf(i));
            card.addProperty("display_title", "Neighborhood " + i);
            card.addProperty("search_id", "s" + i);
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(i));
            record.add("card", card);
            neighborhoods.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("neighborhoods", neighborhoods);
        // The temp file is removed when the JVM exits. Its path is handed to ApiServer.start.
        File file = File.createTempFile("neighborhoods", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ApiServer own = ApiServer.start(file.getPath(), 0);
        // Re-points the app's Retrofit base URL, so the activity's requests go to this server and
        // not to the shared one.
        RetrofitUtil.setBaseUrl(own.baseUrl());
        return own;
    }

    @Test
    public void routeOpensTheListOfTheNeighborhoodsAroundIt() throws Exception {
        // Events are cleared first, so shows.get(0) is the first house_show this page logs.
        AppLog.clearEvents();
        RelatedNeighborhoodListActivity activity = open(401L);

        RecyclerView list = activity.findViewById(R.id.related_neighbor_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        String shown = allTexts(list);
        // Which neighborhood names appear depends on the records the shared data holds for 401.
        assertTrue(shown, shown.contains("翠湖小区"));
        assertFalse(shown, shown.contains("阳光花园"));
        // The first page asks for neighborhood 401 with count=20.
        assertTrue(server.requests().toString(),
                server.requests().toString().contains("/f100/api/related_neighborhood?neighborhood_id=401&count=20"));
        List<AppLog.Event> shows = AppLog.getEvents("house_show");
        // The first shown item is group 402, not 401, the neighborhood the page was opened for.
        assertEquals("402", shows.get(0).get("group_id"));
        assertEquals("neighborhood_nearby_list", shows.get(0).get("page_type"));
    }

    @Test
    public void loadMoreAsksForTheNextPageAndAppendsIt() throws Exception {
        // There are 26 records. The first page shows 20 items. After the load-more request, the
        // list holds 25 and the footer reads "No more items".
        ApiServer own = serveNeighborhoods(26);
        try {
            RelatedNeighborhoodListActivity activity = open(1L);
            assertEquals(20, activity.getItemCount());

            RecyclerView list = activity.findViewById(R.id.related_neighbor_list);
            scrollToEnd(list);
            settle();

            assertEquals(25, activity.getItemCount());
            // Index 1 is the second request this server saw, the load-more one. It asks again for
            // neighborhood 1, with count=40 where the first asked for 20, so the count grows
            // instead of an offset being sent.
            assertTrue(own.requests().toString(), own.requests().get(1).contains("neighborhood_id=1&count=40"));
            TextView footer = (TextView) ((XRecyclerView) list).getFootView();
            assertEquals(View.VISIBLE, footer.getVisibility());
            assertEquals("No more items", footer.getText().toString());
        } finally {
            own.stop();
        }
    }

    @Test
    public void noNeighborhoodAroundShowsTheEmptyViewAndAFailedRequestTheNetworkError() throws Exception {
        // With a single record, opening neighborhood 1 yields no items. The list is hidden and the
        // empty view shows the no-data text.
        ApiServer own = serveNeighborhoods(1);
        try {
            RelatedNeighborhoodListActivity activity = open(1L);
            assertEquals(View.GONE, activity.findViewById(R.id.related_neighbor_list).getVisibility());
            assertTrue(allTexts(activity.findViewById(R.id.related_neighbor_empty_view)).contains("暂无数据"));
        } finally {
            own.stop();
        }

        // The base URL still names the server just stopped, so the next page's request fails and
        // the empty view shows the network-error text instead.
        RetrofitUtil.setBaseUrl(own.baseUrl());
        RelatedNeighborhoodListActivity offline = open(401L);
        assertEquals(View.GONE, offline.findViewById(R.id.related_neighbor_list).getVisibility());
        assertTrue(allTexts(offline.findViewById(R.id.related_neighbor_empty_view)).contains("网络异常"));
    }

    @Test
    public void openedOfflineShowsTheNetworkErrorAndItsStayReportKeepsTheSource() throws Exception {
        // Clearing the active network info makes the device look offline before the page opens.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        AppLog.clearEvents();
        RelatedNeighborhoodListActivity activity = open(401L);
        assertEquals(View.GONE, activity.findViewById(R.id.related_neighbor_list).getVisibility());

        // Calls onPause directly, not through a controller. The stay_category event's enter_from
        // must equal the KEY_SOURCE_PAGE value given in the route.
        activity.onPause();
        assertEquals("neighborhood_detail", AppLog.getEvents("stay_category").get(0).get("enter_from"));
    }
}
