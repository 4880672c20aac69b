// Stand-in for the host app's global app data: the current city and the server settings, which here
// hold their defaults (every switch off or at the caller's default) unless a test changes them.
package com.ss.android.article.base.app;

import org.json.JSONObject;

public class AppData {
    private static final AppData INSTANCE = new AppData();

    private final Settings settings = new Settings();
    private final AbSettings abSettings = new AbSettings();
    private String currentCityId = "";
    private String currentCityName = "";

    public static AppData inst() {
        return INSTANCE;
    }

    public static AppData getInstance() {
        return INSTANCE;
    }

    public static AppData s() {
        return INSTANCE;
    }

    public Settings getAppSettings() {
        return settings;
    }

    public Settings getSettings() {
        return settings;
    }

    public Settings getSettingsConfig() {
        return settings;
    }

    public Settings getSwitchSettings() {
        return settings;
    }

    public Settings bZ() {
        return settings;
    }

    public AbSettings getAbSettings() {
        return abSettings;
    }

    public String getCurrentCityId() {
        return currentCityId;
    }

    public void setCurrentCityId(String currentCityId) {
        this.currentCityId = currentCityId;
    }

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
    }

    /** Server-driven switches. Fields are public so a test can turn one on. */
    public static class Settings {
        public boolean showCallConfirmDialog;
        public boolean loginBeforeHouseSubscribe;
        public boolean nativeHouseReportEnabled;
        public boolean webViewPreloadClosed;
        public boolean realtorSurveyed;
        public boolean houseSubEntryEnable = true;
        public boolean praiseDialogEnable;
        public JSONObject praiseDialogSettings;
        public boolean phoneFeedbackLowScoreSubmitEnabled;

        /** No server switches are stored, so every key answers its default. */
        public int getFSwitch(String key, int defaultValue) {
            return defaultValue;
        }

        public boolean showCallConfirmDialog() {
            return showCallConfirmDialog;
        }

        public boolean loginBeforeHouseSubscribe() {
            return loginBeforeHouseSubscribe;
        }

        public boolean isNativeHouseReportEnabled() {
            return nativeHouseReportEnabled;
        }

        public boolean isWebViewPreloadClosed() {
            return webViewPreloadClosed;
        }

        public boolean isRealtorSurveyed() {
            return realtorSurveyed;
        }

        public boolean isHouseSubEntryEnable() {
            return houseSubEntryEnable;
        }

        public boolean isPraiseDialogEnable() {
            return praiseDialogEnable;
        }

        public JSONObject getPraiseDialogSettings() {
            return praiseDialogSettings;
        }

        public boolean isPhoneFeedbackLowScoreSubmitEnabled() {
            return phoneFeedbackLowScoreSubmitEnabled;
        }
    }

    public static class AbSettings {
        public boolean replaceOldVideoDetail;

        public boolean isReplaceOldVideoDetail() {
            return replaceOldVideoDetail;
        }
    }
}
