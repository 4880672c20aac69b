/*
 * Starts the sale history page through SaleHistoryActivity.start from a plain caller activity, as
 * a neighborhood page would, and builds it from the fired intent. In the shared server data,
 * neighborhood 401 has three transactions, 402 has none, and 999 gets a failed answer. Each case
 * checks whether the list or the empty view is shown and what text it carries. The failed case
 * also checks that clicking the retry page sends a new request.
 */
package com.f100.main.detail.sale_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.PageTestBase;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SaleHistoryActivityTest extends PageTestBase {

    /** Started through its start method, as a neighborhood page would. */
    private static SaleHistoryActivity open(long neighborhoodId) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes false as the third argument, and JSON report params whose group_id is the same id
        // as a string.
        SaleHistoryActivity.start(caller, neighborhoodId, false, "{\"group_id\":\"" + neighborhoodId + "\"}");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        SaleHistoryActivity activity = Robolectric.buildActivity(SaleHistoryActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void showsTheNeighborhoodsTransactions() throws Exception {
        SaleHistoryActivity activity = open(401L);

        RecyclerView list = activity.findViewById(R.id.sale_history_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Joins the texts with newlines, so a failed contains-check prints everything that was
        // shown.
        String shown = String.join("\n", texts(list));
        assertTrue(shown, shown.contains("516万"));
        assertTrue(shown, shown.contains("2室1厅/89平"));
        assertTrue(shown, shown.contains("Sold on 2024-05-12 by 安家地产"));
        assertEquals(View.GONE, activity.findViewById(R.id.sale_history_empty_view).getVisibility());
        assertTrue(server.requests().toString(),
                server.requests().toString().contains("/f100/api/neighborhood/info?neighborhood_id=401"));
        TextView footer = (TextView) ((XRecyclerView) list).getFootView();
        assertEquals("No more items", footer.getText().toString());
    }

    @Test
    public void noTransactionShowsTheNoDataPageAndAFailedAnswerTheRetryPage() throws Exception {
        SaleHistoryActivity empty = open(402L);
        assertEquals(View.GONE, empty.findViewById(R.id.sale_history_list).getVisibility());
        String shown = String.join("\n", texts(empty.findViewById(R.id.sale_history_empty_view)));
        assertTrue(shown, shown.contains(empty.getString(com.f100.housedetail.R.string.error_hint_data_search_error)));

        SaleHistoryActivity failed = open(999L);
        View blank = failed.findViewById(R.id.sale_history_empty_view);
        shown = String.join("\n", texts(blank));
        assertTrue(shown, shown.contains("数据加载失败"));
        // Counts requests before clicking. The blank view and its second child are both clicked,
        // so a retry wired to either one raises the count.
        int before = server.requests().size();
        blank.performClick();
        ((ViewGroup) blank).getChildAt(1).performClick();
        settle();
        assertTrue(server.requests().size() > before);
    }
}
