// Stand-in for the Lynx engine's rendering thread strategy.
package com.lynx.tasm;

public enum ThreadStrategyForRendering {
    ALL_ON_UI, MOST_ON_TASM, PART_ON_LAYOUT, MULTI_THREADS
}
