/*
 * Gson-mapped floorplan detail holding the floorplan's images, base info rows, price fields, sale
 * status, recommended floorplans, highlighted realtor contact and associate info, share and
 * disclaimer data, plus extra blocks for base_extra, album, price consult and discounts. Gson
 * fills the private fields by reflection, so the getters and setters serve only code that reads or
 * builds the object afterwards. The class also writes a subscription flag into its nested user
 * status and derives a numeric group id from its string id.
 */
package com.f100.main.detail.floorplan_detail.model;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseDiscountInfo;
import com.f100.main.detail.model.neighbor.BaseInfoItem;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.v2.HouseSubStatusView;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing HouseSubStatusView is what requires setHouseSubStatus at the end of the class.
 */
public class FloorplanInfo implements HouseSubStatusView {
    @SerializedName("images")
    private List<HouseImage> images;
    @SerializedName("base_info")
    private List<BaseInfoItem> baseInfo;
    /**
     * Public and also exposed through a getter; it has no setter, so it is filled by Gson or by
     * direct assignment.
     */
    @SerializedName("choose_agency_list")
    public ArrayList<AgencyInfo> chooseAgencyInfoList;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("pricing")
    private String pricing;
    @SerializedName("display_price")
    private String displayPrice;
    /**
     * Plain integer status that stays 0 when the key is missing, kept apart from the structured
     * saleStatus object.
     */
    @SerializedName("status")
    private int status;
    /**
     * Same SaleStatus type used by each recommended item, so both render their labels from one
     * shape.
     */
    @SerializedName("sale_status")
    private SaleStatus saleStatus;
    @SerializedName("pricing_per_sqm")
    private String pricingPerSqm;
    @SerializedName("squaremeter")
    private String squaremeter;
    @SerializedName("facing_direction")
    private String facingDirection;
    @SerializedName("recommend")
    private List<RecommendItem> recommend;
    @SerializedName("highlighted_realtor")
    private Contact contact;
    @SerializedName("tags")
    private List<Tag> tags;
    @SerializedName("highlighted_realtor_associate_info")
    private AssociateInfo hightLigtedRealtorAssociateInfo;
    @SerializedName("image_associate_info")
    private AssociateInfo imageAssociateInfo;
    @SerializedName("share_info")
    private ShareInfo shareInfo;
    /**
     * Uses the NewHouseImage type nested in HouseDetailInfo and is read only through
     * getNewHouseImage.
     */
    @SerializedName("house_image_dict_list")
    private List<HouseDetailInfo.NewHouseImage> newHouseImage;
    /**
     * Kept as a raw JSON tree and turned into text only by getLogPb.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;
    @SerializedName("user_status")
    private NewHouseDetailInfo.UserStatus userStatus;
    @SerializedName("disclaimer")
    private Disclaimer disclaimer;
    /**
     * The public fields from here down have no accessors; callers read them directly, and each
     * stays null when its key is absent from the JSON.
     */
    @SerializedName("base_extra")
    public BaseExtra baseExtra;
    @SerializedName("album_info")
    public PhotoAlbum photoAlbum;
    @SerializedName("price_consult")
    public PriceConsult priceConsult;
    @SerializedName("discount_info")
    public List<NewHouseDiscountInfo> discountInfoList;

    public List<BaseInfoItem> getBaseInfo() {
        return baseInfo;
    }

    public ArrayList<AgencyInfo> getChooseAgencyInfoList() {
        return chooseAgencyInfoList;
    }

    public Contact getContact() {
        return contact;
    }

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getFacingDirection() {
        return facingDirection;
    }

    public AssociateInfo getHightLigtedRealtorAssociateInfo() {
        return hightLigtedRealtorAssociateInfo;
    }

    public String getId() {
        return id;
    }

    public AssociateInfo getImageAssociateInfo() {
        return imageAssociateInfo;
    }

    public List<HouseImage> getImages() {
        return images;
    }

    public List<HouseDetailInfo.NewHouseImage> getNewHouseImage() {
        return newHouseImage;
    }

    public String getPricing() {
        return pricing;
    }

    public String getPricingPerSqm() {
        return pricingPerSqm;
    }

    public List<RecommendItem> getRecommend() {
        return recommend;
    }

    public SaleStatus getSaleStatus() {
        return saleStatus;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getSquaremeter() {
        return squaremeter;
    }

    public int getStatus() {
        return status;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public NewHouseDetailInfo.UserStatus getUserStatus() {
        return userStatus;
    }

    public String getLogPb() {
        // Returns the payload's JSON text, or the fixed text "be_null" when log_pb was absent, so
        // callers never get null.
        return logPb != null ? logPb.toString() : "be_null";
    }

    /**
     * Parses the string id as a decimal long, so "6581234" gives 6581234; a null id gives 0, while
     * an empty or non-numeric id makes Long.valueOf throw NumberFormatException. The Long result
     * is unboxed to the long return type.
     */
    public long getGroupId() {
        return id == null ? 0 : Long.valueOf(id);
    }

    @Override
    public String toString() {
        // Prints only images, sale status, price per square meter, base info, recommendations, id,
        // title, pricing and status under their JSON key names; no other field is included.
        return "FloorplanInfo{"
                + "images = '"
                + images
                + '\''
                + ",sale_status = '"
                + saleStatus
                + '\''
                + ",pricing_per_sqm = '"
                + pricingPerSqm
                + '\''
                + ",base_info = '"
                + baseInfo
                + '\''
                + ",recommend = '"
                + recommend
                + '\''
                + ",id = '"
                + id
                + '\''
                + ",title = '"
                + title
                + '\''
                + ",pricing = '"
                + pricing
                + '\''
                + ",status = '"
                + status
                + '\''
                + "}";
    }

    public void setBaseInfo(List<BaseInfoItem> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setDisclaimer(Disclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setHightLigtedRealtorAssociateInfo(
            AssociateInfo hightLigtedRealtorAssociateInfo) {
        this.hightLigtedRealtorAssociateInfo = hightLigtedRealtorAssociateInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<HouseImage> images) {
        this.images = images;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public void setPricingPerSqm(String pricingPerSqm) {
        this.pricingPerSqm = pricingPerSqm;
    }

    public void setRecommend(List<RecommendItem> recommend) {
        this.recommend = recommend;
    }

    public void setSaleStatus(SaleStatus saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserStatus(NewHouseDetailInfo.UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Stores the subscription flag as 1 for true and 0 for false in the nested user status.
     */
    @Override
    public void setHouseSubStatus(boolean houseSubStatus) {
        // When no user_status block was received, the call does nothing; the flag is dropped
        // rather than a new UserStatus being created.
        if (userStatus != null) {
            userStatus.setCourtSubStatus(houseSubStatus ? 1 : 0);
        }
    }
}
