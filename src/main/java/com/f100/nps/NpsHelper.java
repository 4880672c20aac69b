/*
 * Opens a dialog to confirm a questionnaire rating and keeps two static sets of questionnaire ids
 * for the process. showQuestionnaire shows nothing when the activity is null or finishing, or the
 * questionnaire is null. Otherwise the dialog cannot be cancelled by back, so it is closed through
 * one of its two buttons. markShown and markDisliked pass on to the synchronized adders, which
 * write into SHOWN and CLOSED.
 */
package com.f100.nps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.f100.nps.model.Questionnaire;
import com.ss.android.common.util.report.Report;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shows questionnaires and records, for this process, which were shown, closed or disliked.
 */
public final class NpsHelper {
    /**
     * Both sets are written only under the class lock of the synchronized methods; adding the same
     * id twice leaves a single entry.
     */
    private static final Set<Long> SHOWN = new HashSet<>();
    private static final Set<Long> CLOSED = new HashSet<>();

    private NpsHelper() {
    }

    /**
     * Asks the user to confirm the rating they picked on the card; the callback hears submit or
     * cancel. report carries the page's report fields for the questionnaire events; houseId is the
     * house the questionnaire is about.
     */
    public static void showQuestionnaire(AppCompatActivity activity, final Questionnaire questionnaire,
                                         final int rating, final QuestionnaireCallback callback,
                                         Report report, long houseId) {
        if (activity == null || questionnaire == null || activity.isFinishing()) {
            return;
        }
        // A null or empty title falls back to a fixed default title.
        String title = TextUtils.isEmpty(questionnaire.title) ? "您对推荐的内容满意吗？" : questionnaire.title;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rating + " 星")
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Submitting from this dialog passes an empty tag list and null
                            // feedback, since the dialog has no tag picking or text input.
                            callback.onSubmit(questionnaire, rating,
                                    Collections.<Questionnaire.ContentBean.TagBean>emptyList(), null);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    public static synchronized void onQuestionnaireShown(long questionnaireId) {
        SHOWN.add(questionnaireId);
    }

    public static void markShown(long questionnaireId) {
        onQuestionnaireShown(questionnaireId);
    }

    public static synchronized void onQuestionnaireClosed(long questionnaireId) {
        CLOSED.add(questionnaireId);
    }

    /**
     * A dislike is stored the same way as a close, in CLOSED.
     */
    public static void markDisliked(long questionnaireId) {
        onQuestionnaireClosed(questionnaireId);
    }
}
