/*
 * Holds the rating dialog's settings as Gson reads them from JSON; it is read-only, with getters
 * and no setters, and each list is null when its key is absent.
 */
package com.f100.main.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settings of the after-call realtor rating: one caption per star, the selectable reasons for a
 * good and a bad score, and the input hints.
 */
public class RealtorEvaluationBean {

    @SerializedName("score_tags")
    private List<String> scoreTags;

    /**
     * Read from good_tags and bad_tags even though the Java names say description list; each item
     * pairs an id with display text.
     */
    @SerializedName("good_tags")
    private List<ScoreDescription> scoreGoodDescriptionList;

    @SerializedName("bad_tags")
    private List<ScoreDescription> scoreBadDescriptionList;

    @SerializedName("hint_text_good")
    private String hintTextGood;

    @SerializedName("hint_text_bad")
    private String hintTextBad;

    public List<String> getScoreTags() {
        return scoreTags;
    }

    public List<ScoreDescription> getScoreGoodDescriptionList() {
        return scoreGoodDescriptionList;
    }

    public List<ScoreDescription> getScoreBadDescriptionList() {
        return scoreBadDescriptionList;
    }

    public String getHintTextGood() {
        return hintTextGood;
    }

    public String getHintTextBad() {
        return hintTextBad;
    }

    /**
     * One selectable reason: id comes from the JSON id key and text is the label; both are null
     * when missing.
     */
    public static class ScoreDescription {
        @SerializedName("id")
        private String id;

        @SerializedName("text")
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
