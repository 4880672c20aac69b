// Stand-in for the Lynx engine's view builder: keeps the thread strategy, template provider and
// registered modules it is given.
package com.lynx.tasm;

import com.lynx.tasm.provider.AbsTemplateProvider;

import java.util.LinkedHashMap;
import java.util.Map;

public class LynxViewBuilder {
    private ThreadStrategyForRendering threadStrategy = ThreadStrategyForRendering.ALL_ON_UI;
    private AbsTemplateProvider templateProvider;
    private final Map<String, Class<?>> modules = new LinkedHashMap<>();

    public LynxViewBuilder setThreadStrategyForRendering(ThreadStrategyForRendering strategy) {
        this.threadStrategy = strategy;
        return this;
    }

    public LynxViewBuilder setTemplateProvider(AbsTemplateProvider provider) {
        this.templateProvider = provider;
        return this;
    }

    public LynxViewBuilder registerModule(String name, Class<?> module) {
        modules.put(name, module);
        return this;
    }
}
