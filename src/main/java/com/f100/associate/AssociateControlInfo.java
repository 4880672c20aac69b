package com.f100.associate;

import com.google.gson.annotations.SerializedName;

/**
 * Server instructions after a lead form is submitted. verifyType 3 asks the user to confirm the
 * lead in a dialog described by dialogInfo.
 */
public class AssociateControlInfo {

    @SerializedName("verify_type")
    public int verifyType;

    @SerializedName("dialog_info")
    public DialogInfo dialogInfo;

    public static class DialogInfo {
        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("confirm_btn_text")
        public String confirmBtnText;

        @SerializedName("cancel_btn_text")
        public String cancelBtnText;
    }
}
