/*
 * Holds a neighborhood evaluation: a description and a list of scored items, each with a rate, a
 * title and a count. Both classes implement Serializable, so whatever they hold must also be
 * serializable; the List field relies on the list Gson creates for it.
 */
package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NeighborhoodEvaluation implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("evaluation_list")
    private List<Evaluation> evaluationList;

    public String getDescription() {
        return description;
    }

    public List<Evaluation> getEvaluationList() {
        return evaluationList;
    }

    /**
     * Rate is a String, so any numeric use must parse it and deal with null.
     */
    public static class Evaluation implements Serializable {

        @SerializedName("rate")
        private String rate;

        @SerializedName("title")
        private String title;

        /**
         * Has no annotation, so Gson matches it by its field name, count.
         */
        private String count;

        public String getCount() {
            return count;
        }

        public String getRate() {
            return rate;
        }

        public String getTitle() {
            return title;
        }
    }
}
