package com.f100.im_service.model;

/**
 * Bus event: a group chat was dissolved.
 */
public class DissolveGroupChatEvent {
    private final String conversationId;

    public DissolveGroupChatEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
