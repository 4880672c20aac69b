/*
 * Builds a model of recommended realtors for a house. Its fields carry no annotations, so when
 * Gson serializes it the keys are the snake_case field names exactly. The constructor takes the
 * log data as a string and parses it into a JsonElement, so it is stored as a JSON tree rather
 * than as text.
 */
package com.f100.main.detail.model.neew;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.Contact;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

public class RecommendRealtorListModel {
    String group_id;
    int house_type;
    JsonElement biz_trace;
    AssociateInfo recommended_realtors_associate_info;
    JsonElement log_pb;
    String recommended_realtors_title;
    List<Contact> recommended_realtors;
    /**
     * The first two arguments, house_type then group_id, come in a different order from the
     * fields. A log_pb of "{\"k\":1}" becomes a JsonObject, and text that is not valid JSON makes
     * the parser throw, so the object is never built.
     */
    public RecommendRealtorListModel(int house_type, String group_id, JsonElement biz_trace, AssociateInfo recommended_realtors_associate_info, String log_pb, String recommended_realtors_title, List<Contact> recommended_realtors) {
        this.house_type = house_type;
        this.group_id = group_id;
        this.biz_trace = biz_trace;
        this.recommended_realtors_associate_info = recommended_realtors_associate_info;
        this.log_pb = new JsonParser().parse(log_pb);
        this.recommended_realtors_title = recommended_realtors_title;
        this.recommended_realtors = recommended_realtors;
    }

}
