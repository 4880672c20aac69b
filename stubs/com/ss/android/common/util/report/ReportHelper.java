// Stand-in for the outside tracking library's ready-made detail-page events: each method sends one
// event with its arguments as named parameters through Report, so it is recorded by AppLog
// (AppLog.getEvents) and logged under the tag "Report".
package com.ss.android.common.util.report;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ReportHelper {
    /** Sub-view names whose first exposure is reported as a plain element_show. */
    public static final List<String> ELEMENT_LIST = Collections.unmodifiableList(Arrays.asList(
            "map", "house_info", "price_trend", "price_notice", "neighborhood_detail", "neighborhood_nearby",
            "same_neighborhood", "recommend_new", "related", "house_model", "house_history",
            "neighborhood_evaluation", "loan_consult", "ranking_list", "transaction_remind"));

    private ReportHelper() {
    }

    /** Sends event with the given key/value pairs. */
    private static void send(String event, Object... keyValues) {
        Report report = Report.create(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            report.put((String) keyValues[i], keyValues[i + 1]);
        }
        report.send();
    }

    private static void sendWithOrigin(String event, Object... keyValues) {
        Report report = Report.create(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            report.put((String) keyValues[i], keyValues[i + 1]);
        }
        report.sendWithOriginParams();
    }

    public static void reportAuthShow(String pageType, String cardType, String enterFrom, String elementFrom,
                                      String rank, String logPb, String realtorId, String realtorRank,
                                      String realtorPosition, String hasAssociate) {
        sendWithOrigin("auth_show", "page_type", pageType, "card_type", cardType, "enter_from", enterFrom,
                "element_from", elementFrom, "rank", rank, "log_pb", logPb, "realtor_id", realtorId,
                "realtor_rank", realtorRank, "realtor_position", realtorPosition, "has_associate", hasAssociate);
    }

    public static void reportAuthClick(String pageType, String cardType, String enterFrom, String elementFrom,
                                       String rank, String logPb, String realtorId, String realtorRank,
                                       String realtorPosition, String hasAssociate, String clickPosition) {
        sendWithOrigin("auth_click", "page_type", pageType, "card_type", cardType, "enter_from", enterFrom,
                "element_from", elementFrom, "rank", rank, "log_pb", logPb, "realtor_id", realtorId,
                "realtor_rank", realtorRank, "realtor_position", realtorPosition, "has_associate", hasAssociate,
                "click_position", clickPosition);
    }

    public static void reportCallInformShow(String pageType, String logPb, String cardType, String enterFrom,
                                            String elementFrom, String rank, String position) {
        reportCallInformShow(pageType, logPb, cardType, enterFrom, elementFrom, rank, position, null);
    }

    public static void reportCallInformShow(String pageType, String logPb, String cardType, String enterFrom,
                                            String elementFrom, String rank, String position,
                                            Object associateInfo) {
        sendWithOrigin("inform_show", "page_type", pageType, "log_pb", logPb, "card_type", cardType,
                "enter_from", enterFrom, "element_from", elementFrom, "rank", rank, "position", position,
                "associate_info", associateInfo);
    }

    public static void reportCallInformClick(String pageType, String logPb, String cardType, String enterFrom,
                                             String elementFrom, String rank, String position, Object agencyList,
                                             Object extra) {
        reportCallInformClick(pageType, logPb, cardType, enterFrom, elementFrom, rank, position, agencyList, extra,
                null, null, null);
    }

    public static void reportCallInformClick(String pageType, String logPb, String cardType, String enterFrom,
                                             String elementFrom, String rank, String position, Object agencyList,
                                             Object extra, Object associateInfo, Object bizTrace) {
        reportCallInformClick(pageType, logPb, cardType, enterFrom, elementFrom, rank, position, agencyList, extra,
                associateInfo, bizTrace, null);
    }

    public static void reportCallInformClick(String pageType, String logPb, String cardType, String enterFrom,
                                             String elementFrom, String rank, String position, Object agencyList,
                                             Object extra, Object associateInfo, Object bizTrace,
                                             Object pictureType) {
        sendWithOrigin("inform_click", "page_type", pageType, "log_pb", logPb, "card_type", cardType,
                "enter_from", enterFrom, "element_from", elementFrom, "rank", rank, "position", position,
                "agency_list", agencyList, "extra", extra, "associate_info", associateInfo, "biz_trace", bizTrace,
                "picture_type", pictureType);
    }

    public static void reportCardShowStrategy(String enterFrom, String originFrom, String pageType,
                                              String elementType, String fromGid, Object groupId, Object rank,
                                              Object logPb) {
        send("card_show", "enter_from", enterFrom, "origin_from", originFrom, "page_type", pageType,
                "element_type", elementType, "from_gid", fromGid, "group_id", groupId, "rank", rank,
                "log_pb", logPb);
    }

    public static void reportCategoryRefresh(String refreshType, String categoryName, String enterFrom,
                                             String elementFrom, String logPb, String searchId) {
        sendWithOrigin("category_refresh", "refresh_type", refreshType, "category_name", categoryName,
                "enter_from", enterFrom, "element_from", elementFrom, "log_pb", logPb, "search_id", searchId);
    }

    public static void reportClickCallWithItemId(String pageType, String logPb, String cardType, String enterFrom,
                                                 String elementFrom, String rank, String isDial, String realtorId,
                                                 String realtorRank, String realtorPosition, String hasAssociate,
                                                 String hasAuth, Object itemId) {
        sendWithOrigin("click_call", "page_type", pageType, "log_pb", logPb, "card_type", cardType,
                "enter_from", enterFrom, "element_from", elementFrom, "rank", rank, "is_dial", isDial,
                "realtor_id", realtorId, "realtor_rank", realtorRank, "realtor_position", realtorPosition,
                "has_associate", hasAssociate, "has_auth", hasAuth, "item_id", itemId);
    }

    public static void reportClickDeleteFollow(String pageType, String logPb) {
        sendWithOrigin("delete_follow", "page_type", pageType, "log_pb", logPb);
    }

    public static void reportClickFollow(String pageType, String logPb, String cardType, String enterFrom,
                                         String elementFrom, String rank) {
        sendWithOrigin("click_follow", "page_type", pageType, "log_pb", logPb, "card_type", cardType,
                "enter_from", enterFrom, "element_from", elementFrom, "rank", rank);
    }

    public static void reportClickFollowWithItemId(String pageType, String logPb, String cardType, String enterFrom,
                                                   String elementFrom, String rank, Object itemId) {
        sendWithOrigin("click_follow", "page_type", pageType, "log_pb", logPb, "card_type", cardType,
                "enter_from", enterFrom, "element_from", elementFrom, "rank", rank, "item_id", itemId);
    }

    public static void reportClickFacilities(String pageType, String elementType, String clickPosition,
                                             Object rank, Object logPb) {
        sendWithOrigin("click_facilities", "page_type", pageType, "element_type", elementType,
                "click_position", clickPosition, "rank", rank, "log_pb", logPb);
    }

    public static void reportClickHouseInfo(String pageType, String groupId, String logPb, String rank) {
        sendWithOrigin("click_house_info", "page_type", pageType, "group_id", groupId, "log_pb", logPb,
                "rank", rank);
    }

    public static void reportClickIm(String pageType, String cardType, Object elementType, String enterFrom,
                                     String elementFrom, String logPb, String rank, String originFrom,
                                     String originSearchId, String isLogin, String itemId, String realtorId,
                                     String realtorRank, String realtorPosition) {
        send("click_im", "page_type", pageType, "card_type", cardType, "element_type", elementType,
                "enter_from", enterFrom, "element_from", elementFrom, "log_pb", logPb, "rank", rank,
                "origin_from", originFrom, "origin_search_id", originSearchId, "is_login", isLogin,
                "item_id", itemId, "realtor_id", realtorId, "realtor_rank", realtorRank,
                "realtor_position", realtorPosition);
    }

    public static void reportClickLoadMore(String elementType, String pageType, String groupId,
                                           String maintabEntrance, String iconType, String operationName,
                                           String maintabSearch, String logPb) {
        sendWithOrigin("click_loadmore", "element_type", elementType, "page_type", pageType, "group_id", groupId,
                "maintab_entrance", maintabEntrance, "icon_type", iconType, "operation_name", operationName,
                "maintab_search", maintabSearch, "log_pb", logPb);
    }

    public static void reportClickMap(String clickType, String enterFrom, String categoryName, String elementFrom,
                                      Object groupId, String maintabEntrance, String iconType,
                                      String operationName, String maintabSearch, Object logPb) {
        sendWithOrigin("click_map", "click_type", clickType, "enter_from", enterFrom, "category_name", categoryName,
                "element_from", elementFrom, "group_id", groupId, "maintab_entrance", maintabEntrance,
                "icon_type", iconType, "operation_name", operationName, "maintab_search", maintabSearch,
                "log_pb", logPb);
    }

    public static void reportClickPriceTrend(String enterFrom, String elementFrom, Object logPb, Object groupId) {
        sendWithOrigin("click_price_trend", "enter_from", enterFrom, "element_from", elementFrom, "log_pb", logPb,
                "group_id", groupId);
    }

    public static void reportComfortShow(String pageType, String rank, String logPb) {
        sendWithOrigin("comfort_show", "page_type", pageType, "rank", rank, "log_pb", logPb);
    }

    public static void reportDetailPictureShow(String enterFrom, String pageType, boolean isVr, boolean isVideo,
                                               int index, String logPb) {
        sendWithOrigin("picture_show", "enter_from", enterFrom, "page_type", pageType, "is_vr", isVr ? 1 : 0,
                "is_video", isVideo ? 1 : 0, "rank", index, "log_pb", logPb);
    }

    public static void reportDetailTipsDialogClick(Object pageType, Object identity, Object enterFrom,
                                                   Object logPb, Object elementFrom) {
        sendWithOrigin("tips_dialog_click", "page_type", pageType, "identity", identity, "enter_from", enterFrom,
                "log_pb", logPb, "element_from", elementFrom);
    }

    public static void reportDetailTipsDialogFeedbackClick(Object pageType, Object identity, Object logPb,
                                                           Object elementFrom, Object rank, String clickPosition) {
        sendWithOrigin("tips_dialog_feedback_click", "page_type", pageType, "identity", identity, "log_pb", logPb,
                "element_from", elementFrom, "rank", rank, "click_position", clickPosition);
    }

    public static void reportDetailTipsDialogStayTime(Object pageType, Object identity, Object logPb,
                                                      Object elementFrom, Object rank, long stayTime) {
        sendWithOrigin("tips_dialog_stay", "page_type", pageType, "identity", identity, "log_pb", logPb,
                "element_from", elementFrom, "rank", rank, "stay_time", stayTime);
    }

    public static void reportDetailTipsDialogReport(Object pageType, Object enterFrom, Object logPb,
                                                    Object elementFrom, Object rank, Object groupId,
                                                    Object realtorId, Object requestId) {
        sendWithOrigin("tips_dialog_report", "page_type", pageType, "enter_from", enterFrom, "log_pb", logPb,
                "element_from", elementFrom, "rank", rank, "group_id", groupId, "realtor_id", realtorId,
                "request_id", requestId);
    }

    public static void reportElementShow(String elementType, String pageType, String logPb, String rank) {
        reportElementShow(elementType, pageType, logPb, rank, null, null);
    }

    public static void reportElementShow(String elementType, String pageType, String logPb, String rank,
                                         String enterFrom) {
        reportElementShow(elementType, pageType, logPb, rank, enterFrom, null);
    }

    public static void reportElementShow(String elementType, String pageType, String logPb, String rank,
                                         String enterFrom, Map<?, ?> extras) {
        Report report = Report.create("element_show").elementType(elementType).pageType(pageType).logPd(logPb)
                .rank(rank);
        if (enterFrom != null) {
            report.enterFrom(enterFrom);
        }
        if (extras != null) {
            for (Map.Entry<?, ?> e : extras.entrySet()) {
                report.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        report.sendWithOriginParams();
    }

    public static void reportElementShowComment(String enterFrom, String originFrom, String pageType,
                                                String elementType, Object groupId, Object logPb,
                                                String eventTrackingId) {
        send("element_show", "enter_from", enterFrom, "origin_from", originFrom, "page_type", pageType,
                "element_type", elementType, "group_id", groupId, "log_pb", logPb,
                "event_tracking_id", eventTrackingId);
    }

    public static void reportElementShowRgcCard(String enterFrom, String originFrom, String pageType,
                                                String groupId, Object logPb, Object rank) {
        send("element_show", "element_type", "realtor_evaluate", "enter_from", enterFrom, "origin_from",
                originFrom, "page_type", pageType, "group_id", groupId, "log_pb", logPb, "rank", rank);
    }

    public static void reportElementShowRgcContent(String enterFrom, String originFrom, String pageType,
                                                   Object logPb, Object cellLogPb, Object rank, String groupId,
                                                   Object realtorId) {
        send("element_show", "element_type", "realtor_evaluate_item", "enter_from", enterFrom, "origin_from",
                originFrom, "page_type", pageType, "log_pb", logPb, "cell_log_pb", cellLogPb, "rank", rank,
                "group_id", groupId, "realtor_id", realtorId);
    }

    public static void reportElementShowStrategy(String enterFrom, String originFrom, String pageType,
                                                 String groupId, Object logPb, String rank) {
        send("element_show", "element_type", "guide", "enter_from", enterFrom, "origin_from", originFrom,
                "page_type", pageType, "group_id", groupId, "log_pb", logPb, "rank", rank);
    }

    public static void reportElementShowWenda(String enterFrom, String originFrom, String pageType,
                                              String elementType, String groupId, Object logPb) {
        send("element_show", "enter_from", enterFrom, "origin_from", originFrom, "page_type", pageType,
                "element_type", elementType, "group_id", groupId, "log_pb", logPb);
    }

    public static void reportEnterCategory(String categoryName, String enterFrom, String enterType,
                                           String elementFrom, String searchId) {
        sendWithOrigin("enter_category", "category_name", categoryName, "enter_from", enterFrom,
                "enter_type", enterType, "element_from", elementFrom, "search_id", searchId);
    }

    public static void reportEnterNeighborhoodEvaluation(String enterFrom, String groupId, String logPb,
                                                         String searchId, String rank) {
        sendWithOrigin("enter_neighborhood_evaluation", "enter_from", enterFrom, "group_id", groupId,
                "log_pb", logPb, "search_id", searchId, "rank", rank);
    }

    public static void reportGoDetail(String pageType, String enterFrom, String elementFrom, String cardType,
                                      String rank, String logPb) {
        sendWithOrigin("go_detail", "page_type", pageType, "enter_from", enterFrom, "element_from", elementFrom,
                "card_type", cardType, "rank", rank, "log_pb", logPb);
    }

    public static void reportGoRealtorDetail(String pageType, String enterFrom, Object elementFrom, Object logPb,
                                             Object rank, String originFrom, String originSearchId,
                                             Object realtorId) {
        send("go_detail", "page_type", pageType, "enter_from", enterFrom, "element_from", elementFrom,
                "log_pb", logPb, "rank", rank, "origin_from", originFrom, "origin_search_id", originSearchId,
                "realtor_id", realtorId);
    }

    /** The callers pass the last three values in differing orders, so they are kept as given. */
    public static void reportHouseShow(String houseType, String cardType, Object groupId, String pageType,
                                       String elementType, String rank, Object value1, Object value2,
                                       Object value3) {
        sendWithOrigin("house_show", "house_type", houseType, "card_type", cardType, "group_id", groupId,
                "page_type", pageType, "element_type", elementType, "rank", rank, "log_pb", value1,
                "search_id", value2, "impr_id", value3);
    }

    public static void reportPictureGallory(String pageType, String groupId, String pictureId, String logPb) {
        sendWithOrigin("picture_gallery", "page_type", pageType, "group_id", groupId, "picture_id", pictureId,
                "log_pb", logPb);
    }

    public static void reportPictureGalloryStay(String pageType, String groupId, String pictureId, String logPb,
                                                long stayTime) {
        sendWithOrigin("picture_gallery_stay", "page_type", pageType, "group_id", groupId, "picture_id",
                pictureId, "log_pb", logPb, "stay_time", stayTime);
    }

    public static void reportPictureLargeStay(String pageType, String groupId, String pictureId, String showType,
                                              String logPb, long stayTime) {
        sendWithOrigin("picture_large_stay", "page_type", pageType, "group_id", groupId, "picture_id", pictureId,
                "show_type", showType, "log_pb", logPb, "stay_time", stayTime);
    }

    public static void reportPictureSave(String pageType, String groupId, String pictureId, String logPb,
                                         String showType, long stayTime) {
        sendWithOrigin("picture_save", "page_type", pageType, "group_id", groupId, "picture_id", pictureId,
                "log_pb", logPb, "show_type", showType, "stay_time", stayTime);
    }

    public static void reportPictureShow(String pageType, String groupId, String pictureId, String showType,
                                         String logPb) {
        reportPictureShow(pageType, groupId, pictureId, showType, logPb, null);
    }

    public static void reportPictureShow(String pageType, String groupId, String pictureId, String showType,
                                         String logPb, Object pictureTag) {
        sendWithOrigin("picture_show", "page_type", pageType, "group_id", groupId, "picture_id", pictureId,
                "show_type", showType, "log_pb", logPb, "picture_tag", pictureTag);
    }

    public static void reportRealtorClickMore(String pageType, String rank, String logPb) {
        sendWithOrigin("realtor_click_more", "page_type", pageType, "rank", rank, "log_pb", logPb);
    }

    public static void reportRealtorShow(String elementType, String pageType, String rank, String realtorId,
                                         String realtorRank, String realtorPosition, String logPb, Object hasIm,
                                         Object hasPhone) {
        sendWithOrigin("realtor_show", "element_type", elementType, "page_type", pageType, "rank", rank,
                "realtor_id", realtorId, "realtor_rank", realtorRank, "realtor_position", realtorPosition,
                "log_pb", logPb, "has_im", hasIm, "has_phone", hasPhone);
    }

    public static void reportRealtorShow(String enterFrom, String elementType, String pageType, String rank,
                                         String realtorId, String realtorRank, String realtorPosition, String logPb,
                                         Object hasIm, Object hasPhone, Object realtorLogPb, Object bizTrace) {
        sendWithOrigin("realtor_show", "enter_from", enterFrom, "element_type", elementType, "page_type", pageType,
                "rank", rank, "realtor_id", realtorId, "realtor_rank", realtorRank,
                "realtor_position", realtorPosition, "log_pb", logPb, "has_im", hasIm, "has_phone", hasPhone,
                "realtor_logpb", realtorLogPb, "biz_trace", bizTrace);
    }

    public static void reportRecallable(String pageType, String cardType, String enterFrom, String elementFrom,
                                        String rank, String logPb, String groupId) {
        sendWithOrigin("recallable", "page_type", pageType, "card_type", cardType, "enter_from", enterFrom,
                "element_from", elementFrom, "rank", rank, "log_pb", logPb, "group_id", groupId);
    }

    public static void reportReviewCommentClickMore(String pageType, String elementType) {
        sendWithOrigin("click_loadmore", "page_type", pageType, "element_type", elementType);
    }

    public static void reportReviewCommentItemShow(String elementType, String pageType, String rank,
                                                   Object realtorId, String realtorRank, String realtorPosition,
                                                   Object logPb, Object commentId, Object realtorLogPb) {
        sendWithOrigin("realtor_evaluate_show", "element_type", elementType, "page_type", pageType, "rank", rank,
                "realtor_id", realtorId, "realtor_rank", realtorRank, "realtor_position", realtorPosition,
                "log_pb", logPb, "comment_id", commentId, "realtor_logpb", realtorLogPb);
    }

    public static void reportReviewCommentReadFullText(String pageType, String elementType, Object commentId) {
        sendWithOrigin("click_read_full_text", "page_type", pageType, "element_type", elementType,
                "comment_id", commentId);
    }

    public static void reportStayCategory(String categoryName, String enterFrom, String enterType,
                                          String elementFrom, long stayTime, String logPb, String searchId) {
        sendWithOrigin("stay_category", "category_name", categoryName, "enter_from", enterFrom,
                "enter_type", enterType, "element_from", elementFrom, "stay_time", stayTime, "log_pb", logPb,
                "search_id", searchId);
    }

    public static void reportStayNeighborhoodEvaluation(String enterFrom, String groupId, String logPb,
                                                        String searchId, String rank, long stayTime,
                                                        int progress) {
        sendWithOrigin("stay_neighborhood_evaluation", "enter_from", enterFrom, "group_id", groupId,
                "log_pb", logPb, "search_id", searchId, "rank", rank, "stay_time", stayTime, "percent", progress);
    }

    public static void reportStayPage(String pageType, String enterFrom, String elementFrom, String cardType,
                                      long stayTime, String rank, String logPb) {
        sendWithOrigin("stay_page", "page_type", pageType, "enter_from", enterFrom, "element_from", elementFrom,
                "card_type", cardType, "stay_time", stayTime, "rank", rank, "log_pb", logPb);
    }

    public static void reportStayPageSearch(String houseType, String groupId, Object searchId, Object enterQuery,
                                            Object searchQuery, Object queryType, long stayTime, String logPb,
                                            Object offset, Object limit, Object rank) {
        sendWithOrigin("stay_page_search", "house_type", houseType, "group_id", groupId, "search_id", searchId,
                "enter_query", enterQuery, "search_query", searchQuery, "query_type", queryType,
                "stay_time", stayTime, "log_pb", logPb, "offset", offset, "limit", limit, "rank", rank);
    }

    public static void reportVideoFullScreenChange(String pageType, String enterFrom, String elementFrom,
                                                   String groupId, String logPb, Object itemId,
                                                   boolean isFullScreen) {
        sendWithOrigin(isFullScreen ? "video_fullscreen" : "video_fullscreen_cancel", "page_type", pageType,
                "enter_from", enterFrom, "element_from", elementFrom, "group_id", groupId, "log_pb", logPb,
                "item_id", itemId);
    }

    /** state is the event sent: "video_play", "video_continue", "video_pause" or "video_over". */
    public static void reportVideoPlayState(String pageType, String logPb, String cardType, String enterFrom,
                                            String elementFrom, Object itemId, long duration, String state) {
        sendWithOrigin(state, "page_type", pageType, "log_pb", logPb, "card_type", cardType,
                "enter_from", enterFrom, "element_from", elementFrom, "item_id", itemId, "duration", duration);
    }

    public static void reportVideoRetry(String pageType, String logPb, String cardType, String enterFrom,
                                        String elementFrom, Object itemId) {
        sendWithOrigin("video_retry", "page_type", pageType, "log_pb", logPb, "card_type", cardType,
                "enter_from", enterFrom, "element_from", elementFrom, "item_id", itemId);
    }
}
