/*
 * Fetches the booster through its provider route and calls boostLaunch, then checks the layout the
 * skin manager hands back. It then registers prefetching, opens the old house route and counts
 * house info requests at the stub server twice. The first count is taken after open but before any
 * activity is built, and the second after the page is built and settled. The count staying at one
 * shows that the page used the answer that was already fetched. forgetPrefetches runs after each
 * test.
 */
package com.f100.main.detail.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.house_service.service.IDetailBooster;
import com.f100.main.detail.PageTestBase;
import com.ss.android.article.common.SkinManager;
import com.ss.android.prefetcher.a.b;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The booster as other modules reach it: layouts pre-inflated, and the page's first request prefetched. */
@RunWith(RobolectricTestRunner.class)
public class DetailBoosterTest extends PageTestBase {

    @After
    public void forgetPrefetches() {
        // The registry outlives this test: later tests open these pages without the prefetch.
        for (String page : new String[]{"housedetail/old_house_detail", "housedetail/rent_detail",
                "housedetail/new_house_detail", "housedetail/neighborhood_detail_v3"}) {
            b.a(page, null);
        }
        b.d();
    }

    @Test
    public void boostPreInflatesAndThePrefetchAnswersTheOldHousePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the IDetailBooster interface is used, reached by its provider route rather than by
        // a class reference.
        IDetailBooster booster = (IDetailBooster) SmartRouter.buildProviderRoute("//bt.provider/housedetail/detail_booster").navigation();

        booster.boostLaunch(app, 2, 101);
        // The pre-inflated page layout was inflated against its FrameLayout parent; a fresh one has no params.
        View page = SkinManager.getInstance().inflate(app, null, R.layout.detail_activity2, true);
        // A freshly inflated view would have no layout params, so FrameLayout params here show
        // that the layout came from the booster's pre-inflation.
        assertTrue(page.getLayoutParams() instanceof FrameLayout.LayoutParams);

        booster.registerPrefetchPage(app);
        SmartRouter.buildRoute(app, "//housedetail/old_house_detail").withParam("KEY_HOUSE_ID", 101L).open();
        settle();
        // Only open and settle have run and no activity exists yet, so this single request was
        // sent before the page.
        assertEquals(1, houseInfoRequests());

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        settle();
        // Still one after the page is built and settled: the page did not send its own request. A
        // count of two would mean the prefetch went unused.
        assertEquals(1, houseInfoRequests());
        assertTrue(shows(activity.getWindow().getDecorView(), "阳光花园 3室2厅 南北通透"));
    }

    private static long houseInfoRequests() {
        // Matches by prefix on the request line, so any params after house_id=101 still count; a
        // house_id such as 1010 would match too.
        return server.requests().stream().filter(r -> r.startsWith("GET /f100/api/house/info?house_id=101")).count();
    }
}
