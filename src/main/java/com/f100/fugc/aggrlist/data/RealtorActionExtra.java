package com.f100.fugc.aggrlist.data;

/**
 * What a realtor button of a community cell reports with its click: the cell's position and the
 * element it was tapped in, and the group the cell came from.
 */
public class RealtorActionExtra {
    public int position;
    public String elementFrom;
    public String fromGid;

    public int getPosition() {
        return position;
    }

    public String getFromGid() {
        return fromGid;
    }
}
