// Stand-in for the outside experiment platform client: every experiment returns the default value
// it is given.
package com.bytedance.dataplatform;

public class ExperimentClient {

    public static <T> T getExperimentValue(String key, Class<T> type, T defaultValue, Object config, boolean async) {
        return defaultValue;
    }
}
