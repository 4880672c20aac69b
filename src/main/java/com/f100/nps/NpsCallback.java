package com.f100.nps;

/**
 * Told how a questionnaire opened by {@link NpsHelper} ended; see {@link QuestionnaireCallback}.
 */
public interface NpsCallback extends QuestionnaireCallback {
}
