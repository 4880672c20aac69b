/*
 * Holds a list of neighborhood evaluations and one click listener for an evaluation list row, with
 * setters that can be chained. The list reference is stored as given, so later changes the caller
 * makes to it are visible through getEvaluations. It stays null if never set.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.view.View;

import com.f100.main.detail.model.neighbor.NeighborhoodEvaluation;
import com.f100.main.detail.v3.arch.HouseDetailData;

import java.util.List;

public class EvaluationListData extends HouseDetailData {

    private View.OnClickListener clickListener;
    private List<NeighborhoodEvaluation.Evaluation> evaluations;

    public List<NeighborhoodEvaluation.Evaluation> getEvaluations() {
        return evaluations;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public EvaluationListData setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public EvaluationListData setEvaluations(
            List<NeighborhoodEvaluation.Evaluation> evaluations) {
        this.evaluations = evaluations;
        return this;
    }

}
