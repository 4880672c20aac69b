/*
 * Holds one house-detail response as a tree of plain objects. Each annotated field names the JSON
 * key that Gson binds to it, and unannotated fields bind by their own names under the active
 * naming policy. Most getters and setters only hand references in and out, so callers share the
 * lists and nested objects the model holds. A few methods derive values instead: status codes
 * become booleans, the raw JSON elements become strings with fallbacks, and the id text is parsed
 * to a long. setHouseSubStatus writes through to the held UserStatus in place.
 */
package com.f100.main.detail.model.old;

import android.text.TextUtils;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.headerview.CommunityEntryView;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.model.common.GovernmentGuidePrice;
import com.f100.main.detail.model.common.HouseRealtorContentInfo;
import com.f100.main.detail.model.neighbor.Comment;
import com.f100.main.detail.model.neighbor.Question;
import com.f100.main.detail.model.neighbor.StrategyWrapper;
import com.f100.main.detail.v2.HouseSubStatusView;
import com.f100.nps.model.Questionnaire;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseVrInfo;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.SubtitleTag;
import com.ss.android.article.base.feature.model.house.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HouseSubStatusView only through setHouseSubStatus, which forwards a subscribe flag
 * into userStatus; the nested static classes model the sub-objects of the response.
 */
public class HouseDetailInfo implements HouseSubStatusView {
    /**
     * Kept as text, but getGroupId parses it as a decimal long, so any id read through that method
     * must be a valid signed long or null.
     */
    private String id;
    private String title;
    /**
     * Protected and without a SerializedName, so its JSON key is the field name as the Gson naming
     * policy renders it; subclasses can read it directly.
     */
    protected List<Tag> tags;
    /**
     * Package-private and bound to the key spelled house_overreview; the annotation string, not
     * the field name, decides which JSON key fills it.
     */
    @SerializedName("house_overreview")
    HouseOverView houseOverView;
    /**
     * Null when the response has no user_status; setHouseSubStatus then drops the call, so a
     * subscribe toggle is not remembered anywhere in this model.
     */
    @SerializedName("user_status")
    private UserStatus userStatus;
    @SerializedName("share_info")
    private ShareInfo shareInfo;
    /**
     * Status code tested by isOffSale (1), isDeal (2) and isIllegal (-1); any other value,
     * including the default 0 when the key is missing, makes all three checks false.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("upload_at")
    private int uploadAt;
    /**
     * 分享到IM的字段
     */
    @SerializedName("im_share_info")
    private ImShareInfo imShareInfo;
    @SerializedName("question")
    private Question question;
    @SerializedName("comments")
    private Comment comments;
    @SerializedName("recommended_realtors")
    private List<Contact> recommendRealtors;
    @SerializedName("recommend_realtors_associate_info")
    private AssociateInfo recommendRealtorsAssociateInfo;
    @SerializedName("recommended_realtors_title")
    private String recommendRealtorsTitle;
    @SerializedName("recommended_house_title")
    private String recommendedHouseTitle;
    @SerializedName("realtor_content")
    private HouseRealtorContentInfo realtorContentInfo;
    @SerializedName("report_url")
    private String reportUrl;
    @SerializedName("report_toast")
    private String mReportToast;
    @SerializedName("report_done_toast")
    private String mReportDoneToast;
    @SerializedName("subscription_toast")
    private String mSubscriptionToast;
    @SerializedName("strategy")
    private StrategyWrapper strategyWrapper;

    /**
     * Integer price-per-area value at the top level, separate from the string pricingPerSqm inside
     * core and the int of the same key inside NeighbourhoodInfo; nothing here relates the three.
     */
    @SerializedName("pricing_per_sqm_v")
    private int pricingPerSqmV;
    @SerializedName("price_trend")
    private List<PriceTrendItem> priceTrend;
    @SerializedName("core")
    private HouseCore core;
    @SerializedName("base_info")
    private List<KeyValue> baseInfo;
    @SerializedName("house_review_comments")
    private List<HouseReviewComment> reviewComments;
    @SerializedName("house_review_comment_associate_info")
    private AssociateInfo houseReviewCommentAssociateInfo;
    @SerializedName("house_video")
    private VideoInfo houseVideo;
    @SerializedName("base_extra")
    private HouseExtraInfo baseExtra;
    @SerializedName("neighbor_eval")
    private NeighborEval eval;
    /**
     * Raw JSON kept unparsed; getBizTraceObj hands out the element itself, while getBizTrace
     * serialises it to text.
     */
    @SerializedName("biz_trace")
    private JsonElement bizTrace;
    /**
     * Declared as ArrayList rather than List, like chooseAgencyInfoList, so its setter needs an
     * ArrayList instance and a plain List will not compile there.
     */
    @SerializedName("user_evaluations")
    private ArrayList<UserEvaluation> userEvaluations;
    @SerializedName("vr_data")
    private HouseVrInfo houseVrInfo;
    @SerializedName("house_pricing_rank")
    private HousePriceRank housePriceRank;
    @SerializedName("highlighted_realtor")
    private Contact highlightRealtor;

