package com.f100.nps;

import com.f100.nps.model.Questionnaire;

import java.util.List;

/**
 * Told how a questionnaire opened by {@link NpsHelper} ended: submitted with a rating, the picked
 * tags and a free-text feedback, or cancelled.
 */
public interface QuestionnaireCallback {

    void onSubmit(Questionnaire questionnaire, int rating, List<Questionnaire.ContentBean.TagBean> tags,
                  String feedback);

    void onCancel();
}
