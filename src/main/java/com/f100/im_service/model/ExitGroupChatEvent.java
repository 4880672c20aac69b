package com.f100.im_service.model;

/**
 * Bus event: a group chat was left by the user.
 */
public class ExitGroupChatEvent {
    private final String conversationId;

    public ExitGroupChatEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
