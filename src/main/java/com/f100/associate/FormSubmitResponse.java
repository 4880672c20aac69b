package com.f100.associate;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a lead form submission: the created lead's id and what the client must do next.
 */
public class FormSubmitResponse {

    @SerializedName("associate_id")
    public String associateId;

    @SerializedName("control_info")
    public AssociateControlInfo controlInfo;

    public String getAssociateId() {
        return associateId;
    }

    public AssociateControlInfo getControlInfo() {
        return controlInfo;
    }
}
