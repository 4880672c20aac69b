// Stand-in for the host app's house stay tracker: adds up the stay time reported per house.
package com.ss.android.article.base.manager;

import com.ss.android.article.common.model.StayPageEvent;

import java.util.HashMap;
import java.util.Map;

public class HouseStayManager {
    private static final HouseStayManager INSTANCE = new HouseStayManager();

    private final Map<String, Long> stayDurations = new HashMap<>();

    public static HouseStayManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onStayPage(StayPageEvent event) {
        if (event == null || event.getGroupId() == null) {
            return;
        }
        Long total = stayDurations.get(event.getGroupId());
        stayDurations.put(event.getGroupId(), (total == null ? 0 : total) + event.getDuration());
    }

    public synchronized long getStayDuration(String groupId) {
        Long total = stayDurations.get(groupId);
        return total == null ? 0 : total;
    }
}
