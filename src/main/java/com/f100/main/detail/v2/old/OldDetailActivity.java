/*
 * Shows the detail page for one second-hand house. It builds each section through create* factory
 * methods that return IDetailSubView instances (or null to skip a section). Each section is wired
 * to analytics reports, phone calls through a helper from the router, IM links opened as URLs, and
 * routes to list pages. The house fields (houseData, houseId, logPb, enterFrom, rank) come from
 * DetailBaseActivity and are read by almost every callback. Private SparseArrays keep show events
 * from repeating. A surveyed-realtor hint is shown or hidden by touch handling, and a countdown is
 * started in onCreate, paused on "see more" clicks, resumed in onResume and finished on failure or
 * destroy.
 */
package com.f100.main.detail.v2.old;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.android.adapter.BaseViewHolder;
import com.bytedance.android.adapter.MultiTypeAdapter;
import com.bytedance.apm.trace.fps.FpsTracer;
import com.bytedance.apm.util.ListUtils;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Lists;
import com.bytedance.depend.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.praisedialoglib.manager.PraiseDialogConfigManager;
import com.bytedance.praisedialoglib.manager.PraiseDialogManager;
import com.bytedance.router.SmartRouter;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.fugc.aggrlist.data.FeedItemParser;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.PhoneCallParams;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IHouseListAdapterService;
import com.f100.house_service.service.IPhoneCallService;
import com.f100.main.agency.AgencyInfoUtils;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.DetailSubViewContainer;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.dialog.ReportDialogHelper;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.gallery.HouseDetailGalleryActivity;
import com.f100.main.detail.headerview.BannerTagView;
import com.f100.main.detail.headerview.DetailBannerView;
import com.f100.main.detail.headerview.OldHouseSubscribeView;
import com.f100.main.detail.headerview.SubViewContainer;
import com.f100.main.detail.headerview.callback.SubmitListener;
import com.f100.main.detail.headerview.callback.ReportFormView;
import com.f100.main.detail.headerview.neighborhood.DetailListSeeAllBtnItemHolder;
import com.f100.main.detail.headerview.neighborhood.NeighborAroundSnapMapView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodCommentView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodStrategyView2;
import com.f100.main.detail.headerview.secondhandhouse.DetailTextSubView;
import com.f100.main.detail.headerview.secondhandhouse.HouseOverviewSubView;
import com.f100.main.detail.headerview.secondhandhouse.HouseTitleView;
import com.f100.main.detail.headerview.secondhandhouse.LoanConsultView;
import com.f100.main.detail.headerview.secondhandhouse.NeighborhoodEvaluationView;
import com.f100.main.detail.headerview.secondhandhouse.NeighborhoodNearbyView;
import com.f100.main.detail.headerview.secondhandhouse.NeighbourhoodDetailSubView2;
import com.f100.main.detail.headerview.secondhandhouse.NewHouseRecommendView;
import com.f100.main.detail.headerview.secondhandhouse.NpsEvaluateCard;
import com.f100.main.detail.headerview.secondhandhouse.PriceAnalysisView;
import com.f100.main.detail.headerview.secondhandhouse.RankingListView;
import com.f100.main.detail.headerview.secondhandhouse.RealtorCellInfo;
import com.f100.main.detail.headerview.secondhandhouse.RealtorEvaluateView;
import com.f100.main.detail.headerview.secondhandhouse.RealtorReviewsView;
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView;
import com.f100.main.detail.headerview.secondhandhouse.RelatedHouseTitleViewHolder;
import com.f100.main.detail.headerview.secondhandhouse.SameNeighborhoodView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.BudgetInfoSubView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.CertificationSubView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.CoreInfoSubView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.DetectiveSubView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.FloorInfoView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.GovernmentGuidePriceView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.NeighborhoodInfoView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.OfficialInfoView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.PriceChangeView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.PriceNoticeSubView;
import com.f100.main.detail.headerview.secondhandhouse.base_info.SHHBaseInfoSubView;
import com.f100.main.detail.helper.CountdownTimer;
import com.f100.main.detail.model.common.GovernmentGuidePrice;
import com.f100.main.detail.model.common.HouseRealtorContentInfo;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neighbor.Comment;
import com.f100.main.detail.model.neighbor.Question;
import com.f100.main.detail.model.neighbor.Strategy;
import com.f100.main.detail.model.neighbor.StrategyWrapper;
import com.f100.main.detail.model.old.HouseBaseInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.f100.main.detail.model.old.HouseOverView;
import com.f100.main.detail.model.old.HouseReviewComment;
import com.f100.main.detail.model.old.ImShareInfo;
import com.f100.main.detail.model.old.ListEntrance;
import com.f100.main.detail.model.old.NeighborhoodItemInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.QuestionDialogInfo;
import com.f100.main.detail.model.old.SurveyedRealtorInfo;
import com.f100.main.detail.model.old.UserEvaluation;
import com.f100.main.detail.praise.PraiseDialogHelper;
import com.f100.main.detail.serverapi.DetailApi;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.detail.v2.DetailPageInfo;
import com.f100.main.detail.viewhelper.PhoneCallFeedbackDialog;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.event.SimilarHouseFailedEvent;
import com.f100.main.event.SimilarHouseReceivedEvent;
import com.f100.main.event.SimilarHouseRecallEvent;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.recommend.model.HouseListSeeMoreData;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.f100.main.report.model.ReportSearchDetailBean;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.f100.main.util.HouseOpenParams;
import com.f100.main.util.HouseRouter;
import com.f100.main.util.UriEditor;
import com.f100.main.view.questionfab.QuestionFabView;
import com.f100.viewholder.HouseItemListener;
import com.f100.viewholder.SecondHouseSquareImageViewHolder;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.FeedCell;
import com.ss.android.article.base.feature.model.FeedRealtor;
import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.NewHouseFeedItem;
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem;
import com.ss.android.article.base.manager.HouseStayManager;
import com.ss.android.article.base.ui.recycle.divider.ItemDivider;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.model.StayPageEvent;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeToast;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.PageStartupSpeedTracer;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.target.FileTarget;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.RetrofitUtil;
import com.ss.android.util.SafeCall;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the base activity to the old-house presenter and to HouseDetailInfo as the type of
 * houseData. Callers still cast houseData to HouseDetailInfo where they need subtype getters.
 */
public class OldDetailActivity extends DetailBaseActivity<HouseDetailOldPresenter, HouseDetailInfo> implements OldDetailView {

  /**
   * Shared by both phone-call flows. It is set to false when a virtual-number fetch starts and set
   * to onCall's isRealCall afterwards, then read as has_associate 1 or 0. Two overlapping calls
   * would overwrite each other's value.
   */
  public boolean isCalling;
  /**
   * Stays null when the phone-call provider route returns nothing. initViews then returns early,
   * and both call handlers return without dialing.
   */
  public IPhoneCallService.CallHelper phoneCallHelper;
  /**
   * Mirrors the surveyed hint's visibility; it is updated only by setSurveyedHintVisible.
   * dispatchTouchEvent reads it on every ACTION_DOWN to decide whether the touch first dismisses
   * the hint.
   */
  private boolean surveyedHintVisible;
  protected ShareReportBean shareReportBean;
  /**
   * Created on the main looper in createSurveyedRealtorView, together with hideHintRunnable.
   * onDestroy removes pending callbacks only when both are non-null, so pages without a surveyed
   * section skip that step.
   */
  public Handler handler;
  public Runnable hideHintRunnable;
  /**
   * Most of these section fields keep the instance a factory last created, so later callbacks
   * (showToast, onDestroy, onSubViewsLoaded, onWindowFocusChangedHook) can reach it. Each stays
   * null until its factory runs past its early-return checks.
   */
  private ReportFormView subscriptionView;
  private SameNeighborhoodView sameNeighborhoodView;
  private NeighborhoodNearbyView nearbyNeighborhoodView;
  private RankingListView rankingListView;
  private PriceAnalysisView priceAnalyzeView;
  private NpsEvaluateCard questionnaireView;
  private NeighborhoodCommentView commentView;
  private NeighborhoodStrategyView2 strategyView;
  private QuestionFabView menuView;
  private boolean sendGoDetailInDetail2;
  private CommonShareBean shareBean;
  private CommonShareBean imShareBean;
  /**
   * A one-shot guard for onWindowFocusChanged. The boot duration is measured only on the first
   * focus change after creation, even if that measurement is then discarded.
   */
  private boolean windowFocusReported;
  private NeighbourhoodDetailSubView2 neighborhoodInfoView;
  private DetailBannerView pictureView;
  /**
   * Non-null only when enterFrom is one of the three list sources checked in onCreate. Every use
   * is null-guarded, so on other entries the pause, resume and finish calls do nothing.
   */
  private CountdownTimer similarHouseHelper;
  private NewHouseRecommendView newHouseView;
  private BannerTagView vouchView;
  private RealtorEvaluateView realtorContentView;
  private RecommendRealtorView surveyedRealtorView;
  private ImageView hintArrowView;
  private TextView hintTextView;

  /**
   * Set to false when an ACTION_DOWN is spent closing the surveyed hint, and to true otherwise.
   * This lets tap handlers tell a dismissing touch from a real tap.
   */
  public boolean tapAllowed = true;

  /**
   * Keyed by item position. A non-null entry means the show event for that position was already
   * sent. These private arrays are only ever added to, so each position reports once for the life
   * of the activity; 5 is just the starting capacity.
   */
  private SparseArray<Boolean> relatedRealtorShown = new SparseArray<>(5);
  private SparseArray<Boolean> surveyRealtorShown = new SparseArray<>(5);
  private SparseArray<Boolean> rgcContentShown = new SparseArray<>(5);
  private SparseArray<Boolean> evaluationShown = new SparseArray<>();

  /**
   * Packs the routing and reporting context into intent extras and starts the page. No
   * FLAG_ACTIVITY_NEW_TASK is added, so callers need an Activity context for startActivity to
   * succeed.
   */
  public static void launch(Context context, long houseId, String sourcePage, int index, String enterFrom,
      String elementFrom, String cardType, String logPb, ReportSearchDetailBean searchDetailBean) {
    Intent intent = new Intent(context, OldDetailActivity.class);
    intent.putExtra("KEY_HOUSE_ID", houseId);
    intent.putExtra("KEY_SOURCE_PAGE", sourcePage);
    intent.putExtra("INDEX", index);
    intent.putExtra("ENTER_FROM", enterFrom);
    intent.putExtra("ELEMENT_FROM", elementFrom);
    intent.putExtra("CARD_TYPE", cardType);
    intent.putExtra("KEY_LOG_PB", logPb);
    intent.putExtra("KEY_REPORT_SEARCH_PARAMS", searchDetailBean);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate, so the base class's setup, including view creation,
    // counts toward the startup measurement.
    PageStartupSpeedTracer.instance().startTracing("pss_second_hand_house_detail");
    PraiseDialogHelper.prepare(this);
    super.onCreate(savedInstanceState);

    // The similar-house countdown runs only for these three entry sources. Any other enterFrom,
    // including null, leaves similarHouseHelper null.
    if ("maintab".equals(enterFrom) || "old_kind_list".equals(enterFrom) || "old_list".equals(enterFrom)) {
      similarHouseHelper = new CountdownTimer();
      similarHouseHelper.start();
    }
  }

