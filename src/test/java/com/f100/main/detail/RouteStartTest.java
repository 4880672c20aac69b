/*
 * Checks the route mapping the Application registers. A route that names a page in this module
 * must start that activity, with the route's query and any added params as string extras. A route
 * with no page here must leave as an ACTION_VIEW intent whose data is the route itself.
 */
package com.f100.main.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.bytedance.router.SmartRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RouteStartTest {

    @Test
    public void applicationRegistersMappingAndRouteStartsItsActivityWithParams() {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//housedetail/old_house_detail?house_id=7")
                .withParam("ENTER_FROM", "test").open();
        // The shadow application only records the started intent, so no activity is created;
        // getNextStartedActivity returns that recorded intent.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.f100.main.detail.v2.old.OldDetailActivity", started.getComponent().getClassName());
        // house_id comes from the route's query string, so it arrives as the string "7", not as a
        // number.
        assertEquals("7", started.getStringExtra("house_id"));
        assertEquals("test", started.getStringExtra("ENTER_FROM"));
    }

    @Test
    public void routeWithoutPageInModuleGoesToHostAsViewIntent() {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "sslocal://message_conversation_list").open();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No activity class is checked here, only the action and the data string.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("sslocal://message_conversation_list", started.getDataString());
    }
}
