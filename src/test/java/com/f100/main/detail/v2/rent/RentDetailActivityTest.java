/*
 * Drives the rental detail page end to end under Robolectric, reading the view tree, the requests
 * the test server recorded and the events AppLog recorded. Each test opens the page with
 * openRental. The find helper walks only visible views, and card and requested build on it and on
 * server.requests(). The tests cover an on-sale rental with its same-neighborhood strip, the
 * subscription card, an off-sale rental and an unknown id that yields the error view.
 */
package com.f100.main.detail.v2.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.f100.housedetail.R;
import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.headerview.HouseSubscribeView;
import com.f100.main.detail.helper.ServiceProvider;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The rental page opened through its route as the host opens it: KEY_HOUSE_ID travels as a long (a
 * query parameter would arrive as a String, which the page does not read). The page is reached
 * through the route and reflection only, so this file compiles while the page is out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class RentDetailActivityTest extends PageTestBase {

    /**
     * Fails at once if the route resolves to any other activity, so later assertions never run
     * against a wrong page; housePage(...).get() yields the created activity.
     */
    private static Activity openRental(long rentId) throws Exception {
        Activity activity = housePage("//housedetail/rent_detail", rentId).get();
        assertEquals("com.f100.main.detail.v2.rent.RentDetailActivity", activity.getClass().getName());
        return activity;
    }

    /**
     * Depth-first collection of visible views of the given type into out. A non-visible view cuts
     * off its whole subtree, so the children of a GONE card are skipped even when they are VISIBLE
     * themselves. Returns out so callers can use it inline.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Prefix match on the request line, so "/f100/api/related_rent?" matches any query string that
     * follows; false when nothing was requested.
     */
    private static boolean requested(String prefix) {
        for (String request : server.requests()) {
            if (request.startsWith("GET " + prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * First visible HouseSubscribeView in depth-first order, or null; a card that has gone GONE
     * therefore counts as absent.
     */
    private static HouseSubscribeView card(Activity page) {
        List<HouseSubscribeView> cards = find(page.getWindow().getDecorView(), HouseSubscribeView.class, new ArrayList<>());
        return cards.isEmpty() ? null : cards.get(0);
    }

    @Test
    public void routeShowsTheRentalAndTheOtherRentalOfItsNeighborhood() throws Exception {
        Activity page = openRental(301);

        List<String> texts = texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("阳光花园 整租 2室1厅"));
        assertTrue(texts.toString(), texts.contains("6500元/月"));
        assertTrue(texts.toString(), texts.contains("空调"));
        assertTrue(texts.toString(), texts.contains("洗衣机"));
        assertTrue(texts.toString(), texts.contains("签约前请核实房东身份"));
        assertTrue(texts.toString(), texts.contains("南向采光好，拎包入住"));
        assertTrue(texts.toString(), texts.contains("阳光花园 整租 精装两居"));
        // The related list under the sections holds the other rental too.
        assertTrue(texts(page.findViewById(com.f100.android.R.id.detail_recommend_list)).contains("阳光花园 整租 精装两居"));
        // The detail request carries the id as rental_f_code, 301 here, rather than as house_id.
        assertTrue(requested("/f100/api/rental/info?rental_f_code=301"));
        assertTrue(requested("/f100/api/same_neighborhood_rent?"));
        assertTrue(requested("/f100/api/related_rent?"));
        // On sale: no off-sale notice. Once the page scrolls, the related list's card is reported.
        assertEquals(View.GONE, page.findViewById(R.id.off_sale).getVisibility());
        // A 100 px scroll is what triggers the related card's report; settle lets the posted work
        // run before the events are read.
        page.findViewById(R.id.nested_scroll_view).scrollBy(0, 100);
        settle();
        // Rental 302 is the other rental of the same neighborhood, and its house_show must carry a
        // search_id.
        assertTrue(AppLog.getEvents("house_show").stream().anyMatch(e -> "302".equals(e.get("group_id")) && e.get("search_id") != null));

        // A card of the same-neighborhood strip opens that rental's page.
        for (View card : find(page.getWindow().getDecorView(), View.class, new ArrayList<>())) {
            // Matched by simple class name, so the test needs no compile-time reference to the
            // strip's item class; every match is clicked and the newest started intent is checked.
            if ("SameNeighborhoodItemView".equals(card.getClass().getSimpleName())) {
                card.performClick();
            }
        }
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.f100.main.detail.v2.rent.RentDetailActivity", next.getComponent().getClassName());
        // The id must travel as a long extra, as openRental passes it; the -1 default makes a
        // missing or differently typed extra fail.
        assertEquals(302L, next.getLongExtra("KEY_HOUSE_ID", -1));
    }

    @Test
    public void subscriptionCardOnThePagePostsThePhoneAndIsNotOfferedAgain() throws Exception {
        Activity page = openRental(302);
        HouseSubscribeView card = card(page);
        assertNotNull("no subscription card", card);
        EditText phone = card.findViewById(R.id.sub_content);

        // An empty number is refused before anything is sent.
        phone.setText("");
        card.findViewById(R.id.sub_btn).performClick();
        settle();
        // With an empty number no call_report body may reach the server.
        assertTrue(server.posted("/f100/api/call_report").isEmpty());

        // The button ignores a second tap within 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The looper was advanced 600 ms first, so this tap falls outside the 500 ms window and is
        // taken.
        phone.setText("13812345678");
        card.findViewById(R.id.sub_btn).performClick();
        settle();
        JsonObject posted = server.posted("/f100/api/call_report").get(0).getAsJsonObject();
        assertEquals("13812345678", posted.get("user_phone").getAsString());
        assertEquals("302", posted.get("house_id").getAsString());
        // After a successful post the card hides itself and the subscription store answers true
        // for house id 302.
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(ServiceProvider.getHouseSubscribeDBService().queryHouseId("302"));

        // A fresh page for the same rental finds no visible card, because the store already holds
        // 302.
        assertNull("card offered again for a subscribed rental", card(openRental(302)));
    }

    @Test
    public void offSaleRentalShowsTheNotice() throws Exception {
        // Rental 303's record gets detail.status 1 and is registered with the server again, so the
        // page loads it as off-sale.
        JsonObject rental = record("rentals", "303");
        rental.getAsJsonObject("detail").addProperty("status", 1);
        server.addRecord("rentals", rental);
        TextView offSale = openRental(303).findViewById(R.id.off_sale);
        assertEquals(View.VISIBLE, offSale.getVisibility());
        assertEquals("该房源已下架", offSale.getText().toString());
    }

    @Test
    public void unknownRentalShowsTheErrorView() throws Exception {
        // Id 399 has no record, so the detail request fails and the page shows the error text
        // instead of the sections.
        Activity page = openRental(399);
        assertTrue(texts(page.getWindow().getDecorView()).contains("数据加载失败，点击屏幕重试"));
    }
}
