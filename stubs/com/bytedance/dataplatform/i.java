// Stand-in for the outside experiment platform's (obfuscated) experiment definition: enabled, with
// the default value 0 and no extra configuration.
package com.bytedance.dataplatform;

public class i {

    public boolean isEnabled() {
        return true;
    }

    public Integer getDefaultValue() {
        return 0;
    }

    public Object getExperimentConfig() {
        return null;
    }
}
