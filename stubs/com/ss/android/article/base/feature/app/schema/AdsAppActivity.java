// Stand-in for the host app's scheme-dispatch activity (it opens sslocal:// links and finishes); the
// detail pages only test for it.
package com.ss.android.article.base.feature.app.schema;

import android.app.Activity;

public class AdsAppActivity extends Activity {
}
