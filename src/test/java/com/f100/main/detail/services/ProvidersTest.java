/*
 * Fetches each router provider other modules use (phone call, form, realtor feedback and
 * associate) by its path through SmartRouter, and calls it as a caller would. Each test uses a
 * fresh plain AppCompatActivity from ContactBarTest. The tests check what the provider starts
 * through Robolectric shadows: dial and chat intents, dialogs, and the rating sheet. They read
 * what it posted to the shared server through last(). Sign-in is set per test with
 * AccountHelper.signInForTest and undone after each test.
 */
package com.f100.main.detail.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.bytedance.router.SmartRouter;
import com.f100.associate.utils.IAssociateService;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.PhoneCallParams;
import com.f100.house_service.service.IFormService;
import com.f100.house_service.service.IPhoneCallService;
import com.f100.house_service.service.IRealtorFeedbackDialogService;
import com.f100.main.agency.AgencyListChangedEvent;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.viewhelper.ContactBarTest;
import com.f100.main.detail.viewhelper.TelephoneFormDialog;
import com.f100.main.detail.viewhelper.TelephoneFormDialog2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.messagebus.MessageBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The providers other modules reach through the router, called as they would call them. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest extends PageTestBase {

    AppCompatActivity activity;

    @Before
    public void setUp() {
        // Each test gets a new activity, so intents and dialogs started in one test are not seen
        // by the next.
        activity = ContactBarTest.plainActivity();
    }

    @After
    public void tearDown() {
        // Two tests sign in, and the form provider acts differently when signed in, so each test
        // ends signed out.
        AccountHelper.signOutForTest();
    }

    /**
     * The cast to T is unchecked and erased. A provider of the wrong type surfaces as a
     * ClassCastException where the caller assigns the result. Using the path as the assertNotNull
     * message names the route that had no provider.
     */
    static <T> T provider(String path) {
        @SuppressWarnings("unchecked")
        T service = (T) SmartRouter.buildProviderRoute(path).navigation();
        assertNotNull(path, service);
        return service;
    }

    @Test
    public void phoneCallProviderFetchesVirtualNumberAndDialsIt() throws Exception {
        IPhoneCallService service = provider("//bt.provider/house/phone_call");
        List<String> heard = new ArrayList<>();
        // Calls for realtor 902 on house 101, with house type 2. Each callback appends to heard,
        // so the whole sequence of callbacks can be compared as one string.
        service.createPhoneCallHelper(activity, () -> false).tryCallWithVirtualNum(
                new PhoneCallParams.Builder().setRealtorId("902").setHouseId("101").setHouseType(2).build(),
                new CallPhoneVirtualCallback() {
                    @Override
                    public void onStartFetchVirtual() {
                        heard.add("fetch");
                    }

                    @Override
                    public void onNoPhoneNumber() {
                        heard.add("no phone");
                    }

                    @Override
                    public void onCall(boolean isRealCall) {
                        heard.add("call");
                    }

                    @Override
                    public void call(boolean hasAuth, boolean isDial) {
                        heard.add("dialed " + isDial);
                    }

                    @Override
                    public void onFetchDone(boolean success, String requestId) {
                        heard.add("fetched " + success + " " + requestId);
                    }
                }, null);
        settle();
        // The virtual-number lookup must be a GET that carries both the realtor id and the house
        // id.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /f100/api/virtual_number?")
                && r.contains("realtor_id=902") && r.contains("house_id=101")));
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        // The dial intent uses the number the server answered for realtor 902.
        assertEquals("tel:13800000902", dial.getDataString());
        // Expected order: fetch started, fetch done with success and request id req-902, onCall,
        // then call with isDial true.
        assertEquals("[fetch, fetched true req-902, call, dialed true]", heard.toString());

        // A realtor the server does not know, and no phone given: nothing is dialed.
        heard.clear();
        // Calls for realtor 999, which has no record, with no house type set. onFetchDone is not
        // overridden here, so nothing is recorded for it.
        service.createPhoneCallHelper(activity, () -> false).tryCallWithVirtualNum(
                new PhoneCallParams.Builder().setRealtorId("999").setHouseId("101").build(),
                new CallPhoneVirtualCallback() {
                    @Override
                    public void onStartFetchVirtual() {
                    }

                    @Override
                    public void onNoPhoneNumber() {
                        heard.add("no phone");
                    }

                    @Override
                    public void onCall(boolean isRealCall) {
                        heard.add("call");
                    }

                    @Override
                    public void call(boolean hasAuth, boolean isDial) {
                    }
                }, null);
        settle();
        // Only onNoPhoneNumber fires; neither onCall nor a dial happens.
        assertEquals("[no phone]", heard.toString());
        // The earlier dial intent was already taken by getNextStartedActivity, so null here means
        // this call started nothing.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formProviderMakesDialogsThatReportAndRunsActionOnlyWhenSignedIn() throws Exception {
        IFormService service = provider("//bt.provider/housedetail/form");
        List<String> heard = new ArrayList<>();
        // While signed out, the action does not run. After signInForTest it runs once, which
        // leaves exactly [signed in].
        service.checkAndShowDialog(activity, () -> heard.add("signed out"), null);
        AccountHelper.signInForTest("7", null);
        service.checkAndShowDialog(activity, () -> heard.add("signed in"), null);
        assertEquals("[signed in]", heard.toString());

        // The sell dialog host is not a TelephoneFormDialog itself, but showing it brings up a
        // TelephoneFormDialog2.
        IFormService.FormDialogHost sell = service.createSellHouseDialog(activity);
        assertFalse(sell instanceof TelephoneFormDialog);
        // The "102" given here is what the posted call_report carries as house_id.
        sell.setupForm(1, 2, "102", null);
        sell.setAgencyInfoList(null);
        sell.setFormResultListener((phone, agencies) -> heard.add("result " + phone));
        sell.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TelephoneFormDialog2);
        // The agency list page answers the agency row.
        AgencyInfo agency = new AgencyInfo();
        agency.setAgencyId("31");
        agency.setChecked(true);
        ArrayList<AgencyInfo> chosen = new ArrayList<>();
        chosen.add(agency);
        // Posting AgencyListChangedEvent on the message bus, as the agency list page does, selects
        // agency 31 in the open dialog. The report's choose_agency_list then holds it.
        MessageBus.getInstance().post(new AgencyListChangedEvent(chosen));
        ((EditText) dialog.findViewById(com.f100.housedetail.R.id.input_phone_number)).setText("13712345678");
        // Confirming with a phone number posts a call_report and calls the result listener with
        // that number.
        dialog.findViewById(com.f100.housedetail.R.id.dialog_confirm).performClick();
        settle();
        JsonObject report = last("/f100/api/call_report").getAsJsonObject();
        assertEquals("102", report.get("house_id").getAsString());
        assertEquals("13712345678", report.get("user_phone").getAsString());
        assertEquals("31", report.getAsJsonArray("choose_agency_list").get(0).getAsJsonObject().get("agency_id").getAsString());
        assertEquals("[signed in, result 13712345678]", heard.toString());
        // The buy dialog, unlike the sell one, is a TelephoneFormDialog.
        assertTrue(service.createBuyHouseDialog(activity) instanceof TelephoneFormDialog);
    }

    @Test
    public void realtorFeedbackProviderShowsAndClosesTheRatingSheet() {
        IRealtorFeedbackDialogService service = provider("//bt.provider/housedetail/realtor_feedback");
        // The contact has only realtor_id set.
        Contact contact = new Gson().fromJson("{\"realtor_id\":\"901\"}", Contact.class);
        HouseReportBundle bundle = new HouseReportBundle("old_detail", "be_null", null, null,
                "be_null", "be_null", "be_null", "0", "101", "req-901");
        service.showDialog(activity, contact, bundle, 1, new JSONObject());
        // The rating sheet is added to the activity's own view tree, so its submit button can be
        // found there. close returns true when it removes the sheet and false once there is none
        // left.
        assertNotNull(activity.findViewById(com.f100.housedetail.R.id.button_submit));
        assertTrue(service.close(activity));
        assertNull(activity.findViewById(com.f100.housedetail.R.id.button_submit));
        assertFalse(service.close(activity));
    }

    @Test
    public void associateProviderCallsOpensChatAndShowsConsultForm() throws Exception {
        IAssociateService service = provider("//bt.provider/Associate/AssociateUtil");
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_type", "old_detail");
        params.put("enter_from", "old_list");

        // The model JSON already carries a phone number, and the dial intent must use exactly that
        // number.
        service.callPhone(activity, service.convertCallPhoneModel(
                "{\"group_id\":\"101\",\"phone\":\"13800000901\",\"realtor_id\":\"901\",\"house_type\":2}"),
                params, null, null);
        settle();
        assertEquals("tel:13800000901", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        // The chat intent's data must start with the chat_open_url from the model.
        service.goToIM(activity, service.convertGoIMModel(
                "{\"group_id\":\"101\",\"realtor_id\":\"901\",\"chat_open_url\":\"sslocal://open_single_chat?target_user_id=901\"}"),
                params);
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(chat), chat.getDataString().startsWith("sslocal://open_single_chat"));

        // Signs in before the consult form. form_type 1 must show a TelephoneFormDialog, and its
        // report must carry realtor_id nested under report_form_info, taken from associate_info.
        AccountHelper.signInForTest("7", null);
        service.showConsultForm(activity, service.convertShowConsultFormModel(
                "{\"group_id\":\"101\",\"form_type\":1,\"house_type\":2,\"associate_info\":{\"report_form_info\":{\"realtor_id\":\"901\"}}}"),
                params);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TelephoneFormDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(com.f100.housedetail.R.id.input_phone_number)).setText("13612345678");
        dialog.findViewById(com.f100.housedetail.R.id.dialog_confirm).performClick();
        settle();
        JsonObject report = last("/f100/api/call_report").getAsJsonObject();
        assertEquals("101", report.get("house_id").getAsString());
        assertEquals("901", report.getAsJsonObject("report_form_info").get("realtor_id").getAsString());
    }

    /**
     * Returns the last body posted to path, bodies being kept in posting order. If nothing was
     * posted, get(-1) throws IndexOutOfBoundsException.
     */
    static com.google.gson.JsonElement last(String path) {
        List<com.google.gson.JsonElement> bodies = server.posted(path);
        return bodies.get(bodies.size() - 1);
    }
}
