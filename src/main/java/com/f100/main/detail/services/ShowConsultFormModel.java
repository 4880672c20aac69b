package com.f100.main.detail.services;

import com.f100.associate.AssociateInfo;

/**
 * A lead form asked for by another module (see AssociateServiceImpl.convertShowConsultFormModel):
 * formType picks the form's texts (TelephoneFormDialog.setupForm).
 */
public class ShowConsultFormModel {
    public final String groupId;
    public final AssociateInfo associateInfo;
    public final String bizTrace;
    public final int houseType;
    public final int formType;

    public ShowConsultFormModel(String groupId, AssociateInfo associateInfo, String bizTrace, int houseType,
                                int formType) {
        this.groupId = groupId;
        this.associateInfo = associateInfo;
        this.bizTrace = bizTrace;
        this.houseType = houseType;
        this.formType = formType;
    }
}
