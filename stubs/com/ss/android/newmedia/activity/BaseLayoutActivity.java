// Stand-in for the host app's base activity with a title bar layout; here the same as BaseActivity.
package com.ss.android.newmedia.activity;

public class BaseLayoutActivity extends BaseActivity {
}
