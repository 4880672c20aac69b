// Stand-in for the host app's feed video controller holder; the detail pages only pass it around.
package com.ss.android.article.base.feature.video;

public interface IVideoControllerContext {
}
