/*
 * Holds one tab of the top image area: a tab name read from the JSON key name, a type code, and
 * two lists of image groups at different sizes. The type code is meant to be compared with the two
 * static constants. Gson fills the fields, and setters allow building a tab by hand.
 */
package com.f100.main.detail.model.neew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewHouseTopImage {

    /**
     * The two constants hold 0 and 2 and are compared against type; a tab whose JSON has no type
     * key also reads as 0 and so matches the first.
     */
    public static int HOUSE_IMAGE_TYPE_PIC = 0;
    public static int HOUSE_IMAGE_TYPE_HUXING = 2;

    @SerializedName("image_group")
    List<NewHouseDetailInfo.ImageGroupItem> imageGroup;

    /**
     * Its own key, small_image_group, is separate from image_group; the two lists are not kept in
     * step, so their sizes can differ.
     */
    @SerializedName("small_image_group")
    List<NewHouseDetailInfo.ImageGroupItem> smallImagGroup;

    /**
     * The JSON key is name but the field is tabName, so renaming either means changing the
     * annotation too.
     */
    @SerializedName("name")
    String tabName;

    @SerializedName("type")
    int type;

    public List<NewHouseDetailInfo.ImageGroupItem> getImageGroup() {
        return imageGroup;
    }

    public List<NewHouseDetailInfo.ImageGroupItem> getSmallImagGroup() {
        return smallImagGroup;
    }

    public String getTabName() {
        return tabName;
    }

    public int getType() {
        return type;
    }

    public void setImageGroup(List<NewHouseDetailInfo.ImageGroupItem> imageGroup) {
        this.imageGroup = imageGroup;
    }

    public void setSmallImagGroup(List<NewHouseDetailInfo.ImageGroupItem> smallImagGroup) {
        this.smallImagGroup = smallImagGroup;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
