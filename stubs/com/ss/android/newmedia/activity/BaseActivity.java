// Stand-in for the host app's base activity: sets the layout from getLayout() in onCreate. The
// status-bar config hook is kept; no status-bar helper is made here, so getImmersedStatusBarHelper()
// answers null.
package com.ss.android.newmedia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ss.android.common.util.ImmersedStatusBarHelper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    protected int getLayout() {
        return 0;
    }

    protected boolean getSlideEnable() {
        return true;
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return null;
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        return null;
    }
}
