// Stand-in for the outside IM SDK's shared Gson instance.
package com.bytedance.im.core.internal.utils;

import com.google.gson.Gson;

public class GsonUtil {
    public static final Gson GSON = new Gson();
}
