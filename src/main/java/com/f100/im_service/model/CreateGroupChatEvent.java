package com.f100.im_service.model;

/**
 * Bus event: a group chat was created.
 */
public class CreateGroupChatEvent {
    private final String conversationId;

    public CreateGroupChatEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
