package com.f100.main.detail.viewhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import com.f100.main.common.Contact;
import com.f100.main.detail.PageTestBase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.account.AccountHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom contact bar on a plain activity, with a realtor built like the data file's: call
 * through a virtual number and rate afterwards; the lead form when the phone is not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactBarTest extends PageTestBase {

    AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = plainActivity();
    }

    @After
    public void tearDown() {
        AccountHelper.signOutForTest();
    }

    public static AppCompatActivity plainActivity() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.f100.housedetail.R.style.AppTheme);
        return controller.setup().get();
    }

    /** The realtor of house 101 in the data file, as the detail answer carries it. */
    static JsonObject dataRealtor() throws Exception {
        JsonObject data = new JsonParser().parse(new FileReader(System.getProperty("data", "stubs/stubserver/data.json"))).getAsJsonObject();
        return data.getAsJsonArray("houses").get(0).getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("contact").deepCopy();
    }

    SubscribeView bar(Contact contact) {
        SubscribeView view = new SubscribeView(activity);
        activity.setContentView(view);
        view.setPageType("old_detail");
        view.setGroupInfo("101", 2);
        view.setClueFormEnterFrom("app_oldhouse");
        view.setData(contact);
        return view;
    }

    @Test
    public void callFetchesVirtualNumberDialsItAndRatesTheRealtorAfterTheCall() throws Exception {
        SubscribeView view = bar(new Gson().fromJson(dataRealtor(), Contact.class));
        view.findViewById(com.f100.housedetail.R.id.call_phone_rootview).performClick();
        settle();

        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r ->
                r.startsWith("GET /f100/api/virtual_number?") && r.contains("realtor_id=901") && r.contains("house_id=101")));
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000901", dial.getDataString());

        // The call is answered: the rating sheet opens over the page; four stars, then submit.
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        settle();
        View star = activity.findViewById(com.f100.housedetail.R.id.star_3);
        assertNotNull("rating sheet shown", star);
        ((View) star.getParent()).performClick();
        activity.findViewById(com.f100.housedetail.R.id.button_submit).performClick();
        settle();

        JsonObject rating = last("/f100/api/associate/realtor_evaluation/assign").getAsJsonObject();
        assertEquals(901, rating.get("realtor_id").getAsLong());
        assertEquals(101, rating.get("house_id").getAsLong());
        assertEquals(4, rating.get("score").getAsInt());
        assertEquals(null, activity.findViewById(com.f100.housedetail.R.id.star_3));
    }

    @Test
    public void hiddenPhoneOpensLeadFormThatRefusesBadPhonesAndReportsGoodOne() throws Exception {
        AccountHelper.signInForTest("7", null);
        JsonObject realtor = dataRealtor();
        realtor.addProperty("enable_phone", false);
        realtor.add("biz_trace", new JsonParser().parse("{\"t\":\"1\"}"));
        realtor.getAsJsonObject("associate_info").add("report_form_info", new JsonParser().parse("{\"realtor_id\":\"901\"}"));
        SubscribeView view = bar(new Gson().fromJson(realtor, Contact.class));
        view.findViewById(com.f100.housedetail.R.id.call_phone_rootview).performClick();
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof TelephoneFormDialog && dialog.isShowing());
        int reportsBefore = server.posted("/f100/api/call_report").size();
        EditText phone = dialog.findViewById(com.f100.housedetail.R.id.input_phone_number);
        View confirm = dialog.findViewById(com.f100.housedetail.R.id.dialog_confirm);
        View errorTip = dialog.findViewById(com.f100.housedetail.R.id.phone_number_error_tip);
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
        JsonObject report = last("/f100/api/call_report").getAsJsonObject();
        assertEquals("101", report.get("house_id").getAsString());
        assertEquals("13912345678", report.get("user_phone").getAsString());
        assertEquals("901", report.getAsJsonObject("report_form_info").get("realtor_id").getAsString());
        assertEquals("app_oldhouse", report.get("from").getAsString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void verifyAnswerAsksAgainAndRefusalIsReported() throws Exception {
        TelephoneFormDialog form = FormDialogs.createPhoneDialog(activity);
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
        form.handleSubmitResponse(new Gson().fromJson("{\"associate_id\":\"77\",\"control_info\":{\"verify_type\":3,"
                + "\"dialog_info\":{\"title\":\"确认\",\"content\":\"是否接受联系\",\"confirm_btn_text\":\"接受\",\"cancel_btn_text\":\"拒绝\"}}}",
                FormSubmitResponse.class));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(verify), verify instanceof VerifyDialog && verify.isShowing());
        verify.findViewById(com.f100.housedetail.R.id.dialog_refuse).performClick();
        settle();
        assertEquals("77", last("/f100/api/call_report/verify").getAsJsonObject().get("associate_id").getAsString());
        assertEquals("[shown, refuse, closed true]", heard.toString());
    }

    static com.google.gson.JsonElement last(String path) {
        List<com.google.gson.JsonElement> bodies = server.posted(path);
        return bodies.get(bodies.size() - 1);
    }
}
