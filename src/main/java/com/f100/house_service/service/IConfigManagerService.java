package com.f100.house_service.service;

import com.f100.main.common.RealtorEvaluationBean;
import com.f100.main.search.config.model.Filter;

import java.util.List;

/**
 * The app's configuration: current city, search filters, realtor evaluation settings. Provider
 * route: {@code //bt.provider/house/config/manager}.
 */
public interface IConfigManagerService {

    String getCurrentCityId();

    List<Filter> getFilters();

    RealtorEvaluationBean getRealtorEvaluationBean();
}
