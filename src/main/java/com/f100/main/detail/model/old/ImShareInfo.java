/*
 * Carries the data for sharing a listing in IM: cover image, description, video flag, share URL,
 * title and associate info. Gson fills it from JSON, and Android passes it between components as a
 * Parcelable. Parcel reading and writing both go through ShareInfoParcelHelper, which reads and
 * writes the package-private fields directly. The order of fields in that helper is therefore the
 * wire format, and both of its methods must keep to it.
 */
package com.f100.main.detail.model.old;

import android.os.Parcel;
import android.os.Parcelable;

import com.f100.associate.AssociateInfo;
import com.google.gson.annotations.SerializedName;

public class ImShareInfo implements Parcelable {

    /**
     * Empty constructor for building an instance by hand and filling it through the setters; Gson
     * can also use it when it parses JSON.
     */
    public ImShareInfo() {

    }

    @SerializedName("cover_image")
    String cover_image;

    @SerializedName("description")
    String description;

    /**
     * An int flag rather than a boolean, parceled with writeInt.
     */
    @SerializedName("is_video")
    int is_video;

    @SerializedName("share_url")
    String share_url;

    @SerializedName("title")
    String title;

    @SerializedName("associate_info")
    AssociateInfo associateInfo;


    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_video() {
        return is_video;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public void setAssociateInfo(AssociateInfo associateInfo) {
        this.associateInfo = associateInfo;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels. It rebuilds each instance
     * through the protected Parcel constructor.
     */
    public static final Creator<ImShareInfo> CREATOR = new Creator() {
        public ImShareInfo[] newArrayInternal(int size) {
            return new ImShareInfo[size];
        }

        public ImShareInfo createFromParcelInternal(Parcel parcel) {
            return new ImShareInfo(parcel);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return this.createFromParcelInternal(source);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayInternal(size);
        }
    };

    /**
     * Reads the fields in the exact order that ShareInfoParcelHelper.writeToParcel wrote them.
     */
    protected ImShareInfo(Parcel in) {
        ShareInfoParcelHelper.readFromParcel(this, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ShareInfoParcelHelper.writeToParcel(this, dest, flags);
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
