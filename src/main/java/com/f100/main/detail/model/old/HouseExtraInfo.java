/*
 * Maps an extra-information JSON object onto nested plain classes with Gson, one top-level field
 * per optional section: bargain, budget, detective, floor, certification, neighborhood, official
 * and security information. Nearly every member is a plain getter or setter. The only derived
 * values are ReasonItem.hasException, DetectiveInfo.shouldShowGodEyeTips and
 * Detective.isAllStateOk, which turn integer status flags from the JSON into booleans. Data forms
 * a tree: Detective holds a DetectiveInfo, whose DetectiveItem rows each hold a ReasonInfo with
 * ReasonItem entries, and TradeTips holds a TradeTipsContent of TradeTipsItem entries. DialogInfo
 * is shared by Detective, TradeTips and OfficialInfo.
 */
package com.f100.main.detail.model.old;

import com.f100.associate.AssociateInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The top-level fields near the end of the class are the entry points. The nested classes are
 * static, so each one can be built and parsed without an outer instance.
 */
public class HouseExtraInfo {

    /**
     * Agency details reached through OfficialInfo's "agency" key. logoUrl holds an ImagesItem
     * object parsed from "logo", not a URL string.
     */
    public static class AgencyInfo {
        @SerializedName("agency_id")
        private String agencyId;
        @SerializedName("content")
        private String content;
        @SerializedName("logo")
        private ImagesItem logoUrl;
        @SerializedName("name")
        private String name;
        @SerializedName("name_sub_title")
        private String nameSubTitle;
        @SerializedName("source")
        private String source;

        public String getAgencyId() {
            return this.agencyId;
        }

        public String getContent() {
            return this.content;
        }

        public ImagesItem getLogoUrl() {
            return this.logoUrl;
        }

        public String getName() {
            return this.name;
        }

        public String getNameSubTitle() {
            return this.nameSubTitle;
        }

