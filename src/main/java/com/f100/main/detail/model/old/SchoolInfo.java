package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

/**
 * A school the house belongs to.
 */
public class SchoolInfo {
    @SerializedName("school_name")
    private String schoolName;

    public String getSchoolName() {
        return schoolName;
    }
}
