/*
 * Builds a vertical block with a neighborhood comment section and a question section, fills it
 * from model objects, and reports when parts of it first become visible. bindData must run after
 * setReportParams and setFromGid, because child layouts and click routes copy those fields at bind
 * time. bindComment runs first and adds the comment container and a divider, then bindQuestion
 * appends the question container. Visibility checks come from onReportBundle and from a scroll
 * listener. Both go through checkExposure, which keeps per-section flags and counters so each
 * title is reported once and each item is posted once.
 */
package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.apm.util.i;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.house_service.HouseReportBundle;
import com.f100.housedetail.R;
import com.f100.main.detail.helper.HouseReportCallback;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.detail.headerview.neighborhood.view.CommentContainerLayout;
import com.f100.main.detail.headerview.neighborhood.view.CommentTagFlexboxLayout;
import com.f100.main.detail.headerview.neighborhood.view.QuestionContainerLayout;
import com.f100.main.detail.headerview.neighborhood.view.QuestionPublishView;
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout;
import com.f100.main.detail.model.neighbor.Comment;
import com.f100.main.detail.model.neighbor.NeighborhoodEvaluation;
import com.f100.main.detail.model.neighbor.Question;
import com.ss.android.account.params.LoginParams;
import com.ss.android.login.LoginCallback;
import com.ss.android.login.LoginHelper;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.AppUtil;
import com.ss.android.util.ClickListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点评和问答
 */
public class NeighborhoodCommentView extends LinearLayout implements HouseReportCallback, IDetailSubView {

    private TitleContainerLayout questionTitleLayout;
    private TitleContainerLayout commentTitleLayout;
    /**
     * Comment item layouts in the order they were added; checkExposure reads the first
     * commentExposeCount entries as already exposed.
     */
    private List<CommentContainerLayout> commentLayouts = new ArrayList<>();
    /**
     * Set only by addDivider when the comment section was built, so it stays null if there were no
     * comments.
     */
    private View divider; //分割线
    /**
     * Set once the comment title has been reported, so later checks skip it; questionReported does
     * the same for the question title.
     */
    private boolean commentReported = false;
    private boolean questionReported = false;
    /**
     * Number of leading comment layouts already posted for exposure; it only grows and never
     * exceeds commentLayouts.size().
     */
    private int commentExposeCount = 0;
    private int questionExposeCount = 0;
    private List<QuestionContainerLayout> questionLayouts = new ArrayList<>();
    private String reportCategory;
    private String originFrom;
    private String fromGid;
    private String logPb;
    private String enterFrom;
    private String neighborhoodId;

    public NeighborhoodCommentView(Context context) {
        this(context, null);
    }

    public NeighborhoodCommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeighborhoodCommentView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setReportParams(String enterFrom, String originFrom, String logPb,
            String reportCategory) {
        this.enterFrom = enterFrom;
        this.originFrom = originFrom;
        this.logPb = logPb;
        this.reportCategory = reportCategory;
    }

    public void setFromGid(String fromGid) {
        this.fromGid = fromGid;
    }

    @Override
    public void onReportBundle(HouseReportBundle bundle) {
        checkExposure();
    }

    @Override
    public String getName() {
        return "neighborhood_comment";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }

