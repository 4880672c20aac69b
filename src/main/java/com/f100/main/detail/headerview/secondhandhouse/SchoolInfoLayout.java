/*
 * Lists school names inside an AccordionLayout, under a label, with an arrow that shows the expand
 * state. setSchoolInfo rebuilds one text row per school. It hides the arrow when there is only one
 * school, and makes a click on the whole layout toggle the accordion. The accordion's expand and
 * collapse callbacks rotate the arrow through setArrowExpanded, so the arrow follows the
 * accordion's state.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.housedetail.R;
import com.f100.main.detail.model.old.SchoolInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.uilib.AccordionLayout;

import java.util.List;

public class SchoolInfoLayout extends LinearLayout {
    public AccordionLayout accordionLayout;
    private ImageView arrowView;
    private TextView labelView;

    /**
     * Each row is a new gray TextView at 14 dp; setSchoolInfo gives it match-parent width and
     * wrap-content height.
     */
    private TextView createItemView() {
        TextView schoolName = new TextView(getContext());
        schoolName.setTextColor(getResources().getColor(R.color.gray_1));
        schoolName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return schoolName;
    }

    public SchoolInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, com.f100.android.R.layout.eduction_info_layout, this);
        accordionLayout = findViewById(com.f100.android.R.id.accordionLayout_school);
        arrowView = findViewById(com.f100.android.R.id.arrow_school);
        labelView = findViewById(com.f100.android.R.id.label_school);
    }

    /**
     * 180 degrees marks the expanded state and 0 the collapsed state. The accordion's expand
     * listener calls this method.
     */
    public void setArrowExpanded(boolean isExpanded) {
        if(isExpanded) {
            arrowView.setRotation(180);
        }else {
            arrowView.setRotation(0);
        }
    }

    /**
     * Does nothing if either the list or the label is empty. Otherwise each call rebuilds all rows
     * and installs new click and expand listeners, replacing those from the previous call.
     */
    public void setSchoolInfo(List<SchoolInfo> schoolInfos, String labelText) {
        if(CollectionUtils.isEmpty(schoolInfos) || TextUtils.isEmpty(labelText)) {
            return;
        }

        UIUtils.setText(labelView, labelText);

        accordionLayout.removeAllViews();
        // Fold number 1, with the default expand flag false.
        accordionLayout.setFoldNumber(1);

        accordionLayout.setDefaultExpandFlag(false);

        // 只有一条学校信息的时候不显示 箭头
        if(schoolInfos.size() == 1) {
            UIUtils.setViewVisibility(arrowView, GONE);
        } else {
            UIUtils.setViewVisibility(arrowView, VISIBLE);
        }
        for(int i = 0; i < schoolInfos.size(); i++) {
            SchoolInfo schoolInfo = schoolInfos.get(i);
            String text = TextUtils.isEmpty(schoolInfo.getSchoolName()) ? "" : schoolInfo.getSchoolName();

            TextView tv = createItemView();
            tv.setText(text);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 4 dp top margin. With three schools the margins are
            // 0, 4 and 4 dp.
            if (i != 0) {
                layoutParams.topMargin = UIUtils.dip2Pixel(getContext(), 4);
            }
            accordionLayout.addView(tv, layoutParams);
        }

        accordionLayout.refresh();

        // A click anywhere on the layout toggles the accordion, through a
        // DebouncingOnClickListener.
        setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                accordionLayout.toggle();
            }
        });

        accordionLayout.setExpandListener(new AccordionLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                setArrowExpanded(true);
            }

            @Override
            public void onCollapse() {
                setArrowExpanded(false);
            }
        });
    }
}
