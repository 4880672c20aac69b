package com.f100.template.lynx;

/**
 * Which Lynx template to load: its channel, template type, whether a bundled copy may be used, and
 * an optional cache key.
 */
public class LynxOption {
    private final String channel;
    private final int type;
    private final boolean useLocal;
    private final String cacheKey;

    public LynxOption(String channel, int type, boolean useLocal) {
        this(channel, type, useLocal, null);
    }

    public LynxOption(String channel, int type, boolean useLocal, String cacheKey) {
        this.channel = channel;
        this.type = type;
        this.useLocal = useLocal;
        this.cacheKey = cacheKey;
    }

    public String getChannel() {
        return channel;
    }
}
