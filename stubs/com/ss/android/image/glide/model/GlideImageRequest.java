// Stand-in for the outside image library's request (model package name of the same request).
package com.ss.android.image.glide.model;

public class GlideImageRequest extends com.ss.android.image.glide.request.GlideImageRequest {
    public GlideImageRequest(String url) {
        super(url);
    }

    public GlideImageRequest(String url, String category, String subCategory) {
        super(url, category, subCategory);
    }
}
