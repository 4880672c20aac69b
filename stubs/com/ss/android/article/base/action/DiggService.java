// Stand-in for the host app's like ("digg") service: there is no server here, so a digg is dropped.
package com.ss.android.article.base.action;

import org.json.JSONObject;

public class DiggService {
    private static final DiggService INSTANCE = new DiggService();

    public static final class Companion {
        public static DiggService getInstance() {
            return INSTANCE;
        }
    }

    public void digg(long groupId, int itemId, int diggType, JSONObject extra, String enterFrom,
                     String pageType, String category) {
    }
}
