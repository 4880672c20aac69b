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
        map.put("//bt.provider/house/follow", "com.f100.main.detail.services.FollowServiceImpl");
    }
}
