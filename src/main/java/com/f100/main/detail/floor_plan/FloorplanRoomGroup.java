package com.f100.main.detail.floor_plan;

/**
 * The floor plans of one room count and how many there are. A room count below 0 stands for all
 * floor plans.
 */
public class FloorplanRoomGroup {
    private final int roomCount;
    private final int itemCount;

    public FloorplanRoomGroup(int roomCount, int itemCount) {
        this.roomCount = roomCount;
        this.itemCount = itemCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public int getItemCount() {
        return itemCount;
    }
}
