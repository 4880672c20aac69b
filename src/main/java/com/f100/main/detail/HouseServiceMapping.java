/*
 * Adds route-to-class entries to SmartRouter's table so provider routes resolve to implementation
 * classes; HouseDetailApplication.onCreate registers it right after the generated module mapping.
 */
package com.f100.main.detail;

import com.bytedance.router.IMappingInitializer;

import java.util.Map;

/**
 * Providers the pages reach through SmartRouter.buildProviderRoute whose implementations this
 * program creates (the generated mapping lists the module's own).
 */
public final class HouseServiceMapping implements IMappingInitializer {

    @Override
    public void init(Map<String, String> map) {
        // Values are fully qualified class names looked up by name at run time, so moving or
        // renaming an implementation means editing its string here. Keys must match the callers'
        // route strings character for character. Map.put replaces an earlier value for the same
        // key.
        map.put("//bt.provider/message/MessageInfoManager", "com.f100.main.detail.services.MessageInfoManagerImpl");
        map.put("//bt.provider/house/phone_call", "com.f100.main.detail.services.PhoneCallServiceImpl");
        map.put("//bt.provider/house/db/subscribe", "com.f100.main.detail.services.HouseSubscribeDBServiceImpl");
        map.put("//bt.provider/house/follow", "com.f100.main.detail.services.FollowServiceImpl");
        map.put("//bt.provider/house/config/manager", "com.f100.main.detail.services.ConfigManagerServiceImpl");
        map.put("//bt.provider/house/house_list_adapter", "com.f100.main.detail.services.HouseListAdapterServiceImpl");
        map.put("//bt.provider/house/share", "com.f100.main.detail.services.ShareServiceImpl");
        map.put("//bt.provider/im/converstation_manager", "com.f100.main.detail.services.ConversationManagerImpl");
    }
}
