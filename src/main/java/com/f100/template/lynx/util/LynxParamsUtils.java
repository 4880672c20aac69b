package com.f100.template.lynx.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the common_params object every Lynx template receives.
 */
public class LynxParamsUtils {

    /**
     * width and height are the template's container size in dp; -1 means match the parent.
     */
    public static JSONObject buildCommonParams(int width, int height) {
        JSONObject params = new JSONObject();
        try {
            params.put("width", width);
            params.put("height", height);
            params.put("platform", "android");
        } catch (JSONException ignored) {
        }
        return params;
    }
}
