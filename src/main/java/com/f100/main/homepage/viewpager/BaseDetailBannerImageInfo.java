package com.f100.main.homepage.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner item shown as an image: its album tab (typeName, imageType; -1 when it has none), size,
 * description and the root tab it is grouped under. clickUrl is what a tap opens, if anything.
 */
public abstract class BaseDetailBannerImageInfo extends BaseDetailBannerInfo implements Parcelable {
    protected String typeName;
    protected int imageType;
    protected int width;
    protected int height;
    protected String clickUrl;
    protected String desc;
    protected String rootTypeName;

    protected BaseDetailBannerImageInfo(String typeName, int imageType, String picUrl, int width,
                                        int height, String clickUrl) {
        super(picUrl);
        this.typeName = typeName;
        this.imageType = imageType;
        this.width = width;
        this.height = height;
        this.clickUrl = clickUrl;
    }

    protected BaseDetailBannerImageInfo(Parcel in) {
        super(in.readString());
        typeName = in.readString();
        imageType = in.readInt();
        width = in.readInt();
        height = in.readInt();
        clickUrl = in.readString();
        desc = in.readString();
        rootTypeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(typeName);
        dest.writeInt(imageType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(clickUrl);
        dest.writeString(desc);
        dest.writeString(rootTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getImageType() {
        return imageType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The URL a tap opens (spelled so by callers); null when a tap opens nothing special. */
    public String getClickUlr() {
        return clickUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRootTypeName() {
        return rootTypeName;
    }

    public void setRootTypeName(String rootTypeName) {
        this.rootTypeName = rootTypeName;
    }
}
