// Stand-in for the outside UI library's status bar helper: applies a page's status bar settings
// (full screen under the status bar, bar colour, light or dark icons) through the window flags.
package com.ss.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersedStatusBarHelper {

    public static class ImmersedStatusBarConfig {
        private boolean fullscreen;
        private boolean useLightStatusBar;
        private int statusBarColorInt = Color.TRANSPARENT;
        private int statusBarColorRes;

        public ImmersedStatusBarConfig setIsFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public ImmersedStatusBarConfig setIsUseLightStatusBar(boolean useLightStatusBar) {
            this.useLightStatusBar = useLightStatusBar;
            return this;
        }

        public ImmersedStatusBarConfig setStatusBarColorInt(int color) {
            this.statusBarColorInt = color;
            this.statusBarColorRes = 0;
            return this;
        }

        public ImmersedStatusBarConfig setStatusBarColorRes(int colorRes) {
            this.statusBarColorRes = colorRes;
            return this;
        }
    }

    /** Whether the system can show dark status bar icons (API 23+). */
    public final boolean mSupportLightStatusBar = Build.VERSION.SDK_INT >= 23;

    private final Activity activity;
    private final ImmersedStatusBarConfig config;
    private boolean applied;

    public ImmersedStatusBarHelper(Activity activity, ImmersedStatusBarConfig config) {
        this.activity = activity;
        this.config = config == null ? new ImmersedStatusBarConfig() : config;
    }

    /** Applies the config to the activity's window. */
    public void setup() {
        Window window = activity.getWindow();
        if (window == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        applied = true;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (config.fullscreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(config.statusBarColorRes != 0
                    ? ContextCompat.getColor(activity, config.statusBarColorRes) : config.statusBarColorInt);
        }
        decor.setSystemUiVisibility(flags);
        setUseLightStatusBar(window, config.useLightStatusBar);
    }

    /** Changes the full-screen setting, re-applying it when setup already ran. */
    public void setIsFullscreen(boolean fullscreen) {
        config.setIsFullscreen(fullscreen);
        if (applied) {
            setup();
        }
    }

    public boolean getIsFullScreen() {
        return config.fullscreen;
    }

    /** Dark status bar icons when light is true (API 23+). */
    public static void setUseLightStatusBar(Window window, boolean light) {
        if (window == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The status bar height in pixels from the system dimension, or 25dp when the system has none.
     * With ignoreVersion false it is 0 before API 19, where content never draws under the bar.
     */
    public static int getStatusBarHeight(Context context, boolean ignoreVersion) {
        if (context == null || (!ignoreVersion && Build.VERSION.SDK_INT < 19)) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
