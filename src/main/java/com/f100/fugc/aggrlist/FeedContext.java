package com.f100.fugc.aggrlist;

import org.json.JSONObject;

/**
 * The list a community cell is shown in. pageType is a set of flags; flag 1 marks a read-only list
 * whose cells react to no taps.
 */
public interface FeedContext {

    int getPageType();

    /** Report fields every event of the list carries (enter_from, page_type ...), or null. */
    JSONObject getEventCommonParamsJson();
}
