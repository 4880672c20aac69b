/*
 * Renders a neighbourhood card on a house detail page: cover image, name, district row and a
 * schools section, all filled by bindData from the neighbourhood info of a HouseDetailInfo. The
 * constructor inflates the layout and looks up every child view, so bindData can be called on any
 * constructed instance. Clicks on the cover, title and district row go through
 * openNeighbourhoodDetail, which reads rank and the current enterFrom only when clicked, so those
 * setters can run before or after binding. Through getSubViewList the card also exposes a nested
 * view for the info container that reports one show event, and stop() forwards to each entry of
 * that list.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.SubViewListProvider;
import com.f100.main.detail.helper.HouseReportCallback;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.SchoolInfo;
import com.f100.main.detail.model.rent.RentFacilities;
import com.f100.main.util.HouseRouter;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.uilib.PlaceholderDrawable;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.monitor.ErrorMonitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NeighbourhoodDetailSubView2 extends RelativeLayout implements SubViewListProvider, IDetailSubView {
    /**
     * Last NeighbourhoodInfo seen by bindData, or null when the detail had none; the nested info
     * sub view reads its report fields from here at the moment it reports.
     */
    public HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo;
    private ImageView imgView;
    private TextView titleView;
    private LinearLayout districtLayout;
    private TextView districtNameView;
    private LinearLayout titleLayout;
    private LinearLayout educationLayout;
    /**
     * "be_null" stays in logPb, searchId and id until a setter or bindData replaces it.
     */
    private String logPb = "be_null";
    private String searchId = "be_null";
    private String bizTrace;
    String id = "be_null";
    /**
     * Set by bindData: 3 when the detail object is a RentFacilities, otherwise 2.
     */
    int detailType;
    private View infoContainer;
    String enterFrom;
    int rank;
    /**
     * Empty until the first bindData call adds one NeighbourhoodInfoSubView.
     */
    private List<IDetailSubView> subViewList = new ArrayList<>();

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getLogPb() {
        return logPb;
    }

    public List<IDetailSubView> getSubViewList() {
        return subViewList;
    }

    @Override
    public void stop() {
        // Before the first bind the list is empty and this loop does nothing.
        for (IDetailSubView subView : subViewList) {
            subView.stop();
        }
    }

    public void setBizTrace(String bizTrace) {
        this.bizTrace = bizTrace;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSearchId(final String searchId) {
        this.searchId = searchId;
    }

    public NeighbourhoodDetailSubView2(final Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(final Context context) {
        this.addView(SkinManager.getInstance().inflate(context, this, R.layout.detail_neighbourhood_detail_sub_view2, true));
        imgView = findViewById(R.id.neighborhood_cover);
        infoContainer = findViewById(R.id.neighborhood_info_container);
        districtLayout = findViewById(R.id.district_layout);
        districtNameView = findViewById(R.id.district_name);
        // The title layout id comes from the housedetail R class, while the other ids here come
        // from com.f100.android.R.
        titleLayout = findViewById(com.f100.housedetail.R.id.title_layout);
        titleView = findViewById(R.id.neighborhood_detail_title);
        educationLayout = findViewById(R.id.education_layout);
    }

    /**
     * True only when the education info is non-null, has a school type name, and still holds at
     * least one named school after removeEmptyNameSchool; that call edits the school list in place
     * even when the result is false.
     */
    private boolean hasValidSchools(HouseDetailInfo.EducationInfo educationInfo) {
        if (educationInfo == null) {
            return false;
        }

        if (TextUtils.isEmpty(educationInfo.getSchoolTypeName())) {
            return false;
        }

        if (!removeEmptyNameSchool(educationInfo)) {
            return false;
        }

        return true;
    }

    /**
     * Removes every school with an empty name from the list itself, through the iterator so
     * removal during the loop is allowed, then reports whether any school is left. Example: names
     * ["A", "", "B"] leave ["A", "B"] and return true; ["", ""] leaves an empty list and returns
     * false.
     */
    private boolean removeEmptyNameSchool(HouseDetailInfo.EducationInfo educationInfo) {
        if (CollectionUtils.isNotEmpty(educationInfo.getSchoolList())) {
            for (Iterator<SchoolInfo> iterator = educationInfo.getSchoolList().iterator(); iterator.hasNext(); ) {
                SchoolInfo schoolInfo = iterator.next();
                if (TextUtils.isEmpty(schoolInfo.getSchoolName())) {
                    iterator.remove();
                }
            }
        }

        return CollectionUtils.isNotEmpty(educationInfo.getSchoolList());
    }

    /**
     * The id must parse as a long: a null or non-numeric id throws inside the try, and that
     * exception, like any other from the router call, is printed and reported to ErrorMonitor, and
     * no page opens.
     */
    public void openNeighbourhoodDetail(HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo, String enterFrom) {
        try {
            long neighbourId = Long.parseLong(neighbourhoodInfo.getNeighborhoodId());
            HouseRouter.startNeighborhoodDetail(
                    getContext(),
                    true,
                    neighbourId,
                    rank,
                    enterFrom,
                    "neighborhood_detail",
                    null,
                    "no_pic",
                    neighbourhoodInfo.getLogPb(),
                    NeighbourhoodDetailSubView2.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMonitor.report("id parse error", "SHHNeighborhoodDetailSubView");
        }
    }

    /**
     * Returns at once for a null detail; when the detail has no neighbourhood info the field is
     * cleared and the method returns before touching any view, so the views keep what an earlier
     * bind showed. The cover URL is the first entry of the image list, read through
     * PositionUtils.safeGet.
     */
    public void bindData(final HouseDetailInfo houseDetailInfo, HouseReportBundle reportBundle) {
        if (houseDetailInfo == null) {
            return;
        }
        HouseDetailInfo.NeighbourhoodInfo info = houseDetailInfo.getNeighbourhoodInfo();
        neighbourhoodInfo = info;
        if (info == null) {
            return;
        }

        // 显示小区主图
        GlideImageLoader.getInstance().loadImage(
                getContext(),
                imgView,
                PositionUtils.safeGet(() -> info.neighborHoodImageList.get(0).getUrl()),
                new FImageOptions.Builder().setPlaceholder(new PlaceholderDrawable(getContext())).build());

        if (houseDetailInfo instanceof RentFacilities) {
            detailType = 3;
        } else {
            detailType = 2;
        }

        // Overwritten on every bind, replacing the "be_null" default.
        id = houseDetailInfo.getId();
        titleView.setText(info.getName());

        // Builds "district-area" when both parts are present, else whichever one is non-empty.
        // Example: district "North" and area "Lake" give "North-Lake"; only area "Lake" gives
        // "Lake"; both empty leave the builder empty and hide the row.
        StringBuilder districtInfo = new StringBuilder();
        if (!TextUtils.isEmpty(info.getDistrictName()) && !TextUtils.isEmpty(info.getAreaName())) {
            districtInfo.append(info.getDistrictName() + "-" + info.getAreaName());
        } else if (!TextUtils.isEmpty(info.getDistrictName())) {
            districtInfo.append(info.getDistrictName());
        } else if (!TextUtils.isEmpty(info.getAreaName())) {
            districtInfo.append(info.getAreaName());
        }
        if (TextUtils.isEmpty(districtInfo.toString())) {
            // An empty district hides the row; a later bind with a district shows it again.
            districtLayout.setVisibility(GONE);
        } else {
            districtLayout.setVisibility(VISIBLE);
            districtNameView.setText(districtInfo.toString());
        }

        // set listeners
        imgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the three listeners captures this bind's info and reads enterFrom when
                // clicked; a later bind replaces all three with listeners for the new
                // neighbourhood.
                openNeighbourhoodDetail(info, getEnterFrom());
            }
        });
        titleLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                openNeighbourhoodDetail(info, getEnterFrom());
            }
        });
        districtLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                openNeighbourhoodDetail(info, getEnterFrom());
            }
        });

        // Only the first bindData call adds the NeighbourhoodInfoSubView, and stop() reaches it.
        bindEducation(houseDetailInfo, reportBundle);
        if (subViewList.isEmpty()) {
            subViewList.add(new NeighbourhoodInfoSubView(infoContainer));
        }
    }

    /**
     * Starts by hiding the section, removing its children and clearing its click listener, so each
     * bind rebuilds it from nothing and any early return leaves it hidden and empty.
     */
    private void bindEducation(final HouseDetailInfo houseDetailInfo, HouseReportBundle reportBundle) {
        UIUtils.setViewVisibility(educationLayout, GONE);
        educationLayout.removeAllViews();
        educationLayout.setOnClickListener(null);
        if (houseDetailInfo == null || houseDetailInfo.getNeighbourhoodInfo() == null) {
            return;
        }
        final HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo = houseDetailInfo.getNeighbourhoodInfo();
        // A school consult entry with isUseSchoolIM set takes precedence over the school list: the
        // section then shows only a SchoolInfoView bound with the consult data, the report bundle
        // and the contact, and the list is never read.
        if (neighbourhoodInfo.isUseSchoolIM() && neighbourhoodInfo.getSchoolConsult() != null) {
            UIUtils.setViewVisibility(educationLayout, VISIBLE);
            SchoolInfoView schoolInfoView = new SchoolInfoView(getContext());
            // bizTrace is copied when this view is built, so setBizTrace has to come before
            // bindData to reach it.
            schoolInfoView.setBizTrace(this.bizTrace);
            schoolInfoView.bind(neighbourhoodInfo.getSchoolConsult(), reportBundle, houseDetailInfo.getContact());
            educationLayout.addView(schoolInfoView);
            return;
        }
        List<HouseDetailInfo.EducationInfo> educationInfoList = neighbourhoodInfo.getEducationInfoList();
        if (CollectionUtils.isEmpty(educationInfoList)) {
            return;
        }
        UIUtils.setViewVisibility(educationLayout, VISIBLE);

        // Joins each non-empty school name from every group that passes the checks, each followed
        // by "、"; the substring below drops the last separator. Example: groups ["X", "Y"] and
        // ["Z"] build "X、Y、Z、" and show "X、Y、Z".
        StringBuilder sb = new StringBuilder();
        for (HouseDetailInfo.EducationInfo educationInfo : educationInfoList) {
            // hasValidSchools is evaluated last, after the cheaper checks pass, and it strips
            // empty-named schools from the list before the inner loop reads it.
            if (CollectionUtils.isNotEmpty(educationInfo.getSchoolList())
                    && !TextUtils.isEmpty(educationInfo.getSchoolTypeName())
                    && hasValidSchools(educationInfo)) {
                for (SchoolInfo schoolInfo : educationInfo.getSchoolList()) {
                    if (!TextUtils.isEmpty(schoolInfo.getSchoolName())) {
                        sb.append(schoolInfo.getSchoolName());
                        sb.append("、");
                    }
                }
            }
        }
        // A SchoolNameView is added only when at least one name was collected; a tap anywhere on
        // the section toggles its expanded state.
        if (sb.length() > 0) {
            SchoolNameView schoolNameView = new SchoolNameView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            educationLayout.addView(schoolNameView, lp);
            schoolNameView.bindData(sb.substring(0, sb.length() - 1), "学校：");
            educationLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    schoolNameView.toggleExpanded();
                }
            });
        }
    }

    @Override
    public String getName() {
        return "neighborhood_detail";
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Wraps the info container and does one thing: sends a neighbourhood show report the first
     * time onReportBundle is called.
     */
    private class NeighbourhoodInfoSubView implements HouseReportCallback, IDetailSubView {

        private View view;

        private NeighbourhoodInfoSubView(View view) {
            this.view = view;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public View getView() {
            return view;
        }

        /**
         * Per instance, and bindData adds only one instance, so the show event goes out at most
         * once for the card's lifetime, even after a rebind to another neighbourhood.
         */
        private boolean reported;

        @Override
        public void onReportBundle(final HouseReportBundle reportBundle) {
            if (reported) {
                return;
            }

            reported = true;

            // The report fields come from the outer neighbourhoodInfo at report time, that is from
            // the most recent bind, and the call runs through PositionUtils.safeRun.
            PositionUtils.safeRun(() -> ReportHelper.reportHouseShow(
                    "neighborhood",
                    "no_pic",
                    neighbourhoodInfo.getNeighborhoodId(),
                    "old_detail",
                    "neighborhood_detail",
                    "0",
                    neighbourhoodInfo.getLogPb(),
                    neighbourhoodInfo.getSearchId(),
                    neighbourhoodInfo.getImprId())
            );
        }

        @Override
        public void stop() {

        }
    }
}
