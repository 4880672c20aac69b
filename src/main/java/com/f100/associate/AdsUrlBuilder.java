package com.f100.associate;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds tracking and lead parameters to an open URL (usually a chat URL) as query parameters:
 * associate_info (IM info JSON), page_type, enter_from, element_from, log_pb, house_id and
 * report_params (extra JSON). Empty values are left out. Several names exist for the same setter
 * because callers use them all.
 */
public class AdsUrlBuilder {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private AdsUrlBuilder(String url) {
        this.url = url;
    }

    public static AdsUrlBuilder from(String url) {
        return new AdsUrlBuilder(url);
    }

    public static AdsUrlBuilder create(String url) {
        return new AdsUrlBuilder(url);
    }

    public static AdsUrlBuilder of(String url) {
        return new AdsUrlBuilder(url);
    }

    private AdsUrlBuilder param(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    // associate_info

    public AdsUrlBuilder imInfo(AssociateInfo.IMInfo info) {
        return param("associate_info", info != null ? info.toJson() : null);
    }

    public AdsUrlBuilder setImInfo(AssociateInfo.IMInfo info) {
        return imInfo(info);
    }

    public AdsUrlBuilder associateInfo(AssociateInfo.IMInfo info) {
        return imInfo(info);
    }

    public AdsUrlBuilder setAssociateInfo(AssociateInfo.IMInfo info) {
        return imInfo(info);
    }

    public AdsUrlBuilder setAssociateParams(AssociateInfo.IMInfo info) {
        return imInfo(info);
    }

    public AdsUrlBuilder withAssociateParams(AssociateInfo.IMInfo info) {
        return imInfo(info);
    }

    /** Takes the IM info of the entry that opens the chat; it is sent as associate_info. */
    public AdsUrlBuilder enterFrom(AssociateInfo.IMInfo info) {
        return imInfo(info);
    }

    // page_type

    public AdsUrlBuilder pageType(String pageType) {
        return param("page_type", pageType);
    }

    public AdsUrlBuilder setPageType(String pageType) {
        return pageType(pageType);
    }

    public AdsUrlBuilder withPageType(String pageType) {
        return pageType(pageType);
    }

    // enter_from, element_from, house_id

    public AdsUrlBuilder setEnterFrom(String enterFrom) {
        return param("enter_from", enterFrom);
    }

    public AdsUrlBuilder elementFrom(String elementFrom) {
        return param("element_from", elementFrom);
    }

    public AdsUrlBuilder setHouseId(String houseId) {
        return param("house_id", houseId);
    }

    // log_pb

    public AdsUrlBuilder logPb(String logPb) {
        return param("log_pb", logPb);
    }

    public AdsUrlBuilder setLogPb(String logPb) {
        return logPb(logPb);
    }

    public AdsUrlBuilder withLogPb(String logPb) {
        return logPb(logPb);
    }

    // report_params

    public AdsUrlBuilder extra(JSONObject extra) {
        return param("report_params", extra != null ? extra.toString() : null);
    }

    public AdsUrlBuilder setExtra(JSONObject extra) {
        return extra(extra);
    }

    public AdsUrlBuilder withExtra(JSONObject extra) {
        return extra(extra);
    }

    public AdsUrlBuilder setExtraParams(JSONObject extra) {
        return extra(extra);
    }

    public AdsUrlBuilder reportParams(JSONObject extra) {
        return extra(extra);
    }

    /** The URL with the parameters added; an empty URL is returned as it is. */
    public String build() {
        if (TextUtils.isEmpty(url) || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
