package com.f100.associate;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a lead form submission: the created lead's id and what the client must do next.
 */
public class FormSubmitResponse {

    @SerializedName("associate_id")
    public String associateId;

    @SerializedName("control_info")
    private AssociateControlInfo controlInfo;

    public AssociateControlInfo getControlInfo() {
        return controlInfo;
    }
}
