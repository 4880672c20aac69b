/*
 * Opens the global price comparison page by class name under Robolectric with the extras it reads,
 * then checks its list against the stub server. A known court fills the list with two rows. A
 * court with no prices shows the empty view's no-data text. A server that no longer answers makes
 * the same view show its network error.
 */
package com.f100.main.detail.globalprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.f100.android.R;
import com.f100.main.common.Contact;
import com.f100.main.detail.PageTestBase;
import com.ss.android.util.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The page has no start method, route or caller: it is opened with the extras it reads. It is
 * named, not imported: it builds only with the bottom bar (viewhelper/SubscribeView), and is
 * skipped while that is out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalPriceActivityTest extends PageTestBase {
    private static final String PAGE = "com.f100.main.detail.globalprice.GlobalPriceActivity";

    private static Activity open(long courtId) throws Exception {
        // Class.forName throws here if the page is not in the build, so open() fails before any
        // Intent is built.
        Class<? extends Activity> page = Class.forName(PAGE).asSubclass(Activity.class);
        Contact contact = new Contact();
        contact.setRealtorId("902");
        contact.setPhone("13800000902");
        // The court id goes in as a long, and every other extra the page reads is set so that
        // creating it finds them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("KEY_HOUSE_ID", courtId)
                .putExtra("KEY_SUBSCRIBE_STATUS", false)
                .putExtra("contact", contact)
                .putExtra("INDEX", 0)
                .putExtra("ENTER_FROM", "new_detail")
                .putExtra("ELEMENT_FROM", "price_compare")
                .putExtra("CARD_TYPE", "left_pic")
                .putExtra("KEY_LOG_PB", "{}");
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void showsTheCourtsPriceComparison() throws Exception {
        Activity activity = open(201L);

        RecyclerView list = activity.findViewById(R.id.global_price_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The stub data gives court 201 two price rows, and the row text includes the agency and
        // the unit price.
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = String.join("\n", texts(list));
        assertTrue(shown, shown.contains("安家地产"));
        assertTrue(shown, shown.contains("62000元/平"));
        assertTrue(server.requests().toString(), server.requests().toString().contains("/f100/api/court/info?court_id=201"));
    }

    @Test
    public void noPriceShowsTheEmptyViewAndAFailedRequestTheNetworkError() throws Exception {
        Activity empty = open(202L);
        assertEquals(View.GONE, empty.findViewById(R.id.global_price_list).getVisibility());
        assertTrue(String.join("\n", texts(empty.findViewById(R.id.global_empty_view))).contains("暂无数据"));

        // A server started and stopped at once leaves a base URL that nothing answers.
        ApiServer gone = ApiServer.start(System.getProperty("data", "stubs/stubserver/data.json"), 0);
        gone.stop();
        // The base URL is set globally, so the next open sends its request to the stopped server
        // and gets the network error.
        RetrofitUtil.setBaseUrl(gone.baseUrl());
        Activity failed = open(201L);
        assertEquals(View.GONE, failed.findViewById(R.id.global_price_list).getVisibility());
        assertTrue(String.join("\n", texts(failed.findViewById(R.id.global_empty_view))).contains("网络异常"));
    }
}
