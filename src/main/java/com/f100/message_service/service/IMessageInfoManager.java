package com.f100.message_service.service;

import com.f100.message_service.observer.MessageCountObserver;

/**
 * Unread message count of the message tab. Provider route:
 * {@code //bt.provider/message/MessageInfoManager}.
 */
public interface IMessageInfoManager {

    int getLastMessageCount();

    void addObserver(MessageCountObserver observer);

    void removeObserver(MessageCountObserver observer);
}
