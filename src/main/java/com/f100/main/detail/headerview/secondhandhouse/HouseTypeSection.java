/*
 * Builds a detail-page card with a titled, horizontally scrolling row of house-type items, and
 * logs one show event for it. The constructor inflates the layout and caches the title, scroll
 * view and item container. setNeighborhoodInfo must be called before bindHouseTypes, because each
 * item view gets the neighborhood info when it is created. bindHouseTypes hides the card for
 * missing or empty data and otherwise rebuilds the row from scratch. onReportBundle sends the show
 * event once per instance, guarded by the reported flag.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.secondhandhouse.housetype.HouseTypeItemView;
import com.f100.main.detail.helper.HouseReportCallback;
import com.f100.main.detail.model.neighbor.HouseTypeModel;
import com.f100.main.detail.model.neighbor.HouseTypeWrapper;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.ObservableHorizontalScrollView;

import java.util.List;

public class HouseTypeSection implements HouseReportCallback, DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    private Context context;
    private View rootView;
    private TextView titleView;
    private ObservableHorizontalScrollView scrollView;
    private LinearLayout houseTypeContainer;
    private String sourceTag;
    private NeighborhoodInfo neighborhoodInfo;

    /**
     * Set by the first onReportBundle call and never cleared, so later calls send nothing for the
     * lifetime of this section.
     */
    private boolean reported;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Only items created by later bindHouseTypes calls receive this value; items already in the
     * row keep what they were given.
     */
    public void setNeighborhoodInfo(NeighborhoodInfo neighborhoodInfo) {
        this.neighborhoodInfo = neighborhoodInfo;
    }

    public HouseTypeSection(Context context) {
        initViews(context);
    }

    public void setTitle(String title) {
        com.ss.android.uilib.UIUtils.setText(titleView, title);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Gives the card 12dp top and bottom padding and no side padding, so the scrolling row can
     * reach both screen edges. The first and last items carry the 12dp side gaps instead. A null
     * view is ignored.
     */
    @Override
    public void setCustomPadding(View rootView) {
        if (rootView != null) {
            rootView.setPadding(0,
                    (int) UIUtils.dip2Px(rootView.getContext(), 12),
                    0,
                    (int) UIUtils.dip2Px(rootView.getContext(), 12));
        }
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated with a null parent, so the card is not attached anywhere until a container adds
        // getView().
        rootView = SkinManager.getInstance().inflate(context,
                null,
                R.layout.sub_neighbor_onsale_house_type,
                true);
        titleView = (TextView) rootView.findViewById(R.id.onsale_house_type_title);
        scrollView = (ObservableHorizontalScrollView)
                rootView.findViewById(R.id.onsale_house_type_scrollview);
        houseTypeContainer = (LinearLayout) rootView.findViewById(R.id.onsale_house_type_container);
    }

    public void bindHouseTypes(HouseTypeWrapper houseTypeWrapper) {
        // A null or empty wrapper sets the card to GONE. Items from an earlier bind stay in the
        // container, only hidden.
        if (houseTypeWrapper == null || houseTypeWrapper.isEmpty()) {
            com.ss.android.uilib.UIUtils.setViewVisibility(rootView, View.GONE);
        } else {
            // An empty wrapper title keeps whatever title was set before, for example through
            // setTitle.
            if (!TextUtils.isEmpty(houseTypeWrapper.getTitle())) {
                com.ss.android.uilib.UIUtils.setText(titleView, houseTypeWrapper.getTitle());
            }
            List<HouseTypeModel> houses = houseTypeWrapper.getHouseTypeList();
            com.ss.android.uilib.UIUtils.setViewVisibility(rootView, View.VISIBLE);
            // Clearing first makes repeated binds replace the item views rather than append to
            // them.
            houseTypeContainer.removeAllViews();
            int numHoues = houses.size();
            for (int i = 0; i < numHoues; i++) {
                HouseTypeModel houseType = houses.get(i);
                if (houseType != null) {
                    HouseTypeItemView houseTypeItem = new HouseTypeItemView(context);
                    houseTypeItem.setNeighborhoodInfo(neighborhoodInfo);
                    // The second argument is true only for the final index, so a list of 3 passes
                    // true for i = 2 alone. If the last entry is null, no item gets true.
                    houseTypeItem.bindData(houseType, i >= numHoues - 1);
                    houseTypeContainer.addView(houseTypeItem);

                    // Layout params exist only after addView, so margins are set after adding. The
                    // first item starts 12dp in and each later item sits 8dp after its neighbour.
                    // The last item also gets a 12dp end margin, so with a single item both
                    // margins are 12dp.
                    ViewGroup.LayoutParams lp = houseTypeItem.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                        if (i == 0) {
                            marginLayoutParams.setMarginStart(
                                    com.ss.android.uilib.UIUtils.dip2Pixel(context, 12));
                        } else {
                            marginLayoutParams.setMarginStart(
                                    com.ss.android.uilib.UIUtils.dip2Pixel(context, 8));
                        }

                        if (i == numHoues - 1) {
                            marginLayoutParams.setMarginEnd(
                                    com.ss.android.uilib.UIUtils.dip2Pixel(context, 12));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReportBundle(HouseReportBundle bundle) {
        if (reported) {
            return;
        }
        reported = true;
        // log_pb is read from the DataCenter of this context and sent both as the JSON payload and
        // as the log_pb field. Without a context both stay the empty string.
        String logpd = "";
        if (context != null) {
            logpd = DataCenter.of(context).getString("log_pb");
        }
        Report.create("element_show")
                .eventTrackingId("113194")
                .originFrom(bundle.getOriginFrom())
                .enterFrom(bundle.getEnterFrom())
                .pageType(bundle.getPageType())
                .elementType("neighborhood_model")
                .groupId(bundle.getHouseId())
                .searchId(bundle.getOriginSearchId())
                .putJsonStr(logpd)
                .logPd(logpd)
                .send();
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return "neighborhood_house_type";
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void stop() {
    }
}
