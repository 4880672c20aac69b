// Stand-in for the host app's thumbnail grid page of a gallery (opened with the small images as
// extras); it shows nothing and returns no selection.
package com.ss.android.article.common.preview_thumbnail;

import android.app.Activity;

public class ThumbPreviewActivity extends Activity {
}
