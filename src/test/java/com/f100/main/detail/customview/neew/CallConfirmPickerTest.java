/*
 * Opens the court page with showCallConfirmDialog on, taps the contact bar's call button and
 * drives the PickerDialog that appears. Picking a budget and a room count and then confirming must
 * close the dialog. It must also send one virtual number request whose extra_info holds the picks
 * as numbers, dial the number, and log the picks in a popup_click event. Closing the dialog
 * instead must send no request and start no activity. The stub server keeps one request log for
 * the whole class, so requests are counted only from requestsBefore on.
 */
package com.f100.main.detail.customview.neew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.f100.main.detail.PageTestBase;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.applog.AppLog;
import com.ss.android.uilib.PickerDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The court page with the call-confirm setting on: the contact bar's call first asks for budget
 * and rooms (options from the config provider's filters), then fetches the virtual number with
 * the picks in extra_info and dials it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallConfirmPickerTest extends PageTestBase {

    /**
     * The size of the shared request log when the test starts; earlier tests' entries are skipped
     * by this count.
     */
    private long requestsBefore;

    @Before
    public void settingOn() {
        requestsBefore = server.requests().size();
        // The setting is a field on a shared AppData instance, so it is set before each test and
        // cleared afterwards, so that other tests never see the picker.
        AppData.getInstance().getAppSettings().showCallConfirmDialog = true;
    }

    @After
    public void settingOff() {
        AppData.getInstance().getAppSettings().showCallConfirmDialog = false;
    }

    /**
     * The first settle lets the page's own requests come back before the tap; the second lets the
     * tap's work finish before the dialog is read.
     */
    private static Activity courtWithPickerOpen() throws Exception {
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//housedetail/new_house_detail")
                .withParam("KEY_HOUSE_ID", 201L).buildIntent();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        activity.findViewById(com.f100.housedetail.R.id.subscribe_view)
                .findViewById(com.f100.housedetail.R.id.call_phone_rootview).performClick();
        settle();
        return activity;
    }

    /**
     * Unlike the base class's texts, this also collects TextViews that are not visible, and it
     * fills the caller's list.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * findViewsWithText matches labels that contain the text, case-insensitively, so the assert
     * for exactly one match keeps a click from landing on a chip whose label only contains this
     * one.
     */
    private static View chip(Dialog picker, int filterId, String text) {
        View filter = picker.findViewById(filterId);
        ArrayList<View> found = new ArrayList<>();
        filter.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    private long virtualNumberRequests() {
        // Skipping requestsBefore entries leaves only the requests this test caused.
        return server.requests().stream().skip(requestsBefore).filter(r -> r.startsWith("GET /f100/api/virtual_number?")).count();
    }

    @Test
    public void confirmedPicksReachTheVirtualNumberRequestAndTheCallIsDialed() throws Exception {
        Activity activity = courtWithPickerOpen();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(picker), picker instanceof PickerDialog && picker.isShowing());
        // Showing the picker must not request a number yet; that happens only after confirm.
        assertEquals(0, virtualNumberRequests());
        // The config's options without "no limit".
        assertEquals("[200万以下, 200-500万, 500万以上]",
                texts(picker.findViewById(com.f100.android.R.id.call_confirm_budget_filter), new ArrayList<>()).toString());
        assertEquals("[一室, 二室, 三室]",
                texts(picker.findViewById(com.f100.android.R.id.call_confirm_floor_filter), new ArrayList<>()).toString());

        chip(picker, com.f100.android.R.id.call_confirm_budget_filter, "200-500万").performClick();
        chip(picker, com.f100.android.R.id.call_confirm_floor_filter, "二室").performClick();
        picker.findViewById(com.f100.android.R.id.call_confirm_button).performClick();
        settle();

        assertTrue(!picker.isShowing());
        String request = server.requests().stream().skip(requestsBefore).filter(r -> r.startsWith("GET /f100/api/virtual_number?"))
                .findFirst().orElseThrow(AssertionError::new);
        // A log entry is the request line, "GET " then the target and a space; the substring keeps
        // the path and query, and a made-up scheme and host let Uri parse the query.
        Uri uri = Uri.parse("http://h" + request.substring(4, request.indexOf(' ', 4)));
        assertEquals("902", uri.getQueryParameter("realtor_id"));
        assertEquals("201", uri.getQueryParameter("house_id"));
        JSONObject extra = new JSONObject(uri.getQueryParameter("extra_info"));
        // The chips 200-500万 and 二室 must come out as budget_lower 200, budget_upper 500 and
        // bedroom_count 2.
        assertEquals(200, extra.getInt("budget_lower"));
        assertEquals(500, extra.getInt("budget_upper"));
        assertEquals(2, extra.getInt("bedroom_count"));

        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000902", dial.getDataString());
        List<AppLog.Event> clicks = AppLog.getEvents("popup_click");
        // The last popup_click event is used, so the check applies to this confirm even if earlier
        // events were logged.
        AppLog.Event click = clicks.get(clicks.size() - 1);
        assertEquals("200-500万", click.get("price_type"));
        assertEquals("二室", click.get("house_model_type"));
    }

    @Test
    public void closingThePickerMakesNoCall() throws Exception {
        Activity activity = courtWithPickerOpen();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(picker), picker instanceof PickerDialog && picker.isShowing());

        // The close button dismisses the dialog without confirming.
        picker.findViewById(com.f100.android.R.id.call_confirm_bottom_picker_close).performClick();
        settle();

        assertTrue(!picker.isShowing());
        assertEquals(0, virtualNumberRequests());
        // Null means that closing started neither a dial nor any other activity.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
