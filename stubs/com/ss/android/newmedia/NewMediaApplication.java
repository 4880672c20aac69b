// Stand-in for the host app's media Application class; getAppContext comes from AbsApplication.
package com.ss.android.newmedia;

import com.ss.android.common.app.AbsApplication;

public class NewMediaApplication extends AbsApplication {
}
