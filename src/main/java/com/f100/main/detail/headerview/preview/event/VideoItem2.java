/*
 * Preview entry for a video; the album video holder checks for this type to leave videos out of
 * the image index. The title is fixed at construction, while url and group type start null and are
 * set later.
 */
package com.f100.main.detail.headerview.preview.event;

public class VideoItem2 implements PreviewItem {

    private String title;
    private String url;

    @Override
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public VideoItem2(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Root group type of the album group this entry belongs to. */
    private String groupType;

    @Override
    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
