/*
 * Holds the fields of a lead form submission for Gson, which writes each field under the JSON name
 * in its SerializedName. Callers fill it through the setters. extra_info is kept as JSON text:
 * each addExtraInfo call parses it, adds one key and writes it back, so the calls build on each
 * other in any order. page, target_type and endpoint are boxed Integers and stay null until set,
 * unlike the primitive use_login_phone, which starts as false.
 */
package com.f100.main.search.config.model;

import android.text.TextUtils;

import com.f100.associate.AssociateInfo;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a lead form submission, serialized by Gson. extra_info is a JSON text that the
 * addExtraInfo methods extend key by key.
 */
public class CallReportData {

    @SerializedName("house_id")
    private String house_id;

    @SerializedName("user_name")
    private String user_name;

    @SerializedName("user_phone")
    private String user_phone;

    @SerializedName("from")
    private String from;

    @SerializedName("report_form_info")
    private AssociateInfo.ReportFormInfo reportFormInfo;

    @SerializedName("choose_agency_list")
    private JsonArray chooseAgencyList;

    @SerializedName("use_login_phone")
    private boolean use_login_phone;

    @SerializedName("extra_info")
    private String extra_info;

    @SerializedName("page")
    private Integer page;

    @SerializedName("target_type")
    private Integer target_type;

    @SerializedName("endpoint")
    private Integer endpoint;

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReportFormInfo(AssociateInfo.ReportFormInfo reportFormInfo) {
        this.reportFormInfo = reportFormInfo;
    }

    public void setChooseAgencyList(JsonArray chooseAgencyList) {
        this.chooseAgencyList = chooseAgencyList;
    }

    public void setUse_login_phone(boolean use_login_phone) {
        this.use_login_phone = use_login_phone;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public String getExtra_info() {
        return extra_info;
    }

    /**
     * The int is boxed into the Integer field, so after this call page can no longer be null.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    /**
     * Unlike setPage and setTarget_type, this takes an Integer, so passing null returns endpoint
     * to unset.
     */
    public void setEndpoint(Integer endpoint) {
        this.endpoint = endpoint;
    }

    /** Puts a JSON object (or JSON null) under key in extra_info. */
    public void addExtraInfo(String key, JSONObject value) {
        // A null object is stored as JSONObject.NULL, so the key is still written, as JSON null. A
        // plain null would make org.json remove the key instead, and addExtraInfoString drops null
        // values.
        putExtra(key, value != null ? value : JSONObject.NULL);
    }

    /** Puts a string under key in extra_info; null is left out. */
    public void addExtraInfoString(String key, String value) {
        if (value != null) {
            putExtra(key, value);
        }
    }

    /**
     * Rebuilds extra_info on every call. Null or empty text starts a fresh object, and text that
     * does not parse as JSON is thrown away, along with its earlier keys. An existing key is
     * overwritten. Example: {"a":1} plus key b with "x" gives {"a":1,"b":"x"}.
     */
    private void putExtra(String key, Object value) {
        JSONObject extra;
        try {
            extra = TextUtils.isEmpty(extra_info) ? new JSONObject() : new JSONObject(extra_info);
        } catch (JSONException e) {
            extra = new JSONObject();
        }
        // If put throws, the method returns before the write-back, so extra_info keeps its old
        // text, even text that the parse step had to replace.
        try {
            extra.put(key, value);
        } catch (JSONException e) {
            return;
        }
        extra_info = extra.toString();
    }
}
