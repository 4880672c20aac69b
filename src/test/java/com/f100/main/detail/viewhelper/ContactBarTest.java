/*
 * Tests the bottom contact bar of the detail pages. Pages come from housePage as
 * ActivityControllers, which the tests drive through pause, stop, restart and resume to mimic the
 * dialer or login screen covering the page. Setting the shadow TelephonyManager's call state to
 * off-hook simulates an answered call. plainActivity hosts the phone form outside any page, last
 * reads the newest JSON body posted to a path, and tearDown signs out after each test so a sign-in
 * does not carry into the next one.
 */
package com.f100.main.detail.viewhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.f100.associate.FormSubmitResponse;
import com.f100.house_service.service.FormActionListener;
import com.f100.main.detail.PageTestBase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom contact bar of the second-hand house page: call through a virtual number and rate
 * the realtor afterwards (house 101); the lead form when the realtor does not show the phone
 * (house 102); the form's verify answer on a plain activity (the data file's server never asks).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactBarTest extends PageTestBase {

    @After
    public void tearDown() {
        AccountHelper.signOutForTest();
    }

    /**
     * The theme is set on the not-yet-created activity because it must apply before setup inflates
     * views; setup then runs create, start and resume.
     */
    public static AppCompatActivity plainActivity() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.f100.housedetail.R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void callFetchesVirtualNumberDialsItAndRatesTheRealtorAfterTheCall() throws Exception {
        ActivityController<? extends Activity> controller = housePage("//housedetail/old_house_detail", 101);
        Activity page = controller.get();
        // The call button is looked up inside the bar's subscribe_view.
        page.findViewById(com.f100.housedetail.R.id.subscribe_view)
                .findViewById(com.f100.housedetail.R.id.call_phone_rootview).performClick();
        settle();

        // The virtual number request must name realtor 901 and house 101, and the dialer then gets
        // that number.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r ->
                r.startsWith("GET /f100/api/virtual_number?") && r.contains("realtor_id=901") && r.contains("house_id=101")));
        Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000901", dial.getDataString());

        // The dialer covers the page; the call is answered; back on the page the rating sheet
        // opens: four stars, then submit.
        controller.pause().stop();
        TelephonyManager telephony = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        settle();
        // While the page is stopped no rating sheet may appear, so star_3 must be absent.
        assertNull("rating sheet over a hidden page", page.findViewById(com.f100.housedetail.R.id.star_3));
        controller.restart().resume();
        settle();
        View star = page.findViewById(com.f100.housedetail.R.id.star_3);
        assertNotNull("rating sheet shown", star);
        ((View) star.getParent()).performClick();
        page.findViewById(com.f100.housedetail.R.id.button_submit).performClick();
        settle();

        JsonObject rating = last("/f100/api/associate/realtor_evaluation/assign").getAsJsonObject();
        assertEquals(901, rating.get("realtor_id").getAsLong());
        assertEquals(101, rating.get("house_id").getAsLong());
        assertEquals(4, rating.get("score").getAsInt());
        // After submit the sheet is gone from the page.
        assertNull(page.findViewById(com.f100.housedetail.R.id.star_3));
    }

    @Test
    public void callFromTheCourtOrRentalPageBringsNoRatingSheet() throws Exception {
        // The rating sheet after a call is the second-hand page's alone.
        for (String route : new String[]{"//housedetail/new_house_detail", "//housedetail/rent_detail"}) {
            // The rental route uses rental 301 and the court route court 201.
            ActivityController<? extends Activity> controller = housePage(route, route.contains("rent") ? 301L : 201L);
            Activity page = controller.get();
            page.findViewById(com.f100.housedetail.R.id.subscribe_view)
                    .findViewById(com.f100.housedetail.R.id.call_phone_rootview).performClick();
            settle();
            assertEquals(route, Intent.ACTION_DIAL, Shadows.shadowOf(page).getNextStartedActivity().getAction());
            controller.pause().stop();
            TelephonyManager telephony = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
            Shadows.shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            settle();
            controller.restart().resume();
            settle();
            assertNull(route, page.findViewById(com.f100.housedetail.R.id.star_3));
            // The call state goes back to idle at the end of each round, so the next route starts
            // with no call in progress.
            Shadows.shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        }
    }

    @Test
    public void hiddenPhoneOpensLeadFormAfterSignInThatRefusesBadPhonesAndReportsGoodOne() throws Exception {
        // House 102's realtor does not show the phone: the bar asks for the user's phone instead.
        ActivityController<? extends Activity> controller = housePage("//housedetail/old_house_detail", 102);
        Activity page = controller.get();
        View call = page.findViewById(com.f100.housedetail.R.id.subscribe_view)
                .findViewById(com.f100.housedetail.R.id.call_phone_rootview);
        int requestsBefore = server.requests().size();
        call.performClick();
        settle();
        // Only requests made after the tap are checked; none may ask for a virtual number, since
        // this realtor hides the phone.
        assertTrue(server.requests().toString(), server.requests().stream().skip(requestsBefore).noneMatch(r -> r.contains("/f100/api/virtual_number")));
        assertTrue("form shown before sign-in", !(ShadowDialog.getLatestDialog() instanceof TelephoneFormDialog));

        // The login screen covers the page; signed in there, back on the page the form opens.
        controller.pause();
        // A second of main looper time passes while the page is paused, before sign-in happens.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AccountHelper.signInForTest("7", null);
        controller.resume();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof TelephoneFormDialog && dialog.isShowing());
        int reportsBefore = server.posted("/f100/api/call_report").size();
        EditText phone = dialog.findViewById(com.f100.housedetail.R.id.input_phone_number);
        View confirm = dialog.findViewById(com.f100.housedetail.R.id.dialog_confirm);
        View errorTip = dialog.findViewById(com.f100.housedetail.R.id.phone_number_error_tip);
        // An empty number, seven digits, and eleven digits starting with 2 each keep the error tip
        // visible and the dialog open, and none of them is posted.
        for (String bad : new String[]{"", "1381234", "23800000000"}) {
            phone.setText(bad);
            confirm.performClick();
            settle();
            assertEquals(bad, View.VISIBLE, errorTip.getVisibility());
            assertTrue(dialog.isShowing());
        }
        assertEquals(reportsBefore, server.posted("/f100/api/call_report").size());

        phone.setText("13912345678");
        confirm.performClick();
        settle();
        // The report carries house 102, the entered phone, realtor 901 in report_form_info and
        // from app_oldhouse, and the dialog then closes.
        JsonObject report = last("/f100/api/call_report").getAsJsonObject();
        assertEquals("102", report.get("house_id").getAsString());
        assertEquals("13912345678", report.get("user_phone").getAsString());
        assertEquals("901", report.getAsJsonObject("report_form_info").get("realtor_id").getAsString());
        assertEquals("app_oldhouse", report.get("from").getAsString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void verifyAnswerAsksAgainAndRefusalIsReported() throws Exception {
        // The form is built on a plain activity, so only the dialog and its listener are tested,
        // with no detail page.
        TelephoneFormDialog form = FormDialogs.createPhoneDialog(plainActivity());
        List<String> heard = new ArrayList<>();
        form.setFormActionListener(new FormActionListener() {
            @Override
            public void onSuccessPopupShow() {
                heard.add("shown");
            }

            @Override
            public void onConfirmClick() {
                heard.add("confirm");
            }

            @Override
            public void onRefuseContactClick() {
                heard.add("refuse");
            }

            @Override
            public void onSubmitResult(boolean verified) {
                heard.add("closed " + verified);
            }
        });
        // A response with associate_id 77 and verify_type 3 carries dialog_info; handling it
        // should open a VerifyDialog once 200 ms of looper time has run.
        form.handleSubmitResponse(new Gson().fromJson("{\"associate_id\":\"77\",\"control_info\":{\"verify_type\":3,"
                + "\"dialog_info\":{\"title\":\"确认\",\"content\":\"是否接受联系\",\"confirm_btn_text\":\"接受\",\"cancel_btn_text\":\"拒绝\"}}}",
                FormSubmitResponse.class));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(verify), verify instanceof VerifyDialog && verify.isShowing());
        verify.findViewById(com.f100.housedetail.R.id.dialog_refuse).performClick();
        settle();
        assertEquals("77", last("/f100/api/call_report/verify").getAsJsonObject().get("associate_id").getAsString());
        // The listener must hear the popup shown, then the refusal, then the close with true, in
        // that order.
        assertEquals("[shown, refuse, closed true]", heard.toString());
    }

    static com.google.gson.JsonElement last(String path) {
        List<com.google.gson.JsonElement> bodies = server.posted(path);
        // Throws when nothing was posted to the path, which fails the calling test.
        return bodies.get(bodies.size() - 1);
    }
}
