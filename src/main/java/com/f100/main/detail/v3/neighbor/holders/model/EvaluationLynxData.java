/*
 * Wraps a single JSON object of evaluation data, fixed at construction because there is no setter.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.support.annotation.NonNull;

import com.f100.main.detail.v3.arch.HouseDetailData;

import org.json.JSONObject;

public class EvaluationLynxData extends HouseDetailData {
    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public EvaluationLynxData(@NonNull JSONObject data) {
        this.data = data;
    }
}
