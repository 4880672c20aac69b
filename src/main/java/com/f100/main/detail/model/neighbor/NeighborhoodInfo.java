/*
 * Holds one neighborhood's detail page data as Gson maps it from a JSON response. Each field's
 * @SerializedName string is the JSON key that fills it. Nearly all methods are plain getters and
 * setters that hand back the stored references, so a key missing from the JSON shows up as null,
 * or as 0 for int fields. A few accessors derive values instead: getLogPb turns raw JSON into text
 * with a placeholder for null, getCoreInfoIndexById indexes core_info by id, getStatsMInfo and
 * getGroupId substitute defaults, and isPanorama tests the panorama URL. Through
 * HouseSubStatusView, a subscription flag is written into the nested NeighborhoodStatus when one
 * is present.
 */
package com.f100.main.detail.model.neighbor;

import android.text.TextUtils;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.headerview.CommunityEntryView;
import com.f100.main.detail.model.common.GovernmentGuidePriceInfo;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.OldSaleHouseEntrance;
import com.f100.main.detail.model.old.VideoInfo;
import com.f100.main.detail.v2.HouseSubStatusView;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.neighbor.NeighborInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing HouseSubStatusView lets code that only knows that interface change this
 * neighborhood's subscription state without touching NeighborhoodStatus directly.
 */
public class NeighborhoodInfo implements HouseSubStatusView {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("abtest_versions")
    private String abtestVersions;
    @SerializedName("location_full_name")
    private String locationFullName;
    @SerializedName("address")
    private String address;
    @SerializedName("base_info")
    private List<KeyValue> baseInfo;
    /**
     * Gson leaves a primitive at 0 when its key is absent, so a missing base_info_fold_count and
     * an explicit 0 look the same to callers.
     */
    @SerializedName("base_info_fold_count")
    private int baseInfoFoldCount;
    @SerializedName("price_trend_associate_info")
    private AssociateInfo priceTrendAssociateInfo;
    @SerializedName("price_trend")
    private List<HouseDetailInfo.PriceTrendItem> priceTrend;
    /**
     * The field name differs from its JSON key, so search for neighborhood_sale_house_info when
     * tracing where this comes from.
     */
    @SerializedName("neighborhood_sale_house_info")
    private HouseTypeWrapper houseTypeWrapper;
    @SerializedName("neighborhood_info")
    private NeighborInfo neighborInfo;
    @SerializedName("stats_info")
    private List<StatsInfoItem> statsInfo;
    @SerializedName("gaode_image_url")
    private String gaodeImageUrl;
    @SerializedName("gaode_lng")
    private String gaodeLng;
    @SerializedName("gaode_lat")
    private String gaodeLat;
    /**
     * isPanorama and getPanoramaUri both read this field, and the JSON key on this line fills it.
     */
    @SerializedName("baidu_panorama_url")
    private String panoramaUri;
    @SerializedName("neighborhood_evaluation")
    private NeighborhoodEvaluation neighborhoodEvaluation;
    @SerializedName("neighborhood_image")
    private List<HouseImage> neighborhoodImage;
    /**
     * This field and photoAlbum are public and have no accessors, so callers read them directly
     * and may see null.
     */
    @SerializedName("neighborhood_top_images")
    public PhotoAlbum bannerPhotoAlbum;
    @SerializedName("album_info")
    public PhotoAlbum photoAlbum;
    @SerializedName("neighborhood_video")
    private VideoInfo houseVideo;
    @SerializedName("sale_house_entrance")
    private OldSaleHouseEntrance saleHouseEntrance;
    @SerializedName("total_sales")
    private TotalSales totalSales;
    /**
     * This count is filled from its own key, separately from totalSales, and stays 0 when that key
     * is absent.
     */
    @SerializedName("total_sales_count")
    private int totalSalesCount;
    // 推荐经纪人
    @SerializedName("recommend_realtors_associate_info")
    private AssociateInfo recommendRealtorsAssociateInfo;
    @SerializedName("recommended_realtors")
    private List<Contact> recommendRealtors;
    @SerializedName("recommended_realtors_title")
    private String recommendRealtorsTitle;

    @SerializedName("highlighted_realtor")
    private Contact highlightRealtor;

    /**
     * The getter and setter keep this same spelling, getHightLigtedRealtorAssociateInfo and
     * setHightLigtedRealtorAssociateInfo.
     */
    @SerializedName("highlighted_realtor_associate_info")
    private AssociateInfo hightLigtedRealtorAssociateInfo;

    @SerializedName("comments")
    private Comment comments;
    @SerializedName("question")
    private Question question;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("area_name")
    private String areaName;
    /**
     * As an int this is 0 both when the key is missing and when the server sends 0.
     */
    @SerializedName("month_up")
    private int monthUp;
    @SerializedName("pricing_per_sqm")
    private String pricingPerSqm;
    @SerializedName("choose_agency_list")
    private ArrayList<AgencyInfo> chooseAgencyInfoList;
    @SerializedName("share_info")
    private ShareInfo shareInfo;
    private Contact contact;

