/*
 * Tests the owner's house-sale form, opened by openRoute. Each test fills area, name and phone
 * through fill, taps submit and checks what reached the shared server. request() picks the last
 * sale-form GET to a path, and the form fields are read back from the JSON in its params query
 * parameter, while the phone report is read from the posted call_report/v2 body. Other tests cover
 * the neighborhood search result, phone validation toasts and the exit confirmation dialog;
 * advance moves the main looper clock between steps.
 */
package com.f100.main.detail.v2.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.f100.android.R;
import com.f100.main.detail.PageTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HouseSaleActivityTest extends PageTestBase {

    /**
     * Neighbourhood 401 "Park" and origin_from mine prefill the form and must reappear in the
     * associate params, the report body and the submitted page's extras.
     */
    private static final String ROUTE = "//house_sale_input?neighbourhood_id=401&neighbourhood_name=Park&origin_from=mine";

    @Test
    public void submitThroughRouteSendsFormAndOpensSubmittedPage() throws Exception {
        HouseSaleActivity page = openRoute(ROUTE);
        assertEquals("Park", page.<android.widget.TextView>findViewById(R.id.neighborhood_loc_select_tv).getText().toString());
        // The layout picker opens on 2室/1厅/1卫; the first room choice (1室) is picked.
        page.findViewById(R.id.house_type_select_tv).performClick();
        // Lets 200 ms pass on the main looper before the latest dialog is read, so the picker has
        // shown.
        advance(200);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // findWheel returns the first NumberPicker in the dialog, taken here as the room wheel;
        // value 0 gives bedroom_count 1, while hallroom_count keeps its initial 1.
        NumberPicker rooms = findWheel(picker);
        rooms.setValue(0);
        findConfirm(picker).performClick();
        fill(page, "89.5", "Li", "13812345678");
        page.findViewById(R.id.hs_bottom_submit_btn).performClick();
        settle();

        String associate = request("/f100/api/associate/info");
        JsonObject params = new JsonParser().parse(Uri.parse("http://h" + associate.split(" ")[1]).getQueryParameter("params")).getAsJsonObject();
        assertEquals("401", params.get("neighborhood_id").getAsString());
        assertEquals("Park", params.get("neighborhood_name").getAsString());
        assertEquals("89.5", params.get("area").getAsString());
        assertEquals(1, params.get("bedroom_count").getAsInt());
        assertEquals(1, params.get("hallroom_count").getAsInt());
        assertEquals("Li", params.get("customer_name").getAsString());
        // The phone goes in a posted body rather than the query; last takes the newest because the
        // server is shared across tests. associate_type 3 marks this form.
        JsonObject posted = last(server.posted("/f100/api/call_report/v2")).getAsJsonObject();
        assertEquals("13812345678", posted.get("user_phone").getAsString());
        assertEquals("mine", posted.get("origin_from").getAsString());
        assertEquals(3, posted.getAsJsonObject("report_form_info").get("associate_type").getAsInt());

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HouseSaleSubmittedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mine", next.getStringExtra("origin_from"));
        // On success the form starts the submitted page and finishes itself.
        assertTrue(page.isFinishing());

        // The submitted page is built from the started intent, so it sees the same origin_from
        // extra.
        HouseSaleSubmittedActivity done = Robolectric.buildActivity(HouseSaleSubmittedActivity.class, next).setup().get();
        done.findViewById(R.id.phone_call_btn).performClick();
        Intent dial = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        done.findViewById(R.id.strategy_btn).performClick();
        // The strategy button opens an sslocal detail link; only the prefix is checked.
        assertTrue(shadowOf(done).getNextStartedActivity().getDataString().startsWith("sslocal://detail?"));
    }

    @Test
    public void neighborhoodPickerResultIsSent() throws Exception {
        // A route with no query leaves the neighbourhood unset until the search screen answers.
        HouseSaleActivity page = openRoute("//house_sale_input");
        page.findViewById(R.id.neighborhood_loc_select_tv).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals("sslocal://neighborhood_search", search.getDataString());
        assertEquals(1, search.getIntExtra("search_type", 0));
        // Feeds back the search screen's answer as RESULT_OK. neighborhood_info is a JSON string
        // whose id 402 and name Lake must replace the selection in the sent params.
        shadowOf(page).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("neighborhood_info", "{\"neighborhood_id\":\"402\",\"neighborhood_name\":\"Lake\"}"));
        fill(page, "60", "Wu", "13900001111");
        page.findViewById(R.id.hs_bottom_submit_btn).performClick();
        settle();
        String associate = request("/f100/api/associate/info");
        JsonObject params = new JsonParser().parse(Uri.parse("http://h" + associate.split(" ")[1]).getQueryParameter("params")).getAsJsonObject();
        assertEquals("402", params.get("neighborhood_id").getAsString());
        assertEquals("Lake", params.get("neighborhood_name").getAsString());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedAndNothingPosted() throws Exception {
        HouseSaleActivity page = openRoute(ROUTE);
        // Total request count before the taps; equality at the end proves neither refused tap sent
        // anything.
        int before = server.requests().size();
        fill(page, "89", "Li", "");
        page.findViewById(R.id.hs_bottom_submit_btn).performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        advance(600);
        // 2381234 is seven digits and does not start with 1; it is refused with the
        // phone_error_tip string rather than the empty-phone toast.
        fill(page, "89", "Li", "2381234");
        page.findViewById(R.id.hs_bottom_submit_btn).performClick();
        assertEquals(page.getString(com.f100.housedetail.R.string.phone_error_tip), ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(before, server.requests().size());
        assertFalse(page.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        HouseSaleActivity page = openRoute(ROUTE);
        // The first back press shows the dialog instead of finishing, and "continue" dismisses it
        // with the page kept. The second press is answered through the same exit reference, so the
        // page must show that same dialog instance again.
        page.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(page.isFinishing());
        exit.findViewById(R.id.hs_dialog_continue_btn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        exit.findViewById(R.id.hs_dialog_exit_btn).performClick();
        assertTrue(page.isFinishing());
    }

    private static void fill(HouseSaleActivity page, String area, String name, String phone) {
        page.<EditText>findViewById(R.id.house_area_et).setText(area);
        page.<EditText>findViewById(R.id.user_name_et).setText(name);
        page.<EditText>findViewById(R.id.user_phone_et).setText(phone);
    }

    /** The last request of the sale form to the path (the server is shared by the tests here). */
    private static String request(String path) {
        String found = null;
        for (String r : server.requests()) {
            // Requiring app_ownersalehouse in the line ignores requests from other pages on the
            // shared server; the loop keeps overwriting found, so the last match wins.
            if (r.startsWith("GET " + path + "?") && r.contains("app_ownersalehouse")) {
                found = r;
            }
        }
        assertNotNull("no " + path + " in " + server.requests(), found);
        return found;
    }

    private static <T> T last(java.util.List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list, which fails the test when nothing was
        // posted.
        return list.get(list.size() - 1);
    }

    private static void advance(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static NumberPicker findWheel(Dialog dialog) {
        // Both lookups take the first match in traversal order from the base class's find, so the
        // dialog's first NumberPicker and first Button are used.
        return find(dialog.getWindow().getDecorView(), NumberPicker.class);
    }

    private static Button findConfirm(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), Button.class);
    }
}
