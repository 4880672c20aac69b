// Stand-in for the outside image library's request: the picture URL with the business category and
// sub-category it is loaded for (Glide loads the URL).
package com.ss.android.image.glide.request;

public class GlideImageRequest {
    private String url;
    private String category;
    private String subCategory;

    public GlideImageRequest(String url) {
        this.url = url;
    }

    public GlideImageRequest(String url, String category, String subCategory) {
        this.url = url;
        this.category = category;
        this.subCategory = subCategory;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public String toString() {
        return url;
    }
}
