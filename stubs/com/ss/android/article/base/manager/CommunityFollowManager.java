// Stand-in for the host app's community (group) follow cache: the ids of the groups followed in this
// session.
package com.ss.android.article.base.manager;

import java.util.HashSet;
import java.util.Set;

public class CommunityFollowManager {
    public static final CommunityFollowManager instance = new CommunityFollowManager();

    private final Set<Long> followed = new HashSet<>();

    public synchronized boolean isFollowed(long groupId) {
        return followed.contains(groupId);
    }

    public synchronized void setFollowed(long groupId, boolean follow) {
        if (follow) {
            followed.add(groupId);
        } else {
            followed.remove(groupId);
        }
    }
}
