package com.f100.main.common;

import com.google.gson.annotations.SerializedName;

/**
 * Data of a refused realtor evaluation: a non-zero punish status means the user is restricted,
 * with a tip to show and a page to open.
 */
public class RealtorEvaluationRsp {

    @SerializedName("punish_status")
    private int punishStatus;

    @SerializedName("punish_tips")
    private String punishTips;

    @SerializedName("redirect")
    private String redirect;

    public int getPunishStatus() {
        return punishStatus;
    }

    public String getPunishTips() {
        return punishTips;
    }

    public String getRedirect() {
        return redirect;
    }
}
