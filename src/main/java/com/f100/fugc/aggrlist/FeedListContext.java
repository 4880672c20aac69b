package com.f100.fugc.aggrlist;

import org.json.JSONObject;

/**
 * The list a community video cell is shown in.
 */
public interface FeedListContext {

    /** Report fields every event of the list carries (enter_from, page_type ...), or null. */
    JSONObject getEventCommonParamsJson();
}
