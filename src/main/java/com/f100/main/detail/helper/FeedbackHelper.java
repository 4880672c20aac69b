/*
 * Opens house feedback flows from detail pages and logs a tracking event for each. The web flow
 * routes to //webview with the tracking fields JSON-encoded under report_params. The native flow
 * routes to //house_report. For old_detail pages openFeedback opens the web page directly. For
 * other page types it first passes a bundle to com.ss.android.b.e.a, together with a callback
 * whose a() opens the same web page.
 */
package com.f100.main.detail.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.apm.util.aa;
import com.bytedance.router.SmartRouter;
import com.f100.house_service.HouseReportBundle;
import com.ss.android.account.d.a;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

public class FeedbackHelper {

    /**
     * Maps old_detail to old_feedback, rent_detail to rent_feedback and any other value to
     * be_null; a null pageType throws NullPointerException, because a switch on a String calls
     * hashCode.
     */
    private static String toFeedbackEnterFrom(String pageType) {
        switch (pageType) {
            case "old_detail":
                return "old_feedback";
            case "rent_detail":
                return "rent_feedback";
            default:
                return "be_null";
        }
    }

    public static void openFeedback(
            final String enterFrom,
            final Context context,
            final HouseReportBundle reportBundle) {
        // Does nothing when enterFrom is null or empty, or when there is no report bundle.
        if (TextUtils.isEmpty(enterFrom) || reportBundle == null) {
            return;
        }

        // This bundle is only used by the branch for pages other than old_detail.
        Bundle bundle = new Bundle();
        bundle.putString("extra_enter_from", toFeedbackEnterFrom(reportBundle.getPageType()));
        bundle.putString("extra_enter_type", "feedback");

        if ("old_detail".equals(reportBundle.getPageType())) {
            openFeedbackWeb(enterFrom, context, reportBundle);
        } else {
            com.ss.android.b.e.a(new a(bundle),
                    new com.ss.android.b.k(context, 1) {
                        @Override
                        public void a() {
                            openFeedbackWeb(enterFrom, context, reportBundle);
                        }
                    });
        }
    }

    /**
     * The url argument is a path suffix appended to a fixed base address before the query is
     * added.
     */
    public static void openFeedbackWeb(String url,
                                       Context context,
                                       HouseReportBundle reportBundle) {
        url = "https://m.housing.example" + url;
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put("request_id", reportBundle.getRequestId());
        reportParams.put("realtor_id", reportBundle.getRealtorId());
        reportParams.put("event_type", "house_app2c_v2");
        reportParams.put("enter_from", reportBundle.getEnterFrom());
        reportParams.put("element_from", reportBundle.getElementFrom());
        reportParams.put("log_pb", reportBundle.getLogPb());
        reportParams.put("rank", reportBundle.getRank());
        reportParams.put("origin_from", reportBundle.getOriginFrom());
        reportParams.put("origin_search_id", reportBundle.getOriginSearchId());
        Map<String, String> params = new HashMap<>();
        // All tracking fields are packed into one JSON string, and aa.a combines it with the url
        // to produce the address that is routed.
        params.put("report_params", GsonUtils.toJson(reportParams));
        url = aa.a(url, params);
        SmartRouter.buildRoute(context, "//webview")
                .withParam("KEY_URL", url)
                .withParam("KEY_TITLE", "房源问题反馈")
                .open();

        // Logs the dialog report after the webview route is opened, using the same bundle fields
        // plus the house id.
        ReportHelper.reportDetailTipsDialogReport(reportBundle.getPageType(),
                reportBundle.getEnterFrom(),
                reportBundle.getLogPb(),
                reportBundle.getElementFrom(),
                reportBundle.getRank(),
                reportBundle.getHouseId(),
                reportBundle.getRealtorId(),
                reportBundle.getRequestId());
    }

    /**
     * Returns without doing anything when reportBundle is null; otherwise the route always sends
     * enter_from as old_detail, whatever the page type.
     */
    public static void openHouseReport(final Context context, final String houseId, final int houseType,
                                       final String mHouseUrl, final HouseReportBundle reportBundle) {
        if (reportBundle == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_enter_from", toFeedbackEnterFrom(reportBundle.getPageType()));
        bundle.putString("extra_enter_type", "feedback");
        SmartRouter.buildRoute(context, "//house_report")
                .withParam("enter_from", "old_detail")
                .withParam("origin_from", reportBundle.getOriginFrom())
                .withParam("house_id", houseId)
                .withParam("house_type", houseType)
                .withParam("house_url", mHouseUrl)
                .open(100);

        // Sends a click_feedback event in which the house id is used as the group id.
        Report.create("click_feedback")
                .eventTrackingId("113944")
                .originFrom(reportBundle.getOriginFrom())
                .enterFrom(reportBundle.getEnterFrom())
                .pageType(reportBundle.getPageType())
                .groupId(houseId)
                .send();
    }
}
