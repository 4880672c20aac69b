/*
 * Shows user evaluations of a neighborhood as rows inside an AccordionLayout, with a view-more row
 * below them. setData rebuilds every row from the list and binds each one, and shows the view-more
 * row only when there are more than three evaluations. A click on that row toggles the accordion.
 * The accordion's expand and collapse callbacks then change the row's label and rotate its arrow,
 * so the label and arrow follow the accordion's state rather than the click. Each row is an
 * EvaluationItemView that loads a circular avatar and fills in the name, content and evaluation
 * text.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.model.old.UserEvaluation;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.AccordionLayout;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodEvaluationView extends LinearLayout implements View.OnClickListener,
        DetailCardContainer.SubViewPaddingStyle, IDetailSubView, AccordionLayout.OnExpandListener {

    private AccordionLayout accordionLayout;
    private View viewMoreLayout;
    private TextView viewMoreArrow;
    private TextView viewMoreText;

    /**
     * The two lists line up by index: setData adds one view and one model per position, in order.
     */
    private List<View> itemViews = new ArrayList<>();
    private List<UserEvaluation> evaluationList = new ArrayList<>();

    /**
     * Collapsing sets the view-all label and returns the arrow to 0 degrees; onExpand sets the
     * collapse label and turns the arrow 180 degrees.
     */
    @Override
    public void onCollapse() {
        viewMoreText.setText("查看全部");
        rotateArrow(false);
    }

    @Override
    public void onExpand() {
        viewMoreText.setText("收起");
        rotateArrow(true);
    }

    /**
     * Builds a new EvaluationItemView on every call, so rows from an earlier setData are never
     * reused.
     */
    private EvaluationItemView createItemView(int index) {
        return new EvaluationItemView(getContext());
    }

    @Override
    public void onClick(View view) {
        // Only the view-more row toggles the accordion; initView attaches this listener to nothing
        // else.
        if (view == viewMoreLayout) {
            accordionLayout.toggle();
        }
    }

    /**
     * One evaluation row: avatar, name, content and evaluation text. initView clears the three
     * texts, so a row that has not been bound shows no text.
     */
    public static class EvaluationItemView extends LinearLayout {
        private ImageView avatarView;
        private TextView contentView;
        private TextView evaluationView;
        private TextView nameView;

        /**
         * A value of -1 means the avatar size in pixels has not been computed yet.
         */
        private int avatarSize = -1;

        public EvaluationItemView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            addView(SkinManager.getInstance().inflate(context, this, R.layout.user_evaluations_sub_view_item, true));

            avatarView = findViewById(R.id.user_evaluations_sub_view_item_avatar);
            contentView = findViewById(R.id.user_evaluations_sub_view_item_content);
            nameView = findViewById(R.id.user_evaluations_sub_view_item_name);
            evaluationView = findViewById(R.id.user_evaluations_sub_view_item_evaluation);
            contentView.setText("");
            evaluationView.setText("");
            nameView.setText("");
        }

        public void bind(UserEvaluation model, int position) {
            // A null model leaves the row as it was.
            if (model == null) {
                return;
            }

            // Converts 40 dp once, on the first bind, and reuses the result. At a density of 3
            // this gives 120 px for both sides of the circular crop.
            avatarSize = (avatarSize < 0 ? (int) UIUtils.dip2Px(getContext(), 40) : avatarSize);
            FImageOptions options = new FImageOptions.Builder().setPlaceHolder(com.f100.housedetail.R.drawable.default_house_manager_head).setTargetSize(avatarSize, avatarSize).setCircleCrop(true).build();
            GlideImageRequest request = new GlideImageRequest(model.getAvatarUrl(), "c_unknown", "sc_house_detail_user_evaluation");
            // Inside a DetailBaseActivity the image category becomes c_house_detail; elsewhere it
            // keeps the value passed to the request constructor.
            if (getContext() instanceof DetailBaseActivity) {
                request.setCategory("c_house_detail");
            }
            GlideImageLoader.getInstance().loadImage(getContext(), avatarView, request, options);

            // A null or empty field is shown as an empty string, so it clears the text rather than
            // leaving an earlier value.
            String name = TextUtils.isEmpty(model.getName()) ? "" : model.getName();

            nameView.setText(name);
            String content = TextUtils.isEmpty(model.getContent()) ? "" : model.getContent();

            contentView.setText(content);
            String evaluation = TextUtils.isEmpty(model.getEvaluation()) ? "" : model.getEvaluation();
            evaluationView.setText(evaluation);
        }
    }

    public NeighborhoodEvaluationView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setCustomPadding(View view) {
        // Gives the container 20 dp of top padding and 10 dp of bottom padding, converted to
        // pixels, and zero on the sides.
        view.setPadding(0, (int) UIUtils.dip2Px(getContext(), 20), 0, (int) UIUtils.dip2Px(getContext(), 10));
    }

    private void rotateArrow(boolean rLeft) {
        // 180 degrees flips the arrow for the expanded state; 0 restores it.
        if (rLeft) {
            viewMoreArrow.setRotation(180);
        } else {
            viewMoreArrow.setRotation(0);
        }
    }

    /**
     * A null or empty list returns early and keeps whatever was shown before. Otherwise every row
     * is rebuilt, and the caller's list is stored without being copied. For example, 5 evaluations
     * show the view-more row, while 3 hide it.
     */
    public void setData(List<UserEvaluation> newData) {
        if (CollectionUtils.isEmpty(newData)) {
            return;
        }

        accordionLayout.removeAllViews();
        itemViews.clear();
        // This must be assigned before the loop, because bindItem reads each model from
        // evaluationList by position.
        evaluationList = newData;

        for (int i = 0; i < newData.size(); i++) {
            EvaluationItemView view = createItemView(i);
            itemViews.add(view);
            accordionLayout.addView(view);

            bindItem(view, i);
        }

        if (newData.size() > 3) {
            viewMoreLayout.setVisibility(VISIBLE);
        } else {
            viewMoreLayout.setVisibility(GONE);
        }

        accordionLayout.refresh();
    }

    public void initView(Context context) {
        addView(SkinManager.getInstance().inflate(context, this, R.layout.user_evaluations_sub_view, true));
        accordionLayout = findViewById(R.id.accordionLayout);
        viewMoreLayout = findViewById(R.id.recommend_realtor_view_more_layout);
        viewMoreArrow = findViewById(R.id.recommend_realtor_view_more_arrow);
        viewMoreText = findViewById(R.id.recommend_realtor_view_more);

        // Fold number 3 is the same count above which setData shows the view-more row. The default
        // expand flag is false.
        accordionLayout.setFoldNumber(3);
        accordionLayout.setDefaultExpandFlag(false);
        accordionLayout.setExpandListener(this);
        viewMoreLayout.setOnClickListener(this);
    }


    private void bindItem(EvaluationItemView itemView, int position) {
        // get(position) runs before the null checks, so position must be a valid index into
        // evaluationList.
        UserEvaluation model = evaluationList.get(position);
        if (itemView == null || model == null) {
            return;
        }

        itemView.bind(model, position);
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return "neighborhood_evaluation";
    }

    @Override
    public View getView() {
        return this;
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