    /**
     * The log data is kept as an unparsed JsonElement, so its structure is never checked here;
     * getLogPb serializes it on demand.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;

    /**
     * The strategy key is held as a raw JsonElement, and only setStrategyLynx and getStrategyLynx
     * touch it.
     */
    @SerializedName("strategy")
    private JsonElement strategyLynx;

    @SerializedName("official_guide_price")
    private GovernmentGuidePriceInfo governmentGuidePriceInfo;

    @SerializedName("ugc_social_group")
    private CommunityEntryView.CommunityGroup mUgcSocialData;

    public void setSaleHouseEntrance(OldSaleHouseEntrance saleHouseEntrance) {
        this.saleHouseEntrance = saleHouseEntrance;
    }

    public void setTotalSalesCount(int salesCount) {
        this.totalSalesCount = salesCount;
    }

    public void setTotalSales(TotalSales totalSales) {
        this.totalSales = totalSales;
    }

    public OldSaleHouseEntrance getSaleHouseEntrance() {
        return saleHouseEntrance;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getGaodeImageUrl() {
        return gaodeImageUrl;
    }

    public String getGaodeLng() {
        return gaodeLng;
    }

    public String getGaodeLat() {
        return gaodeLat;
    }

    public NeighborhoodEvaluation getNeighborhoodEvaluation() {
        return neighborhoodEvaluation;
    }

    public List<HouseImage> getNeighborhoodImage() {
        return neighborhoodImage;
    }

    public VideoInfo getHouseVideo() {
        return houseVideo;
    }

    public TotalSales getTotalSales() {
        return totalSales;
    }

    public int getTotalSalesCount() {
        return totalSalesCount;
    }

    public List<Contact> getRecommendRealtors() {
        return recommendRealtors;
    }

    public String getRecommendRealtorsTitle() {
        return recommendRealtorsTitle;
    }

    public Contact getHighlightRealtor() {
        return highlightRealtor;
    }

    public Comment getComments() {
        return comments;
    }

    public Question getQuestion() {
        return question;
    }

    public ArrayList<AgencyInfo> getChooseAgencyInfoList() {
        return chooseAgencyInfoList;
    }

    public String getName() {
        return name;
    }

    public List<KeyValue> getBaseInfo() {
        return baseInfo;
    }

    public String getAddress() {
        return address;
    }

    public List<StatsInfoItem> getStatsInfo() {
        return statsInfo;
    }

    public AssociateInfo getRecommendRealtorsAssociateInfo() {
        return recommendRealtorsAssociateInfo;
    }

    public AssociateInfo getHightLigtedRealtorAssociateInfo() {
        return hightLigtedRealtorAssociateInfo;
    }

    /**
     * JsonElement.toString gives compact JSON, so an object like {"a": 1} comes back as {"a":1}.
     * When the key was absent, the literal text be_null is returned instead of null, so callers
     * always receive a non-null String.
     */
    public String getLogPb() {
        if (logPb != null) {
            return logPb.toString();
        }
        return "be_null";
    }

    public GovernmentGuidePriceInfo getGovernmentGuidePriceInfo() {
        return governmentGuidePriceInfo;
    }

    public HouseTypeWrapper getHouseTypeWrapper() {
        return houseTypeWrapper;
    }

    public AssociateInfo getPriceTrendAssociateInfo() {
        return priceTrendAssociateInfo;
    }

    public String getPricingPerSqm() {
        return pricingPerSqm;
    }

    public int getMonthUp() {
        return monthUp;
    }

    public String getId() {
        return id;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public List<HouseDetailInfo.PriceTrendItem> getPriceTrend() {
        return priceTrend;
    }

    public NeighborInfo getNeighborInfo() {
        return neighborInfo;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so any non-empty panoramaUri makes this
     * true, whatever its content.
     */
    public boolean isPanorama() {
        return !TextUtils.isEmpty(panoramaUri);
    }

    public String getLocationFullName() {
        return locationFullName;
    }

    /**
     * This returns null when the JSON had no status key; setHouseSubStatus guards against that
     * case.
     */
    public NeighborhoodStatus getStatus() {
        return status;
    }

    public void setStatus(NeighborhoodStatus status) {
        this.status = status;
    }

    /**
     * The key is spelled neighbordhood_status, and changing this string changes which JSON key
     * fills the field.
     */
    @SerializedName("neighbordhood_status")
    private NeighborhoodStatus status;

    /**
     * Builds a new HashMap on every call, sized to the list, or 0 when coreInfo is null, so edits
     * to the result never reach coreInfo. A later entry with a repeated id overwrites an earlier
     * one. For example, entries with ids a, b, a give a two-key map whose a maps to the third
     * entry.
     */
    public Map<String, KeyValue> getCoreInfoIndexById() {
        Map<String, KeyValue> coreInfoMap = new HashMap<>(coreInfo == null ? 0 : coreInfo.size());
        if (coreInfo != null) {
            for (KeyValue info : coreInfo) {
                coreInfoMap.put(info.getId(), info);
            }
        }
        return coreInfoMap;
    }

    public Contact getContact() {
        return contact;
    }

    public int getBaseInfoFoldCount() {
        return baseInfoFoldCount;
    }

    /**
     * No getter returns this list; it is read only through getCoreInfoIndexById.
     */
    @SerializedName("core_info")
    private List<KeyValue> coreInfo;
    @SerializedName("stats_minfo")
    private Map<String, KeyValue> statsMInfo;

    /**
     * When the key was absent, each call returns a fresh empty HashMap, so puts into it are not
     * kept. Otherwise the stored map itself is returned.
     */
    public Map<String, KeyValue> getStatsMInfo() {
        return statsMInfo == null ? new HashMap<>() : statsMInfo;
    }

    /**
     * A null id gives 0, and the string "6812" gives 6812L. Long.valueOf throws
     * NumberFormatException for an empty or non-numeric id.
     */
    public long getGroupId() {
        return id == null ? 0L : Long.valueOf(id).longValue();
    }

    public String getAbtestVersions() {
        return abtestVersions;
    }

    public void setAbtestVersions(String abtestVersions) {
        this.abtestVersions = abtestVersions;
    }

    public void setStrategyLynx(JsonElement strategyLynx) {
        this.strategyLynx = strategyLynx;
    }

    public JsonElement getStrategyLynx() {
        return strategyLynx;
    }

    /**
     * The detail modules stay as a raw JsonElement; this class never interprets them.
     */
    @SerializedName("neighborhood_detail_modules")
    private JsonElement neighborhoodDetailModules;

    public JsonElement getNeighborhoodDetailModules() {
        return neighborhoodDetailModules;
    }

    public void setNeighborhoodDetailModules(JsonElement neighborhoodDetailModules) {
        this.neighborhoodDetailModules = neighborhoodDetailModules;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocationFullName(String locationFullName) {
        this.locationFullName = locationFullName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaseInfo(List<KeyValue> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setBaseInfoFoldCount(int baseInfoFoldCount) {
        this.baseInfoFoldCount = baseInfoFoldCount;
    }

    public void setPriceTrendAssociateInfo(AssociateInfo priceTrendAssociateInfo) {
        this.priceTrendAssociateInfo = priceTrendAssociateInfo;
    }

    public void setPriceTrend(List<HouseDetailInfo.PriceTrendItem> priceTrend) {
        this.priceTrend = priceTrend;
    }

    public void setHouseTypeWrapper(HouseTypeWrapper houseTypeWrapper) {
        this.houseTypeWrapper = houseTypeWrapper;
    }

    public void setNeighborInfo(NeighborInfo neighborInfo) {
        this.neighborInfo = neighborInfo;
    }

    public void setStatsInfo(List<StatsInfoItem> statsInfo) {
        this.statsInfo = statsInfo;
    }

    public void setGaodeImageUrl(String gaodeImageUrl) {
        this.gaodeImageUrl = gaodeImageUrl;
    }

    public void setGaodeLng(String gaodeLng) {
        this.gaodeLng = gaodeLng;
    }

    public void setGaodeLat(String gaodeLat) {
        this.gaodeLat = gaodeLat;
    }

    public void setNeighborhoodImage(List<HouseImage> neighborhoodImage) {
        this.neighborhoodImage = neighborhoodImage;
    }

    public void setHouseVideo(VideoInfo houseVideo) {
        this.houseVideo = houseVideo;
    }

    public void setRecommendRealtorsAssociateInfo(AssociateInfo recommendRealtorsAssociateInfo) {
        this.recommendRealtorsAssociateInfo = recommendRealtorsAssociateInfo;
    }

    public void setRecommendRealtors(List<Contact> recommendRealtors) {
        this.recommendRealtors = recommendRealtors;
    }

    public void setRecommendRealtorsTitle(String recommendRealtorsTitle) {
        this.recommendRealtorsTitle = recommendRealtorsTitle;
    }

    public void setHightLigtedRealtorAssociateInfo(AssociateInfo hightLigtedRealtorAssociateInfo) {
        this.hightLigtedRealtorAssociateInfo = hightLigtedRealtorAssociateInfo;
    }

    public void setHighlightRealtor(Contact highlightRealtor) {
        this.highlightRealtor = highlightRealtor;
    }

    public void setComments(Comment comments) {
        this.comments = comments;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setMonthUp(int monthUp) {
        this.monthUp = monthUp;
    }

    public void setPricingPerSqm(String pricingPerSqm) {
        this.pricingPerSqm = pricingPerSqm;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public String getPanoramaUri() {
        return panoramaUri;
    }

    public CommunityEntryView.CommunityGroup getUgcSocialData() {
        return mUgcSocialData;
    }

    /**
     * Maps true to 1 and false to 0, which matches NeighborhoodStatus.isSubscribed treating only 1
     * as subscribed. When status is null, nothing happens and the flag is not recorded anywhere.
     */
    @Override
    public void setHouseSubStatus(boolean isSubStatus) {
        if (status != null) {
            status.setSubStatus(isSubStatus ? 1 : 0);
        }
    }
}
