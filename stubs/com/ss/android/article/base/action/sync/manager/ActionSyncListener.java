// Stand-in for the host app's action-count sync listener.
package com.ss.android.article.base.action.sync.manager;

public interface ActionSyncListener {
    void updateActionStats(long itemId);
}