  @Override
  protected void initViews() {
    // Calls the base setup first so houseListAdapter and recommendList exist before they are
    // configured here.
    super.initViews();

    // Looks up the phone-call service through the router. If it is missing, the method returns
    // before the adapter setup too, so the related-house holders keep their default padding,
    // listeners and divider behavior.
    IPhoneCallService phoneCallService =
        (IPhoneCallService) SmartRouter.buildProviderRoute("//bt.provider/house/phone_call").navigation();
    if (phoneCallService == null) {
      return;
    }

    // The helper asks this listener whether the activity is paused, and the answer comes from the
    // base class's paused flag.
    phoneCallHelper = phoneCallService.createPhoneCallHelper(this, new PhoneCallHelper.ActivityPauseListener() {
      @Override
      public boolean isOnPause() {
        return paused;
      }
    });
    if (houseListAdapter != null) {
      // The initializer runs once for each holder the adapter creates. It configures only the two
      // holder types the adapter service registers and leaves others untouched.
      houseListAdapter.setHolderInitializer(new MultiTypeAdapter.HolderInitializer() {
        @Override
        protected void onInit(@NonNull BaseViewHolder holder) {
          if (holder instanceof SecondHouseSquareImageViewHolder) {
            SecondHouseSquareImageViewHolder squareHolder = (SecondHouseSquareImageViewHolder) holder;
            squareHolder.setItemPadding(12, 12, 12, 12);
            squareHolder.setItemMargin(0 ,0 ,0 ,0);
            squareHolder.setHouseItemListener(new HouseItemListener() {
              @Override
              public void onItemShow(HouseItem item, int position) {
                // Adapter positions are shifted down by two before they are reported as rank. For
                // example, position 2 reports rank "0" and position 5 reports rank "3"; positions
                // 0 and 1 send no house_show at all.
                position -= 2;
                if (position < 0) {
                  return;
                }
                Report.create("house_show")
                    .logPd(item.getLogPb())
                    .houseType("old")
                    .cardType("left_pic")
                    .rank("" + position)
                    .pageType(getPageType())
                    .elementType("related")
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                    .groupId(item.getId())
                    .imprId(item.getImprId())
                    .searchId(item.getSearchId())
                    .put("biz_trace", item.getBizTrace())
                    .elementFrom(DataCenter.of(getContext()).getString("element_from"))
                    .put("event_tracking_id", DataCenter.of(getContext()).getString("event_tracking_id"))
                    .send();
              }

              @Override
              public void onItemClick(View v, HouseItem item, int position) {
                // Long.parseLong throws NumberFormatException if the item id is not numeric. The
                // index here is the raw adapter position, without the shift of two that the show
                // report applies.
                HouseOpenParams openUrlInfo = new HouseOpenParams.Builder()
                    .houseId(Long.parseLong(item.getId()))
                    .sourcePage("SOURCE_PAGE_FILTER")
                    .index(holder.getAdapterPosition())
                    .enterFrom(getPageType())
                    .elementFrom("related")
                    .cardType("left_pic")
                    .logPb(item.getLogPb())
                    .bizTrace(item.getBizTrace())
                    .searchId("")
                    .openType(1)
                    .build();

                HouseRouter.open(OldDetailActivity.this, openUrlInfo, null);
              }

              @Override
              public void onItemLongClick(View v, HouseItem data, int position) {

              }

              @Override
              public boolean isEditMode() {
                return false;
              }

              @Override
              public boolean isSelectMode() {
                return false;
              }
            });
          } else if (holder instanceof DetailListSeeAllBtnItemHolder) {
            // Assumes the see-all holder's item view has MarginLayoutParams. The top margin is
            // cleared and the other three sides get 12 dp.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.topMargin = 0;
            int margin = (int) UIUtils.dip2Px(OldDetailActivity.this, 12);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.bottomMargin = margin;
          }
        }
      });
      // The draw filter returns true to draw a divider above position pos, and false to leave it
      // out.
      recommendList.addItemDecoration(
          new ItemDivider.Builder(this)
              .margin((int) UIUtils.dip2Px(this, 12), (int) UIUtils.dip2Px(this, 12))
              .drawFilter((pos, parent) -> {
                // no divider between two adjacent second-hand house cards
                if (houseListAdapter == null || ListUtils.isEmpty(houseListAdapter.getData()) || pos >= houseListAdapter.getItemCount() || pos < 1) {
                  return true;
                }

                Object pre = houseListAdapter.getData().get(pos - 1);
                Object next = houseListAdapter.getData().get(pos);

                if (pre instanceof SecondHouseFeedItem && next instanceof SecondHouseFeedItem) {
                  return false;
                }

                return true;
              })
              .color(com.f100.housedetail.R.color.f_gray_6)
              .height(Math.min((int) UIUtils.dip2Px(this, 0.5f), 1))
              .build());
    }
  }

  @Override
  protected void initData() {
    super.initData();
  }

  @Override
  public void onEvent(String type, Object data) {
    if ("fake_element_type_realtor_show".equals(type)) {
      if (!(data instanceof RecommendRealtorView.RealtorItemView)) {
        return;
      }
      RecommendRealtorView.RealtorItemView showInfo = (RecommendRealtorView.RealtorItemView) data;
      // The dedup check happens before the contact check, but the position is marked only after a
      // contact is found. A position whose contact is null is retried on every later event.
      if (showInfo.getItemRealtorType() == 1 && relatedRealtorShown.get(showInfo.getPosition()) != null) {
        return;
      }
      if (showInfo.getItemRealtorType() == 2 && surveyRealtorShown.get(showInfo.getPosition()) != null) {
        return;
      }
      Contact contact = showInfo.getContact();
      if (contact == null) {
        return;
      }
      // has_im is "1" only when the contact has a non-empty chat open URL.
      String hasIm = !TextUtils.isEmpty(contact.getChatOpenurl()) ? "1" : "0";
      String realtorPosition;
      if (showInfo.getItemRealtorType() == 1) {
        relatedRealtorShown.put(showInfo.getPosition(), true);
        realtorPosition = "detail_related";
      } else if (showInfo.getItemRealtorType() == 2) {
        surveyRealtorShown.put(showInfo.getPosition(), true);
        realtorPosition = "actually_survey";
      } else {
        realtorPosition = "";
      }
      ReportHelper.reportRealtorShow(enterFrom, "old_detail_related", "old_detail", String.valueOf(rank),
          contact.getRealtorId(), String.valueOf(showInfo.getPosition()), realtorPosition, logPb, hasIm, "1",
          contact.getRealtorLogPb(), contact.getBizTraceStr());
    } else if ("realtor_evaluation_item".equals(type)) {
      if (!(data instanceof RealtorReviewsView.RealtorReviewItemView)) {
        return;
      }
      RealtorReviewsView.RealtorReviewItemView itemView = (RealtorReviewsView.RealtorReviewItemView) data;
      // As with realtors, a position is marked only once the comment and its realtor info are
      // present. Items missing either are re-checked on later events.
      if (evaluationShown.get(itemView.getPosition()) != null) {
        return;
      }
      if (itemView.getHouseReviewComment() == null || itemView.getHouseReviewComment().getRealtorInfo() == null) {
        return;
      }
      evaluationShown.put(itemView.getPosition(), true);
      Contact realtorInfo = itemView.getHouseReviewComment().getRealtorInfo();
      ReportHelper.reportReviewCommentItemShow("realtor_evaluation", "old_detail", String.valueOf(rank),
          realtorInfo.getRealtorId(), String.valueOf(itemView.getPosition()), "realtor_evaluation", logPb,
          itemView.getHouseReviewComment().getCommentId(), realtorInfo.getRealtorLogPb());
    } else if ("fake_element_type_realtor_evaluate".equals(type)) {
      if (!(data instanceof RealtorCellInfo)) {
        return;
      }
      RealtorCellInfo cellInfo = (RealtorCellInfo) data;
      int index = cellInfo.getIndex();
      // A negative index means the cell has no usable position, so nothing is reported and nothing
      // is marked.
      if (index < 0) {
        return;
      }
      if (rgcContentShown.get(cellInfo.getIndex()) != null) {
        return;
      }
      rgcContentShown.put(index, true);
      ReportHelper.reportElementShowRgcContent(enterFrom, ReportGlobalData.getInstance().getOriginFrom(), "old_detail",
          logPb, cellInfo.getCellLogPb(), index, "" + houseId, cellInfo.getRealtorId());
    }
  }

  @Override
  public IDetailSubView createBannerView(List<BannerData> bannerDataList, boolean isPreload) {
    if (!containsSubView(pictureView)) {
      pictureView = new DetailBannerView(this);
    }
    pictureView.setAutoScroll(false);
    // SafeCall evaluates the whole getter chain. The code then relies on its result comparing
    // equal to Boolean.TRUE only when every step succeeds and the tip flag is true; any other
    // outcome means no tip report.
    pictureView.reportHappinessEyeTip(Boolean.TRUE.equals(SafeCall.get((SafeCall.Getter) () -> ((HouseDetailInfo) houseData).getBaseExtra()
        .getDetective().getDetectiveInfo().shouldShowGodEyeTips())), createReportBundle());
    pictureView.setData(bannerDataList);
    pictureView.setPageClickListener((data, position, isRealtorInfo) -> {
      // A preloaded banner ignores page clicks and picture-show reports, so nothing opens or
      // reports before the real data is bound.
      if (isPreload) {
        return;
      }
      showBannerData(bannerDataList, data, position, isRealtorInfo);
    });
    pictureView.setPageType("old_detail");
    pictureView.setEnterFrom(enterFrom);
    pictureView.setGroupId(String.valueOf(houseId));
    pictureView.setLogPb(logPb);
    pictureView.bindSelectionSets((pictureType, position, pictureTag) -> {
      if (isPreload) {
        return;
      }
      ReportHelper.reportPictureShow("old_detail", String.valueOf(houseId), pictureType, "small", logPb, pictureTag);
    }, reportedElements, exposedElements);
    return pictureView;
  }

  @Override
  public IDetailSubView createHouseTitleView(HouseDetailInfo data) {
    HouseTitleView titleSubView = new HouseTitleView(this);
    // Uses an empty share URL when the house has no share info.
    String shareUrl = data.getShareInfo() == null ? "" : data.getShareInfo().getShareUrl();
    titleSubView.bind(data.getTitle(), String.valueOf(houseId), 2, shareUrl, data.getTags(), data.getSubtitleTags(),
        houseData.getReportUrl(), createReportBundle());
    return titleSubView;
  }

  @Override
  public boolean isViewAlive() {
    if (titleView != null) {
      return this.titleView.isSubscribed();
    }
    return false;
  }

  @Override
  public void onWindowFocusChangedHook() {
    // The praise dialog is skipped when it is disabled in settings, or while the banner's video is
    // playing, paused or full screen. A result code of 100 schedules the dialog through PraiseDialogHelper.
    if (!AppData.inst().getAppSettings().isPraiseDialogEnable()) {
      return;
    }
    if (pictureView != null && (pictureView.isVideoPlaying() || pictureView.isVideoPaused() || pictureView.isVideoFullscreen())) {
      return;
    }
    JSONObject settings = AppData.inst().getAppSettings().getPraiseDialogSettings();
    PraiseDialogConfigManager.getInstance().setSettings(settings);
    // The callback receives a result code. Any code other than 100 leaves the dialog unscheduled.
    PraiseDialogManager.getInstance().tryShowDialog(AccountHelper.getInstance().getUserId(), 2000L, (resultCode, result) -> {
      if (100 == resultCode) {
        PraiseDialogHelper.scheduleDialog(this);
      }
    });
  }

