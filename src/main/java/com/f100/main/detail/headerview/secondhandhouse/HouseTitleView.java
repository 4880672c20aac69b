/*
 * Shows the title block of a second-hand house detail: the title text, up to four tag chips, up to
 * three compliance items and a report button. The constructor inflates the layout and caches its
 * child views; bind fills them on each call, removing the tag and compliance children added before
 * so repeated binds do not stack. The report button is shown only when the phone string is
 * non-empty, and its click opens either a native report page or a feedback page, chosen by an app
 * setting read at click time. stop clears the stored context that bind uses to create child views.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.headerview.secondhandhouse.item.ComplianceItemView;
import com.f100.main.detail.helper.FeedbackHelper;
import com.f100.main.detail.viewhelper.TagViewHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.house.ComplianceInfo;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

/**
 * 二手房商品信息
 */
public class HouseTitleView extends LinearLayout implements IDetailSubView {

    public String getName() {
        return "old_detail_title";
    }

    public void stop() {
        context = null;
    }

    private Context context;
    private TextView titleView;
    private FlexboxLayout tagContainer;
    private FlexboxLayout complianceContainer;
    private LinearLayout reportView;

    public HouseTitleView(Context context) {
        super(context);
        initView(context);
    }

    public void setPaddingTop(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.detail_house_title_sub_view2, this, true);
        // 12 dp on the sides and none vertically; setPaddingTop later changes only the top and
        // keeps these sides.
        int padding = (int)UIUtils.dip2Px(context, 12f);
        setPadding(padding, 0, padding, 0);
        titleView = findViewById(R.id.detail_house_info_title);
        tagContainer = findViewById(R.id.detail_house_tag_container);
        complianceContainer = findViewById(R.id.detail_house_compliance_container);
        reportView = findViewById(R.id.report_view);
    }

    public void bind(
            String title,
            final String houseId,
            final int reportType,
            final String reportFrom,
            List<Tag> tagList,
            List<? extends ComplianceInfo> complianceInfoList,
            String phone,
            final HouseReportBundle reportBundle) {
        // A null title becomes an empty string, so text left over from an earlier bind is still
        // replaced.
        titleView.setText(title == null ? "" : title);

        tagContainer.removeAllViews();

        // Without tags the loop below is skipped; the compliance items and the report button are
        // still bound.
        boolean hasTags = tagList != null && !tagList.isEmpty();
        // The container is only ever made visible here, never hidden, so an empty list keeps
        // whatever visibility the layout or an earlier bind left.
        if (hasTags) {
            tagContainer.setVisibility(VISIBLE);
        }

        // i <= 3 admits indices 0 to 3, so at most four tags; null entries and tags with empty
        // content still use up an index, so fewer may appear. Only the first index gets the
        // distinct style flag.
        for (int i = 0; hasTags && i < tagList.size() && i <= 3; i++) {
            Tag model = tagList.get(i);
            if (model == null) {
                continue;
            }
            if (!TextUtils.isEmpty(model.getContent())) {
                TextView tagView = TagViewHelper.createStyledTagView(context, model, i == 0);
                // The tag view must arrive with FlexboxLayout.LayoutParams already set, or this
                // cast fails; its bottom margin is zeroed.
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams)tagView.getLayoutParams();
                lp.bottomMargin = 0;
                tagContainer.addView(tagView);
            }
        }

        // Final so the click listener can capture it; both branches assign the same phone value,
        // so the container check only decides whether compliance items are built.
        final String reportUrl;
        if (complianceContainer != null) {
            reportUrl = phone;
            complianceContainer.removeAllViews();
            if (Lists.notEmpty(complianceInfoList)) {
                complianceContainer.setVisibility(VISIBLE);
                // Indices 0 to 2, so at most three compliance items, one fewer than the tag limit.
                for (int i = 0; i < complianceInfoList.size() && i < 3; i++) {
                    final ComplianceInfo complianceInfo = complianceInfoList.get(i);
                    ComplianceItemView itemView = new ComplianceItemView(context);
                    itemView.bindCompliance(complianceInfo);
                    complianceContainer.addView(itemView);
                }
            } else {
                UIUtils.setViewVisibility(complianceContainer, GONE);
            }
        } else {
            reportUrl = phone;
        }

        reportView.setVisibility(TextUtils.isEmpty(reportUrl) ? GONE : VISIBLE);
        reportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The button is already hidden for an empty value, but the check repeats because a
                // click could still reach this listener.
                if (TextUtils.isEmpty(reportUrl)) {
                    return;
                }

                if (AppData.getInstance().getSettings().isNativeHouseReportEnabled()) {
                    FeedbackHelper.openHouseReport(getContext(), houseId, reportType, reportFrom, reportBundle);
                } else {
                    FeedbackHelper.openFeedback(reportUrl, getContext(), reportBundle);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }
}
