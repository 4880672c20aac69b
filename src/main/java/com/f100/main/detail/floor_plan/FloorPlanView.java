/*
 * Receives the results the presenter produces from a floor plan response. The presenter calls
 * showContent, room types, plans, subscription and realtor, then finally onDataReady.
 */
package com.f100.main.detail.floor_plan;

import com.f100.main.common.Contact;
import com.f100.main.detail.floor_plan.model.ListItem;
import com.ss.android.article.base.a;

import java.util.List;

public interface FloorPlanView extends a {
    void showHighlightedRealtor(
            Contact highlightedRealtor);

    void showRoomTypes(List<FloorplanRoomGroup> groups);
    /**
     * Receives the full item list together with the room groups built from it, whose first group
     * is the all-items group with count -1.
     */
    void showFloorPlans(List<ListItem> floorPlans, List<FloorplanRoomGroup> roomGroups);
    void setCourtSubscribed(boolean subscribed);

    void showLoadingView();

    void hideErrorView();

    void showContent();

    void onDataReady();
}
