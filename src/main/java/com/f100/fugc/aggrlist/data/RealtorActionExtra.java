package com.f100.fugc.aggrlist.data;

/**
 * What a realtor button of a community cell reports with its click: the cell's position and the
 * element it was tapped in.
 */
public class RealtorActionExtra {
    public int position;
    public String elementFrom;
}
