/*
 * The city id comes live from AppData on each call. Filters and realtor rating come from one
 * Config parsed from the asset and cached for the process. Both go through the synchronized
 * config(), so the first caller on any thread does the read and later callers share the cached
 * object.
 */
package com.f100.main.detail.services;

import com.f100.house_service.service.IConfigManagerService;
import com.f100.main.common.RealtorEvaluationBean;
import com.f100.main.search.config.model.Filter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.AbsApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The configuration provider ({@code //bt.provider/house/config/manager}): the current city from
 * AppData; the search filters and the realtor rating settings from the asset house_config.json.
 */
public class ConfigManagerServiceImpl implements IConfigManagerService {
    /**
     * Static, so every instance shares the one parsed asset.
     */
    private static Config config;

    @Override
    public String getCurrentCityId() {
        return AppData.inst().getCurrentCityId();
    }

    @Override
    public List<Filter> getFilters() {
        return config().filters;
    }

    @Override
    public RealtorEvaluationBean getRealtorEvaluationBean() {
        return config().realtorEvaluation;
    }

    private static synchronized Config config() {
        if (config == null) {
            // try-with-resources closes the reader, and the asset stream under it, on both success
            // and failure.
            try (Reader reader = new InputStreamReader(AbsApplication.getAppContext().getAssets().open("house_config.json"), StandardCharsets.UTF_8)) {
                config = new Gson().fromJson(reader, Config.class);
            } catch (IOException e) {
                // An unreadable asset gives an empty Config, so getFilters and
                // getRealtorEvaluationBean return null instead of throwing.
                config = new Config();
            }
        }
        return config;
    }

    private static class Config {
        @SerializedName("filters")
        List<Filter> filters;

        @SerializedName("realtor_evaluation")
        RealtorEvaluationBean realtorEvaluation;
    }
}