  @Override
  public void refreshData() {
    Report.create("click_im_message")
        .pageType("old_detail")
        .enterFrom(enterFrom)
        .elementFrom(elementFrom)
        .rank(String.valueOf(rank))
        .cardType("left_pic")
        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
        .logPd(logPb)
        .put("with_tips", hasUnreadMessage())
        .send();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stay time is measured from resumeTime, so each pause reports only the last foreground span.
    // The same duration goes both to the stay_page report and to HouseStayManager.
    long duration = System.currentTimeMillis() - this.resumeTime;
    Report.create("stay_page")
        .pageType("old_detail")
        .enterFrom(enterFrom)
        .elementFrom(elementFrom)
        .cardType(cardType)
        .stayTime(duration)
        .rank(String.valueOf(rank))
        .logPd(logPb)
        .put("biz_trace", houseBizTrace)
        .send();

    StayPageEvent event = new StayPageEvent();
    event.setGroupId(String.valueOf(houseId));
    event.setDuration(duration);
    event.setLogPb(logPb);
    // Picks the enter method. If elementFrom is empty or "be_null", or enterFrom is
    // "related_list", enterFrom is used; otherwise elementFrom is used. For example, enterFrom
    // "old_list" with elementFrom "be_null" gives "click_old_list", and enterFrom "maintab" with
    // elementFrom "related" gives "click_related".
    if (TextUtils.isEmpty(elementFrom) || "be_null".equals(elementFrom) || "related_list".equals(
        enterFrom)) {
      event.setEnterMethod("click_" + enterFrom);
    } else {
      event.setEnterMethod("click_" + elementFrom);
    }
    event.setEnterFrom(enterFrom);
    HouseStayManager.getInstance().onStayPage(event);
  }

