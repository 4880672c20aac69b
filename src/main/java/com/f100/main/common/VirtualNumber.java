package com.f100.main.common;

import com.google.gson.annotations.SerializedName;

/**
 * A number to dial for a realtor. When is_virtual is set it is a temporary forwarding number tied
 * to request_id. A punished realtor answers punish_status non-zero with punish_tips to show.
 */
public class VirtualNumber {

    @SerializedName("virtual_number")
    private String virtualNumber;

    @SerializedName("is_virtual")
    private boolean isVirtual;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("punish_status")
    private int punishStatus;

    @SerializedName("punish_tips")
    private String punishTips;

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getPunishStatus() {
        return punishStatus;
    }

    public String getPunishTips() {
        return punishTips;
    }
}