        public String getSource() {
            return this.source;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLogoUrl(ImagesItem logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameSubTitle(String nameSubTitle) {
            this.nameSubTitle = nameSubTitle;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * Read from the top-level "bargain" key and carries data only. Its associate_info object uses
     * the same AssociateInfo type as BudgetInfo and FloorInfo.
     */
    public static class BargainInfo {
        @SerializedName("associate_info")
        private AssociateInfo associateInfo;
        @SerializedName("auto_text")
        private String autoText;
        @SerializedName("button_text")
        private String buttonText;
        @SerializedName("open_url")
        private String openUrl;
        @SerializedName("realtor_id")
        private String realtorId;

        public AssociateInfo getAssociateInfo() {
            return this.associateInfo;
        }

        public String getAutoText() {
            return this.autoText;
        }

        public String getButtonText() {
            return this.buttonText;
        }

        public String getOpenUrl() {
            return this.openUrl;
        }

        public String getRealtorId() {
            return this.realtorId;
        }

        public void setAssociateInfo(AssociateInfo associateInfo) {
            this.associateInfo = associateInfo;
        }

        public void setAutoText(String autoText) {
            this.autoText = autoText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public void setRealtorId(String realtorId) {
            this.realtorId = realtorId;
        }
    }

    /**
     * Read from the top-level "budget" key. It shares the base_title, base_content, extra_content,
     * open_url and associate_info keys with FloorInfo, and adds can_loan and realtor_id.
     */
    public static class BudgetInfo {
        @SerializedName("associate_info")
        private AssociateInfo associateInfo;
        @SerializedName("base_content")
        private String baseContent;
        @SerializedName("base_title")
        private String baseTitle;
        /**
         * Stays false when "can_loan" is missing from the JSON, so an absent flag reads the same
         * as an explicit false.
         */
        @SerializedName("can_loan")
        private boolean canLoan;
        @SerializedName("extra_content")
        private String extraContent;
        @SerializedName("open_url")
        private String openUrl;
        @SerializedName("realtor_id")
        private String realtorId;

        public AssociateInfo getAssociateInfo() {
            return this.associateInfo;
        }

        public String getBaseContent() {
            return this.baseContent;
        }

        public String getBaseTitle() {
            return this.baseTitle;
        }

        public String getExtraContent() {
            return this.extraContent;
        }

        public String getOpenUrl() {
            return this.openUrl;
        }

        public String getRealtorId() {
            return this.realtorId;
        }

        public boolean isCanLoan() {
            return this.canLoan;
        }

        public void setAssociateInfo(AssociateInfo associateInfo) {
            this.associateInfo = associateInfo;
        }

        public void setBaseContent(String baseContent) {
            this.baseContent = baseContent;
        }

        public void setBaseTitle(String baseTitle) {
            this.baseTitle = baseTitle;
        }

        public void setCanLoan(boolean canLoan) {
            this.canLoan = canLoan;
        }

        public void setExtraContent(String extraContent) {
            this.extraContent = extraContent;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public void setRealtorId(String realtorId) {
            this.realtorId = realtorId;
        }
    }

    /**
     * Read from "floor_info"; it has the same title, content and link keys as BudgetInfo but no
     * loan flag or realtor ID.
     */
    public static class FloorInfo {
        @SerializedName("associate_info")
        private AssociateInfo associateInfo;
        @SerializedName("base_content")
        private String baseContent;
        @SerializedName("base_title")
        private String baseTitle;
        @SerializedName("extra_content")
        private String extraContent;
        @SerializedName("open_url")
        private String openUrl;

        public AssociateInfo getAssociateInfo() {
            return this.associateInfo;
        }

        public String getBaseContent() {
            return this.baseContent;
        }

        public String getBaseTitle() {
            return this.baseTitle;
        }

        public String getExtraContent() {
            return this.extraContent;
        }

        public String getOpenUrl() {
            return this.openUrl;
        }

        public void setAssociateInfo(AssociateInfo associateInfo) {
            this.associateInfo = associateInfo;
        }

        public void setBaseContent(String baseContent) {
            this.baseContent = baseContent;
        }

        public void setBaseTitle(String baseTitle) {
            this.baseTitle = baseTitle;
        }

        public void setExtraContent(String extraContent) {
            this.extraContent = extraContent;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }
    }

    /**
     * Read from "house_certification"; it holds two text lines and a link, and derives nothing
     * from them.
     */
    public static class HouseCertification {
        @SerializedName("base_title")
        private String baseTitle;
        @SerializedName("open_url")
        private String openUrl;
        @SerializedName("title")
        private String title;

        public String getBaseTitle() {
            return this.baseTitle;
        }

        public String getOpenUrl() {
            return this.openUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Read from "neighborhood_info"; both text fields come from keys that differ from their Java
     * names.
     */
    public static class NeighborhoodInfo {
        /**
         * Filled from the JSON "title" key even though the field and its accessors say
         * baseContent. "base_title" goes to baseTitle, so the two are separate values.
         */
        @SerializedName("title")
        private String baseContent;
        @SerializedName("base_title")
        private String baseTitle;
        @SerializedName("open_url")
        private String openUrl;

        public String getBaseContent() {
            return this.baseContent;
        }

        public String getBaseTitle() {
            return this.baseTitle;
        }

        public String getOpenUrl() {
            return this.openUrl;
        }

        public void setBaseContent(String baseContent) {
            this.baseContent = baseContent;
        }

        public void setBaseTitle(String baseTitle) {
            this.baseTitle = baseTitle;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }
    }

    /**
     * One row in ReasonInfo's reason_list; its integer status drives hasException.
     */
    public static class ReasonItem {
        @SerializedName("content")
        private String content;
        /**
         * Stays 0 when "status" is absent, which hasException reports as no exception.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("title")
        private String title;

        public String getContent() {
            return this.content;
        }

        public int getStatus() {
            return this.status;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Only status 1 counts as an exception. 0, 2 or any other value gives false, including the
         * default 0 for a missing key.
         */
        public boolean hasException() {
            return status == 1;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Reached through DetectiveItem.getReasonInfo. reasonList stays null rather than empty when
     * "reason_list" is absent, so check it before iterating.
     */
    public static class ReasonInfo {
        /**
         * The Java name keeps the snake_case of its key, and so do its accessors, getButton_text
         * and setButton_text.
         */
        @SerializedName("button_text")
        private String button_text;
        @SerializedName("feedback_content")
        private String feedbackContent;
        @SerializedName("reason_list")
        private List<ReasonItem> reasonList;
        @SerializedName("sub_title")
        private String subTitle;
        @SerializedName("title")
        private String title;

        public String getButton_text() {
            return this.button_text;
        }

        public String getFeedbackContent() {
            return this.feedbackContent;
        }

        public List<ReasonItem> getReasonList() {
            return this.reasonList;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public String getTitle() {
            return this.title;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public void setReasonList(List<ReasonItem> reasonList) {
            this.reasonList = reasonList;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One dialog entry inside TradeTipsContent. All three fields come from keys prefixed
     * "dialog_content_", and image is a plain string, unlike the ImagesItem used for agency logos.
     */
    public static class TradeTipsItem {
        @SerializedName("dialog_content_image")
        private String image;
        @SerializedName("dialog_content_text")
        private String text;
        @SerializedName("dialog_content_title")
        private String title;

        public String getImage() {
            return this.image;
        }

        public String getText() {
            return this.text;
        }

        public String getTitle() {
            return this.title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Parsed from TradeTips' "dialog_content" key. The item list comes from that object's
     * "content" key, while "comment" is separate text beside it.
     */
    public static class TradeTipsContent {
        @SerializedName("comment")
        private String comment;
        @SerializedName("content")
        private List<TradeTipsItem> tradeTipsItems;

        public String getComment() {
            return this.comment;
        }

        public List<TradeTipsItem> getTradeTipsItems() {
            return this.tradeTipsItems;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setTradeTipsItems(List<TradeTipsItem> tradeTipsItems) {
            this.tradeTipsItems = tradeTipsItems;
        }
    }

    /**
     * Read from the top-level "security_information" key. It carries two separate dialog payloads:
     * dialogInfo from "dialogs", the DialogInfo shape that Detective and OfficialInfo also use,
     * and tradeTipsContent from "dialog_content".
     */
    public static class TradeTips {
        @SerializedName("base_content")
        private String content;
        @SerializedName("dialogs")
        private DialogInfo dialogInfo;
        /**
         * Comes from "tips_content", and icon comes from "tips_icon". content and title come from
         * "base_content" and "base_title", so the Java names do not mirror the keys.
         */
        @SerializedName("tips_content")
        private String entryContent;
        @SerializedName("tips_icon")
        private String icon;
        @SerializedName("base_title")
        private String title;
        @SerializedName("dialog_content")
        private TradeTipsContent tradeTipsContent;

        public String getContent() {
            return this.content;
        }

        public DialogInfo getDialogInfo() {
            return this.dialogInfo;
        }

        public String getEntryContent() {
            return this.entryContent;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getTitle() {
            return this.title;
        }

        public TradeTipsContent getTradeTipsContent() {
            return this.tradeTipsContent;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDialogInfo(DialogInfo dialogInfo) {
            this.dialogInfo = dialogInfo;
        }

        public void setEntryContent(String entryContent) {
            this.entryContent = entryContent;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTradeTipsContent(TradeTipsContent tradeTipsContent) {
            this.tradeTipsContent = tradeTipsContent;
        }
    }

    /**
     * One row of DetectiveInfo's detective_list; its status is what Detective.isAllStateOk checks.
     */
    public static class DetectiveItem {

        @SerializedName("explain_content")
        private String explainContent;
        @SerializedName("icon")
        private String icon;
        /**
         * The nested ReasonInfo for this row; null when "reason_info" is absent.
         */
        @SerializedName("reason_info")
        private ReasonInfo reasonInfo;
        /**
         * Public as well as having accessors, because Detective.isAllStateOk reads item.status
         * directly. Making it private would break that method. Status 0 counts as OK there, and a
         * missing key also yields 0.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("sub_title")
        private String subTitle;
        @SerializedName("title")
        private String title;

        public String getExplainContent() {
            return this.explainContent;
        }

        public String getIcon() {
            return this.icon;
        }

        public ReasonInfo getReasonInfo() {
            return this.reasonInfo;
        }

        public int getStatus() {
            return this.status;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public String getTitle() {
            return this.title;
        }

        public void setExplainContent(String explainContent) {
            this.explainContent = explainContent;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setReasonInfo(ReasonInfo reasonInfo) {
            this.reasonInfo = reasonInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The object under Detective's "detective_info" key: a title, the list of rows and a logo
     * flag.
     */
    public static class DetectiveInfo {

        /**
         * Public because Detective.isAllStateOk reads it directly. It is null when
         * "detective_list" is absent, which that method reports as not OK.
         */
        @SerializedName("detective_list")
        public List<DetectiveItem> detectiveList;
        /**
         * Integer flag from the "show_skyeye_logo" key; shouldShowGodEyeTips turns it into a
         * boolean.
         */
        @SerializedName("show_skyeye_logo")
        private int showGodEyeTips;
        @SerializedName("title")
        private String title;

        public List<DetectiveItem> getDetectiveList() {
            return this.detectiveList;
        }

        public int getShowGodEyeTips() {
            return this.showGodEyeTips;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Only 1 means show. 0, which is also the value when the key is missing, and any other
         * number mean hide.
         */
        public boolean shouldShowGodEyeTips() {
            return showGodEyeTips == 1;
        }

        public void setDetectiveList(List<DetectiveItem> detectiveList) {
            this.detectiveList = detectiveList;
        }

        public void setShowGodEyeTips(int showGodEyeTips) {
            this.showGodEyeTips = showGodEyeTips;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Dialog shape parsed from a "dialogs" key in Detective, TradeTips and OfficialInfo, so a
     * change to its fields or keys affects all three sections.
     */
    public static class DialogInfo {
        @SerializedName("feedback_content")
        private String feedbackContent;
        @SerializedName("icon")
        private String icon;
        @SerializedName("report_url")
        private String reportUrl;
        @SerializedName("sub_title")
        private String subTitle;
        @SerializedName("title")
        private String title;

        public String getFeedbackContent() {
            return this.feedbackContent;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getReportUrl() {
            return this.reportUrl;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public String getTitle() {
            return this.title;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Read from the top-level "detective" key. Its own texts sit beside the nested detectiveInfo,
     * whose rows decide isAllStateOk.
     */
    public static class Detective {
        @SerializedName("base_title")
        private String baseTitle;
        @SerializedName("content")
        private String content;
        @SerializedName("detective_info")
        private DetectiveInfo detectiveInfo;
        @SerializedName("dialogs")
        private DialogInfo dialogs;
        /**
         * Parsed from the JSON key "tips", not "entry_text".
         */
        @SerializedName("tips")
        private String entryText;
        @SerializedName("icon")
        private String icon;
        @SerializedName("warn_content")
        private String warnContent;

        public String getBaseTitle() {
            return this.baseTitle;
        }

        public String getContent() {
            return this.content;
        }

        public DetectiveInfo getDetectiveInfo() {
            return this.detectiveInfo;
        }

        public DialogInfo getDialogs() {
            return this.dialogs;
        }

        public String getEntryText() {
            return this.entryText;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getWarnContent() {
            return this.warnContent;
        }

        /**
         * Returns true only when every DetectiveItem has status 0. Because of &=, the loop visits
         * every item instead of stopping at the first failure, but the result is the same.
         * Example: statuses [0, 0] give true, and [0, 2, 0] give false. A missing detectiveInfo or
         * list gives false, while a present but empty list gives true, because allOk starts as
         * true.
         */
        public boolean isAllStateOk() {
            if(detectiveInfo != null && detectiveInfo.detectiveList != null){
                boolean allOk = true;
                for (DetectiveItem item : detectiveInfo.detectiveList) {
                    allOk &= item.status == 0;
                }
                return allOk;
            }
            return false;
        }

        public void setBaseTitle(String baseTitle) {
            this.baseTitle = baseTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDialogs(DialogInfo dialogs) {
            this.dialogs = dialogs;
        }

        public void setEntryText(String entryText) {
            this.entryText = entryText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setWarnContent(String warnContent) {
            this.warnContent = warnContent;
        }
    }

    /**
     * Read from "official". It holds a nested AgencyInfo from "agency" and a separate logo URL
     * string from "agency_logo_url"; the two are parsed independently and nothing here keeps them
     * consistent.
     */
    public static class OfficialInfo {
        @SerializedName("agency")
        private AgencyInfo agencyInfo;
        @SerializedName("agency_logo_url")
        private String agencyLogo;
        @SerializedName("base_title")
        private String baseTitle;
        @SerializedName("dialogs")
        private DialogInfo dialogInfo;
        @SerializedName("icon")
        private String icon;

        public AgencyInfo getAgencyInfo() {
            return this.agencyInfo;
        }

        public String getAgencyLogo() {
            return this.agencyLogo;
        }

        public String getBaseTitle() {
            return this.baseTitle;
        }

        public DialogInfo getDialogInfo() {
            return this.dialogInfo;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setAgencyInfo(AgencyInfo agencyInfo) {
            this.agencyInfo = agencyInfo;
        }

        public void setAgencyLogo(String agencyLogo) {
            this.agencyLogo = agencyLogo;
        }

        public void setBaseTitle(String baseTitle) {
            this.baseTitle = baseTitle;
        }

        public void setDialogInfo(DialogInfo dialogInfo) {
            this.dialogInfo = dialogInfo;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Each top-level section stays null when its key is missing from the JSON, so every getter
     * below may return null.
     */
    @SerializedName("bargain")
    private BargainInfo bargainInfo;
    @SerializedName("budget")
    private BudgetInfo budgetInfo;
    @SerializedName("detective")
    private Detective detective;
    @SerializedName("floor_info")
    private FloorInfo floorInfo;
    @SerializedName("house_certification")
    private HouseCertification houseCertification;
    /**
     * The field has an m prefix but its accessors drop it (getNeighborhoodInfo,
     * setNeighborhoodInfo); the JSON key is "neighborhood_info".
     */
    @SerializedName("neighborhood_info")
    private NeighborhoodInfo mNeighborhoodInfo;
    @SerializedName("official")
    private OfficialInfo officialInfo;
    /**
     * The "security_information" section is exposed under the TradeTips type and the getTradeTips
     * and setTradeTips names.
     */
    @SerializedName("security_information")
    private TradeTips tradeTips;


    /**
     * Getters return the stored section objects themselves, so a caller that changes a returned
     * object changes this instance too.
     */
    public BargainInfo getBargainInfo() {
        return this.bargainInfo;
    }

    public BudgetInfo getBudgetInfo() {
        return this.budgetInfo;
    }

    public Detective getDetective() {
        return this.detective;
    }

    public FloorInfo getFloorInfo() {
        return this.floorInfo;
    }

    public HouseCertification getHouseCertification() {
        return this.houseCertification;
    }

    public NeighborhoodInfo getNeighborhoodInfo() {
        return this.mNeighborhoodInfo;
    }

    public OfficialInfo getOfficialInfo() {
        return this.officialInfo;
    }

    public TradeTips getTradeTips() {
        return this.tradeTips;
    }

    /**
     * Each setter replaces a whole section. Passing null removes it, and callers then see it the
     * same way as a section whose key was absent.
     */
    public void setBargainInfo(BargainInfo bargainInfo) {
        this.bargainInfo = bargainInfo;
    }

    public void setBudgetInfo(BudgetInfo budgetInfo) {
        this.budgetInfo = budgetInfo;
    }

    public void setDetective(Detective detective) {
        this.detective = detective;
    }

    public void setFloorInfo(FloorInfo floorInfo) {
        this.floorInfo = floorInfo;
    }

    public void setHouseCertification(HouseCertification houseCertification) {
        this.houseCertification = houseCertification;
    }

    public void setNeighborhoodInfo(NeighborhoodInfo neighborhoodInfo) {
        this.mNeighborhoodInfo = neighborhoodInfo;
    }

    public void setOfficialInfo(OfficialInfo officialInfo) {
        this.officialInfo = officialInfo;
    }

    public void setTradeTips(TradeTips tradeTips) {
        this.tradeTips = tradeTips;
    }
}
