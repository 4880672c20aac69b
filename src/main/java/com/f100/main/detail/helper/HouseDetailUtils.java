/*
 * Stateless helpers for house detail pages: UTF-8 URL encoding and decoding that fall back to an
 * empty string, building a JSON group descriptor from values stored in the activity's DataCenter,
 * assembling CallReportData for call reports, and sending click_price_variation and click_share
 * events as string maps through ReportUtils.onEventV3.
 */
package com.f100.main.detail.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.f100.associate.AssociateInfo;
import com.f100.main.search.config.model.CallReportData;
import com.google.gson.JsonArray;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseDetailUtils {

    /**
     * Returns the form-encoded value, where a space becomes '+', so "a b" gives "a+b"; null, empty
     * input or an encoding failure all give an empty string.
     */
    public static String encodeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return URLEncoder.encode(url, "UTF-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reverses encodeUrl with the same empty-string fallback; only UnsupportedEncodingException is
     * caught, so an IllegalArgumentException from a malformed percent escape propagates.
     */
    public static String decodeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return URLDecoder.decode(url, "UTF-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getMicroHeadlinesGroupJson(Context context){
        // Only a FragmentActivity context is read from DataCenter; any other context, such as the
        // application context, gets an empty string.
        if(!(context instanceof FragmentActivity)){
            return "";
        }
        String groupId = DataCenter.of(context).getString("KEY_MICRO_HEADLINES_GROUP_ID");
        String groupType = DataCenter.of(context).getString("KEY_MICRO_HEADLINES_GROUP_TYPE");
        // The group id is required; a missing group type does not stop the result.
        if(TextUtils.isEmpty(groupId)){
            return "";
        }
        JSONObject result = new JSONObject();
        try {
            // With id "42" and type "1" the object holds group_type "1" and group_id "42";
            // org.json drops the group_type key when the type is null.
            result.put("group_type", groupType);
            result.put("group_id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static void reportPriceVariationClick(String groupId, String searchId, String rank, String enterFrom) {

        Map<String, String> map = new HashMap<>();
        // page_type is fixed to old_detail; ReportConverter adds the common page fields from
        // enterFrom and searchId.
        map.put("page_type", "old_detail");
        map.put("rank", rank);
        map.put("group_id", groupId);
        ReportConverter.addPageCommonInfo(map, enterFrom, searchId);

        ReportUtils.onEventV3("click_price_variation", map);
    }

    /**
     * Copies each argument into a new CallReportData through its setters; nothing is checked here.
     */
    public static CallReportData buildCallReportData(String houseId, String userName, String userPhone,
                                                     String from, AssociateInfo.ReportFormInfo reportFormInfo) {
        CallReportData reportData = new CallReportData();
        reportData.setFrom(from);
        reportData.setHouse_id(houseId);
        reportData.setUser_name(userName);
        reportData.setUser_phone(userPhone);
        reportData.setReportFormInfo(reportFormInfo);
        return reportData;
    }

    public static CallReportData buildCallReportDataWithAgencies(String houseId, String userName, String userPhone,
                                                                 String from, JsonArray agencies,
                                                                 AssociateInfo.ReportFormInfo reportFormInfo) {
        // Builds the base report first, so the agency list is the only extra field.
        CallReportData callReportData = buildCallReportData(houseId, userName, userPhone, from, reportFormInfo);
        callReportData.setChooseAgencyList(agencies);
        return callReportData;
    }

    public static void reportShareClick(String pageType, String cardType, String enterFrom,
                                        String elementFrom, String rank, String logPb,
                                        String originFrom, String originSearchId, @Nullable String itemId) {

        Map<String, String> map = new HashMap<>();
        map.put("page_type", pageType);
        map.put("card_type", cardType);
        map.put("enter_from", enterFrom);
        map.put("element_from", elementFrom);
        map.put("rank", rank);
        map.put("log_pb", logPb);
        map.put("origin_from", originFrom);
        map.put("origin_search_id", originSearchId);

        // item_id is added only when non-empty, while the other eight keys are always put, even
        // when their values are null.
        if (!TextUtils.isEmpty(itemId)) {
            map.put("item_id", itemId);
        }

        ReportUtils.onEventV3("click_share", map);
    }
}
