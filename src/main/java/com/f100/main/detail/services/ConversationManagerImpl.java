package com.f100.main.detail.services;

import com.f100.im_service.service.IConversationManager;

/**
 * The user's IM conversations ({@code //bt.provider/im/converstation_manager}). No IM service
 * reaches this module, so there are none: the count is 0 and a refresh has nothing to load.
 */
public class ConversationManagerImpl implements IConversationManager {

    @Override
    public void refreshConversationList() {
    }

    @Override
    public int getConversationCount() {
        return 0;
    }
}
