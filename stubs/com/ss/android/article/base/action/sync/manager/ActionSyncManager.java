// Stand-in for the host app's action-count sync: keeps the latest counts per item and tells the
// registered listeners when an item's counts change.
package com.ss.android.article.base.action.sync.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionSyncManager {
    private static final ActionSyncManager INSTANCE = new ActionSyncManager();

    private final List<ActionSyncListener> listeners = new ArrayList<>();
    private final Map<Long, ActionData> data = new HashMap<>();

    public static ActionSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ActionSyncListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ActionSyncListener listener) {
        listeners.remove(listener);
    }

    /** null when nothing was synced for the item. */
    public synchronized ActionData getActionData(long itemId) {
        return data.get(itemId);
    }

    public void updateActionData(long itemId, ActionData actionData) {
        List<ActionSyncListener> copy;
        synchronized (this) {
            data.put(itemId, actionData);
            copy = new ArrayList<>(listeners);
        }
        for (ActionSyncListener listener : copy) {
            listener.updateActionStats(itemId);
        }
    }

    public static class ActionData {
        private final int commentCount;
        private final int diggCount;
        private final boolean digg;
        private final boolean repin;
        private final int readCount;

        public ActionData(int commentCount, int diggCount, boolean digg, boolean repin, int readCount) {
            this.commentCount = commentCount;
            this.diggCount = diggCount;
            this.digg = digg;
            this.repin = repin;
            this.readCount = readCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public boolean isDigg() {
            return digg;
        }

        public boolean isRepin() {
            return repin;
        }

        public int getReadCount() {
            return readCount;
        }
    }
}
