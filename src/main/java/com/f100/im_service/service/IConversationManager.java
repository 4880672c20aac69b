package com.f100.im_service.service;

/**
 * The user's IM conversations. Provider route: {@code //bt.provider/im/converstation_manager}
 * (spelled so).
 */
public interface IConversationManager {

    void refreshConversationList();

    int getConversationCount();
}