  @Override
  public IDetailSubView requestData() {
    subscriptionView = new OldHouseSubscribeView(this);
    subscriptionView.submitReport("" + houseId, getPageType(), "app_oldhouse_subscription");

    try {
      // Biz trace is parsed as JSON. A malformed string is logged and the form keeps no biz trace.
      subscriptionView.setBizTrace(new JSONObject(houseData.getBizTrace()));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    subscriptionView.setReportFormInfo(AssociateInfoUtils.reportFormInfo(houseData.getMiddleSubscriptionAssociateInfo()));

    if (houseData != null) {
      subscriptionView.setSucceedToastText(houseData.getSubscriptionToast());
    }

    // onFailure sends the call-inform show report and onSuccess sends the click report, which also
    // carries the chosen agency list and biz trace.
    subscriptionView.setSubmitCallback(new SubmitListener() {
      @Override
      public void onFailure() {
        ReportHelper.reportCallInformShow("old_detail", logPb, cardType, enterFrom, elementFrom,
            String.valueOf(rank), "card", AssociateInfoUtils.formAssociate(houseData.getMiddleSubscriptionAssociateInfo()));
      }
      @Override
      public void onSuccess() {
        ReportHelper.reportCallInformClick("old_detail", logPb, cardType, enterFrom, elementFrom,
            String.valueOf(rank), "card", AgencyInfoUtils.buildAgencyReportInfo(houseData == null ? null : ((HouseDetailInfo)houseData).getChooseAgencyInfoList()),
            null, AssociateInfoUtils.formAssociate(houseData.getMiddleSubscriptionAssociateInfo()), houseData.getBizTrace());
      }
    });

    // Only the success-popup callbacks report. onSuccessPopupShow logs the popup show;
    // refuse_contact and confirm clicks log popup_click with their click_position.
    subscriptionView.setVerifyCallback(new FormActionListener() {
      @Override
      public void onSubmitResult(boolean autoReport) {}
      @Override
      public void onSuccessPopupShow() {
        Report.create("popup_show").put("popup_name", "inform_success")
            .pageType("old_detail")
            .elementType("inform_success")
            .enterFrom(enterFrom)
            .logPd(logPb)
            .groupId(String.valueOf(houseId))
            .associateInfo(AssociateInfoUtils.formAssociate(houseData.getMiddleSubscriptionAssociateInfo()))
            .sendWithOriginParams();
      }
      @Override
      public void onRefuseContactClick() {
        Report.create("popup_click").put("popup_name", "inform_success")
            .pageType("old_detail")
            .elementType("inform_success")
            .enterFrom(enterFrom)
            .clickPosition("refuse_contact")
            .logPd(logPb)
            .groupId(String.valueOf(houseId))
            .associateInfo(AssociateInfoUtils.formAssociate(houseData.getMiddleSubscriptionAssociateInfo()))
            .sendWithOriginParams();
      }
      @Override
      public void onConfirmClick() {
        Report.create("popup_click").put("popup_name", "inform_success")
            .pageType("old_detail")
            .elementType("inform_success")
            .enterFrom(enterFrom)
            .clickPosition("confirm")
            .logPd(logPb)
            .groupId(String.valueOf(houseId))
            .associateInfo(AssociateInfoUtils.formAssociate(houseData.getMiddleSubscriptionAssociateInfo()))
            .sendWithOriginParams();

      }
    });
    return subscriptionView;
  }

  @Override
  protected DetailPageInfo createParams() {
    return new OldDetailPageConfig();
  }

  @Override
  protected IHouseListAdapterService getHouseListAdapterService() {
    return new IHouseListAdapterService() {
      @Override
      public MultiTypeAdapter createHouseListAdapter(String pageType) {
        return MultiTypeAdapter.create(new Class[]{SecondHouseSquareImageViewHolder.class,
            DetailListSeeAllBtnItemHolder.class});
      }

      public void init(Context context) {

      }
    };
  }

  @Override
  protected void onResume() {
    // Resumes the similar-house countdown if a see-more click or list click paused it before
    // leaving the page.
    super.onResume();
    resumeSimilarHouses();
  }

  @Override
  protected DetailSubViewContainer createDetailSubView() {
    return new SubViewContainer(this);
  }

  /**
   * createPresenter delegates here, so the presenter the base class receives is the one
   * newPresenter builds with the shared scrollBinder.
   */
  protected HouseDetailOldPresenter newPresenter(Context context) {
    return new HouseDetailOldPresenter(context, scrollBinder);
  }

  protected MvpPresenter createPresenter(Context context) {
    return newPresenter(context);
  }

  @Override
  public void share() {
    share(this, shareBean, imShareBean, shareReportBean);
  }

  /**
   * Pauses the similar-house countdown. Every see-more and list click in this class calls it
   * before navigating, and onResume resumes the countdown.
   */
  public void dismissSimilarHousePanel() {
    if (similarHouseHelper != null) {
      similarHouseHelper.pause();
    }
  }

  @Override
  public void refreshRecommendList() {
    super.refreshRecommendList();
    if (subscriptionView != null) {
      subscriptionView.resetForm();
    }
  }

  @Override
  public void onPause2() {
    offSaleView.setVisibility(View.VISIBLE);
    offSaleView.setText("\u8be5\u623f\u6e90\u5df2\u6210\u4ea4");
  }

  @Override
  public void onResume2() {
     offSaleView.setVisibility(View.VISIBLE);
     offSaleView.setText("\u8be5\u623f\u6e90\u5df2\u505c\u552e");
  }

  @Override
  public void onSubViewsLoaded() {
    super.onSubViewsLoaded();
    if (menuView != null) {
      menuView.refresh();
    }
  }

  @Override
  public FpsTracer getPageTracer() {
    boolean enable = MonitorToutiao.getFpsSwitchStatus();
    if (!enable) {
      return null;
    }
    return new FpsTracer("second_hand_house_detail");
  }

  private void resumeSimilarHouses() {
    if (similarHouseHelper != null && similarHouseHelper.isPaused()) {
      similarHouseHelper.resume();
    }
  }

  @Override
  protected void readIntentExtras() {
    super.readIntentExtras();
    // Any positive int extra sets the flag; a missing extra defaults to 0, which means false.
    sendGoDetailInDetail2 = getIntent().getIntExtra("KEY_SEND_GO_DETAIL_IN_DETAIL", 0) > 0;
  }

  @Override
  public void onBackPressed() {
    if (menuView != null && menuView.isExpanded()) {
      menuView.collapse();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void showEmptyView() {
    recommendList.setVisibility(View.VISIBLE);
    contentShown = true;
    if (shouldCheckSubViews) {
      refreshSubViews();
    }
    nestedContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
  }

  @Override
  public void loadData() {
    blankView.setDescribeInfo(getString(com.f100.housedetail.R.string.error_hint_illegal_default_error));
    blankView.setEmptyBtnVisible(false);
    blankView.updatePageStatus(1);
    titleView.hideActions();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Removes any pending hide-hint callback so it cannot run after destroy. It also stops the
    // realtor content view and ends the countdown.
    if (handler != null && hideHintRunnable != null) {
      handler.removeCallbacks(hideHintRunnable);
    }
    if (realtorContentView != null) {
      realtorContentView.stop();
    }
    if (similarHouseHelper != null) {
      similarHouseHelper.finish();
    }
  }

  @Override
  protected void onDetailReady() {
    Report.create("go_detail")
        .pageType("old_detail")
        .cardType(cardType)
        .enterFrom(enterFrom)
        .elementFrom(elementFrom)
        .elementType("be_null")
        .rank(String.valueOf(rank))
        .logPd(logPb)
        .groupId(String.valueOf(houseId))
        .originFrom(originFrom)
        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
        .put("from_gid", microHeadlinesGroupId)
        .put("extra_info", ((HouseDetailOldPresenter) getPresenter()).getExtraInfo())
        .send();
  }

  @Override
  public void onScrolled(int position) {
    super.onScrolled(position);
    // Reaching the top position shows the question menu again, if it exists.
    if (position == 0 && menuView != null) {
      menuView.show();
    }
  }

  @Override
  public void setSize(int type, int count) {
  }

  @Subscriber
  public void onSimilarHouseFailed(SimilarHouseFailedEvent event) {
    if (similarHouseHelper != null) {
      similarHouseHelper.finish();
    }
  }

  @Subscriber
  public void onSimilarHouseRecieved(final SimilarHouseReceivedEvent event) {
    if (similarHouseHelper != null) {
      similarHouseHelper.setDuration(event.delay);
      similarHouseHelper.setListener(() -> {
        BusProvider.post(new SimilarHouseRecallEvent(houseId, event.houseList, event.title, event.logPb));
        // 上报
        ReportHelper.reportRecallable("old_detail", cardType, enterFrom, elementFrom, String.valueOf(rank),
            logPb, String.valueOf(houseId));
      });
    }
  }

  @Override
  public void createMenuView(QuestionDialogInfo menuInfo) {
    menuView = new QuestionFabView(this);
    if (!TextUtils.isEmpty(menuInfo.getButtonContent())) {
      menuView.setMenuText(menuInfo.getButtonContent());
    }
    if (menuInfo.getQuestionItems() != null && menuInfo.getQuestionItems().size() > 0) {
      menuView.setQuestions(menuInfo.getQuestionItems());
    }
    menuView.setReportBundle(createReportBundle());
    menuView.setFabClickListener(fabView -> {
    });
    rootLayout.addView(menuView);
  }

  @Override
  public IDetailSubView createPriceView(HouseDetailInfo data) {
    if (data.priceInfoArea != null && data.priceInfoArea.showType != 0) {
      PriceNoticeSubView priceNoticeSubView = new PriceNoticeSubView(this);
      priceNoticeSubView.bindPriceInfo(data.priceInfoArea, houseData, String.valueOf(houseId), createReportBundle());
      priceNoticeSubView.setLogPd(logPb);
      priceNoticeSubView.setFormService(createSubmitCallback());
      return priceNoticeSubView;
    }
    if (data.getPriceChangeHistory() != null && !TextUtils.isEmpty(data.getPriceChangeHistory().getPriceChangeDesc())) {
      PriceChangeView priceChangeView = new PriceChangeView(this);
      priceChangeView.bindData(data.getPriceChangeHistory(), String.valueOf(houseId));
      priceChangeView.setBizTrace(logPb);
      return priceChangeView;
    }
    return null;
  }

  @Override
  public void addSubView(IDetailSubView view) {
    super.addSubView(view);
  }

  @Override
  public IDetailSubView createRealtorView(String realtorTitle, List<Contact> contactList, AssociateInfo associateInfo) {
    // An empty or null contact list skips the related-realtor section.
    if (Lists.isEmpty(contactList)) {
      return null;
    }

    RecommendRealtorView realtorView = new RecommendRealtorView(this);
    realtorView.setCompactStyle(true);
    // Type 1 ties this list to the "detail_related" branch and to relatedRealtorShown in
    // onEvent.
    realtorView.setRealtorType(1);
    // Taps are handled by RelatedRealtorClickListener, which gets the section's associate info.
    realtorView.setOnTapListener(new RelatedRealtorClickListener(this, associateInfo));

    realtorView.setRealtors(realtorTitle, contactList);
    return realtorView;
  }

  /**
   * Converts a feed realtor into a Contact for calls and realtor pages. A null realtor gives null.
   * The fields after realtorId are set inside the try: if the log pb cast throws, associate info,
   * chat URL and biz trace all stay unset, but the contact is still returned.
   */
  public Contact createContact(FeedRealtor realtor) {
    if (realtor == null) {
      return null;
    }
    Contact contact = new Contact();
    contact.setRealtorId(String.valueOf(realtor.realtorId));
    try {
      contact.setRealtorLogPb((JsonObject) realtor.realtorLogPb);
      contact.setAssociateInfo(realtor.associateInfo);
      contact.setChatOpenurl(realtor.chatOpenUrl);
      contact.setBizTrace(this.houseData.getBizTraceObj());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return contact;
  }

  @Override
  public IDetailSubView createSurveyedRealtorView(SurveyedRealtorInfo realtorInfo) {
    // All four parts (title, toast text, items and the info itself) must be non-null, or the
    // surveyed section is skipped.
    if (realtorInfo == null || realtorInfo.getTitle() == null || realtorInfo.getToastText() == null
        || realtorInfo.getItems() == null) {
      return null;
    }

    final String realtorTitle = realtorInfo.getTitle();
    String toastText = realtorInfo.getToastText();
    List<Contact> contactList = realtorInfo.getItems();
    AssociateInfo associateInfo = realtorInfo.getAssociateInfo();

    surveyedRealtorView = new RecommendRealtorView(this);
    surveyedRealtorView.setCompactStyle(true);
    // Type 2 ties this list to the "actually_survey" branch and to surveyRealtorShown in
    // onEvent.
    surveyedRealtorView.setRealtorType(2);

    surveyedRealtorView.setOnTapListener(new SurveyedRealtorClickListener(this, associateInfo));
    surveyedRealtorView.setRealtors(realtorTitle, contactList);
    surveyedRealtorView.setSurveyedHintIconVisible(true);
    // Adds the hint text and arrow to rootLayout, hidden at first; updateHintPosition places them
    // after layout.
    showSurveyedHint(toastText);

    handler = new Handler(getMainLooper());
    // The runnable hides the hint and also removes any further queued copies of itself from the
    // handler.
    hideHintRunnable = new Runnable() {
      @Override
      public void run() {
        handler.removeCallbacks(this);
        setSurveyedHintVisible(false);
      }
    };

    // The listener removes itself before positioning, so updateHintPosition runs only once, after
    // the first global layout that follows this call.
    rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            updateHintPosition();
          }
        });
    return surveyedRealtorView;
  }

  @Override
  public IDetailSubView createReviewCommentView(final List<HouseReviewComment> items, final AssociateInfo associateInfo) {
    if (Lists.isEmpty(items)) {
      return null;
    }
    RealtorReviewsView view = new RealtorReviewsView(this);
    view.setTapListener(new RealtorReviewsView.ReviewItemListener() {
      @Override
      public void onExpandChanged(RealtorReviewsView view, boolean expanded) {
        if (expanded) {
          ReportHelper.reportReviewCommentClickMore("old_detail", "realtor_evaluation");
        }
      }

      @Override
      public void onRealtorAction(final RealtorReviewsView.RealtorReviewItemView itemView, int action) {
        if (action == 1) {
          openRealtorDetail(itemView.getHouseReviewComment().getRealtorInfo(), "old_detail_related", "detail_related", "" + itemView.getPosition(), false);
        } else if (action == 2) {
          previewCertificates(itemView.getHouseReviewComment().getRealtorInfo());
        } else if (action == 4) {
          final Contact contact = itemView.getHouseReviewComment().getRealtorInfo();
          if (!TextUtils.isEmpty(contact.getChatOpenurl())) {
            // Decodes the chat URL, then rebuilds it with associate-based enter_from,
            // element_from, log pb and biz-trace report params before opening it.
            String url = decodeUrl(contact.getChatOpenurl());

            JSONObject o = null;
            try {
              o = new JSONObject();
              o.put("biz_trace", houseData.getBizTrace());
            } catch (JSONException e) {
              e.printStackTrace();
            }

            url = AdsUrlBuilder.from(url)
                .enterFrom(AssociateInfoUtils.imOpenInfo(associateInfo)).elementFrom("old_detail").logPb(logPb)
                .reportParams(o).build();

            AppUtil.startAdsAppActivity(getContext(), url);
            Report.create("click_im")
                .pageType("old_detail")
                .cardType(cardType)
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .logPd(logPb)
                .rank(String.valueOf(rank))
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                .put("realtor_id", contact.getRealtorId())
                .put("realtor_rank", String.valueOf(itemView.getPosition()))
                .put("realtor_position", "realtor_evaluation")
                .realtorLogPb(contact.getRealtorLogPb())
                .put("biz_trace", houseData.getBizTrace())
                .associateInfo(AssociateInfoUtils.imAssociate(associateInfo))
                .send();
          }
        } else if (action == 3) {
          final Contact contact = itemView.getHouseReviewComment().getRealtorInfo();

          // Without a phone helper the call action does nothing, and no click_call report is sent.
          if (null == phoneCallHelper) {
            return;
          }

          // Search and impression ids are read from logPb. They stay empty strings when logPb is
          // empty or not valid JSON.
          String searchId = "";
          String imprId = "";
          if (!TextUtils.isEmpty(logPb)) {
            try {
              JSONObject logPbObj = new JSONObject(logPb);
              searchId = logPbObj.optString("search_id");
              imprId = logPbObj.optString("impr_id");
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          PhoneCallParams phoneCallParams = new PhoneCallParams.Builder()
              .phone(contact.getPhone())
              .realtorId(contact.getRealtorId())
              .houseId(String.valueOf(houseId))
              .houseType(2)
              .searchId(searchId)
              .imprId(imprId)
              .enterFrom("app_oldhouse_evaluate")
              .bizTrace(houseData.getBizTrace())
              .associateInfo(AssociateInfoUtils.phoneInfo(houseData.getHouseReviewCommentAssociateInfo()))
              .build();
          // The callbacks run in order. The fetch start disables the item and clears isCalling;
          // the fetch end re-enables it and keeps requestId for the feedback dialog. onCall
          // records whether a real call started, and call() reports click_call with that flag.
          phoneCallHelper.tryCallWithVirtualNum(phoneCallParams, new CallPhoneVirtualCallback() {
            String requestId;
            @Override
            public void onStartFetchVirtual() {
              itemView.setEnabled(false);
              itemView.setClickable(false);
              isCalling = false;
            }

            @Override
            public void onFetchDone(boolean success, String requestId) {
              itemView.setEnabled(true);
              itemView.setClickable(true);
              this.requestId = requestId;
            }

            @Override
            public void onNoPhoneNumber() {

            }

            @Override
            public void onCall(boolean isRealCall) {
              isCalling = isRealCall;
            }

            @Override
            public void onAnswered() {
              if (getContext() != null) {
                // On an answered call, a feedback listener is built with the saved requestId and a
                // daily throttle keyed by this house id.
                HouseReportBundle reportBundle = new HouseReportBundle(getPageType(), logPb, null, null,
                    cardType, enterFrom, elementFrom,
                    String.valueOf(itemView.getPosition()), String.valueOf(houseId), requestId);

                PhoneCallFeedbackDialog.Listener listener = new PhoneCallFeedbackDialog.Listener(getContext(),
                    contact, reportBundle, new PhoneCallFeedbackDialog.DailyThrottleChecker(String.valueOf(houseId)));
                listener.activate();
              }
            }

            @Override
            public void call(boolean isVirtual, boolean isDaiBanHao) {
              int isAssociateCall = isCalling ? 1 : 0;
              Report.create("click_call")
                  .pageType("old_detail")
                  .logPd(logPb)
                  .cardType(cardType)
                  .enterFrom(enterFrom)
                  .elementFrom(elementFrom)
                  .rank(String.valueOf(rank))
                  .put("has_auth", String.valueOf(isVirtual ? 1 : 0))
                  .realtorId(contact.getRealtorId())
                  .put("realtor_rank", String.valueOf(itemView.getPosition()))
                  .put("realtor_position", "realtor_evaluation")
                  .put("has_associate", String.valueOf(isAssociateCall))
                  .put("is_dial", String.valueOf(isDaiBanHao ? 1 : 0))
                  .put("item_id", null)
                  .realtorLogPb(contact.getRealtorLogPb())
                  .associateInfo(AssociateInfoUtils.phoneInfo(houseData.getHouseReviewCommentAssociateInfo()))
                  .put("picture_type", null)
                  .put("biz_trace", contact.getBizTraceStr())
                  .sendWithOriginParams();
            }
          }, new PermissionsResultAction() {
            // Permission-dialog cancel, confirm and show each report auth events with
            // realtor_position "detail_related" and the current isCalling flag.
            @Override
            public void onCustomPermissionDialogCancle() {
              super.onCustomPermissionDialogCancle();

              int isAssociateCall = isCalling ? 1 : 0;
              ReportHelper.reportAuthClick("old_detail", cardType, enterFrom, elementFrom, String.valueOf(rank), logPb, contact.getRealtorId(), String.valueOf(itemView.getPosition()), "detail_related", String.valueOf(isAssociateCall), "cancel");
            }

            @Override
            public void onCustomPermissionDialogConfirm() {
              super.onCustomPermissionDialogConfirm();

              int isAssociateCall = isCalling ? 1 : 0;
              ReportHelper.reportAuthClick("old_detail", cardType, enterFrom, elementFrom, String.valueOf(rank), logPb, contact.getRealtorId(), String.valueOf(itemView.getPosition()), "detail_related", String.valueOf(isAssociateCall), "confirm");
            }

            @Override
            public void onCustomPermissionDialogShow() {
              super.onCustomPermissionDialogShow();

              int isAssociateCall = isCalling ? 1 : 0;
              ReportHelper.reportAuthShow("old_detail", cardType, enterFrom, elementFrom, String.valueOf(rank), logPb, contact.getRealtorId(), String.valueOf(itemView.getPosition()), "detail_related", String.valueOf(isAssociateCall));
            }
          });

        } else if (action == 5) {
          ReportHelper.reportReviewCommentReadFullText("old_detail",
              "realtor_evaluation_fulltext", itemView.getHouseReviewComment().getCommentId());
        }
      }
    });
    view.setData(items);
    return view;
  }

  @Override
  public IDetailSubView createRecommendNewView(NewHouseInfoList newHouseInfoList, final long neighborhoodId) {
    if (newHouseInfoList == null || Lists.isEmpty(newHouseInfoList.getItems())) {
      return null;
    }
    newHouseView = new NewHouseRecommendView(this);
    newHouseView.setVisibleList(labelNames);

    final String recommendNewHouseTitle =
        String.format(getResources().getString(com.f100.android.R.string.houses_in_same_recommend_new),
            Integer.valueOf(newHouseInfoList.getTotalNumber()));

    newHouseView.setTitle(recommendNewHouseTitle);
    newHouseView.setData(newHouseInfoList);
    // The first item's log pb is cast from NewHouseFeedItem and shadows the field. The view-more
    // report and list route use it, while setLogPb below uses the page's own logPb.
    final String logPb = ((NewHouseFeedItem) newHouseInfoList.getItems().get(0)).getLogPb();
    newHouseView.setViewMoreClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissSimilarHousePanel();
        ReportHelper.reportClickLoadMore("recommend_new", "old_detail",
            String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance(), ReportGlobalData.getInstance().getIconType(),
            ReportGlobalData.getInstance().getOperationName(), ReportGlobalData.getInstance().getMaintabSearch(), logPb);
        DetailBaseActivity.openNeighborhoodList(OldDetailActivity.this, recommendNewHouseTitle,
            HouseBaseInfo.NEW_HOUSE, neighborhoodId, houseId, houseId,
            "old_detail", logPb, "recommend_new_list", "recommend_new", "94349550603");
      }
    });
    newHouseView.setEnterFrom("old_detail");
    newHouseView.setLogPb(this.logPb);

    newHouseView.setSlideScrollCallback(new SlideScrollCallback() {
      // An item counts as visible when its left edge in window coordinates is left of screenWidth.
      // With a width of 1080, an item at x 1100 is not visible, while x 500 or a negative x counts
      // as visible.
      @Override
      public boolean isItemVisible(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0] < screenWidth;
      }

      @Override
      public void onItemShow(int position, String groupId, String itemLogPb, String searchId, String imprId) {
        ReportHelper.reportHouseShow("new", "slide", groupId, "old_detail", "recommend_new",
            String.valueOf(position), searchId, imprId, itemLogPb);
      }
    });
    return newHouseView;
  }

  @Override
  public IDetailSubView createCommentView(HouseDetailInfo houseDetailInfo, String fromGid) {
    if (houseDetailInfo == null) {
      return null;
    }

    Comment comments = houseDetailInfo.getComments();
    Question question = houseDetailInfo.getQuestion();

    if (question == null && (comments == null ||  comments.getContent() == null || ListUtils.isEmpty(comments.getContent().getList()))) {
      return null;
    }

    commentView = new NeighborhoodCommentView(this);
    commentView.setReportParams(getPageType(), ReportGlobalData.getInstance().getOriginFrom(), logPb, enterFrom);
    commentView.setFromGid(fromGid);
    commentView.bindData(houseDetailInfo.getComments(), null, question, fromGid);

    return commentView;
  }

  @Override
  public IDetailSubView createSimpleInfoView(GovernmentGuidePrice governmentGuidePrice) {
    GovernmentGuidePriceView governmentGuidePriceView = new GovernmentGuidePriceView(this);
    governmentGuidePriceView.setData(governmentGuidePrice);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.leftMargin = UIUtils.dip2Pixel(this, 12);
    lp.rightMargin = UIUtils.dip2Pixel(this, 12);
    lp.topMargin = UIUtils.dip2Pixel(this, 12);
    lp.bottomMargin = UIUtils.dip2Pixel(this, 12);

    governmentGuidePriceView.setLayoutParams(lp);

    return governmentGuidePriceView;
  }

  @Override
  public IDetailSubView createNeighborMapView(GaodeStaticMapImage mapImage, float latitude, float longitude, String neighborhoodName, final String houseId, final HouseDetailInfo.NeighborEval eval, boolean isPanorama, String districtName) {
    // The map view is bound to the shared scrollBinder and given location, names, map image and
    // panorama flag.
    NeighborAroundSnapMapView mNeighborAroundSnapMapView = new NeighborAroundSnapMapView(this);
    mNeighborAroundSnapMapView.bindSnapMapView(this, scrollBinder);
    mNeighborAroundSnapMapView.updateLocation(neighborhoodName, districtName, latitude, longitude, mapImage, isPanorama);
    return mNeighborAroundSnapMapView;
  }

  @Override
  public IDetailSubView createSameNeighborhoodView(final HomepageSecondHandHouse sameNeighborhoodRentHouses, final long neighborhoodId) {
    if (sameNeighborhoodRentHouses == null || Lists
        .isEmpty(sameNeighborhoodRentHouses.getPrimaryItems())) {
      return null;
    }
    sameNeighborhoodView = new SameNeighborhoodView(this);
    sameNeighborhoodView.setTitle(
        String.format(getResources().getString(com.f100.android.R.string.houses_in_same_neighbourhood),
            Integer.valueOf(sameNeighborhoodRentHouses.getTotal())));
    sameNeighborhoodView.setVisibleList(typeNames);
    sameNeighborhoodView.setData(sameNeighborhoodRentHouses);
    sameNeighborhoodView.setmOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissSimilarHousePanel();
      }
    });
    // Log pb for the view-more flow comes from the first primary item, cast as
    // SecondHouseFeedItem.
    final String logPd = ((SecondHouseFeedItem) sameNeighborhoodRentHouses.getPrimaryItems().get(0)).getLogPb();
    sameNeighborhoodView.setViewMoreClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String defaultNeighborhoodName = getResources()
            .getString(com.f100.android.R.string.houses_in_same_neighbourhood_title_only);

        // Uses the house's neighborhood name as the list title, and falls back to a generic string
        // resource when the name is missing.
        String neighborhoodName = (houseData == null || houseData.getNeighbourhoodInfo() == null) ?
            defaultNeighborhoodName : houseData.getNeighbourhoodInfo().getName();
        dismissSimilarHousePanel();
        ReportHelper.reportClickLoadMore("same_neighborhood", "old_detail",
            String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance(), ReportGlobalData.getInstance().getIconType(),
            ReportGlobalData.getInstance().getOperationName(), ReportGlobalData.getInstance().getMaintabSearch(), logPd);
        DetailBaseActivity.openNeighborhoodList(OldDetailActivity.this, neighborhoodName, HouseBaseInfo.OLD_HOUSE,
            neighborhoodId, houseId, houseId, "old_detail", logPd,
            "same_neighborhood_list", "same_neighborhood", "94349530202");
      }
    });
    sameNeighborhoodView.setEnterFrom("old_detail");
    sameNeighborhoodView.setLogPb(this.logPb);
    sameNeighborhoodView.setSlideScrollCallback(new SlideScrollCallback() {
      @Override
      public boolean isItemVisible(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0] < screenWidth;
      }

      @Override
      public void onItemShow(int position, String groupId, String itemLogPb, String searchId, String imprId) {
        ReportHelper.reportHouseShow("old", "slide", groupId, "old_detail", "same_neighborhood",
            String.valueOf(position), searchId, imprId, itemLogPb);
      }
    });
    return sameNeighborhoodView;
  }

  @Override
  public IDetailSubView createPhotoAlbumView(PhotoAlbum photoAlbum, PhotoAlbum photoAlbumReal) {
    return null;
  }

  @Override
  public IDetailSubView createNearbyNeighborhoodView(NeighborhoodList nearbyNeighborhoodList, final long neighborhoodId) {
    if (Lists.isEmpty(nearbyNeighborhoodList.getItems())) {
      return null;
    }
    nearbyNeighborhoodView = new NeighborhoodNearbyView(this);

    nearbyNeighborhoodView.setmOnClickListner(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissSimilarHousePanel();
      }
    });
    nearbyNeighborhoodView.setVisibleList(spannedLabelNames);
    nearbyNeighborhoodView.setData(nearbyNeighborhoodList);
    String firstLogPb = "be_null";
    if (Lists.notEmpty(nearbyNeighborhoodList.getItems())) {
      firstLogPb = ((NeighborhoodItemInfo) nearbyNeighborhoodList.getItems().get(0)).getLogPb();
    }
    final String logPd = firstLogPb;
    nearbyNeighborhoodView.setOnViewMoreClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissSimilarHousePanel();
        ReportHelper.reportClickLoadMore("neighborhood_nearby", "old_detail",
            String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance(), ReportGlobalData.getInstance().getIconType(),
            ReportGlobalData.getInstance().getOperationName(), ReportGlobalData.getInstance().getMaintabSearch(), logPd);
        // Opens the nearby-neighborhood list through the router with this neighborhood id, source
        // page, category, element and the first item's log pb.
        SmartRouter.buildRoute(OldDetailActivity.this, "//house/neighborhood/related_list")
            .withParam("KEY_NEIGHBORHOOD_ID", neighborhoodId)
            .withParam("KEY_SOURCE_PAGE", "old_detail")
            .withParam("category_name", "neighborhood_nearby_list")
            .withParam("element_from", "neighborhood_nearby")
            .withParam("external_search_channel", "94349530192")
            .withParam("KEY_LOG_PB", logPd)
            .open();
      }
    });
    nearbyNeighborhoodView.setHouseType(2);
    nearbyNeighborhoodView.updateEnterFrom("old_detail", firstLogPb);
    nearbyNeighborhoodView.setSlideScrollCallback(new SlideScrollCallback() {
      @Override
      public boolean isItemVisible(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0] < screenWidth;
      }

      @Override
      public void onItemShow(int position, String groupId, String itemLogPb, String searchId, String imprId) {
        ReportHelper.reportHouseShow("neighborhood", "slide", groupId, "old_detail", "neighborhood_nearby",
            String.valueOf(position), searchId, imprId, itemLogPb);
      }
    });
    return nearbyNeighborhoodView;
  }

  @Override
  public IDetailSubView createNeighborhoodInfoView(HouseDetailInfo houseDetailInfo) {
    if (houseDetailInfo.getNeighbourhoodInfo() == null) {
      return null;
    }
    neighborhoodInfoView = new NeighbourhoodDetailSubView2(this);
    neighborhoodInfoView.setBizTrace(houseData.getBizTrace());
    neighborhoodInfoView.setLogPb(houseDetailInfo.getLogPb());
    neighborhoodInfoView.bindData(houseDetailInfo, createReportBundle());
    neighborhoodInfoView.setRank(rank);
    neighborhoodInfoView.setEnterFrom("old_detail");
    return neighborhoodInfoView;
  }

  @Override
  public void addRelatedHouses(final HomepageSecondHandHouse relatedList) {
    if (relatedList == null || Lists.isEmpty(relatedList.getItems())) {
      return;
    }

    StringBuilder titleBuilder = new StringBuilder();
    if (houseData != null && !TextUtils.isEmpty(houseData.getRecommendedHouseTitle())) {
      // Uses the server's recommended-house title when it is non-empty, and a built-in fallback
      // title otherwise.
      titleBuilder.append(houseData.getRecommendedHouseTitle());
    } else {
      titleBuilder.append("\u5468\u8fb9\u623f\u6e90");
    }

    // The title holder type is registered before appendData, so the title row has a holder to bind
    // to.
    houseListAdapter.addHolderType(RelatedHouseTitleViewHolder.class);
    List list = new ArrayList<>();
    list.add(new RelatedHouseTitleViewHolder.TitleData(titleBuilder.toString()));
    list.addAll(relatedList.getItems());

    final String logPb = relatedList.getLogPb();
    if (relatedList.isHasMore()) {
      list.add(new HouseListSeeMoreData(getString(com.f100.android.R.string.neighbourhood_see_all_house_btn, relatedList.getTotal()),
          HouseBaseInfo.OLD_HOUSE, new HouseListSeeMoreData.OnSeeMoreClickListener() {
        @Override
        public void onSeeMoreClick(View v, int position) {
          dismissSimilarHousePanel();
          ReportHelper.reportClickLoadMore("related", "old_detail",
              String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance(), ReportGlobalData.getInstance().getIconType(),
              ReportGlobalData.getInstance().getOperationName(), ReportGlobalData.getInstance().getMaintabSearch(), logPb);

          // The see-all route passes neighborhood id 0 and "be_null" as log pb, while the click
          // report uses the related list's own log pb.
          DetailBaseActivity.openNeighborhoodList(OldDetailActivity.this, titleBuilder.toString(),
              HouseBaseInfo.OLD_HOUSE, 0L, houseId,
              houseId, "old_detail", "be_null", "related_list", "related", "94349530187");
        }
      }));
    }

    houseListAdapter.appendData(list);

    // Any click in the adapter's registered views pauses the similar-house countdown.
    houseListAdapter.registerListener(View.OnClickListener.class, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissSimilarHousePanel();
      }
    });
  }

  @Override
  public IDetailSubView createStrategyView(StrategyWrapper strategyWrapper, String fromGid) {
    // Builds the strategy section only when the wrapper holds at least one strategy; otherwise it
    // returns null.
    if (strategyWrapper != null && strategyWrapper.getStrategyList() != null && !strategyWrapper
        .getStrategyList().isEmpty()) {
      strategyView = new NeighborhoodStrategyView2(this);
      strategyView.setReportParams(getPageType(), ReportGlobalData.getInstance().getOriginFrom(),
          getPageType(), logPb);
      strategyView.bindData(strategyWrapper, "" + houseId);

      return strategyView;
    }

    return null;
  }

  @Override
  public IDetailSubView createRealtorContentView(final HouseRealtorContentInfo houseRealtorContentInfo) {
    if (houseRealtorContentInfo == null || houseRealtorContentInfo.getContent() == null || Lists
        .isEmpty(houseRealtorContentInfo.getContent().getCells())) {
      return null;
    }

    realtorContentView = new RealtorEvaluateView(this);
    realtorContentView.setEventParams(houseId, ReportGlobalData.getInstance().getOriginFrom(), enterFrom, getPageType());
    ArrayList<FeedCell> feedItemList = new ArrayList<>();

    for (int i = 0; i < houseRealtorContentInfo.getContent().getCells().size(); i++) {
      String contentString = houseRealtorContentInfo.getContent().getCells().get(i);
      if (TextUtils.isEmpty(contentString)) {
        continue;
      }
      try {
        JSONObject object = new JSONObject(contentString);
        int cellType = object.optInt("cell_type", -1);
        long behotTime = object.optLong("behot_time");
        FeedCell feedItemBase =
            (FeedCell) FeedItemParser.Companion.parse(cellType, object, "", behotTime, null, null);
        if (feedItemBase != null) {
          feedItemList.add(feedItemBase);
        }
      } catch (Exception exception) {}
    }

    if (feedItemList.size() == 0) {
      return null;
    }

    String listOpenUrl = houseRealtorContentInfo.getContent().getListOpenUrl();
    if (!TextUtils.isEmpty(listOpenUrl)) {
      // Adds the reporting query to the list URL with "&" separators, URL-encoding origin_from and
      // log_pb; an empty list URL is left unchanged.
      listOpenUrl += "&enter_from=old_detail"
          + "&origin_from=" + Uri.encode(ReportGlobalData.getInstance().getOriginFrom())
          + "&log_pb=" + Uri.encode(logPb)
          + "&element_from=realtor_evaluate";
    }

    // A count of 0 or 1 turns on the see-all entry; higher counts leave the view's default.
    if (houseRealtorContentInfo.getContent().getCount() <= 1) {
      realtorContentView.setSeeAllVisible(true);
    }

    // The header combines the title and count, for example a title "Reviews" with count 3 becomes
    // "Reviews (3)".
    realtorContentView.bindData(
        houseRealtorContentInfo.getTitle() + " (" + houseRealtorContentInfo.getContent().getCount()
            + ")", listOpenUrl, feedItemList);

    // Each listener returns null. Without a phone helper, a contact click does nothing.
    realtorContentView.setContactClickListener((v, feedRealtor, extra) -> {
      if (null == phoneCallHelper) {
        return null;
      }

      String searchId = "";
      String imprId = "";
      if (!TextUtils.isEmpty(logPb)) {
        try {
          JSONObject logPbObj = new JSONObject(logPb);
          searchId = logPbObj.optString("search_id");
          imprId = logPbObj.optString("impr_id");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      final Contact contact = createContact(feedRealtor);
      int page = 0;
      int endpoint = 0;
      // Page and endpoint default to 0 when the realtor has no phone associate info, so they are
      // sent as the strings "0".
      if (feedRealtor.associateInfo != null && feedRealtor.associateInfo.getPhoneInfo()
          != null) {
        page = feedRealtor.associateInfo.getPhoneInfo().getPage();
        endpoint = feedRealtor.associateInfo.getPhoneInfo().getEndpoint();
      }
      // The phone is passed as an empty string, and the realtor is identified by realtorId. Biz
      // trace comes from the contact built from the feed realtor.
      PhoneCallParams phoneCallParams =
          new PhoneCallParams.Builder()
              .phone("")
              .realtorId(contact.getRealtorId())
              .houseId(String.valueOf(houseId))
              .houseType(2)
              .searchId(searchId)
              .imprId(imprId)
              .enterFrom("app_oldhouse_evaluate")
              .page("" + page)
              .endpoint("" + endpoint)
              .bizTrace(contact.getBizTraceStr())
              .associateInfo(AssociateInfoUtils.phoneInfo(feedRealtor.associateInfo))
              .build();
      phoneCallHelper.tryCallWithVirtualNum(phoneCallParams, new CallPhoneVirtualCallback() {
        String requestId;

        @Override
        public void onStartFetchVirtual() {
          v.setEnabled(false);
          v.setClickable(false);
          isCalling = false;
        }

        @Override
        public void onFetchDone(boolean success, String requestId) {
          v.setEnabled(true);
          v.setClickable(true);
          this.requestId = requestId;
        }

        @Override
        public void onNoPhoneNumber() {

        }

        @Override
        public void onCall(boolean isRealCall) {
          isCalling = isRealCall;
        }

        @Override
        public void onAnswered() {
          if (getContext() != null) {
            HouseReportBundle reportBundle = new HouseReportBundle(getPageType(), logPb, null, null,
                cardType, enterFrom, elementFrom,
                String.valueOf(extra.getPosition()), String.valueOf(houseId), requestId);

            PhoneCallFeedbackDialog.Listener listener = new PhoneCallFeedbackDialog.Listener(getContext(),
                contact, reportBundle, new PhoneCallFeedbackDialog.DailyThrottleChecker(String.valueOf(houseId)));
            listener.activate();
          }
        }

        @Override
        public void call(boolean isVirtual, boolean isDaiBanHao) {
          int isAssociateCall = isCalling ? 1 : 0;
          Report.create("click_call")
              .pageType("old_detail")
              .logPd(logPb)
              .cardType(cardType)
              .enterFrom(enterFrom)
              .elementFrom(elementFrom)
              .rank(String.valueOf(rank))
              .put("has_auth", String.valueOf(isVirtual ? 1 : 0))
              .realtorId(String.valueOf(feedRealtor.realtorId))
              .put("realtor_rank", String.valueOf(extra.getPosition()))
              .put("realtor_position", "realtor_evaluate")
              .put("has_associate", String.valueOf(isAssociateCall))
              .put("is_dial", String.valueOf(isDaiBanHao ? 1 : 0))
              .put("item_id", null)
              .realtorLogPb(contact.getRealtorLogPb())
              .associateInfo(AssociateInfoUtils.phoneInfo(houseData.getHouseReviewCommentAssociateInfo()))
              .put("picture_type", null)
              .put("biz_trace", contact.getBizTraceStr())
              .sendWithOriginParams();
        }
      }, new PermissionsResultAction() {
        @Override
        public void onCustomPermissionDialogCancle() {
          super.onCustomPermissionDialogCancle();

          int isAssociateCall = isCalling ? 1 : 0;
          // Auth reports here reuse realtor_position "detail_related" with the feed realtor's id
          // and position.
          ReportHelper.reportAuthClick("old_detail", cardType, enterFrom, elementFrom, String.valueOf(rank), logPb, String.valueOf(feedRealtor.realtorId), String.valueOf(extra.getPosition()), "detail_related", String.valueOf(isAssociateCall), "cancel");
        }

        @Override
        public void onCustomPermissionDialogConfirm() {
          super.onCustomPermissionDialogConfirm();

          int isAssociateCall = isCalling ? 1 : 0;
          ReportHelper.reportAuthClick("old_detail", cardType, enterFrom, elementFrom, String.valueOf(rank), logPb, String.valueOf(feedRealtor.realtorId), String.valueOf(extra.getPosition()), "detail_related", String.valueOf(isAssociateCall), "confirm");
        }

        @Override
        public void onCustomPermissionDialogShow() {
          super.onCustomPermissionDialogShow();

          int isAssociateCall = isCalling ? 1 : 0;
          ReportHelper.reportAuthShow("old_detail", cardType, enterFrom, elementFrom, String.valueOf(rank), logPb, String.valueOf(feedRealtor.realtorId), String.valueOf(extra.getPosition()), "detail_related", String.valueOf(isAssociateCall));
        }
      });

      return null;
    });

    realtorContentView.setConsultClickListener((v, feedRealtor, extra) -> {
      // A consult tap opens IM only when the realtor has a chat URL. Without one, no report is
      // sent either.
      if (feedRealtor == null) {
        return null;
      }
      if (!TextUtils.isEmpty(feedRealtor.chatOpenUrl)) {
        JSONObject o = null;
        // The JSONObject is created before biz trace is parsed, so a malformed biz trace leaves o
        // as an empty object rather than null.
        try {
          o = new JSONObject();
          o.put("biz_trace", new JSONObject(houseData.getBizTrace()));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        String url = AdsUrlBuilder.from(decodeUrl(feedRealtor.chatOpenUrl))
            .enterFrom(AssociateInfoUtils.imOpenInfo(feedRealtor.associateInfo)).elementFrom("old_detail").logPb(logPb).reportParams(o).build();
        AppUtil.startAdsAppActivity(getContext(), url);

        Report.create("click_im")
            .pageType("old_detail")
            .cardType(cardType)
            .enterFrom(enterFrom)
            .elementFrom(elementFrom)
            .logPd(logPb)
            .rank(String.valueOf(rank))
            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
            .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
            .put("realtor_id", feedRealtor.realtorId)
            .put("realtor_rank", String.valueOf(extra.getPosition()))
            .put("realtor_position", "realtor_evaluate")
            .realtorLogPb(feedRealtor.getRealtorLogPbStr())
            .associateInfo(AssociateInfoUtils.imAssociate(feedRealtor.associateInfo))
            .groupId(String.valueOf(houseId))
            .put("from_gid", extra.getFromGid())
            .put("biz_trace", houseData.getBizTrace())
            .send();
      }
      return null;
    });
    realtorContentView.setFollowClickListener((v, feedRealtor, extra) -> {
      // A follow tap opens the realtor's page only when both the realtor and the extra position
      // info are present.
      if (feedRealtor != null && extra != null) {
        openRealtorDetail(createContact(feedRealtor), "realtor_evaluation", "realtor_evaluation", "" + extra.getPosition(), false);
      }
      return null;
    });

    return realtorContentView;
  }

  @Override
  public IDetailSubView createVouchView(HouseDetailInfo houseDetailInfo) {
    // The tag appears when the house is vouched or real-shot. If both flags are true, the vouch
    // branch wins.
    if (houseDetailInfo == null || !(houseDetailInfo.isVouch() || houseDetailInfo.isRealShot())) {
      return null;
    }
    vouchView = new BannerTagView(this);
    // The tag view becomes the title bar's anchor, and setStyle picks 1 for vouch and 2 for real
    // shot.
    titleView.setAnchorView(vouchView);
    // Report params carry the page type and group id. A put failure is logged and the URL gets
    // whatever was added.
    JSONObject reportParams = new JSONObject();
    String url;
    try {
      reportParams.put("enter_from", getPageType());
      reportParams.put("group_id", houseDetailInfo.getGroupId());

    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (houseDetailInfo.isVouch()) {
      titleView.setStyle(1);
      vouchView.setData("企业担保", houseDetailInfo.getVouchString(), com.f100.android.R.drawable.detail_title_vouch_icon);
      url = "sslocal://enterprise_guarantee"
              + "?channel=lynx_enterprise_guarantee&title=企业担保&report_params="
              + Uri.encode(reportParams.toString());
    } else {
      titleView.setStyle(2);
      vouchView.setData("平台实拍", houseDetailInfo.getRealShotString(), com.f100.android.R.drawable.detail_title_platform_real_shot_icon);
      url = "sslocal://platform_real_shot"
              + "?channel=lynx_platform_real_shot&title=平台实拍&report_params="
              + Uri.encode(reportParams.toString());
    }
    // One listener serves both the title bar's vouch click and the tag view, so both open the same
    // URL.
    ClickListenerAdapter listener = new ClickListenerAdapter() {
      @Override
      public void doClick(View v) {
        AppUtil.startAdsAppActivity(getContext(), url);
      }
    };

    titleView.setOnVouchClickListener(listener);
    vouchView.setOnClickListener(listener);

    return vouchView;
  }

  @Override
  public IDetailSubView createRankingListView(List<ListEntrance> rankingList){
    // Skips the section when RankingListView finds no valid items.
    if(!RankingListView.hasValidItems(rankingList)) return null;

    rankingListView = new RankingListView(this);
    rankingListView.setListener(new RankingListView.RankingItemClickListener() {
      @Override
      public void onItemClick(RankingListView.RankingItemHolder itemHolder, ListEntrance item) {
        // Items with no open URL, or an open URL with no inner "url" parameter, are ignored on
        // click.
        if(TextUtils.isEmpty(item.getOpenUrl())) {
          return;
        }
        Uri uri = Uri.parse(item.getOpenUrl());
        String targetUrl = uri.getQueryParameter("url");
        if(TextUtils.isEmpty(targetUrl)) {
          return;
        }
        JSONObject reportParams = new JSONObject();
        try {
          reportParams.put("enter_from", "old_detail");
          reportParams.put("element_from", "ranking_list");
          reportParams.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
          // logPb is parsed when present. If it is empty or invalid, null is put, and org.json
          // removes the key, so log_pb is left out.
          JSONObject logPb = null;
          try {
            if (!TextUtils.isEmpty(OldDetailActivity.this.logPb)) {
              logPb = new JSONObject(OldDetailActivity.this.logPb);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          reportParams.put("log_pb", logPb);
          reportParams.put("group_id", houseId);
          reportParams.put("rank", rank);
          reportParams.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Appends report_params with "?" when the target has no query yet and "&" when it has one.
        // The target is then encoded back into the outer URL with hide_nav_bottom_line set to 1.
        targetUrl += String.format("%sreport_params=%s", targetUrl.contains("?") ? "&" : "?", Uri.encode(reportParams.toString()));
        uri = UriEditor.replaceQueryParameter(uri, "url", Uri.encode(targetUrl));
        uri = UriEditor.replaceQueryParameter(uri, "hide_nav_bottom_line", "1");
        String openUrl = item.getOpenUrl();
        // Falls back to the original open URL if the edited Uri comes back null.
        if (uri != null) {
          openUrl = uri.toString();
        }
        AppUtil.startAdsAppActivity(OldDetailActivity.this, openUrl);
      }
    });
    rankingListView.bindItems(rankingList);
    return rankingListView;
  }

  @Override
  public IDetailSubView createBaseInfoView(HouseDetailInfo houseDetailInfo) {
    List<KeyValue> baseInfo = houseDetailInfo.getBaseInfo();
    HouseExtraInfo extraInfo = houseDetailInfo.getBaseExtra();
    com.f100.main.detail.headerview.secondhandhouse.base_info.DetailSubViewContainer subViewContainer =
        new com.f100.main.detail.headerview.secondhandhouse.base_info.DetailSubViewContainer(getContext());

    // removeInvalidItems filters the key-value list and decides whether the base info block is
    // added at all.
    if (SHHBaseInfoSubView.removeInvalidItems(baseInfo)) {
      SHHBaseInfoSubView baseInfoSubView = new SHHBaseInfoSubView(this);
      baseInfoSubView.bindItems(baseInfo, true);
      subViewContainer.addSubView(baseInfoSubView);
    }

    if (extraInfo.getNeighborhoodInfo() != null) {
      NeighborhoodInfoView neighborhoodInfoView = new NeighborhoodInfoView(getContext());
      neighborhoodInfoView.bindData(extraInfo.getNeighborhoodInfo(), createReportBundle());
      subViewContainer.addSubView(neighborhoodInfoView);
    }

    if (extraInfo.getBudgetInfo() != null) {
      BudgetInfoSubView budgetInfoSubView = new BudgetInfoSubView(getContext());
      budgetInfoSubView.setBizTrace(houseData.getBizTrace());
      budgetInfoSubView.bindData(extraInfo.getBudgetInfo(), createReportBundle());
      subViewContainer.addSubView(budgetInfoSubView);
    }

    if (extraInfo.getFloorInfo() != null) {
      FloorInfoView floorInfoView = new FloorInfoView(getContext());
      floorInfoView.setBizTrace(houseData.getBizTrace());
      floorInfoView.bindData(extraInfo.getFloorInfo(), createReportBundle(), houseData.getContact());
      subViewContainer.addSubView(floorInfoView);
    }

    if (extraInfo.getOfficialInfo() != null) {
      OfficialInfoView officialInfoView = new OfficialInfoView(getContext());
      // Official-info feedback builds its body through the helper. A "not useful" answer adds
      // feed_back 2, while "useful" keeps the helper's body unchanged.
      officialInfoView
          .bindData(extraInfo.getOfficialInfo(), v -> ReportDialogHelper.showFeedbackDialog(officialInfoView.getDialogContentView(),
                extraInfo.getOfficialInfo().getDialogInfo(),
                useful -> {
                  JsonObject body = ReportDialogHelper
                      .buildOfficialFeedbackJson(extraInfo.getOfficialInfo(), houseId);
                  if (!useful) {
                    body.addProperty("feed_back", 2);
                  }
                  return ((DetailApi) RetrofitUtil.createSsService(DetailApi.class))
                      .feedbackAgency(body);
                }, createReportBundle(), officialInfoView.getName(), String.valueOf(houseId), 2,
                houseDetailInfo.getShareInfo() == null? "" : houseDetailInfo.getShareInfo().getShareUrl()));
      subViewContainer.addSubView(officialInfoView);
    }

    if (extraInfo.getDetective() != null) {
      DetectiveSubView detectiveSubView = new DetectiveSubView(getContext());
      // Detective feedback sends 1 for useful and 2 for not useful through buildFeedbackJson.
      detectiveSubView.bindData(extraInfo.getDetective(), v -> ReportDialogHelper.showFeedbackDialog(detectiveSubView.getDialogContentView(),
                extraInfo.getDetective().getDialogs(),
                useful -> ((DetailApi) RetrofitUtil.createSsService(DetailApi.class))
                    .feedbackDetailTips(
                        ReportDialogHelper.buildFeedbackJson(houseId, 2, "detective", useful ? 1 : 2)), createReportBundle(),
                detectiveSubView.getName(), String.valueOf(houseId), 2,
                    houseDetailInfo.getShareInfo() == null? "" : houseDetailInfo.getShareInfo().getShareUrl()));
      subViewContainer.addSubView(detectiveSubView);
    }

    if (extraInfo.getHouseCertification() != null) {
      CertificationSubView certificationView = new CertificationSubView(getContext());
      certificationView.bindData(extraInfo.getHouseCertification(), createReportBundle());
      subViewContainer.addSubView(certificationView);
    }

    return subViewContainer;
  }

  @Override
  public IDetailSubView createDownPaymentView(HouseDetailInfo.DownPaymentInfo downPaymentInfo) {
    LoanConsultView loanConsultView = new LoanConsultView(this);
    loanConsultView.bindData(houseData, logPb, createReportBundle(), contact);
    loanConsultView.setFormSubmitCallback(createSubmitCallback());

    return loanConsultView;
  }

  @Override
  public IDetailSubView createKeyValueView(List<KeyValue> baseInfo) {
    CoreInfoSubView coreInfoSubView = new CoreInfoSubView(this);
    coreInfoSubView.setData(baseInfo);
    return coreInfoSubView;
  }

  @Override
  public IDetailSubView createHouseOverView(HouseOverView data) {
    if (data == null || Lists.isEmpty(data.getHouseOverViewList())) {
      return null;
    }
    for (Iterator<HouseOverView.HouseOverViewItem> iterator = data.getHouseOverViewList().iterator(); iterator.hasNext(); ) {
      HouseOverView.HouseOverViewItem houseOverViewItem = iterator.next();
      if (houseOverViewItem == null) {
        iterator.remove();
      } else if (TextUtils.isEmpty(houseOverViewItem.getContent()) || TextUtils.isEmpty(houseOverViewItem.getContent().trim())) {
        iterator.remove();
      }
    }
    if (Lists.isEmpty(data.getHouseOverViewList())) {
      return null;
    }
    HouseOverviewSubView houseOverviewSubView = new HouseOverviewSubView(this);
    houseOverviewSubView.setData(data);

    return houseOverviewSubView;
  }

  @Override
  public IDetailSubView createQuestionnaireView(HouseDetailInfo data) {
    if (data == null || data.getQuestionnaire() == null || data.getQuestionnaire().isLocalShield()) {
      return null;
    }
    questionnaireView = new NpsEvaluateCard(this);
    questionnaireView.bind(data.getQuestionnaire(), createReportBundle());
    return questionnaireView;
  }

  @Override
  public IDetailSubView createExtraInfoView(List<UserEvaluation> evaluations) {
    if (Lists.isEmpty(evaluations)) {
      return null;
    }
    NeighborhoodEvaluationView evaluationView = new NeighborhoodEvaluationView(this);
    evaluationView.setData(evaluations);
    return evaluationView;
  }

  @Override
  public IDetailSubView createPriceAnalyzeView(HouseDetailInfo houseDetailInfo) {
    if (houseDetailInfo.getPriceAnalyze() != null && !TextUtils.isEmpty(houseDetailInfo.getPriceAnalyze().title)) {
      priceAnalyzeView = new PriceAnalysisView(this);
      Bundle bundle = new Bundle();
      bundle.putString("rank", "" + rank);
      priceAnalyzeView.setmReportData(bundle);
      priceAnalyzeView.setData(houseDetailInfo);
      return priceAnalyzeView;
    }
    return null;
  }

  @Override
  public void showShare(ShareInfo data) {
    if (data == null) {
      return;
    }

    if (data.getCoverImage() != null) {
      GlideImageLoader.getInstance().download(this, data.getCoverImage(), new FileTarget() {
        @Override
        public void onResourceReady(@NonNull File resource,
            @Nullable Transition<? super File> transition) {
          super.onResourceReady(resource, transition);
        }
      });
    }

    shareBean = new CommonShareBean(data.getCoverImage(),
        data.getTitle(), data.getDescription(),
        data.getShareUrl(), data.getIsVideo() > 0);
    shareReportBean = new ShareReportBean("old_detail", null,
            cardType, enterFrom, elementFrom, String.valueOf(rank), logPb,
        ReportGlobalData.getInstance().getOriginFrom(), ReportGlobalData.getInstance().getOriginSearchId(), "", null);
  }

  @Override
  public void showImShare(ImShareInfo imShareInfoBean) {
    if (imShareInfoBean == null) {
      return;
    }
    String shareUrl = imShareInfoBean.getShare_url();
    if (imShareInfoBean.getAssociateInfo() != null && imShareInfoBean.getAssociateInfo().getImInfo()
        != null) {
      try {
        shareUrl = UriEditor.appendQueryParameter(Uri.parse(shareUrl), "associate_info",
            imShareInfoBean.getAssociateInfo().getImInfo().toJson()).toString();
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
    imShareBean = new CommonShareBean(imShareInfoBean.getCover_image(),
        imShareInfoBean.getTitle(), imShareInfoBean.getDescription(),
        shareUrl, imShareInfoBean.getIs_video() > 0);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      if (surveyedHintVisible) {
        tapAllowed = false;
        setSurveyedHintVisible(false);
      } else {
        tapAllowed = true;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void showContact(Contact contact) {
    super.showContact(contact);
    if (subscribeView != null) {
      String enterForm;
      if (contact.getRealtorType() == 1) {
        enterForm = "app_oldhouse_expert";
      } else {
        enterForm = "app_oldhouse";
      }

      subscribeView.setClueTelEnterFrom(enterForm);

      if (houseData != null) {
        subscribeView.setTelephoneFormTitle(houseData.getReportToast());
        subscribeView.setTelephoneSucceedText(houseData.getReportDoneToast());
      }

      subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
        @Override
        public void onRealtorClick(SubscribeView view, Contact mContact) {
          openRealtorDetail(mContact, "old_detail_button", "detail_button", "0", true);
        }

        @Override
        public String onRealtorItemClick(SubscribeView view, Contact item, String pageType) {
          Report.create("click_im")
              .pageType("old_detail")
              .cardType(cardType)
              .enterFrom(enterFrom)
              .elementFrom(elementFrom)
              .logPd(logPb)
              .rank(String.valueOf(rank))
              .originFrom(ReportGlobalData.getInstance().getOriginFrom())
              .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
              .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
              .put("realtor_id", item.getRealtorId())
              .put("realtor_rank", "0")
              .put("realtor_position", "detail_button")
              .realtorLogPb(item.getRealtorLogPb())
              .associateInfo(AssociateInfoUtils.imAssociate(item.getAssociateInfo()))
              .put("biz_trace", item.getBizTraceStr())
              .send();

          // Maps the page type to a clue source. old_detail reuses the source chosen above, and
          // unknown page types return an empty string.
          String clueEnterFrom = "";
          switch (pageType) {
            case "new_detail":
              clueEnterFrom = "app_court";
              break;
            case "old_detail":
              clueEnterFrom = enterForm;
              break;
            case "rent_detail":
              clueEnterFrom = "app_rent";
              break;
            default:
              break;
          }
          return clueEnterFrom;
        }
      });
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (windowFocusReported) {
      return;
    }
    windowFocusReported = true;
    long bootDuration = System.currentTimeMillis() - this.createTime;
    if (bootDuration > 1000L) {
        return;
    }
    try {
      JSONObject extra = new JSONObject();
      extra.put("duration", bootDuration);
      MonitorUtils.monitorStatusAndDuration("boot_duration_old", 1, extra, null);
    } catch (Throwable ignore) {}
  }

  @Override
  public void showBannerData(
      List<BannerData> bannerDataList, BannerData curBannerData, int position, boolean isRealtorInfo) {
    if (Lists.isEmpty(bannerDataList) || houseData == null) {
      return;
    }
    try {
      if (curBannerData instanceof DetailBannerVRInfo) {
        // VR needs a network connection. Without one, a toast is shown and nothing opens.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
          SafeToast.makeText(getContext(), com.f100.housedetail.R.string.network_error, Toast.LENGTH_SHORT).show();
          return;
        }
        String url = ((DetailBannerVRInfo) curBannerData).getClickUlr();
        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("enter_from", "old_detail");
          jsonObject.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
          jsonObject.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
          jsonObject.put("log_pb", logPb);
          // report_params is added with a leading "&" as the encoded JSON of entry, origin, search
          // id and log pb.
          url = url + "&report_params=" + Uri.encode(jsonObject.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        Report.create("click_options").pageType(getPageType()).enterFrom(enterFrom).clickPosition("house_vr_icon").send();
        SmartRouter.buildRoute(getContext(), "//vr_web_activity")
            .withParam("KEY_URL", url)
            .withParam("key_hide_bar", true).open();
      } else if (isRealtorInfo) {
        // The gallery needs the subscribe view's contact. A null contact cancels the click.
        Contact realtor = subscribeView.getmContact();
        if (realtor == null) {
          return;
        }
        BundleData bundleData = new BundleData(getContext().hashCode(), realtor.getRealtorName(),
            realtor.getRealtorAgencyName(), realtor.getRealtorAvatarUrl(),
            realtor.getShowRealtorInfo(), realtor.getBusinessLicense(),
            realtor.getCertificateUrl(), realtor.getChatOpenurl(),
            realtor.getChatButtonText(), realtor.getMainPageInfo(), realtor.getCallButtonText(),
            realtor.getRealtorId(), realtor.getPhone(), subscribeView.getPageType(),
            String.valueOf(houseId), subscribeView.getHouseType(), logPb, cardType,
            enterFrom, elementFrom, rank, position, isViewAlive(), imShareBean, shareBean, shareReportBean);

        bundleData.setAssociateInfo(houseData.getHouseImageAssociateInfo());
        bundleData.setBizTrace(houseData.getBizTraceObj());
        bundleData.setEnablePhone(realtor.isEnablePhone());

        HouseDetailGalleryActivity.start(getContext(), bundleData, (ArrayList) bannerDataList, ((HouseDetailInfo) houseData).getChooseAgencyInfoList());
      } else {
        ThumbPreviewActivity.start(getContext(), pictureView.toImageList(bannerDataList), position,
            false, subscribeView.getPageType(), String.valueOf(houseId), logPb);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void showTitle(String title) {
    // Wraps the title in a text sub-view and appends it through addSubView.
    DetailTextSubView subView = new DetailTextSubView(this, title);
    addSubView(subView);
  }

  /**
   * Builds the hint as a padded text bubble (8, 6, 8, 7 dp) plus an arrow image. Both are added to
   * rootLayout and hidden at once, and stay hidden until setSurveyedHintVisible(true).
   */
  private void showSurveyedHint(String toast) {
    hintTextView = new TextView(this);
    hintTextView.setText(toast);
    hintTextView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.white_100));
    hintTextView.setTextSize(12);
    hintTextView
        .setBackgroundResource(com.f100.android.R.drawable.bg_toast_text);
    hintTextView.setPadding(
        UIUtils.dip2Pixel(this, 8),
        UIUtils.dip2Pixel(this, 6),
        UIUtils.dip2Pixel(this, 8),
        UIUtils.dip2Pixel(this, 7));

    hintArrowView = new ImageView(this);
    hintArrowView.setBackgroundResource(com.f100.android.R.drawable.toast_text_down);

    rootLayout.addView(hintTextView);
    rootLayout.addView(hintArrowView);

    setSurveyedHintVisible(false);
  }

  /**
   * Hiding uses INVISIBLE rather than GONE, so both views stay in layout and keep measured sizes
   * that updateHintPosition can read.
   */
  public void setSurveyedHintVisible(boolean visible) {
    surveyedHintVisible = visible;

    if (hintTextView != null & hintArrowView != null && visible) {
      UIUtils.setViewVisibility(hintTextView, View.VISIBLE);
      UIUtils.setViewVisibility(hintArrowView, View.VISIBLE);
    } else if (hintTextView != null & hintArrowView != null) {
      UIUtils.setViewVisibility(hintTextView, View.INVISIBLE);
      UIUtils.setViewVisibility(hintArrowView, View.INVISIBLE);
    }
  }

  // hintTextView.getHeight() = 0, 所以在布局初始化结束时调用
  public void updateHintPosition() {
    int[] loc = surveyedRealtorView.getHintLocation();
    int x = loc[0];
    int y = loc[1];
    int textHeight = hintTextView.getHeight();
    int arrowHeight = hintArrowView.getHeight();
    int hintHeight = surveyedRealtorView.getHintHeight();

    // For example, with an icon y of 500, title height 150, text height 60 and arrow height 20,
    // the result is 500-150-60-20 = 270 > 0, so the hint goes above. With y = 200, the result is
    // -30, so it goes below.
    int reverseFactor = y - titleView.getHeight() - textHeight - arrowHeight > 0 ? 1 : -1;
    hintArrowView.setPivotX(hintArrowView.getWidth() / 2.0f);
    hintArrowView.setPivotY(hintArrowView.getHeight() / 2.0f);

    int textMarginBottom;
    int arrowMarginBottom;

    if (reverseFactor == 1) {
      // Despite the names, these values become top margins. Above the icon, the text starts at
      // y-text-arrow (420 in the example) and the arrow at y-arrow (480). Below it, they start at
      // y+arrow+hintHeight and y+hintHeight.
      textMarginBottom = y - textHeight - arrowHeight;
      arrowMarginBottom = y - arrowHeight;
      hintArrowView.setRotation(0);
    } else {
      textMarginBottom = y + arrowHeight + hintHeight;
      arrowMarginBottom = y + hintHeight;
      hintArrowView.setRotation(180);
    }

    int textX;

    int[] locTitleView = surveyedRealtorView.getTitleLocation();
    textX = locTitleView[0];

    RelativeLayout.LayoutParams textLP =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // The text's left and right margins both use the section title's x, and the top margin comes
    // from the computed value.
    textLP.setMargins(textX, textMarginBottom, textX, 0);
    hintTextView.setLayoutParams(textLP);

    // Centers the arrow on the hint icon. For example, with x 300, hint width 40 and arrow width
    // 20, arrowX is 310.
    int arrowX = (int) (x + (surveyedRealtorView.getHintWidth() - hintArrowView.getWidth()) / 2.0f);

    RelativeLayout.LayoutParams arrowLP =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    arrowLP.setMargins(arrowX, arrowMarginBottom, 0, 0);
    hintArrowView.setLayoutParams(arrowLP);
  }

  @Override
  public void showToast(String elementType) {

    if ("neighborhood_strategy".equals(elementType)) {
      Strategy strategy = (Strategy) strategyView.adapter.getStrategies().get(0);
      ReportHelper.reportElementShowStrategy(enterFrom,
          ReportGlobalData.getInstance().getOriginFrom(),
          "old_detail", "" + houseId, logPb, "0");

      ReportHelper.reportCardShowStrategy(enterFrom,
          ReportGlobalData.getInstance().getOriginFrom(), "old_detail", "guide",
          "" + houseId, strategy.getGroup_id(), 0, strategy.getLog_pb());
    } else if ("report".equals(elementType)) {
      Report.create("element_show").elementType(elementType).pageType("old_detail")
              .logPd(logPb).rank(String.valueOf(rank)).put("biz_trace", houseData.getBizTrace()).sendWithOriginParams();
    } else if ("realtor_evaluate".equals(elementType)) {
      ReportHelper.reportElementShowRgcCard(enterFrom,
          ReportGlobalData.getInstance().getOriginFrom(), "old_detail", String.valueOf(houseId), logPb, rank);
    } else {
      HashMap extras = new HashMap<>();
      // Recommend-new also triggers a visible-item check on the new-house view and adds an event
      // tracking id. The same-neighborhood and nearby types post their visible-item reports.
      if ("recommend_new".equals(elementType)) {
        newHouseView.scheduleVisibleCheck();
        extras.put("event_tracking_id", "234882");
      }
      if ("same_neighborhood".equals(elementType)) {
        sameNeighborhoodView.postReportVisibleItems();
      }
      if ("neighborhood_nearby".equals(elementType)) {
        nearbyNeighborhoodView.postReportVisibleItems();
      }
      if ("neighborhood_comfort".equals(elementType)) {
        ReportHelper.reportComfortShow("old_detail", "0", logPb);
      }
      ReportHelper.reportElementShow(elementType, "old_detail", logPb, String.valueOf(rank), enterFrom, extras);
    }
  }

  @Override
  public void setHeaderVisible(boolean mIsFav) {
    if (houseData == null) {
      return;
    }
    if (isViewAlive()) {
      ReportHelper.reportClickDeleteFollow("old_detail", logPb);
    } else {
      if (!mIsFav) {
        ReportHelper
            .reportClickFollow("old_detail", logPb, cardType, enterFrom, elementFrom,
                String.valueOf(rank));
      }
    }

    if (!NetworkUtils.isNetworkAvailable(getContext()) && !mIsFav) {
      ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
      return;
    }
    if (isViewAlive()) {
      ((HouseDetailOldPresenter) getPresenter())
          .navigateToPage(houseData.getGroupId(), 2, 2);
    } else {
      ((HouseDetailOldPresenter) getPresenter())
          .navigateToPageWithFlag(houseData.getGroupId(), 2, 2, mIsFav);
    }
  }

  @Override
  protected int getContentViewLayoutId() {
    return com.f100.android.R.layout.detail_activity2;
  }
}
