/*
 * Holds the detail payload for a new-house listing as plain Java objects that Gson fills from
 * JSON, each annotated field reading the key named in its @SerializedName. The static nested
 * classes mirror sub-objects of that payload: building lists, social-group activity, a timeline,
 * pricing and comment feeds, image groups and district ranks. TimeLine, GlobalPricing and Comment
 * each carry their own UserStatus of subscription flags. Almost every method is a plain accessor.
 * The few with logic turn the raw log JSON into a string, parse the string id into a number, read
 * subscription flags as booleans and write the court subscription flag back. DistrictRank also
 * gets its own Java serialization so its JSON field survives.
 */
package com.f100.main.detail.model.neew;

import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.model.common.HouseRealtorContentInfo;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.neighbor.StrategyWrapper;
import com.f100.main.detail.model.old.ImShareInfo;
import com.f100.main.detail.v2.HouseSubStatusView;
import com.f100.nps.model.Questionnaire;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.ImageItemBean;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.NewhouseVrInfo;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.feature.model.house.TitleTag;
import com.ss.android.article.base.feature.model.house._new.CoreInfo;
import com.ss.android.article.base.feature.model.house._new.Floorplan;
import com.ss.android.ugc.models.CommunityModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root object of the detail response. Beyond accessors it implements HouseSubStatusView through
 * setHouseSubStatus, which writes into the top-level userStatus. Object fields stay null when
 * their key is absent from the JSON, and the getters pass that null straight through, so callers
 * must check each section before use.
 */
public class NewHouseDetailInfo implements HouseSubStatusView {

    /**
     * Association block reached through SocialGroup.getAssociateInfo. It is a different type from
     * com.f100.associate.AssociateInfo, which the top-level associate-info fields use, so the two
     * must not be mixed up.
     */
    public static class AssociateInfo {

        @SerializedName("active_info")
        private List<ActiveInfo> activeInfo;

        @SerializedName("associate_content_title")
        private String contentTitle;

        @SerializedName("associate_link_title")
        private String linkTitle;

        /**
         * Primitive int, so a missing associate_link_type key reads as 0 rather than null. Code
         * cannot tell an absent value from an explicit 0.
         */
        @SerializedName("associate_link_type")
        private int linkType;

