/*
 * Detail page card for the neighbourhood of a house, showing its name, a district and area line,
 * and school information. Tapping the title or the district row opens the neighbourhood detail
 * page. bindData fills the title and district, then hands off to bindEducation. bindEducation
 * shows either a single school consult view or one school list per education type.
 * hasValidEducation both tests and prunes each education entry.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.SchoolInfo;
import com.f100.main.util.HouseRouter;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.monitor.ErrorReporter;

import java.util.Iterator;

public class NeighbourhoodDetailSubView extends RelativeLayout implements IDetailSubView {

    private TextView titleView;
    private TextView districtNameView;
    private LinearLayout districtLayout;
    private RelativeLayout titleLayout;
    private LinearLayout educationLayout;

    public NeighbourhoodDetailSubView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = SkinManager.getInstance().inflate(context, this, R.layout.detail_neighbourhood_detail_sub_view, true);
        addView(view);
        districtLayout = findViewById(R.id.district_layout);
        districtNameView = findViewById(R.id.district_name);
        titleLayout = findViewById(com.f100.housedetail.R.id.title_layout);
        titleView = findViewById(R.id.neighborhood_detail_title);
        educationLayout = findViewById(R.id.education_layout);
    }

    /**
     * An entry is valid when it exists, has a school type name, and still has at least one school
     * with a name after nameless schools are removed.
     */
    private boolean hasValidEducation(HouseDetailInfo.EducationInfo educationInfo) {
        if (educationInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(educationInfo.getSchoolTypeName())) {
            return false;
        }
        //remove empty Schoolname
        if (CollectionUtils.isNotEmpty(educationInfo.getSchoolList())) {
            // The caller's school list is pruned in place, so nameless schools are gone for every
            // later reader of this entry.
            Iterator<SchoolInfo> it = educationInfo.getSchoolList().iterator();
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().getSchoolName())) {
                    it.remove();
                }
            }
        }
        return CollectionUtils.isNotEmpty(educationInfo.getSchoolList());
    }

    public void openNeighbourhoodDetail(HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo,
                                        HouseReportBundle reportBundle) {
        try {
            // The id must parse as a long. A parse failure, or any other exception from routing,
            // is caught, printed and reported, and no page opens.
            long id = Long.parseLong(neighbourhoodInfo.getNeighborhoodId());
            // The rank is read through safeGet, while the page type is read from the bundle
            // directly.
            HouseRouter.openNeighborhoodDetail(getContext(), true, id, PositionUtils.safeGet(() -> reportBundle.getRank()),
                    reportBundle.getPageType(), "neighborhood_detail",
                    null, "no_pic", neighbourhoodInfo.getLogPb(),
                    NeighbourhoodDetailSubView.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report("id parse error", "SHHNeighborhoodDetailSubView");
        }
    }

    private void bindEducation(HouseDetailInfo houseDetailInfo, HouseReportBundle reportBundle) {
        // The layout is hidden and emptied first, so every early return below leaves no stale
        // school rows.
        UIUtils.setViewVisibility(educationLayout, GONE);
        educationLayout.removeAllViews();
        if (houseDetailInfo == null || houseDetailInfo.getNeighbourhoodInfo() == null) {
            return;
        }

        // The school consult view takes priority. When school IM is on and consult data exists, it
        // is the only child and the education list is not shown.
        if (houseDetailInfo.getNeighbourhoodInfo().isUseSchoolIM()
                && houseDetailInfo.getNeighbourhoodInfo().getSchoolConsult() != null) {
            UIUtils.setViewVisibility(educationLayout, View.VISIBLE);
            SchoolInfoView schoolInfoView = new SchoolInfoView(getContext());
            schoolInfoView.bind(houseDetailInfo.getNeighbourhoodInfo().getSchoolConsult(), reportBundle, houseDetailInfo.getContact());
            educationLayout.addView(schoolInfoView);
            return;
        }

        if (CollectionUtils.isEmpty(houseDetailInfo.getNeighbourhoodInfo().getEducationInfoList())) {
            return;
        }
        // The layout becomes visible once the list is non-empty, even if every entry is skipped
        // below.
        UIUtils.setViewVisibility(educationLayout, VISIBLE);

        for (final HouseDetailInfo.EducationInfo e : houseDetailInfo.getNeighbourhoodInfo().getEducationInfoList()) {
            // Cheaper checks come first. hasValidEducation runs last and removes nameless schools,
            // so an entry whose schools all lack names is skipped.
            if (!CollectionUtils.isNotEmpty(e.getSchoolList()) || TextUtils.isEmpty(e.getSchoolTypeName()) || !hasValidEducation(e)) {
                continue;
            }
            SchoolInfoLayout viewItem = new SchoolInfoLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each school block gets 10dp of top padding to space it from the one above.
            viewItem.setPadding(0, UIUtils.dip2Pixel(getContext(), 10), 0, 0);
            educationLayout.addView(viewItem, params);
            viewItem.setSchoolInfo(e.getSchoolList(), e.getSchoolTypeName());
        }
    }

    public void bindData(final HouseDetailInfo houseDetailInfo, HouseReportBundle bundle) {
        if (houseDetailInfo == null) {
            return;
        }
        final HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo = houseDetailInfo.getNeighbourhoodInfo();
        if (neighbourhoodInfo == null) {
            return;
        }

        // The neighbourhood name is inserted as the format argument of the neighbourhood_name
        // string resource.
        titleView.setText(String.format(getResources().getString(R.string.neighbourhood_name), neighbourhoodInfo.getName()));
        titleLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                openNeighbourhoodDetail(neighbourhoodInfo, bundle);
            }
        });
        StringBuilder sb = new StringBuilder();
        // When both district and area are present the line reads district-area, for example A and
        // B give A-B. If only one is present, that one appears alone. If neither is present the
        // string is empty, which hides the row.
        if (TextUtils.isEmpty(neighbourhoodInfo.getDistrictName())
                || TextUtils.isEmpty(neighbourhoodInfo.getAreaName())) {
            if (!TextUtils.isEmpty(neighbourhoodInfo.getDistrictName())) {
                sb.append(neighbourhoodInfo.getDistrictName());
            } else if (!TextUtils.isEmpty(neighbourhoodInfo.getAreaName())) {
                sb.append(neighbourhoodInfo.getAreaName());
            }
        } else {
            sb.append(neighbourhoodInfo.getDistrictName());
            sb.append("-");
            sb.append(neighbourhoodInfo.getAreaName());
        }
        if (TextUtils.isEmpty(sb.toString())) {
            districtLayout.setVisibility(GONE);
        } else {
            districtLayout.setVisibility(VISIBLE);
            districtNameView.setText(sb.toString());
        }
        // The district row's click listener is set even when the row is hidden.
        districtLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                openNeighbourhoodDetail(neighbourhoodInfo, bundle);
            }
        });

        bindEducation(houseDetailInfo, bundle);
    }

    @Override
    public String getName() {
        return "neighborhood_detail";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
    }
}
