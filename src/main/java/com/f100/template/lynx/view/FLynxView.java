package com.f100.template.lynx.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lynx.tasm.LynxView;
import com.lynx.tasm.LynxViewBuilder;

/**
 * The app's Lynx view: a LynxView built from a builder, bound to an environment before rendering.
 */
public class FLynxView extends LynxView {
    private FLynxEnvConfig lynxEnv;

    public FLynxView(Context context, LynxViewBuilder builder) {
        this(context, builder, null);
    }

    public FLynxView(Context context, LynxViewBuilder builder, AttributeSet attrs) {
        super(context, builder);
    }

    public void bindLynxEnv(FLynxEnvConfig env) {
        this.lynxEnv = env;
    }
}
