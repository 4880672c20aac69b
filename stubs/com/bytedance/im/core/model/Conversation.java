// Stand-in for the outside IM SDK's conversation (IM is not available here).
package com.bytedance.im.core.model;

public class Conversation {
    private long conversationShortId;

    public long getConversationShortId() {
        return conversationShortId;
    }
}
