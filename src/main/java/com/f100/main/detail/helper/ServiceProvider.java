/*
 * Static getters that resolve house and IM service providers by route path through SmartRouter and
 * cast the result to the service interface. Each call performs a fresh lookup, with nothing cached
 * between calls.
 */
package com.f100.main.detail.helper;

import com.bytedance.router.SmartRouter;
import com.f100.house_service.service.IConfigManagerService;
import com.f100.house_service.service.IHouseSubScribeDBService;
import com.f100.house_service.service.IShareService;
import com.f100.im_service.service.IConversationManager;

public class ServiceProvider {

    public static IHouseSubScribeDBService getHouseSubscribeDBService(){
        // A null lookup result comes back as null, since casting null never fails.
        return (IHouseSubScribeDBService) SmartRouter.buildProviderRoute("//bt.provider/house/db/subscribe").navigation();
    }

    public static IConfigManagerService getConfigManagerService() {
        return (IConfigManagerService) SmartRouter.buildProviderRoute("//bt.provider/house/config/manager").navigation();
    }

    public static IShareService getShareService() {
        return (IShareService) SmartRouter.buildProviderRoute("//bt.provider/house/share").navigation();
    }

    public static IConversationManager getConversationManager(){
        return (IConversationManager) SmartRouter.buildProviderRoute("//bt.provider/im/converstation_manager").navigation();
    }

}