    @SerializedName("certificate")
    private LabelStyle certificate;

    @SerializedName("house_image")
    private List<HouseImage> houseImage;

    /**
     * Bound to the key spelled subtile_tags; protected like tags so subclasses can read it.
     */
    @SerializedName("subtile_tags")
    protected List<SubtitleTag> subtitleTags;

    @SerializedName("core_info")
    private List<KeyValue> coreInfo;
    @SerializedName("house_image_dict_list")
    private List<NewHouseImage> newHouseImage;

    /**
     * Holds the nested neighbourhood block; its own log_pb, id and pricing_per_sqm_v keys are
     * distinct from the outer fields with the same keys.
     */
    @SerializedName("neighborhood_info")
    private NeighbourhoodInfo neighbourhoodInfo;
    /**
     * 价格区间
     */
    @SerializedName("house_price_range")
    private HousePriceRange housePriceRange;
    @SerializedName("neighborhood_price_range")
    private NeighborhoodPriceRange neighborhoodPriceRange;
    @SerializedName("choose_agency_list")
    private ArrayList<AgencyInfo> chooseAgencyInfoList;
    /**
     * Read only through isVouch and getVouchString; VouchInfo is private, so callers outside this
     * class never get the object itself.
     */
    @SerializedName("vouch_info")
    private VouchInfo vouchInfo;
    /**
     * Read only through isRealShot and getRealShotString, following the same pattern as vouchInfo.
     */
    @SerializedName("platform_real_shot")
    private PlatformRealShotInfo platformRealShotInfo;
    @SerializedName("surveyed_realtor_info")
    private SurveyedRealtorInfo surveyedRealtorInfo;

    @SerializedName("price_change_history")
    private PriceChangeHistory priceChangeHistory;
    @SerializedName("price_analyze")
    private PriceAnalyze priceAnalyze;
    /**
     * 维护经纪人
     */
    @SerializedName("maintaining_realtor_info")
    public MaintainingRealtorInfo maintainingRealtorInfo;

    /**
     * Bound by its own field name since it has no annotation; it is also printed by toString.
     */
    private Contact contact;
    @SerializedName("highlighted_realtor_associate_info")
    private AssociateInfo hightLigtedRealtorAssociateInfo;

    @SerializedName("middle_subscription_associate_info")
    private AssociateInfo middleSubscriptionAssociateInfo;
    @SerializedName("house_image_associate_info")
    private AssociateInfo houseImageAssociateInfo;

    @SerializedName("house_strategy")
    private HousePurchaseStrategy housePurchaseStrategy;

    /**
     * Bound by its field name, like contact.
     */
    private Disclaimer disclaimer;

    /**
     * Raw JSON; getLogPb turns it into a string and substitutes a placeholder when it is absent.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;
    @SerializedName("ugc_social_group")
    private CommunityEntryView.CommunityGroup mUgcSocialData;
    /**
     * 官方指导价
     */
    @SerializedName("official_guide_price")
    private GovernmentGuidePrice governmentGuidePriceInfo;
    @SerializedName("sale_house_entrance")
    private OldSaleHouseEntrance oldSaleHouseEntrance;
    @SerializedName("quick_question")
    private QuestionDialogInfo quickQuestion;

    @SerializedName("list_entrance")
    private List<ListEntrance> listEntrance;

    /**
     * Public, like downPaymentInfo, and neither of the two has a getter, so callers read these
     * fields directly.
     */
    @SerializedName("price_change_notice")
    public PriceInfoArea priceInfoArea;

    @SerializedName("down_payment_info")
    public DownPaymentInfo downPaymentInfo;

    @SerializedName("questionnaire")
    private Questionnaire questionnaire;

    /**
     * Package-private and read through getComfortInfo; no setter is defined for it.
     */
    @SerializedName("comfort_info")
    BuildingStats comfortInfo;

    /**
     * Each getter returns the held reference directly, so changes made through a returned list or
     * nested object show up in this model too.
     */
    public HouseExtraInfo getBaseExtra() {
        return baseExtra;
    }

    public List<KeyValue> getBaseInfo() {
        return baseInfo;
    }

    /**
     * Returns the element as stored, which may be null or a JsonNull, unlike getBizTrace, which
     * always yields a string.
     */
    public JsonElement getBizTraceObj() {
        return bizTrace;
    }

    public LabelStyle getCertificate() {
        return certificate;
    }

    public ArrayList<AgencyInfo> getChooseAgencyInfoList() {
        return chooseAgencyInfoList;
    }

    public BuildingStats getComfortInfo() {
        return comfortInfo;
    }

    public Comment getComments() {
        return comments;
    }

    public Contact getContact() {
        return contact;
    }

    public HouseDetailInfo.HouseCore getCore() {
        return core;
    }

