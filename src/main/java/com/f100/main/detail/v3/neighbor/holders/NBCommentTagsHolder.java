/*
 * Lays out neighborhood evaluation tags as rounded text chips inside the item view, when that view
 * is a CommentTagFlexboxLayout capped at 68dp tall. The constructor installs one click handler
 * that reads the currently bound data each time it fires. bindTags rebuilds the chips only when a
 * different data object arrives, and it remembers that object in tagsItem.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.f100.housedetail.R;
import com.f100.main.detail.headerview.neighborhood.view.CommentTagFlexboxLayout;
import com.f100.main.detail.model.neighbor.NeighborhoodEvaluation;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.EvaluationListData;
import com.ss.android.util.ClickListenerAdapter;

import java.util.List;

public class NBCommentTagsHolder extends HouseDetailBaseWinnowHolder<EvaluationListData> {
    /**
     * The last data object whose chips were built; it is compared by identity, so rebinding the
     * same instance skips the rebuild.
     */
    private EvaluationListData tagsItem;

    @Override
    protected void bindDetail(@NonNull EvaluationListData data) {
        bindTags(data);
    }

    public NBCommentTagsHolder(@NonNull View itemView) {
        super(itemView);

        // Looks up the bound data at click time instead of capturing it, so this single handler
        // follows later binds. Nothing happens when there is no data or the data carries no
        // listener.
        itemView.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                EvaluationListData tmpTagsItem = (EvaluationListData) NBCommentTagsHolder.this.getData();
                if (tmpTagsItem == null) {
                    return;
                }

                if (tmpTagsItem.getClickListener() == null) {
                    return;
                }

                tmpTagsItem.getClickListener().onClick(v);
            }
        });

        if (itemView instanceof CommentTagFlexboxLayout) {
            ((CommentTagFlexboxLayout) itemView).setMaxHeight((int) UIUtils.dip2Px(getContext(), 68));
        }
    }

    protected void bindTags(@NonNull EvaluationListData item) {
        // The check is by identity, not equals, so a new object with the same content still
        // rebuilds. tagsItem is set only after the layout type check, so an item view that is not
        // a flexbox layout never records data.
        if (item == tagsItem) {
            return;
        }

        if (!(itemView instanceof CommentTagFlexboxLayout)) {
            return;
        }

        tagsItem = item;

        CommentTagFlexboxLayout tagsLayout = (CommentTagFlexboxLayout) itemView;
        // Old chips are removed before the empty check, so a null or empty evaluation list leaves
        // the layout cleared.
        tagsLayout.removeAllViews();

        List<NeighborhoodEvaluation.Evaluation> evaluations = item.getEvaluations();
        if (evaluations == null || evaluations.size() <= 0) {
            return;
        }

        // An entry needs both a rate and a title to be drawn, but only the title and the optional
        // count appear on the chip.
        for (int i = 0; i < evaluations.size(); i++) {
            NeighborhoodEvaluation.Evaluation evaluation = evaluations.get(i);
            //标签必须包含好评率
            if (TextUtils.isEmpty(evaluation.getRate()) || TextUtils.isEmpty(evaluation.getTitle())) {
                continue;
            }

            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(itemView.getResources().getColor(R.color.f_gray_1));
            String titleText = evaluation.getTitle();
            // With a count the chip reads "title (count)"; for example, title "Quiet" and count
            // "12" give "Quiet (12)". Without a count it shows just the title.
            if (!StringUtils.isEmpty(evaluation.getCount())) {
                titleText = String.format("%s (%s)", evaluation.getTitle(), evaluation.getCount());
            }
            textView.setText(titleText);

            textView.setGravity(Gravity.CENTER);
            textView.setPadding((int) UIUtils.dip2Px(getContext(), 12), 0, (int) UIUtils.dip2Px(getContext(), 12), 0);
            textView.setBackgroundResource(com.f100.android.R.drawable.shape_gray7_round15);

            // Each chip is 26dp tall with 4dp top, bottom and right margins, no left margin and
            // 12dp side padding, so chips sit 4dp apart.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) UIUtils.dip2Px(getContext(), 4);
            lp.bottomMargin = (int) UIUtils.dip2Px(getContext(), 4);
            lp.rightMargin = (int) UIUtils.dip2Px(getContext(), 4);
            lp.height = (int) UIUtils.dip2Px(getContext(), 26);
            tagsLayout.addView(textView, lp);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.nb_comment_tags_holder;
    }
}
