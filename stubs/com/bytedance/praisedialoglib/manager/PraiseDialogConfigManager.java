// Stand-in for the outside praise-dialog library's configuration: keeps the last settings.
package com.bytedance.praisedialoglib.manager;

import org.json.JSONObject;

public class PraiseDialogConfigManager {
    private static final PraiseDialogConfigManager INSTANCE = new PraiseDialogConfigManager();
    private JSONObject settings;

    public static PraiseDialogConfigManager getInstance() {
        return INSTANCE;
    }

    public void setSettings(JSONObject settings) {
        this.settings = settings;
    }

    public JSONObject getSettings() {
        return settings;
    }
}
