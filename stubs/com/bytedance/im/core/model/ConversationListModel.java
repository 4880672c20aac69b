// Stand-in for the outside IM SDK's conversation list: IM is not available, so it holds none.
package com.bytedance.im.core.model;

public class ConversationListModel {
    private static final ConversationListModel INSTANCE = new ConversationListModel();

    public static ConversationListModel getInstance() {
        return INSTANCE;
    }

    public Conversation getConversation(String conversationId) {
        return null;
    }
}