        public List<ActiveInfo> getActiveInfo() {
            return activeInfo;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getLinkTitle() {
            return linkTitle;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setActiveInfo(List<ActiveInfo> activeInfo) {
            this.activeInfo = activeInfo;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setLinkTitle(String linkTitle) {
            this.linkTitle = linkTitle;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }
    }

    /**
     * One entry of active-user text. The same type fills both AssociateInfo.activeInfo and
     * SocialGroup.socialActiveInfo, so a change to it affects both lists.
     */
    public static class ActiveInfo {
        @SerializedName("active_user_avatar")
        private String avatar;

        @SerializedName("suggest_info_color")
        private String suggestColor;

        /**
         * Stored under the JSON key suggest_info, so getTitle returns that text, not a value from
         * a key named title.
         */
        @SerializedName("suggest_info")
        private String title;

        /**
         * Public and unannotated, so under Gson's default naming it reads a key spelled exactly
         * like the field, and it stays 0 when absent.
         */
        public int type;

        /**
         * This key uses a different case style from its siblings, and Gson matches keys
         * case-sensitively. A payload sending active_user_id would therefore leave userId null.
         */
        @SerializedName("ActiveUserId")
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getSuggestColor() {
            return suggestColor;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSuggestColor(String suggestColor) {
            this.suggestColor = suggestColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Public fields with no accessors, so callers read and write them directly. items and
     * buildingImage are null when their keys are missing.
     */
    public static class BuildingInfo {
        @SerializedName("title")
        public  String title;
        @SerializedName("button_text")
        public String buttonText;
        @SerializedName("list")
        public  List<BuildingInfoItem> items;
        @SerializedName("building_image")
        public ImageItemBean buildingImage;
    }

    public static class BuildingInfoItem {
        @SerializedName("name")
        public String name;
        @SerializedName("family")
        public String family;
        @SerializedName("layers")
        public String layers;
        @SerializedName("sale_status")
        public String saleStatus;
        /**
         * Coordinates arrive as strings, so any placement math must first parse them and handle
         * null or non-numeric text.
         */
        @SerializedName("point_x")
        public String pointX;
        @SerializedName("point_y")
        public String pointY;
        @SerializedName("id")
        public String id;
    }

    /**
     * Groups the social-community section: a link title, recent activity entries, the community
     * itself and an association block of the nested AssociateInfo type.
     */
    public static class SocialGroup {
        @SerializedName("group_chat_link_title")
        private String linkTitle;

        @SerializedName("social_active_info")
        private List<ActiveInfo> socialActiveInfo;

        @SerializedName("social_group_info")
        private CommunityModel socialGroupInfo;

        @SerializedName("associate_active_info")
        private AssociateInfo associateInfo;

        public String getLinkTitle() {
            return linkTitle;
        }

        public AssociateInfo getAssociateInfo() {
            return associateInfo;
        }

        public List<ActiveInfo> getSocialActiveInfo() {
            return socialActiveInfo;
        }

        public CommunityModel getSocialGroupInfo() {
            return socialGroupInfo;
        }

        public void setAssociateInfo(AssociateInfo associateInfo) {
            this.associateInfo = associateInfo;
        }

        public void setLinkTitle(String linkTitle) {
            this.linkTitle = linkTitle;
        }

        public void setSocialActiveInfo(List<ActiveInfo> socialActiveInfo) {
            this.socialActiveInfo = socialActiveInfo;
        }

        public void setSocialGroupInfo(CommunityModel socialGroupInfo) {
            this.socialGroupInfo = socialGroupInfo;
        }
    }

    /**
     * Subscription flags as the server sends them. The same type appears at the top level and
     * inside TimeLine, GlobalPricing and Comment, and Gson builds a separate instance for each.
     */
    public static class UserStatus {
        @SerializedName("court_sub_status")
        private int courtSubStatus;

        @SerializedName("pricing_sub_status")
        private int pricingSubStatus;

        /**
         * Read from court_open_sub_status and follows the same rule as the other two flags, where
         * 1 means subscribed.
         */
        @SerializedName("court_open_sub_status")
        private int courtOpenSubscribeStatus;

        public int getCourtOpenSubscribeStatus() {
            return courtOpenSubscribeStatus;
        }

        public int getCourtSubStatus() {
            return courtSubStatus;
        }

        public int getPricingSubStatus() {
            return pricingSubStatus;
        }

        /**
         * Only the exact value 1 counts as subscribed. A value of 1 gives true, while 0, 2 or -1
         * all give false, and a missing key leaves 0 and so false.
         */
        public boolean isCourtOpenSubscribed() {
            return courtOpenSubscribeStatus == 1;
        }

        public boolean isCourtSubscribed() {
            return courtSubStatus == 1;
        }

        public boolean isPricingSubscribed() {
            return pricingSubStatus == 1;
        }

        /**
         * Labels the first two values with JSON-style names and the third with the Java field
         * name, so the text does not line up one-to-one with the JSON keys.
         */
        @Override
        public String toString() {
            return "UserStatus{" +
                    "court_sub_status = '" + courtSubStatus + '\'' +
                    ",pricing_sub_stauts = '" + pricingSubStatus + '\'' +
                    ",courtOpenSubscribeStatus = '" + courtOpenSubscribeStatus + '\'' +
                    "}";
        }

        public void setCourtOpenSubscribeStatus(int courtOpenSubscribeStatus) {
            this.courtOpenSubscribeStatus = courtOpenSubscribeStatus;
        }

        public void setCourtSubStatus(int courtSubStatus) {
            this.courtSubStatus = courtSubStatus;
        }

        public void setPricingSubStatus(int pricingSubStatus) {
            this.pricingSubStatus = pricingSubStatus;
        }
    }

    /**
     * One feed section holding its own user status, items, a more-available flag and counts.
     * Nothing here checks maxShowCount against the size of the list.
     */
    public static class TimeLine {
        @SerializedName("user_status")
        private UserStatus userStatus;

        @SerializedName("list")
        private List<ListItem> list;

        @SerializedName("has_more")
        private boolean hasMore;

        /**
         * Kept as a string while the limit is an int, so comparing the two needs a parse that can
         * fail on non-numeric text.
         */
        @SerializedName("total_count")
        private String totalCount;

        /**
         * The JSON key is max_count, while the field and its accessors use the longer name.
         */
        @SerializedName("max_count")
        private int maxShowCount;

        public List<ListItem> getList() {
            return list;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public UserStatus getUserStatus() {
            return userStatus;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        /**
         * Leaves out userStatus, so the subscription state does not appear in this text.
         */
        @Override
        public String toString() {
            return "TimeLine{" +
                    "list = '" + list + '\'' +
                    ",has_more = '" + hasMore + '\'' +
                    ",total_count = '" + totalCount + '\'' +
                    ",max_show_count = '" + maxShowCount + '\'' +
                    "}";
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setList(List<ListItem> list) {
            this.list = list;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setUserStatus(UserStatus userStatus) {
            this.userStatus = userStatus;
        }
    }

    /**
     * A timeline entry. createdTime is an int here, while CommentItem reads its created_time as a
     * long, so the two cannot be assumed to share one range.
     */
    public static class ListItem {

        @SerializedName("created_time")
        private int createdTime;

        @SerializedName("desc")
        private String desc;

        @SerializedName("title")
        private String title;

        public int getCreatedTime() {
            return createdTime;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setCreatedTime(int createdTime) {
            this.createdTime = createdTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One named group of images with a numeric type. Both imageGroup and smallImageGroup at the
     * top level hold lists of this type.
     */
    public static class ImageGroupItem {
        @SerializedName("images")
        private List<HouseImage> images;

        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private int type;

        public List<HouseImage> getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "ImageGroupItem{" +
                    "images = '" + images + '\'' +
                    ",name = '" + name + '\'' +
                    ",type = '" + type + '\'' +
                    "}";
        }

        public void setImages(List<HouseImage> images) {
            this.images = images;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Pricing section with its own user status, item list and more-available flag. Unlike TimeLine
     * it does not override toString.
     */
    public static class GlobalPricing {

        @SerializedName("user_status")
        private UserStatus userStatus;

        @SerializedName("list")
        private List<GlobalPricingItem> list;

        @SerializedName("has_more")
        private boolean hasMore;

        /**
         * Fields are package-private, so other classes in this package can reach them without the
         * accessors. The price per square metre is text, not a number.
         */
        public static class GlobalPricingItem {

            @SerializedName("pricing_per_sqm")
            String pricePerSqm;

            @SerializedName("agency_name")
            String agencyName;

            @SerializedName("from_url")
            String fromUrl;

            public String getAgencyName() {
                return agencyName;
            }

            public String getFromUrl() {
                return fromUrl;
            }

            public String getPricePerSqm() {
                return pricePerSqm;
            }

            public void setAgencyName(String agencyName) {
                this.agencyName = agencyName;
            }

            public void setFromUrl(String fromUrl) {
                this.fromUrl = fromUrl;
            }

            public void setPricePerSqm(String pricePerSqm) {
                this.pricePerSqm = pricePerSqm;
            }
        }

        public List<GlobalPricingItem> getList() {
            return list;
        }

        public UserStatus getUserStatus() {
            return userStatus;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setList(List<GlobalPricingItem> list) {
            this.list = list;
        }

        public void setUserStatus(UserStatus userStatus) {
            this.userStatus = userStatus;
        }
    }

    /**
     * Comment section with the same shape as GlobalPricing: user status, item list and a
     * more-available flag, again without a toString override.
     */
    public static class Comment {

        @SerializedName("user_status")
        private UserStatus userStatus;

        @SerializedName("list")
        private List<CommentItem> list;

        @SerializedName("has_more")
        private boolean hasMore;

        public static class CommentItem {
            long id;

            @SerializedName("created_time")
            long createTime;
            String source;
            String content;

            @SerializedName("from_url")
            String fromUrl;

            @SerializedName("user_name")
            String userName;

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getFromUrl() {
                return fromUrl;
            }

            public long getId() {
                return id;
            }

            public String getSource() {
                return source;
            }

            public String getUserName() {
                return userName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setFromUrl(String fromUrl) {
                this.fromUrl = fromUrl;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }

        public List<CommentItem> getList() {
            return list;
        }

        public UserStatus getUserStatus() {
            return userStatus;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setList(List<CommentItem> list) {
            this.list = list;
        }

        public void setUserStatus(UserStatus userStatus) {
            this.userStatus = userStatus;
        }
    }

    /**
     * Unlike its siblings, this rank entry supports Java serialization. JsonElement is not
     * Serializable, so report_params is handled by hand in writeObject and readObject.
     */
    public static class DistrictRank implements Serializable {
        /**
         * Replaces the default list of serialized fields, so defaultWriteObject and
         * defaultReadObject touch only these three. Their names and types must match the real
         * fields exactly, and tag needs a Serializable TitleTag at write time. report_params is
         * left out here and carried separately.
         */
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("content", String.class),
                new ObjectStreamField("open_url", String.class),
                new ObjectStreamField("tag", TitleTag.class)
        };

        private String content;
        private String open_url;
        private JsonElement report_params;
        private TitleTag tag;

        public String getContent() {
            return content;
        }

        public String getOpen_url() {
            return open_url;
        }

        public JsonElement getReport_params() {
            return report_params;
        }

        /**
         * Writes the three listed fields first, then report_params as one extra object. readObject
         * depends on exactly this order.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            // Null is written as a null object. Otherwise the element's JSON text, for example
            // {"k":1}, goes into the stream as a String.
            out.writeObject(report_params == null ? null : report_params.toString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            // Reads the extra object at the same position writeObject put it. The cast relies on
            // that slot holding a String or null.
            String params = (String) in.readObject();
            // Parses the text back into a JsonElement, so {"k":1} becomes an object again, and a
            // null slot stays null.
            report_params = params == null ? null : new JsonParser().parse(params);
        }

        public TitleTag getTag() {
            return tag;
        }
    }

    @SerializedName("core_info")
    private CoreInfo coreInfo;

    @SerializedName("strategy")
    private StrategyWrapper strategyWrapper;

    @SerializedName("comment")
    private Comment comment;

    @SerializedName("global_pricing")
    private GlobalPricing globalPricing;

    public List<NewHouseDiscountInfo> getDiscountInfoList() {
        return discountInfoList;
    }

    public void setDiscountInfoList(
            final List<NewHouseDiscountInfo> discountInfoList) {
        this.discountInfoList = discountInfoList;
    }

    @SerializedName("discount_info")
    private List<NewHouseDiscountInfo> discountInfoList;

    public CoreInfo getCoreInfo() {
        return coreInfo;
    }

    public GlobalPricing getGlobalPricing() {
        return globalPricing;
    }

    public StrategyWrapper getStrategyWrapper() {
        return strategyWrapper;
    }

    public Comment getComment() {
        return comment;
    }

    public Disclaimer getDisclaimer() {
        return this.disclaimer;
    }

    /**
     * Kept as a raw JsonElement so its structure passes through unchanged. getLogPb turns it into
     * text.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;

    @SerializedName("display_title")
    private String displayTitle;

    @SerializedName("display_description")
    private String displayDescription;

    @SerializedName("id")
    private String id;

    /**
     * The JSON key is spelled floorpan_list, and the payload must use that exact spelling for
     * floorplan to be filled.
     */
    @SerializedName("floorpan_list")
    private Floorplan floorplan;

    @SerializedName("contact")
    private Contact contact;

    @SerializedName("share_info")
    private ShareInfo shareInfo;

    @SerializedName("surrounding_info")
    NewHouseLocation surroundingInfo;

    public NewHouseLocation getSurroundingInfo() {
        return surroundingInfo;
    }

    public void setSurroundingInfo(NewHouseLocation surroundingInfo) {
        this.surroundingInfo = surroundingInfo;
    }

    @SerializedName("search_id")
    private String searchId;

    @SerializedName("impr_id")
    private String imprId;

    @SerializedName("timeline")
    private TimeLine timeLine;

    @SerializedName("user_status")
    private UserStatus userStatus;

    @SerializedName("image_group")
    private List<ImageGroupItem> imageGroup;

    @SerializedName("title")
    private String title;

    /**
     * Read from the key upload_at; its accessors are getUplpadAt and setUplpadAt, matching the
     * field name as written.
     */
    @SerializedName("upload_at")
    private long uplpadAt;

    @SerializedName("small_image_group")
    private List<ImageGroupItem> smallImageGroup;

    /**
     * Returns the log JSON as text and never null. A present element gives its JSON string, and a
     * missing one gives the fixed marker be_null, so callers must compare against that marker to
     * detect absence.
     */
    public String getLogPb() {
        if (logPb != null) {
            return logPb.toString();
        } else {
            return "be_null";
        }
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    /**
     * Related court info, building area and display price are all kept as server text and are not
     * parsed into numbers here.
     */
    @SerializedName("related_court_info")
    private String relatedCourtInfo;

    @SerializedName("building_square_meter")
    private String buildingSquareMeter;

    @SerializedName("display_price_per_sqm")
    private String displayPricePerSqm;

    public Contact getHighlightRealtor() {
        return highlightRealtor;
    }

    public void setHighlightRealtor(Contact highlightRealtor) {
        this.highlightRealtor = highlightRealtor;
    }

    @SerializedName("highlighted_realtor")
    private Contact highlightRealtor;

    /**
     * These four fields, and the recommend-realtors and image-album ones below, use
     * com.f100.associate.AssociateInfo rather than the nested AssociateInfo class.
     */
    @SerializedName("highlighted_realtor_associate_info")
    private com.f100.associate.AssociateInfo hightLigtedRealtorAssociateInfo;

    @SerializedName("image_group_associate_info")
    private com.f100.associate.AssociateInfo imageGroupAssociateInfo;

    @SerializedName("begin_selling_notify_associate_info")
    private com.f100.associate.AssociateInfo beginSellingNotifyAssociateInfo;

    @SerializedName("change_price_notify_associate_info")
    private com.f100.associate.AssociateInfo changePriceNotifyAssociateInfo;


    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Has a getter but no setter, so this class offers no way besides deserialization to fill it.
     */
    @SerializedName("questionnaire")
    private Questionnaire questionnaire;

    @SerializedName("tags")
    private List<Tag> tags;
    /**
     * Package-private, as are isShowTopImageTab, topImageList, newhouseVrInfo, topBanner and
     * surroundingInfo, so classes in this package can touch them without accessors.
     */
    @SerializedName("base_info")
    List<KeyValue> baseInfoList;
    /**
     * A missing key reads as false. The getter is isShowTopImageTab and the setter is
     * setShowTopImageTab.
     */
    @SerializedName("is_show_top_image_tab")
    boolean isShowTopImageTab;
    @SerializedName("top_images")
    List<NewHouseTopImage> topImageList;
    private List<HouseImage> images;
    @SerializedName("realtor_content")
    private HouseRealtorContentInfo realtorContentInfo;
    @SerializedName("vr_info")
    NewhouseVrInfo newhouseVrInfo;

    @SerializedName("top_banner")
    NewHouseTopBanner topBanner;
    /**
     * Public field, like photoAlbum, bannerPhotoAlbum and imageAlbumAssociateInfo below, so it is
     * read and written without accessors.
     */
    @SerializedName("building_info")
    public BuildingInfo buildingInfo;

    @SerializedName("ugc_social_group")
    private SocialGroup socialGroup;

    @SerializedName("album_info")
    public PhotoAlbum photoAlbum;
    /**
     * The key court_top_images fills a second PhotoAlbum, kept apart from the one read from
     * album_info.
     */
    @SerializedName("court_top_images")
    public PhotoAlbum bannerPhotoAlbum;
    @SerializedName("image_album_associate_info")
    public com.f100.associate.AssociateInfo imageAlbumAssociateInfo;

    public NewHouseTopBanner getTopBanner() {
        return topBanner;
    }

    /**
     * Declared as ArrayList rather than List, and the getter returns that same concrete type.
     */
    @SerializedName("choose_agency_list")
    private ArrayList<AgencyInfo> chooseAgencyInfoList;

    @SerializedName("district_rank")
    private List<DistrictRank> districtRank;

    public List<DistrictRank> getDistrictRank() {
        return districtRank;
    }

    public ArrayList<AgencyInfo> getChooseAgencyInfoList() {
        return chooseAgencyInfoList;
    }

    /**
     * Capitalized field name; its getter and setter use the RecommendRealtors prefix.
     */
    @SerializedName("recommend_realtors_associate_info")
    private com.f100.associate.AssociateInfo RecommendRealtorsAssociateInfo;
    public com.f100.associate.AssociateInfo getRecommendRealtorsAssociateInfo() {
        return RecommendRealtorsAssociateInfo;
    }

    public void setRecommendRealtorsAssociateInfo(com.f100.associate.AssociateInfo recommendRealtorsAssociateInfo) {
        RecommendRealtorsAssociateInfo = recommendRealtorsAssociateInfo;
    }

    @SerializedName("recommended_realtors")
    private List<Contact> recommendRealtors;

    @SerializedName("recommended_realtors_title")
    private String recommendRealtorsTitle;

    @SerializedName("recommended_realtors_sub_title")
    private String recommendRealtorsSubTitle;

    private Disclaimer disclaimer;

    @SerializedName("im_share_info")
    private ImShareInfo imShareInfo;

    public List<KeyValue> getBaseInfoList() {
        return baseInfoList;
    }

    public NewhouseVrInfo getNewhouseVrInfo() {
        return newhouseVrInfo;
    }

    public HouseRealtorContentInfo getRealtorContentInfo() {
        return realtorContentInfo;
    }

    public com.f100.associate.AssociateInfo getBeginSellingNotifyAssociateInfo() {
        return beginSellingNotifyAssociateInfo;
    }

    public com.f100.associate.AssociateInfo getChangePriceNotifyAssociateInfo() {
        return changePriceNotifyAssociateInfo;
    }

    public com.f100.associate.AssociateInfo getImageGroupAssociateInfo() {
        return imageGroupAssociateInfo;
    }

    public List<HouseImage> getImages() {
        return images;
    }

    public com.f100.associate.AssociateInfo getHightLigtedRealtorAssociateInfo() {
        return hightLigtedRealtorAssociateInfo;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getRecommendRealtorsTitle() {
        return recommendRealtorsTitle;
    }

    public String getRecommendRealtorsSubTitle() {
        return recommendRealtorsSubTitle;
    }

    public List<Contact> getRecommendRealtors() {
        return recommendRealtors;
    }

    public String getImprId() {
        return imprId;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public List<ImageGroupItem> getImageGroup() {
        return imageGroup;
    }

    public List<ImageGroupItem> getSmallImageGroup() {
        return smallImageGroup;
    }

    public TimeLine getTimeLine() {
        return timeLine;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getBuildingSquareMeter() {
        return buildingSquareMeter;
    }

    public String getDisplayPricePerSqm() {
        return displayPricePerSqm;
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * Turns the string id into a numeric group id. A null id gives 0, and "6812345" gives
     * 6812345L. An empty, non-numeric or out-of-range id throws NumberFormatException instead of
     * returning a default.
     */
    public long getGroupId() {
        return id == null ? 0L : Long.valueOf(id).longValue();
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public Floorplan getFloorplan() {
        return floorplan;
    }

    public List<NewHouseTopImage> getTopImageList() {
        return topImageList;
    }

    public boolean isShowTopImageTab() {
        return isShowTopImageTab;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRelatedCourtInfo() {
        return relatedCourtInfo;
    }

    public ImShareInfo getImShareInfo() {
        return imShareInfo;
    }

    public SocialGroup getSocialGroup() {
        return socialGroup;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setCoreInfo(CoreInfo coreInfo) {
        this.coreInfo = coreInfo;
    }

    public void setDisclaimer(Disclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public void setDisplayPricePerSqm(String displayPricePerSqm) {
        this.displayPricePerSqm = displayPricePerSqm;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }


    public void setGlobalPricing(GlobalPricing globalPricing) {
        this.globalPricing = globalPricing;
    }

    public void setRelatedCourtInfo(String relatedCourtInfo) {
        this.relatedCourtInfo = relatedCourtInfo;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Writes the isShowTopImageTab field; the setter name drops the is prefix.
     */
    public void setShowTopImageTab(boolean showTopImageTab) {
        isShowTopImageTab = showTopImageTab;
    }

    /**
     * Named setStrategy while the getter is getStrategyWrapper. Both act on the same
     * strategyWrapper field, which is read from the strategy key.
     */
    public void setStrategy(StrategyWrapper strategyWrapper) {
        this.strategyWrapper = strategyWrapper;
    }

    /**
     * Covers only nine fields, leaving out ids, titles, images and most sections. It relies on
     * each value's own toString, so Comment and GlobalPricing, which do not override it here,
     * print as class name and hash.
     */
    @Override
    public String toString() {
        return "NewHouseDetailInfo{" +
                "user_status = '" + userStatus + '\'' +
                ",image_group = '" + imageGroup + '\'' +
                ",contact = '" + contact + '\'' +
                ",comment = '" + comment + '\'' +
                ",global_pricing = '" + globalPricing + '\'' +
                ",core_info = '" + coreInfo + '\'' +
                ",time_line = '" + timeLine + '\'' +
                ",tags = '" + tags + '\'' +
                ",floorpan_list = '" + floorplan + '\'' +
                "}";
    }

    public void setBaseInfoList(List<KeyValue> baseInfoList) {
        this.baseInfoList = baseInfoList;
    }

    public void setBeginSellingNotifyAssociateInfo(com.f100.associate.AssociateInfo beginSellingNotifyAssociateInfo) {
        this.beginSellingNotifyAssociateInfo = beginSellingNotifyAssociateInfo;
    }

    public void setBuildingSquareMeter(String buildingSquareMeter) {
        this.buildingSquareMeter = buildingSquareMeter;
    }

    public void setChangePriceNotifyAssociateInfo(com.f100.associate.AssociateInfo changePriceNotifyAssociateInfo) {
        this.changePriceNotifyAssociateInfo = changePriceNotifyAssociateInfo;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setFloorplan(Floorplan floorplan) {
        this.floorplan = floorplan;
    }

    public void setHightLigtedRealtorAssociateInfo(com.f100.associate.AssociateInfo hightLigtedRealtorAssociateInfo) {
        this.hightLigtedRealtorAssociateInfo = hightLigtedRealtorAssociateInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImShareInfo(ImShareInfo imShareInfo) {
        this.imShareInfo = imShareInfo;
    }

    public void setImageGroup(List<ImageGroupItem> imageGroup) {
        this.imageGroup = imageGroup;
    }

    public void setImageGroupAssociateInfo(com.f100.associate.AssociateInfo imageGroupAssociateInfo) {
        this.imageGroupAssociateInfo = imageGroupAssociateInfo;
    }

    public void setImages(List<HouseImage> images) {
        this.images = images;
    }

    public void setImprId(String imprId) {
        this.imprId = imprId;
    }

    public void setRecommendRealtors(List<Contact> recommendRealtors) {
        this.recommendRealtors = recommendRealtors;
    }

    public void setRecommendRealtorsSubTitle(String recommendRealtorsSubTitle) {
        this.recommendRealtorsSubTitle = recommendRealtorsSubTitle;
    }

    public void setRecommendRealtorsTitle(String recommendRealtorsTitle) {
        this.recommendRealtorsTitle = recommendRealtorsTitle;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setSmallImageGroup(List<ImageGroupItem> smallImageGroup) {
        this.smallImageGroup = smallImageGroup;
    }

    public void setSocialGroup(SocialGroup socialGroup) {
        this.socialGroup = socialGroup;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTimeLine(TimeLine timeLine) {
        this.timeLine = timeLine;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopBanner(NewHouseTopBanner topBanner) {
        this.topBanner = topBanner;
    }

    public void setTopImageList(List<NewHouseTopImage> topImageList) {
        this.topImageList = topImageList;
    }

    /**
     * Sets the value otherwise read from upload_at; nothing here checks the number.
     */
    public void setUplpadAt(long uplpadAt) {
        this.uplpadAt = uplpadAt;
    }

    public long getUplpadAt() {
        return uplpadAt;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    /**
     * Implements HouseSubStatusView by updating only the top-level userStatus, so a later
     * isCourtSubscribed on that object reflects the change. The UserStatus objects inside
     * TimeLine, GlobalPricing and Comment sit in other fields and are not touched.
     */
    @Override
    public void setHouseSubStatus(boolean isSubscribe) {
        // If the response carried no user_status, the call does nothing: the new state is dropped
        // and no UserStatus is created.
        if (userStatus != null) {
            // Maps true to 1 and false to 0, the values isCourtSubscribed checks, so passing true
            // makes isCourtSubscribed return true.
            userStatus.setCourtSubStatus(isSubscribe ? 1 : 0);
        }
    }
}
