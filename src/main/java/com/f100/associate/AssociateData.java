package com.f100.associate;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the associate request: the associate info to use for the next step.
 */
public class AssociateData {

    @SerializedName("associate_info")
    private AssociateInfo associateInfo;

    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    public void setAssociateInfo(AssociateInfo associateInfo) {
        this.associateInfo = associateInfo;
    }
}
