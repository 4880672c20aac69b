/*
 * Drives a detail-page card that asks the user to rate recommendations with stars, backed by a
 * Questionnaire. bindQuestionnaire must run before ratings do anything, because the rating
 * listener ignores taps while questionnaire or reportBundle is null. A user's star tap opens the
 * full questionnaire through NpsHelper with the picked rating and resets the stars. npsCallback
 * then either locks the bar at the submitted rating or restores the prompt on cancel. The dislike
 * icon notifies OnDislikeListener and marks the questionnaire disliked, and onReportBundle logs an
 * element_show event.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.helper.HouseReportCallback;
import com.f100.nps.NpsCallback;
import com.f100.nps.NpsHelper;
import com.f100.nps.model.Questionnaire;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.ratingbar.StarRatingBar;
import com.ss.android.util.ClickListenerAdapter;

import java.util.List;

public class NpsEvaluateCard implements HouseReportCallback, DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    public TextView titleView;
    public StarRatingBar ratingBar;
    public View dislikeIcon;
    /**
     * Assigned in the constructor after the rating listener, which is fine because the listener
     * reads this field only when a tap happens.
     */
    public NpsCallback npsCallback;
    public Questionnaire questionnaire;
    public HouseReportBundle reportBundle;
    private View rootView;
    private OnDislikeListener dislikeListener;

    @Override
    public View getView() {
        return rootView;
    }

    public void setDislikeListener(OnDislikeListener listener) {
        dislikeListener = listener;
    }

    public NpsEvaluateCard(Context context) {
        // Inflated without a parent, so the root's layout params come from whichever container
        // adds getView().
        rootView = LayoutInflater.from(context).inflate(R.layout.detail_nps_evaluate_card, null);
        titleView = rootView.findViewById(com.f100.housedetail.R.id.title);
        ratingBar = rootView.findViewById(com.f100.housedetail.R.id.star_rating_bar);
        dislikeIcon = rootView.findViewById(com.f100.housedetail.R.id.dislike_icon);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The Context captured from the constructor must be an AppCompatActivity, or star
                // taps do nothing.
                if (context instanceof AppCompatActivity && questionnaire != null && reportBundle != null) {
                    // The setRating calls in this class also fire this listener; fromUser is false
                    // for them, so they never reopen the questionnaire.
                    if (fromUser) {
                        // The chosen rating is handed to the questionnaire; the stars are reset until it is submitted
                        ratingBar.setRating(0);
                        Report report =
                                Report.create("")
                                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                        .enterFrom(reportBundle.getEnterFrom())
                                        .pageType(reportBundle.getPageType())
                                        .put("source_from", "card");
                        // The id stays 0 when the house id is missing or not a number.
                        long id = 0;
                        try {
                            id = Long.parseLong(reportBundle.getHouseId());
                        } catch (Throwable ignored) {
                        }
                        // The float rating is cut to an int, so 3.5 becomes 3.
                        NpsHelper.showQuestionnaire((AppCompatActivity) context, questionnaire,
                                (int) rating, npsCallback, report, id);
                    }
                }
            }
        });

        ratingBar.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void onSingleClick(View view) {
                ToastUtils.showToast(view.getContext(),
                        com.f100.housedetail.R.string.questionnaire_duplicate_click_toast);
            }
        });

        // Fires after the questionnaire opened by a star tap finishes, so questionnaire is already
        // non-null by then.
        npsCallback = new NpsCallback() {
            @Override
            public void onSubmit(@NonNull Questionnaire questionnaire, int rating,
                          @Nullable List<Questionnaire.ContentBean.TagBean> selectedTags, @Nullable String description) {
                // The parameter shadows the field, so the field is named explicitly to mark the
                // bound questionnaire as shielded.
                if (NpsEvaluateCard.this.questionnaire != null) {
                    NpsEvaluateCard.this.questionnaire.setLocalShield(true);
                }
                dislikeIcon.setVisibility(View.GONE);
                // After submit the bar becomes display-only, shows the submitted rating and the
                // title changes to a thank-you line.
                ratingBar.setIsIndicator(true);
                ratingBar.setRating(rating);
                titleView.setText("感谢您的评分");
            }

            @Override
            public void onCancel() {
                dislikeIcon.setVisibility(View.VISIBLE);
                ratingBar.setRating(0);
                ratingBar.setIsIndicator(false);
                // Falls back to the built-in prompt when the questionnaire has no title.
                titleView.setText(TextUtils.isEmpty(questionnaire.title) ? "您对推荐的内容满意吗？" : questionnaire.title);
            }
        };

        // The listener is told first; then, if one is bound, the questionnaire is shielded locally
        // and marked disliked by id.
        dislikeIcon.setOnClickListener((View v) -> {
            if (dislikeListener != null) {
                dislikeListener.onDislike();
            }

            if (questionnaire != null) {
                questionnaire.setLocalShield(true);
                NpsHelper.markDisliked(questionnaire.questionnaire_id);
            }
        });
    }

    @Override
    public void onReportBundle(HouseReportBundle reportBundle) {
        // The argument is only used for the report fields and is not stored; the reportBundle
        // field is set by bindQuestionnaire alone.
        if (questionnaire != null) {
            NpsHelper.markShown(questionnaire.questionnaire_id);
        }

        // Sent even when nothing is bound, with empty strings for the missing bundle fields and
        // question id.
        Report.create("element_show")
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .enterFrom(reportBundle == null ? "" : reportBundle.getEnterFrom())
                .pageType(reportBundle == null ? "" : reportBundle.getPageType())
                .elementType("NPS")
                .put("f_current_city_id", AppData.inst().getCurrentCityId())
                .put("question_id", questionnaire == null ? "" : String.valueOf(questionnaire.questionnaire_id))
                .send();
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public boolean hasTopDivider() {
        return true;
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void setCustomPadding(View v) {
        SubViewDefaults.applyCustomPadding(this, v);
    }

    @Override
    public String getName() {
        return "NPS";
    }

    public void bindQuestionnaire(Questionnaire questionnaire, HouseReportBundle reportBundle) {
        // Reads the title before storing, so a null questionnaire throws here.
        titleView.setText(questionnaire.title);
        this.questionnaire = questionnaire;
        this.reportBundle = reportBundle;
    }

    @Override
    public void stop() {
    }

    public interface OnDislikeListener {
        void onDislike();
    }
}
