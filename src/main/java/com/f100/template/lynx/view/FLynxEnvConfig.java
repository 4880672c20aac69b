package com.f100.template.lynx.view;

/**
 * Environment bound to a Lynx view before rendering: the template channel it shows.
 */
public class FLynxEnvConfig {
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
