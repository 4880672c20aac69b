/*
 * Gson model for an estate detail response: serialized names map JSON keys onto a highlighted
 * realtor contact and its associate info, the user's status, a disclaimer and a list of detail
 * modules. Each module holds a public list of items, and each item carries a name, a value, an
 * optional image and an integer type. The outer class has getters but no setters, and any key
 * missing from the JSON leaves its field null, or 0 for the item type.
 */
package com.f100.main.detail.estate.model;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;

import java.util.List;

public class CourtInfo {
    @SerializedName("highlighted_realtor")
    private Contact highLightedRealtor;
    @SerializedName("highlighted_realtor_associate_info")
    private AssociateInfo hightLigtedRealtorAssociateInfo;
    @SerializedName("user_status")
    private NewHouseDetailInfo.UserStatus userStatus;

    @SerializedName("court_detail_modules")
    private List<CourtInfoModule> courtInfoModules;

    @SerializedName("disclaimer")
    private Disclaimer disclaimer;

    public List<CourtInfoModule> getCourtInfoModules() {
        return courtInfoModules;
    }

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public Contact getHighLightedRealtor() {
        return highLightedRealtor;
    }

    public AssociateInfo getHightLigtedRealtorAssociateInfo() {
        return hightLigtedRealtorAssociateInfo;
    }

    public NewHouseDetailInfo.UserStatus getUserStatus() {
        return userStatus;
    }

    public static class CourtInfoModule {
        @SerializedName("court_detail_item_list")
        public List<CourtInfoItem> itemList;
    }

    public static class CourtInfoItem {
        @SerializedName("item_name")
        private String itemName;
        @SerializedName("item_value")
        private String itemValue;
        @SerializedName("image")
        private HouseImage image;
        @SerializedName("item_type")
        private int itemType;
    }
}
