/*
 * Gson model for a floor-plan list response. It holds the items, a highlighted realtor contact
 * with its associate info, the user status, the search id and a raw log_pb tree. Gson fills the
 * fields through their SerializedName keys, and the getters return them as stored.
 */
package com.f100.main.detail.floor_plan.model;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FloorPlanList {
    @SerializedName("list")
    private List<ListItem> list;

    @SerializedName("highlighted_realtor")
    private Contact highLightedRealtor;

    @SerializedName("highlighted_realtor_associate_info")
    private AssociateInfo hightLigtedRealtorAssociateInfo;

    @SerializedName("user_status")
    private NewHouseDetailInfo.UserStatus userStatus;

    @SerializedName("search_id")
    private String searchId;

    /**
     * Kept as an untyped JSON tree, so any JSON shape under this key is accepted. It has no
     * setter.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;

    public Contact getHighLightedRealtor() {
        return highLightedRealtor;
    }

    public AssociateInfo getHightLigtedRealtorAssociateInfo() {
        return hightLigtedRealtorAssociateInfo;
    }

    public List<ListItem> getList() {
        return list;
    }

    public String getSearchId() {
        return searchId;
    }

    public NewHouseDetailInfo.UserStatus getUserStatus() {
        return userStatus;
    }

    /**
     * Returns log_pb re-serialized as JSON text, such as {"a":1}, or "be_null" when the key was
     * absent.
     */
    public String getLogPb() {
        if (logPb != null) return logPb.toString();
        return "be_null";
    }

    @Override
    public String toString() {
        return "FloorPlanList{list = '" + list + "'}";
    }

    public void setHighLightedRealtor(Contact highLightedRealtor) {
        this.highLightedRealtor = highLightedRealtor;
    }

    public void setHightLigtedRealtorAssociateInfo(AssociateInfo hightLigtedRealtorAssociateInfo) {
        this.hightLigtedRealtorAssociateInfo = hightLigtedRealtorAssociateInfo;
    }

    public void setList(List<ListItem> list) {
        this.list = list;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setUserStatus(NewHouseDetailInfo.UserStatus userStatus) {
        this.userStatus = userStatus;
    }
}
