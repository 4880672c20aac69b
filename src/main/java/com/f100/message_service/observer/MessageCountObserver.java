package com.f100.message_service.observer;

/**
 * Told the new unread message count. The callback is also known as updateMessageCount; the default
 * passes the call on to it.
 */
public interface MessageCountObserver {

    default void onMessageCountChanged(int unreadCount) {
        updateMessageCount(unreadCount);
    }

    default void updateMessageCount(int unreadCount) {
    }
}
