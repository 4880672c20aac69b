// Stand-in for the host app's base activity: applies the page's status bar config and sets the
// layout from getLayout() in onCreate.
package com.ss.android.newmedia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ss.android.common.util.ImmersedStatusBarHelper;

public class BaseActivity extends AppCompatActivity {
    private ImmersedStatusBarHelper immersedStatusBarHelper;
    private boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getImmersedStatusBarHelper().setup();
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    /** Whether the page is in the foreground (between onResume and onPause). */
    public boolean isActive() {
        return active;
    }

    protected int getLayout() {
        return 0;
    }

    /** Whether the page can be closed by swiping (not supported here). */
    protected boolean getSlideEnable() {
        return true;
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        if (immersedStatusBarHelper == null) {
            immersedStatusBarHelper = new ImmersedStatusBarHelper(this, getImmersedStatusBarConfig());
        }
        return immersedStatusBarHelper;
    }
}
