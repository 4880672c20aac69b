/*
 * Returns the current city id from the config manager service, or null when that service is
 * unavailable.
 */
package com.f100.main.detail.v3.utils;

import com.f100.house_service.service.IConfigManagerService;
import com.f100.main.detail.helper.ServiceProvider;

public class CityHelper {

    public static String getCityId() {
        IConfigManagerService service = ServiceProvider.getConfigManagerService();
        return service != null ? service.getCurrentCityId() : null;
    }
}
