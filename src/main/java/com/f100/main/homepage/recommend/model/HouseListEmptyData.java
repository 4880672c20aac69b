package com.f100.main.homepage.recommend.model;

/**
 * Placeholder row of a house list that has no data yet; type tells the list which empty state to
 * draw.
 */
public class HouseListEmptyData {

    private final int type;

    public HouseListEmptyData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
