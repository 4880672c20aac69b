package com.f100.template.lynx.view;

/**
 * The default Lynx environment; the same settings as FLynxEnvConfig.
 */
public class FLynxEnv extends FLynxEnvConfig {
}
