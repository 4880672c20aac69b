package com.f100.main.detail.services;

import com.f100.message_service.observer.MessageCountObserver;
import com.f100.message_service.service.IMessageInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread count of the message tab for the pages' message icons (provider
 * {@code //bt.provider/message/MessageInfoManager}). No IM service reaches this module, so the last
 * count stays 0; observers are kept until they remove themselves.
 */
public class MessageInfoManagerImpl implements IMessageInfoManager {
    private final List<MessageCountObserver> observers = new ArrayList<>();
    private int lastMessageCount;

    @Override
    public int getLastMessageCount() {
        return lastMessageCount;
    }

    @Override
    public void addObserver(MessageCountObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(MessageCountObserver observer) {
        observers.remove(observer);
    }
}
