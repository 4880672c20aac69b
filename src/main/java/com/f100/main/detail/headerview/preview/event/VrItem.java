/*
 * Preview entry for a VR scene. Besides the title and the settable url and group type, it carries
 * a VR url fixed at construction, which the VR album holder opens on tap.
 */
package com.f100.main.detail.headerview.preview.event;

public class VrItem implements PreviewItem {

    private String title;
    private String url;
    private final String vrUrl;

    @Override
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public VrItem(String title, String vrUrl) {
        this.title = title;
        this.vrUrl = vrUrl;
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