    public List<KeyValue> getCoreInfo() {
        return coreInfo;
    }

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public NeighborEval getEval() {
        return eval;
    }

    public GovernmentGuidePrice getGovernmentGuidePriceInfo() {
        return governmentGuidePriceInfo;
    }

    public Contact getHighlightRealtor() {
        return highlightRealtor;
    }

    public AssociateInfo getHightLigtedRealtorAssociateInfo() {
        return hightLigtedRealtorAssociateInfo;
    }

    public List<HouseImage> getHouseImage() {
        return houseImage;
    }

    public AssociateInfo getHouseImageAssociateInfo() {
        return houseImageAssociateInfo;
    }

    public HouseOverView getHouseOverView() {
        return houseOverView;
    }

    public HousePriceRange getHousePriceRange() {
        return housePriceRange;
    }

    public HousePriceRank getHousePriceRank() {
        return housePriceRank;
    }

    public HousePurchaseStrategy getHousePurchaseStrategy() {
        return housePurchaseStrategy;
    }

    public AssociateInfo getHouseReviewCommentAssociateInfo() {
        return houseReviewCommentAssociateInfo;
    }

    public VideoInfo getHouseVideo() {
        return houseVideo;
    }

    public HouseVrInfo getHouseVrInfo() {
        return houseVrInfo;
    }

    public String getId() {
        return id;
    }

    public ImShareInfo getImShareInfo() {
        return imShareInfo;
    }

    public List<ListEntrance> getListEntrance() {
        return listEntrance;
    }

    public MaintainingRealtorInfo getMaintainingRealtorInfo() {
        return maintainingRealtorInfo;
    }

    public AssociateInfo getMiddleSubscriptionAssociateInfo() {
        return middleSubscriptionAssociateInfo;
    }

    public NeighborhoodPriceRange getNeighborhoodPriceRange() {
        return neighborhoodPriceRange;
    }

    public NeighbourhoodInfo getNeighbourhoodInfo() {
        return neighbourhoodInfo;
    }

    public List<NewHouseImage> getNewHouseImage() {
        return newHouseImage;
    }

    public OldSaleHouseEntrance getOldSaleHouseEntrance() {
        return oldSaleHouseEntrance;
    }

    public PriceAnalyze getPriceAnalyze() {
        return priceAnalyze;
    }

    public PriceChangeHistory getPriceChangeHistory() {
        return priceChangeHistory;
    }

    public List<PriceTrendItem> getPriceTrend() {
        return priceTrend;
    }

    public int getPricingPerSqmV() {
        return pricingPerSqmV;
    }

