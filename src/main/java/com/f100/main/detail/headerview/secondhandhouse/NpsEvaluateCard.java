/*
 * Shows a satisfaction rating card that hands a user's star rating to NpsHelper to open a
 * questionnaire, then shows the outcome on the card. bind must supply the questionnaire and the
 * report bundle first; until then the rating listener ignores changes. One shared
 * QuestionnaireCallback resets the card on cancel and locks it on submit, while the dislike icon
 * notifies OnCloseListener and marks the questionnaire locally shielded. onReportBundle tells
 * NpsHelper the questionnaire was shown and sends an element_show event.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.helper.HouseReportCallback;
import com.f100.nps.NpsHelper;
import com.f100.nps.QuestionnaireCallback;
import com.f100.nps.model.Questionnaire;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.ratingbar.StarRatingBar;
import com.ss.android.util.ClickListenerAdapter;

import java.util.List;

public class NpsEvaluateCard extends LinearLayout implements
        HouseReportCallback,
        DetailCardContainer.SubViewPaddingStyle,
        IDetailSubView {

    public TextView titleView;
    public View dislikeIcon;
    public StarRatingBar ratingBar;
    public HouseReportBundle reportBundle;
    /**
     * Built once in initView and passed to NpsHelper with every questionnaire it opens, so cancel
     * and submit from any opening come back to this card.
     */
    public QuestionnaireCallback questionnaireListener;
    public Questionnaire questionnaire;
    public OnCloseListener closeListener;

    public void setOnCloseListener(final OnCloseListener onCloseListener) {
        closeListener = onCloseListener;
    }

    public NpsEvaluateCard(Context context) {
        this(context, null);
    }

    public NpsEvaluateCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NpsEvaluateCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(final Context context) {
        addView(SkinManager.getInstance().inflate(context, this, R.layout.detail_nps_evaluate_card, true));
        titleView = findViewById(com.f100.housedetail.R.id.title);
        ratingBar = findViewById(com.f100.housedetail.R.id.star_rating_bar);
        dislikeIcon = findViewById(com.f100.housedetail.R.id.dislike_icon);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Acts only on user changes, with an AppCompatActivity context and both
                // questionnaire and bundle bound. The stars are reset to 0 before the
                // questionnaire opens; that reset reaches this listener with fromUser false and is
                // ignored. The rating is cast to int, so 3.5 stars passes 3.
                if (context instanceof AppCompatActivity && questionnaire != null && reportBundle != null && fromUser) {
                    ratingBar.setRating(0);
                    // The report starts with an empty event name and carries origin, enter-from,
                    // page type and source_from "card" into the questionnaire.
                    Report report = Report.create("")
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .enterFrom(reportBundle.getEnterFrom())
                            .pageType(reportBundle.getPageType())
                            .put("source_from", "card");
                    // Stays 0 when the bundle's house id is null or not a valid long.
                    long houseId = 0L;
                    try {
                        houseId = Long.parseLong(reportBundle.getHouseId());
                    } catch (Throwable ignored) {
                    }
                    NpsHelper.showQuestionnaire(((AppCompatActivity) context), questionnaire, (int) rating, questionnaireListener, report, houseId);
                }
            }
        });

        ratingBar.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void onClickView(View view) {
                // A click on the bar itself shows the duplicate click toast.
                ToastUtils.showToast(view.getContext(), com.f100.housedetail.R.string.questionnaire_duplicate_click_toast);
            }
        });

        questionnaireListener = new QuestionnaireCallback() {
            @Override
            public void onCancel() {
                // Cancel restores the card: dislike icon shown, stars cleared and editable again,
                // title set to the questionnaire's title or a default prompt when that title is
                // empty. The questionnaire field is set here because the rating listener only
                // opens a questionnaire after bind.
                dislikeIcon.setVisibility(VISIBLE);
                ratingBar.setRating(0);
                ratingBar.setIsIndicator(false);
                titleView.setText(TextUtils.isEmpty(questionnaire.title) ? "您对推荐的内容满意吗？" : questionnaire.title);
            }

            @Override
            public void onSubmit(@NonNull Questionnaire questionnaire, int score, @Nullable List<Questionnaire.ContentBean.TagBean> list, @Nullable String feedback) {
                // Submit shields the bound questionnaire, hides the dislike icon, freezes the bar
                // as an indicator showing the submitted score and sets a thank-you title.
                if (NpsEvaluateCard.this.questionnaire != null) {
                    NpsEvaluateCard.this.questionnaire.setLocalShield(true);
                }
                dislikeIcon.setVisibility(GONE);
                ratingBar.setIsIndicator(true);
                ratingBar.setRating(score);
                titleView.setText("感谢您的评分");
            }
        };

        dislikeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener is notified first; then the questionnaire, if bound, is
                // shielded and NpsHelper is told it was closed.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (questionnaire != null) {
                    questionnaire.setLocalShield(true);
                    NpsHelper.onQuestionnaireClosed(questionnaire.questionnaire_id);
                }
            }
        });
    }

    /**
     * The title comes straight from the questionnaire; both arguments are stored for the rating
     * listener and the report methods to read later.
     */
    public void bind(Questionnaire npsQuestionnaire, HouseReportBundle reportBundle) {
        this.titleView.setText(npsQuestionnaire.title);
        this.questionnaire = npsQuestionnaire;
        this.reportBundle = reportBundle;
    }

    @Override
    public void stop() {

    }

    @Override
    public void onReportBundle(HouseReportBundle reportBundle) {
        // Runs on every call, with no once-only guard. It uses the bundle argument rather than the
        // stored field, falls back to empty strings when that argument is null, and sends an empty
        // question_id when no questionnaire is bound.
        if (questionnaire != null) {
            NpsHelper.onQuestionnaireShown(questionnaire.questionnaire_id);
        }
        Report.create("element_show")
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .enterFrom(reportBundle == null ? "" : reportBundle.getEnterFrom())
                .pageType(reportBundle == null ? "" : reportBundle.getPageType())
                .elementType("NPS")
                .put("f_current_city_id", AppData.getInstance().getCurrentCityId())
                .put("question_id", questionnaire == null ? "" : String.valueOf(questionnaire.questionnaire_id))
                .send();
    }

    /**
     * Full width with dividers above and below, and padding from SubViewDefaults.
     */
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
        return true;
    }

    @Override
    public void setCustomPadding(View subView) {
        SubViewDefaults.applyCustomPadding(this, subView);
    }

    @Override
    public String getName() {
        return "NPS";
    }

    @Override
    public View getView() {
        return this;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