    /**
     * neighborhoodId must be set before the sections are built, because their click actions read
     * it when clicked. Each call registers one more scroll listener on the view tree observer.
     */
    public void bindData(Comment comment,
            NeighborhoodEvaluation evaluation, Question question, String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
        bindQuestion(question, bindComment(comment, evaluation));
        // The listener does nothing once every item in both sections has been exposed, or while
        // this view has no visible area on screen.
        getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (commentExposeCount < commentLayouts.size() || questionExposeCount < questionLayouts.size()) {
                if (!getGlobalVisibleRect(new Rect())) {
                    return;
                }
               checkExposure();
            }
        });
    }

    /**
     * Title reports are guarded by their flags. The item loops start at the counters and stop at
     * the first item that is not visible, so items are exposed strictly in order. For example,
     * with three comments where only the first two are visible, the counter goes from 0 to 2, and
     * the third is picked up on a later scroll.
     */
    public void checkExposure() {
        if (commentTitleLayout != null && !commentReported && commentTitleLayout.getGlobalVisibleRect(
                new Rect())) {
            ReportHelper.reportElementShowComment(reportCategory,
                    ReportGlobalData.getInstance().getOriginFrom(), enterFrom, "neighborhood_comment",
                    fromGid,
                    logPb, "113190");
            commentReported = true;
        }
        // Every newly visible item gets its own task posted with a 50 ms delay. The counter moves
        // forward at once, so a later call cannot post the same item twice.
        for (int i = commentExposeCount; i < commentLayouts.size()
                && commentLayouts.get(i).getGlobalVisibleRect(new Rect()); i++) {
            commentExposeCount++;
            MainHandler.getInstance().postDelayed(CommentExposeTask.of(commentLayouts.get(i)), 50);
        }
        //问答
        if (questionTitleLayout != null && !questionReported && questionTitleLayout.getGlobalVisibleRect(
                new Rect())) {
            ReportHelper.reportElementShowComment(reportCategory,
                    ReportGlobalData.getInstance().getOriginFrom(), enterFrom, "neighborhood_question",
                    fromGid,
                    logPb, "113192");
            questionReported = true;
        }
        for (int i = questionExposeCount; i < questionLayouts.size()
                && questionLayouts.get(i).getGlobalVisibleRect(new Rect()); i++) {
            questionExposeCount++;
            MainHandler.getInstance().postDelayed(QuestionExposeTask.of(questionLayouts.get(i)), 50);
        }
    }

    /**
     * A null question adds nothing and hides the divider, so nothing trails the comment section.
     * The commentHasData argument is not read here.
     */
    private void bindQuestion(Question question, boolean commentHasData) {
        if (question == null) {
            UIUtils.setViewVisibility(divider, GONE);
            return;
        }
        String title;
        // A non-empty title gets the content count appended when it is positive, so a title "Q"
        // with count 5 becomes "Q (5)". An empty title falls back to a fixed default string.
        if (!TextUtils.isEmpty(question.getTitle())) {
            title = question.getContent() != null && question.getContent().getCount() > 0 ? (question.getTitle()
                    + " (" + question.getContent().getCount() + ")") : question.getTitle();
        } else {
            title = "大家都在问";
        }
        final String finalTitle = title;

        // Shared by the see-all click and the container click. It opens the content schema with
        // the neighborhood and tracking params, and does nothing when content is null.
        final Function0 action = () -> {
            int count = question.getContent() != null ? question.getContent().getCount() : 0;
            if (question.getContent() != null) {
                String routeUrl = question.getContent().getSchema();
                SmartRouter.buildRoute(getContext(), routeUrl)
                        .withParam("neighborhood_id", neighborhoodId)
                        .withParam("count", count)
                        .withParam("enter_from", enterFrom)
                        .withParam("origin_from", originFrom)
                        .withParam("log_pb", logPb)
                        .open();
            }
            return null;
        };

        LinearLayout commentContainer = new LinearLayout(getContext());
        commentContainer.setOrientation(VERTICAL);
        addView(commentContainer);

        questionTitleLayout = new TitleContainerLayout(getContext());
        questionTitleLayout.setTitleAndCallback(finalTitle, QuestionTitleCallback.of(action));
        // With two or fewer questions, the see-all entry is hidden.
        if (question.getContent() != null && question.getContent().getCount() <= 2) {
            questionTitleLayout.hideSeeAll();
        }
        commentContainer.addView(questionTitleLayout);
        // Layout params exist only after addView, when the parent has created them, so margins are
        // adjusted after adding. The instanceof check skips the change if the parent supplied
        // another params type.
        ViewGroup.LayoutParams questionTitleLP = questionTitleLayout.getLayoutParams();
        if (questionTitleLP instanceof MarginLayoutParams) {
            ((MarginLayoutParams) questionTitleLP).bottomMargin = (int) UIUtils.dip2Px(getContext(), 4);
            questionTitleLayout.setLayoutParams(questionTitleLP);
        }

        //无内容时
        if (question.getContent() == null || question.getContent().getCount() <= 0
                || i.a(question.getContent().getList())) {
            questionTitleLayout.setTitle("暂无问答");
            questionTitleLayout.setTitleContainerCallback(null);
            questionTitleLayout.hideSeeAll();
            QuestionPublishView publishView = new QuestionPublishView(getContext());
            if (question.getQuestionWrite() != null) {
                publishView.bindTexts(question.getQuestionWrite().getTitle(),
                        question.getQuestionWrite().getButtonText(), () -> {
                    // The write URL is built by plain string concatenation of the schema and query
                    // params. Values are not encoded.
                    String writeUrl = question.getQuestionWrite().getSchema() + "?enter_from=" + this.enterFrom +"&neighborhood_id="+ neighborhoodId
                            + "&source=neighborhood" + "&element_from=neighborhood_question&page_type=question_publisher&log_pb=" + logPb + "&is_follow_community=false";
                    // Opening the editor goes through the login check, so the URL is opened only
                    // after login succeeds.
                    openAppAfterLogin(getContext(), writeUrl);
                });
            }
            commentContainer.addView(publishView);

            ViewGroup.LayoutParams paramsWrap = publishView.getLayoutParams();

            if (paramsWrap instanceof MarginLayoutParams) {
                ((MarginLayoutParams) paramsWrap).topMargin = (int) UIUtils.dip2Px(getContext(), 4);
                publishView.setLayoutParams(paramsWrap);
            }
            return;
        }

        List<String> questions = question.getContent().getList();
        // Each list entry is a JSON string. A parse failure stops the loop, but layouts already
        // added stay in place. The index is passed as a string to the tracking params.
        for (int i = 0, size = questions.size(); i < size; i++) {
            try {
                JSONObject object = new JSONObject(questions.get(i));
                QuestionContainerLayout layout = new QuestionContainerLayout(getContext());
                layout.setDisableInnerClick(true);
                layout.setTrackParams(enterFrom, originFrom, logPb, reportCategory, "" + i);
                layout.setFromGid(fromGid);
                layout.setData(object);

                // Adding to questionLayouts makes the layout eligible for exposure in
                // checkExposure.
                questionLayouts.add(layout);
                commentContainer.addView(layout);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                if (params instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) params).topMargin = (int) UIUtils.dip2Px(getContext(), 6);
                    layout.setLayoutParams(params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }

        commentContainer.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                action.invoke();
            }
        });
    }

    /**
     * The bundle flag is passed in the login params. The URL is opened with the callback's context
     * only from onLoginSuccess.
     */
    private void openAppAfterLogin(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_ugc_action", true);
        LoginHelper.checkLogin(new LoginParams(bundle),
                new LoginCallback(context, 1) {
                    @Override
                    public void onLoginSuccess() {
                        AppUtil.startAdsAppActivity(getCallbackContext(), url);
                    }
                });
    }

    /**
     * Returns false without adding any view when the comment, its content, or the content list
     * check fails. In that case no comment title, no items and no divider exist. Returns true
     * after building the section.
     */
    private boolean bindComment(Comment comment, NeighborhoodEvaluation evaluation) {
        if (comment == null || comment.getContent() == null || i.a(comment.getContent().getList())) {
            return false;
        }
        String title;
        if (!TextUtils.isEmpty(comment.getTitle())) {
            title = comment.getContent() != null && comment.getContent().getCount() > 0 ? (comment.getTitle()
                    + " (" + comment.getContent().getCount() + ")") : comment.getTitle();
        } else {
            title = "小区点评";
        }
        final String finalTitle = title;

        // Unlike the question action, this one also passes the display title and the comment-write
        // schema, which is null when there is no write block. It reads content without a null
        // check, which relies on the guard at the top of the method.
        final Function0 action = () -> {
            int count = comment.getContent() != null ? comment.getContent().getCount() : 0;
            String commentWriteSchema = comment.getCommentWrite() != null ? comment.getCommentWrite().getSchema() : null;
            String routerUrl = comment.getContent().getSchema();
            SmartRouter.buildRoute(getContext(), routerUrl)
                    .withParam("neighborhood_id", neighborhoodId)
                    .withParam("count", count)
                    .withParam("origin_from", originFrom)
                    .withParam("enter_from", enterFrom)
                    .withParam("log_pb", logPb)
                    .withParam("title", finalTitle)
                    .withParam("comment_write_schema", commentWriteSchema)
                    .open();
            return null;
        };

        LinearLayout commentContainer = new LinearLayout(getContext());
        commentContainer.setOrientation(VERTICAL);
        // The whole container opens the comment list when clicked. Child layouts have inner clicks
        // disabled.
        commentContainer.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                action.invoke();
            }
        });
        addView(commentContainer);

        commentTitleLayout = new TitleContainerLayout(getContext());
        commentTitleLayout.setTitleAndCallback(title, CommentTitleCallback.of(action));
        // With one comment or none, the see-all entry is hidden.
        if (comment.getContent() != null && comment.getContent().getCount() <= 1) {
            commentTitleLayout.hideSeeAll();
        }
        commentContainer.addView(commentTitleLayout);

        if (evaluation != null && !TextUtils.isEmpty(evaluation.getDescription())) {
            String text = evaluation.getDescription();
            TextView descTv = new TextView(getContext());
            descTv.setText(text);
            descTv.setTextColor(getContext().getResources().getColor(R.color.gray_3));
            descTv.setTextSize(12);
            LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            descLp.topMargin = (int) UIUtils.dip2Px(getContext(), 6);
            commentContainer.addView(descTv, descLp);
        }

        // Evaluation tags go into a wrapping flexbox whose height is capped at 68dp. Its negative
        // right margin widens it past the container edge.
        if (evaluation != null && !i.a(evaluation.getEvaluationList())) {
            CommentTagFlexboxLayout flexboxLayout = new CommentTagFlexboxLayout(getContext());
            flexboxLayout.setMaxHeight((int) UIUtils.dip2Px(getContext(), 68));
            flexboxLayout.setFlexWrap(1);
            LinearLayout.LayoutParams flexboxLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            flexboxLp.topMargin = (int) UIUtils.dip2Px(getContext(), 8);
            flexboxLp.rightMargin = (int) UIUtils.dip2Px(getContext(), -6);
            commentContainer.addView(flexboxLayout, flexboxLp);
            List<NeighborhoodEvaluation.Evaluation> evaluations = evaluation.getEvaluationList();
            for (int i = 0; i < evaluations.size(); i++) {
                NeighborhoodEvaluation.Evaluation item = evaluations.get(i);
                // Items missing either a rate or a title are skipped entirely. The rate itself is
                // not shown.
                if (TextUtils.isEmpty(item.getRate()) || TextUtils.isEmpty(item.getTitle())) {
                    continue;
                }

                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setTextColor(getResources().getColor(R.color.f_gray_1));

                String contentStr = item.getTitle();
                // When a count is present the label becomes "title (count)", so a title "Quiet"
                // with count "12" shows "Quiet (12)".
                if (!StringUtils.isEmpty(item.getCount())) {
                    contentStr = String.format("%s (%s)", item.getTitle(), item.getCount());
                }
                textView.setText(contentStr);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding((int) UIUtils.dip2Px(getContext(), 12), 0,
                        (int) UIUtils.dip2Px(getContext(), 12), 0);
                textView.setBackgroundResource(com.f100.android.R.drawable.shape_gray7_round15);

                MarginLayoutParams params = new MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) UIUtils.dip2Px(getContext(), 4);
                params.bottomMargin = (int) UIUtils.dip2Px(getContext(), 4);
                params.rightMargin = (int) UIUtils.dip2Px(getContext(), 4);
                params.height = (int) UIUtils.dip2Px(getContext(), 26);
                flexboxLayout.addView(textView, params);
            }
        }

        List<String> comments = comment.getContent().getList();
        // Same parse loop as the questions, but with a 12dp top margin. A JSONException ends the
        // loop early, and earlier comments are kept.
        for (int i = 0, size = comments.size(); i < size; i++) {
            try {
                JSONObject object = new JSONObject(comments.get(i));
                CommentContainerLayout layout = new CommentContainerLayout(getContext());
                layout.setDisableInnerClick(true);
                layout.setEnterParams(enterFrom, originFrom, logPb, reportCategory, "" + i);
                layout.setFromGid(fromGid);
                layout.setData(object);

                commentLayouts.add(layout);
                commentContainer.addView(layout);
                ViewGroup.LayoutParams params= layout.getLayoutParams();
                if (params instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) params).topMargin = (int) UIUtils.dip2Px(getContext(), 12);
                    layout.setLayoutParams(params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        // The divider is added only on this successful path, so it sits between the comment
        // section and the question section that follows.
        addDivider();
        return true;
    }

    /**
     * Adds a 0.5dp line with 12dp above and below. It is stored in the field so bindQuestion can
     * hide it when there is no question.
     */
    private void addDivider() {
        divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.f_gray_6));
        LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) UIUtils.dip2Px(getContext(), 0.5f));
        dividerLP.topMargin = (int) UIUtils.dip2Px(getContext(), 12);
        dividerLP.bottomMargin = (int) UIUtils.dip2Px(getContext(), 12);
        addView(divider, dividerLP);
    }
}