    public Question getQuestion() {
        return question;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public QuestionDialogInfo getQuickQuestion() {
        return quickQuestion;
    }

    public HouseRealtorContentInfo getRealtorContentInfo() {
        return realtorContentInfo;
    }

    public List<Contact> getRecommendRealtors() {
        return recommendRealtors;
    }

    public AssociateInfo getRecommendRealtorsAssociateInfo() {
        return recommendRealtorsAssociateInfo;
    }

    public String getRecommendRealtorsTitle() {
        return recommendRealtorsTitle;
    }

    public String getRecommendedHouseTitle() {
        return recommendedHouseTitle;
    }

    public String getReportDoneToast() {
        return mReportDoneToast;
    }

    public String getReportToast() {
        return mReportToast;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public List<HouseReviewComment> getReviewComments() {
        return reviewComments;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Raw code; isOffSale, isDeal and isIllegal each compare it against one fixed value.
     */
    public int getStatus() {
        return status;
    }

    public StrategyWrapper getStrategyWrapper() {
        return strategyWrapper;
    }

    public String getSubscriptionToast() {
        return mSubscriptionToast;
    }

    public List<SubtitleTag> getSubtitleTags() {
        return subtitleTags;
    }

    public SurveyedRealtorInfo getSurveyedRealtorInfo() {
        return surveyedRealtorInfo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public CommunityEntryView.CommunityGroup getUgcSocialData() {
        return mUgcSocialData;
    }

    public int getUploadAt() {
        return uploadAt;
    }

    public ArrayList<UserEvaluation> getUserEvaluations() {
        return userEvaluations;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    /**
     * True only for status 1; the three status checks cannot be true together, because each one
     * tests a single exact value.
     */
    public boolean isOffSale() {
        return status == 1;
    }

    /**
     * A Java null gives the literal be_null rather than an empty string, so output still shows the
     * field was missing; a present element is serialised with toString, for example an object
     * {"a":1} gives {"a":1}. Unlike getBizTrace, it does not test isJsonNull.
     */
    public String getLogPb() {
        return null == logPb ? "be_null" : logPb.toString();
    }

    /**
     * Gives an empty string only when the real-shot block is missing; when the block is present,
     * text is returned as stored and can still be null.
     */
    public String getRealShotString() {
        return (platformRealShotInfo == null) ? "" : platformRealShotInfo.text;
    }

    /**
     * Same pattern for the vouch block: an empty string only if the block is null, otherwise
     * vouchText as stored, which may be null.
     */
    public String getVouchString() {
        return (vouchInfo != null) ? vouchInfo.vouchText : "";
    }

    /**
     * True only for status 2.
     */
    public boolean isDeal() {
        return status == 2;
    }

    /**
     * True only for status -1.
     */
    public boolean isIllegal() {
        return status == -1;
    }


    /**
     * Needs both a present block and a status of exactly 1, so a block whose status is 0 or 2
     * reads as not real-shot.
     */
    public boolean isRealShot() {
        return ((platformRealShotInfo != null) && ( platformRealShotInfo.status == 1 ));
    }

    /**
     * Applies the same rule as isRealShot to vouchStatus: present block and a value of exactly 1.
     */
    public boolean isVouch() {
        return vouchInfo != null && vouchInfo.vouchStatus == 1;
    }

    /**
     * A Java null and a JSON null both fall back to an empty string, so callers can append the
     * result without checking it; any other element is serialised to its JSON text.
     */
    public String getBizTrace() {
        if (bizTrace != null && !bizTrace.isJsonNull()) {
            return bizTrace.toString();
        }
        return "";
    }

    /**
     * Parses id as a signed decimal long, so "6712345" gives 6712345 and a null id gives 0; text
     * that is not a valid long, such as "12a", makes Long.valueOf throw NumberFormatException.
     */
    public long getGroupId() {
        return id == null ? 0L : Long.valueOf(id).longValue();
    }

    /**
     * Every setter in this class only replaces the reference or value; none validates or copies
     * its argument.
     */
    public void setBaseExtra(HouseExtraInfo baseExtra) {
        this.baseExtra = baseExtra;
    }

    public void setBaseInfo(List<KeyValue> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setBizTrace(JsonElement bizTrace) {
        this.bizTrace = bizTrace;
    }

    public void setComments(Comment comments) {
        this.comments = comments;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setCore(HouseCore core) {
        this.core = core;
    }

    public void setCoreInfo(List<KeyValue> coreInfo) {
        this.coreInfo = coreInfo;
    }

    public void setDisclaimer(Disclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setEval(NeighborEval eval) {
        this.eval = eval;
    }

    public void setGovernmentGuidePriceInfo(GovernmentGuidePrice governmentGuidePriceInfo) {
        this.governmentGuidePriceInfo = governmentGuidePriceInfo;
    }

    public void setHightLigtedRealtorAssociateInfo(AssociateInfo hightLigtedRealtorAssociateInfo) {
        this.hightLigtedRealtorAssociateInfo = hightLigtedRealtorAssociateInfo;
    }

    public void setHouseImage(List<HouseImage> houseImage) {
        this.houseImage = houseImage;
    }

    public void setHouseImageAssociateInfo(AssociateInfo houseImageAssociateInfo) {
        this.houseImageAssociateInfo = houseImageAssociateInfo;
    }

    public void setHouseOverView(HouseOverView houseOverView) {
        this.houseOverView = houseOverView;
    }

    public void setHousePriceRange(HousePriceRange housePriceRange) {
        this.housePriceRange = housePriceRange;
    }

    public void setHousePriceRank(HousePriceRank housePriceRank) {
        this.housePriceRank = housePriceRank;
    }

    public void setHousePurchaseStrategy(HousePurchaseStrategy housePurchaseStrategy) {
        this.housePurchaseStrategy = housePurchaseStrategy;
    }

    public void setHouseReviewCommentAssociateInfo(AssociateInfo houseReviewCommentAssociateInfo) {
        this.houseReviewCommentAssociateInfo = houseReviewCommentAssociateInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImShareInfo(ImShareInfo imShareInfo) {
        this.imShareInfo = imShareInfo;
    }

    public void setMaintainingRealtorInfo(MaintainingRealtorInfo maintainingRealtorInfo) {
        this.maintainingRealtorInfo = maintainingRealtorInfo;
    }

    public void setMiddleSubscriptionAssociateInfo(AssociateInfo middleSubscriptionAssociateInfo) {
        this.middleSubscriptionAssociateInfo = middleSubscriptionAssociateInfo;
    }

    public void setNeighbourhoodInfo(NeighbourhoodInfo neighbourhoodInfo) {
        this.neighbourhoodInfo = neighbourhoodInfo;
    }

    public void setNewHouseImage(List<NewHouseImage> newHouseImage) {
        this.newHouseImage = newHouseImage;
    }

    public void setOldSaleHouseEntrance(OldSaleHouseEntrance oldSaleHouseEntrance) {
        this.oldSaleHouseEntrance = oldSaleHouseEntrance;
    }

    public void setPriceChangeHistory(PriceChangeHistory priceChangeHistory) {
        this.priceChangeHistory = priceChangeHistory;
    }

    public void setPriceTrend(List<PriceTrendItem> priceTrend) {
        this.priceTrend = priceTrend;
    }

    public void setPricingPerSqmV(int pricingPerSqmV) {
        this.pricingPerSqmV = pricingPerSqmV;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setQuestionnaire(Questionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }

    public void setQuickQuestion(QuestionDialogInfo quickQuestion) {
        this.quickQuestion = quickQuestion;
    }

    public void setRecommendRealtorsAssociateInfo(AssociateInfo recommendRealtorsAssociateInfo) {
        this.recommendRealtorsAssociateInfo = recommendRealtorsAssociateInfo;
    }

    public void setRecommendRealtorsTitle(String recommendRealtorsTitle) {
        this.recommendRealtorsTitle = recommendRealtorsTitle;
    }

    public void setRecommendedHouseTitle(String recommendedHouseTitle) {
        this.recommendedHouseTitle = recommendedHouseTitle;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategyWrapper(StrategyWrapper strategyWrapper) {
        this.strategyWrapper = strategyWrapper;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadAt(int uploadAt) {
        this.uploadAt = uploadAt;
    }

    public void setUserEvaluations(ArrayList<UserEvaluation> userEvaluations) {
        this.userEvaluations = userEvaluations;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public void setHouseSubStatus(boolean subscribed) {
        if (userStatus != null) {
            userStatus.setHouseSubStatus(subscribed ? 1 : 0);
        }
    }

    /**
     * Private inner class read only by isVouch and getVouchString; a vouchStatus of 1 is the only
     * value those methods treat as vouched.
     */
    private class VouchInfo {
        @SerializedName("vouch_status")
        public int vouchStatus;
        @SerializedName("vouch_text")
        public String vouchText;
    }

    /**
     * Text, link and associate info for a school-consult entry; NeighbourhoodInfo holds one in its
     * schoolConsult field.
     */
    public static class SchoolConsult {
        @SerializedName("text")
        private String text;

        @SerializedName("open_url")
        private String openUrl;

        @SerializedName("associate_info")
        private AssociateInfo associateInfo;

        public AssociateInfo getAssociateInfo() {
            return associateInfo;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public String getText() {
            return text;
        }

        public void setAssociateInfo(AssociateInfo associateInfo) {
            this.associateInfo = associateInfo;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Score and title pair held by the outer eval field under the key neighbor_eval.
     */
    public static class NeighborEval {
        @SerializedName("score")
        int score;
        @SerializedName("title")
        String title;

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Title, subtitle, schema string and image list, held by housePurchaseStrategy under the key
     * house_strategy.
     */
    public static class HousePurchaseStrategy {
        @SerializedName("title")
        private String title;

        @SerializedName("sub_title")
        private String subTitle;

        @SerializedName("schema")
        private String schema;

        @SerializedName("image_list")
        private List<HouseImage> imageList;

        public List<HouseImage> getImageList() {
            return imageList;
        }

        public String getSchema() {
            return schema;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setImageList(List<HouseImage> imageList) {
            this.imageList = imageList;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Both prices arrive as strings and are kept as sent; nothing here parses them into numbers.
     */
    public static class HouseCore {
        @SerializedName("total_price")
        private String totalPrice;

        @SerializedName("pricing_per_sqm")
        private String pricingPerSqm;

        public String getPricingPerSqm() {
            return pricingPerSqm;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setPricingPerSqm(String pricingPerSqm) {
            this.pricingPerSqm = pricingPerSqm;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * Public-field holder: the current, minimum and maximum values are ints from the *_price_psm
     * keys, and unit is a separate string; nothing checks that minimum, current and maximum are in
     * order.
     */
    public static class NeighborhoodPriceRange {
        @SerializedName("cur_price_psm")
        public int curPrice;

        @SerializedName("same_neighborhood_rooms_schema")
        public String sameNeighborhoodRoomsSchema;

        @SerializedName("min_price_psm")
        public int minPrice;

        @SerializedName("max_price_psm")
        public int maxPrice;

        @SerializedName("title")
        public String title;

        @SerializedName("link_content")
        public String content;

        @SerializedName("unit")
        public String unit;
    }

    /**
     * Private inner class read only by isRealShot and getRealShotString.
     */
    private class PlatformRealShotInfo {
        @SerializedName("status")
        public int status;

        @SerializedName("text")
        public String text;
    }

    /**
     * Public-field holder for a score, a title and a house_type string under the key
     * price_analyze.
     */
    public static class PriceAnalyze {
        @SerializedName("score")
        public int score;

        @SerializedName("title")
        public String title;

        @SerializedName("house_type")
        public String house_type;
    }

    /**
     * Description, detail link and a list of dated entries under price_change_history; the list
     * keeps the order of the JSON array.
     */
    public static class PriceChangeHistory {
        @SerializedName("price_change_desc")
        private String priceChangeDesc;

        @SerializedName("detail_url")
        private String detailUrl;

        @SerializedName("history")
        private List<PriceHistoryItem> historyList;

        public String getDetailUrl() {
            return detailUrl;
        }

        public List<PriceHistoryItem> getHistoryList() {
            return historyList;
        }

        public String getPriceChangeDesc() {
            return priceChangeDesc;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setHistoryList(List<PriceHistoryItem> historyList) {
            this.historyList = historyList;
        }

        public void setPriceChangeDesc(String priceChangeDesc) {
            this.priceChangeDesc = priceChangeDesc;
        }

        /**
         * One history entry; the field dataStr is bound to date_str and keeps the date as text.
         * PriceInfoArea reuses this type for its own history list.
         */
        public static class PriceHistoryItem {
            @SerializedName("date_str")
            private String dataStr;

            @SerializedName("change_desc")
            private String changeDesc;

            public String getChangeDesc() {
                return changeDesc;
            }

            public String getDataStr() {
                return dataStr;
            }

            public void setChangeDesc(String changeDesc) {
                this.changeDesc = changeDesc;
            }

            public void setDataStr(String dataStr) {
                this.dataStr = dataStr;
            }
        }
    }

    /**
     * Public-field block under price_change_notice; its history list reuses
     * PriceChangeHistory.PriceHistoryItem, so both blocks read their entries through the same
     * shape.
     */
    public static class PriceInfoArea {
        @SerializedName("show_type")
        public int showType;

        @SerializedName("change_title")
        public String changeTitle;

        @SerializedName("history")
        public List<PriceChangeHistory.PriceHistoryItem> historyList;

        @SerializedName("analysis_title")
        public String analysisTitle;

        @SerializedName("price_analysis_url")
        public String priceAnalysisUrl;
    }

    /**
     * Minimum, current and maximum ints under house_price_range, each with its own getter and
     * setter.
     */
    public static class HousePriceRange {
        @SerializedName("price_min")
        private int priceMin;

        @SerializedName("cur_price")
        private int curPrice;

        @SerializedName("price_max")
        private int priceMax;

        public int getCurPrice() {
            return curPrice;
        }

        public int getPriceMax() {
            return priceMax;
        }

        public int getPriceMin() {
            return priceMin;
        }

        /**
         * Prints only the minimum and maximum; curPrice is left out of the text.
         */
        @Override
        public String toString() {
            return "HousePriceRange{" +
                    "price_min = '" + priceMin + '\'' +
                    ",price_max = '" + priceMax + '\'' +
                    "}";
        }

        public void setCurPrice(int curPrice) {
            this.curPrice = curPrice;
        }

        public void setPriceMax(int priceMax) {
            this.priceMax = priceMax;
        }

        public void setPriceMin(int priceMin) {
            this.priceMin = priceMin;
        }
    }

    /**
     * Colours and content of a tag plus an int id; content and id have no annotation and bind by
     * their field names.
     */
    public static class TagsItem {
        @SerializedName("background_color")
        private String backgroundColor;
        private String content;
        private int id;
        @SerializedName("text_color")
        private String textColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getTextColor() {
            return textColor;
        }

        @Override
        public String toString() {
            return "TagsItem{" +
                    "background_color = '" + backgroundColor + '\'' +
                    ",id = '" + id + '\'' +
                    ",text_color = '" + textColor + '\'' +
                    ",content = '" + content + '\'' +
                    "}";
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

    /**
     * The realtor id is an int from realtor_id, while phone and name bind by their field names.
     */
    public static class MaintainingRealtorInfo {
        @SerializedName("realtor_id")
        int realtorId;
        String phone;
        String name;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getRealtorId() {
            return realtorId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRealtorId(int realtorId) {
            this.realtorId = realtorId;
        }
    }

    /**
     * Public-field block under down_payment_info; the monthly payment and minimum down payment are
     * strings, not numbers.
     */
    public static class DownPaymentInfo {
        @SerializedName("text")
        public String text;

        @SerializedName("open_url")
        public String openUrl;

        @SerializedName("calculator_url")
        public String calculatorUrl;

        @SerializedName("associate_info")
        public AssociateInfo associateInfo;

        @SerializedName("monthly_payment")
        public String monthlyPayment;

        @SerializedName("min_down_payment")
        public String minDownPayment;
    }

    /**
     * A named series of ValuesItem points; both name and values bind by their field names.
     */
    public static class PriceTrendItem {
        private String name;
        private List<ValuesItem> values;

        public String getName() {
            return name;
        }

        public List<ValuesItem> getValues() {
            return values;
        }

        @Override
        public String toString() {
            return "PriceTrendItem{" +
                    "values = '" + values + '\'' +
                    ",name = '" + name + '\'' +
                    "}";
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValues(List<ValuesItem> values) {
            this.values = values;
        }

        /**
         * One point of a series: price as text, a time label from time_str, and an int timestamp.
         */
        public static class ValuesItem {
            private String price;
            @SerializedName("time_str")
            private String timeStr;
            /**
             * Held as an int, so it cannot represent values past Integer.MAX_VALUE (2147483647).
             */
            private int timestamp;

            public String getPrice() {
                return price;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public int getTimestamp() {
                return timestamp;
            }

            @Override
            public String toString() {
                return "ValuesItem{" +
                        "price = '" + price + '\'' +
                        ",time_str = '" + timeStr + '\'' +
                        ",timestamp = '" + timestamp + '\'' +
                        "}";
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTimeStr(String timeStr) {
                this.timeStr = timeStr;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }
        }
    }

    /**
     * Two subscription codes; only houseSubStatus has a derived boolean check.
     */
    public static class UserStatus {
        @SerializedName("house_sub_status")
        private int houseSubStatus;
        /**
         * The field is spelled pricingSubStauts, and so are its getter and setter; callers must
         * use that spelling.
         */
        @SerializedName("pricing_sub_status")
        private int pricingSubStauts;

        /**
         * Raw code; isHouseSubscribed reduces it to a boolean.
         */
        public int getHouseSubStatus() {
            return houseSubStatus;
        }

        public int getPricingSubStauts() {
            return pricingSubStauts;
        }

        /**
         * True only for 1, the value the outer setHouseSubStatus(true) writes; 0 and any other
         * code read as not subscribed.
         */
        public boolean isHouseSubscribed() {
            return houseSubStatus == 1;
        }

        @Override
        public String toString() {
            return "UserStatus{" +
                    "house_sub_status = '" + houseSubStatus + '\'' +
                    ",pricing_sub_stauts = '" + pricingSubStauts + '\'' +
                    "}";
        }

        /**
         * Takes the raw int; the outer setHouseSubStatus passes only 1 or 0, but any int given
         * here is stored as is.
         */
        public void setHouseSubStatus(int houseSubStatus) {
            this.houseSubStatus = houseSubStatus;
        }

        public void setPricingSubStauts(int pricingSubStauts) {
            this.pricingSubStauts = pricingSubStauts;
        }
    }

    /**
     * Neighbourhood block under neighborhood_info; address, name and status bind by their field
     * names, and map coordinates are kept as strings.
     */
    public static class NeighbourhoodInfo {
        String address;
        @SerializedName("area_name")
        String areaName;
        @SerializedName("base_info")
        List<KeyValue> baseInfo;
        @SerializedName("district_name")
        String districtName;
        /**
         * The key school_dict_list maps to a list of EducationInfo groups, one per school type.
         */
        @SerializedName("school_dict_list")
        List<EducationInfo> educationInfoList;
        @SerializedName("gaode_image_url")
        String gaodeImageUrl;
        @SerializedName("gaode_lng")
        String gaodeLng;
        /**
         * The latitude field is spelled gaodelat with a lowercase l, matched by getGaodelat and
         * setGaodelat.
         */
        @SerializedName("gaode_lat")
        String gaodelat;
        @SerializedName("impr_id")
        String imprId;
        /**
         * Raw JSON; getLogPb below uses the same be_null placeholder as the outer class.
         */
        @SerializedName("log_pb")
        JsonElement logPb;
        /**
         * A float under month_up; when the key is missing it keeps 0, as does every primitive
         * field here that the JSON leaves out.
         */
        @SerializedName("month_up")
        float monthUp;
        String name;
        @SerializedName("neighborhood_images")
        public List<HouseImage> neighborHoodImageList;
        /**
         * The neighbourhood id comes from the key id and stays a string, unlike the outer id,
         * which getGroupId parses to a long.
         */
        @SerializedName("id")
        String neighborhoodId;
        /**
         * Its presence decides isPanorama; no setter is defined for it.
         */
        @SerializedName("baidu_panorama_url")
        private String panoramaUri;
        @SerializedName("pricing_per_sqm")
        String pricingPerSqm;
        @SerializedName("pricing_per_sqm_v")
        int pricingPerSqmV;
        @SerializedName("school_consult")
        SchoolConsult schoolConsult;
        @SerializedName("search_id")
        String searchId;
        /**
         * No setter is defined for it; it is read through getStaticMapImage.
         */
        @SerializedName("gaode_image")
        private GaodeStaticMapImage staticMapImage;
        /**
         * Bound by its field name; unlike the outer status, no boolean checks are defined on it.
         */
        int status;
        /**
         * A JSON boolean under use_school_im; false when the key is missing.
         */
        @SerializedName("use_school_im")
        boolean useSchoolIM;

        public String getAddress() {
            return address;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<KeyValue> getBaseInfo() {
            return baseInfo;
        }

        public String getDistrictName() {
            return districtName;
        }

        public List<EducationInfo> getEducationInfoList() {
            return educationInfoList;
        }

        public String getGaodeImageUrl() {
            return gaodeImageUrl;
        }

        public String getGaodeLng() {
            return gaodeLng;
        }

        public String getGaodelat() {
            return gaodelat;
        }

        public float getMonthUp() {
            return monthUp;
        }

        public String getName() {
            return name;
        }

        public String getNeighborhoodId() {
            return neighborhoodId;
        }

        public String getPanoramaUri() {
            return panoramaUri;
        }

        public String getPricingPerSqm() {
            return pricingPerSqm;
        }

        public int getPricingPerSqmV() {
            return pricingPerSqmV;
        }

        public SchoolConsult getSchoolConsult() {
            return schoolConsult;
        }

        public GaodeStaticMapImage getStaticMapImage() {
            return staticMapImage;
        }

        public int getStatus() {
            return status;
        }

        public boolean isUseSchoolIM() {
            return useSchoolIM;
        }

        /**
         * TextUtils.isEmpty covers both null and an empty string, so the result is never null.
         */
        public String getImprId() {
            return TextUtils.isEmpty(imprId) ? "" : imprId;
        }

        /**
         * A null element gives the literal be_null; otherwise the element is serialised with
         * toString, exactly as in the outer getLogPb.
         */
        public String getLogPb() {
            return null == logPb ? "be_null" : logPb.toString();
        }

        /**
         * Same rule as getImprId: null or empty text comes back as an empty string.
         */
        public String getSearchId() {
            return TextUtils.isEmpty(searchId) ? "" : searchId;
        }

        /**
         * True when panoramaUri is neither null nor empty.
         */
        public boolean isPanorama() {
            return !TextUtils.isEmpty(panoramaUri);
        }

        /**
         * Prints only the id, base info and map fields; the other fields are left out.
         */
        @Override
        public String toString() {
            return "NeighbourhoodInfo{" +
                    "neighborhoodId=" + neighborhoodId +
                    ", baseInfo=" + baseInfo +
                    ", gaodeLng='" + gaodeLng + '\'' +
                    ", gaodelat='" + gaodelat + '\'' +
                    ", gaodeImageUrl='" + gaodeImageUrl + '\'' +
                    '}';
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBaseInfo(List<KeyValue> baseInfo) {
            this.baseInfo = baseInfo;
        }

        public void setEducationInfoList(List<EducationInfo> educationInfoList) {
            this.educationInfoList = educationInfoList;
        }

        public void setGaodeImageUrl(String gaodeImageUrl) {
            this.gaodeImageUrl = gaodeImageUrl;
        }

        public void setGaodeLng(String gaodeLng) {
            this.gaodeLng = gaodeLng;
        }

        public void setGaodelat(String gaodelat) {
            this.gaodelat = gaodelat;
        }

        public void setLogPb(JsonElement logPb) {
            this.logPb = logPb;
        }

        public void setMonthUp(float monthUp) {
            this.monthUp = monthUp;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeighborhoodId(String neighborhoodId) {
            this.neighborhoodId = neighborhoodId;
        }

        public void setPricingPerSqm(String pricingPerSqm) {
            this.pricingPerSqm = pricingPerSqm;
        }

        public void setPricingPerSqmV(int pricingPerSqmV) {
            this.pricingPerSqmV = pricingPerSqmV;
        }

        public void setSchoolConsult(SchoolConsult schoolConsult) {
            this.schoolConsult = schoolConsult;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUseSchoolIM(boolean useSchoolIM) {
            this.useSchoolIM = useSchoolIM;
        }
    }

    /**
     * Groups a school type name with its list of schools.
     */
    public static class EducationInfo {
        @SerializedName("school_list")
        private List<SchoolInfo> schoolList;
        @SerializedName("school_type_name")
        private String schoolTypeName;

        public List<SchoolInfo> getSchoolList() {
            return schoolList;
        }

        public String getSchoolTypeName() {
            return schoolTypeName;
        }
    }

    /**
     * One image group: the image list, an int type code and a type name, all in public fields.
     */
    public static class NewHouseImage {
        @SerializedName("house_image_list")
        public List<HouseImage> houseImageList;
        @SerializedName("house_image_type")
        public int imageType;
        @SerializedName("house_image_type_name")
        public String typeName;
    }


    /**
     * Nests the toString output of baseExtra, coreInfo, houseImage, baseInfo, neighbourhoodInfo,
     * contact and maintainingRealtorInfo; lists print through List.toString, null fields print as
     * null, and classes here without an override, such as MaintainingRealtorInfo, print as class
     * name and hash code.
     */
    @Override
    public String toString() {
        return "HouseDetailInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", uploadAt=" + uploadAt +
                ", extraInfo=" + baseExtra +
                ", coreInfo=" + coreInfo +
                ", houseImage=" + houseImage +
                ", baseInfo=" + baseInfo +
                ", neighbourhoodInfo=" + neighbourhoodInfo +
                ", contact=" + contact +
                ", maintainingRealtorInfo=" + maintainingRealtorInfo +
                '}';
    }
}
