package com.f100.im_service.service;

/**
 * Group chat broadcasts. Provider route: {@code //bt.provider/im/converstation_cast} (spelled so).
 * The detail pages only look it up so it is ready before a chat opens.
 */
public interface IConversationCast {
}
