// Stand-in for the outside house-feed library's data model (ImageItemBean), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.annotations.SerializedName;

/**
 * An image with its pixel size.
 */
public class ImageItemBean {
    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
