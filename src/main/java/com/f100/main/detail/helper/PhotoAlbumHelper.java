/*
 * Turns photo data into the lists shown by detail banners and grouped photo views. A PhotoAlbum is
 * a list of top-level tabs whose sub-tabs nest to any depth; only leaf tabs, those without
 * sub-tabs, contribute contents, and every walk here visits them depth-first in list order.
 * countPhotos and buildPhotoTabSummaries count those contents, while buildBannerList flattens them
 * into one list and buildGroupInfos keeps one group per leaf, both through buildBannerItem, which
 * picks the item kind. buildBannerData separately assembles a banner list from house images, a
 * video list and VR info.
 */
package com.f100.main.detail.helper;

import com.bytedance.common.utility.Lists;
import com.f100.housedetail.R;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.common.PhotoMeta;
import com.f100.main.detail.model.common.PhotoTab;
import com.f100.main.detail.model.common.PhotoTabContent;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.VideoInfo;
import com.f100.main.detail.model.old.VideoItem;
import com.f100.main.detail.v2.neew.GroupInfo;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.homepage.viewpager.DetailBannerHuxingInfo;
import com.f100.main.homepage.viewpager.DetailBannerPanoramaInfo;
import com.f100.main.homepage.viewpager.DetailBannerPicInfo;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseVrInfo;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.uilib.viewpager.ResourceUriUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoAlbumHelper {
    /**
     * Sums leaf counts over the top-level tabs; unlike the banner builders, it needs a non-null
     * album and tabList.
     */
    public static int countPhotos(PhotoAlbum album) {
        int count = 0;
        for (final PhotoTab tab : album.tabList) {
            count += countTabPhotos(tab);
        }
        return count;
    }

    /**
     * A tab with any sub-tab counts only through its sub-tabs, recursively, and a leaf counts its
     * contents; a tab with sub-tabs of 3 and 2 items counts 5 even if it has contents of its own.
     * Contents without an image are still counted, so a count can exceed the items built for
     * banners.
     */
    private static int countTabPhotos(PhotoTab tab) {
        if (tab.subTabs != null && tab.subTabs.size() > 0) {
            int count = 0;
            for (final PhotoTab sub : tab.subTabs) {
                count += countTabPhotos(sub);
            }
            return count;
        }

        return tab.photoTabContents.size();
    }

    /**
     * One summary per top-level tab, in tab order, titled with the tab name and counting every
     * photo under it.
     */
    public static List<PhotoMeta> buildPhotoTabSummaries(PhotoAlbum album) {
        List<PhotoMeta> summaries = new ArrayList<>();
        for (final PhotoTab tab : album.tabList) {
            final PhotoMeta photoMeta = new PhotoMeta();
            photoMeta.count = countTabPhotos(tab);
            photoMeta.title = tab.tabName;

            summaries.add(photoMeta);
        }
        return summaries;
    }

    /**
     * Each item records its own leaf tab name and, as root type, the name of the top-level tab it
     * came from.
     */
    public static List<BaseDetailBannerImageInfo> buildBannerList(PhotoAlbum album) {
        List<BaseDetailBannerImageInfo> data = new ArrayList<>();

        if (album == null || album.tabList == null) {
            return data;
        }

        for (final PhotoTab tab : album.tabList) {
            data.addAll(buildBannerItems(tab, tab.tabName));
        }
        return data;
    }

    /**
     * Same walk as buildBannerList, but keeps one GroupInfo per leaf tab and builds items from the
     * small images.
     */
    public static ArrayList<GroupInfo> buildGroupInfos(PhotoAlbum album) {
        ArrayList<GroupInfo> groupInfoList = new ArrayList<>();
        if (album == null || album.tabList == null) return groupInfoList;
        for (int i = 0; i < album.tabList.size(); i++) {
            PhotoTab photoTab = album.tabList.get(i);
            groupInfoList.addAll(buildGroupInfoItems(photoTab, photoTab.tabName));
        }
        return groupInfoList;
    }

    /**
     * rootTypeName stays the top-level tab's name through every recursion level.
     */
    private static ArrayList<BaseDetailBannerImageInfo> buildBannerItems(PhotoTab parent, String rootTypeName) {
        ArrayList<BaseDetailBannerImageInfo> result = new ArrayList<>();

        if (parent.subTabs != null && parent.subTabs.size() > 0) {
            for (final PhotoTab sub : parent.subTabs) {
                result.addAll(buildBannerItems(sub, rootTypeName));
            }
        } else {
            for (final PhotoTabContent content : parent.photoTabContents) {
                BaseDetailBannerImageInfo item = buildBannerItem(content, parent, rootTypeName, false);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private static ArrayList<GroupInfo> buildGroupInfoItems(PhotoTab parent, String rootTypeName) {
        ArrayList<GroupInfo> groupInfoList = new ArrayList<>();
        if (parent.subTabs != null && parent.subTabs.size() > 0) {
            for (final PhotoTab subTab : parent.subTabs) {
                groupInfoList.addAll(buildGroupInfoItems(subTab, rootTypeName));
            }
        } else {
            // The group is added even when no content yields an item, so a group can be empty.
            GroupInfo groupInfo = new GroupInfo(parent.tabName, rootTypeName);
            List<BaseDetailBannerImageInfo> imageInfoList = groupInfo.getGroupItems();
            for (final PhotoTabContent content : parent.photoTabContents) {
                BaseDetailBannerImageInfo item = buildBannerItem(content, parent, rootTypeName, true);
                if (item != null) {
                    imageInfoList.add(item);
                }
            }
            groupInfoList.add(groupInfo);
        }
        return groupInfoList;
    }

    /**
     * Picks the kind by the first non-null of videoInfo, vrInfo and panoramaInfo, falling back to
     * a plain picture, and builds each kind with -1 as its second argument. Returns null, so the
     * caller skips the content, when the chosen image is missing.
     */
    private static BaseDetailBannerImageInfo buildBannerItem(PhotoTabContent content, PhotoTab parent, String rootTypeName, boolean useSmallImage) {
        BaseDetailBannerImageInfo item = null;

        // Groups use the small image and banners the full one, so a content can appear in one list
        // but not the other.
        HouseImage pic = useSmallImage ? content.smallImage : content.image;
        if (pic == null) {
            return null;
        }

        // For video the picture URL serves as the cover, while width and height come from the
        // video info rather than the image.
        if (content.videoInfo != null) {
            item = new DetailBannerVideoInfo(parent.tabName, -1,
                    content.videoInfo.vid, pic.getUrl(), content.videoInfo.videoWidth,
                    content.videoInfo.videoHeight, "", "");

        } else if (content.vrInfo != null) {
            item = new DetailBannerVRInfo(parent.tabName, -1, pic.getUrl(), pic.getWidth(), pic.getHeight(),
                    content.vrInfo.openUrl);

        } else if (content.panoramaInfo != null) {
            item = new DetailBannerPanoramaInfo(parent.tabName, -1, pic.getUrl(),
                    pic.getWidth(), pic.getHeight(), "");
        } else { // Common pics
            item = new DetailBannerPicInfo(parent.tabName, -1,
                    pic.getUrl(), pic.getWidth(), pic.getHeight(), "");
        }

        // Description and root type are set the same way on every kind.
        item.setDesc(content.desc);
        item.setRootTypeName(rootTypeName);
        return item;
    }

    /**
     * Builds the list in a fixed order: a valid VR entry, then videos, then typed images, or the
     * untyped houseImages only when newHouseImages is empty. Example: valid VR, videos v1, v1, v2,
     * a type-2 group of 2 images and a type-1 group of 3 give VR, v1, v2, the 3 type-1 pictures
     * and then the 2 type-2 pictures, 8 items.
     */
    public static List<BannerData> buildBannerData(List<HouseImage> houseImages,
                                                       List<HouseDetailInfo.NewHouseImage> newHouseImages,
                                                       VideoInfo videoInfo,
                                                       HouseVrInfo houseVrInfo) {
        List<BannerData> result = new ArrayList<>();

        if (houseVrInfo != null && houseVrInfo.isValid()) {
            // The VR entry takes its cover from houseVrInfo.image and is built with zero width and
            // height.
            result.add(new DetailBannerVRInfo("", 0, houseVrInfo.image.getUrl(), 0, 0,
                    houseVrInfo.openUrl));
        }

        if (videoInfo != null && Lists.notEmpty(videoInfo.videoInfoList)) {
            //去重
            Set<String> vidSet = new HashSet<>();
            // Keeps the first item for each vid; later items with a vid already seen, and null
            // items, are skipped.
            for (int i = 0; i < videoInfo.videoInfoList.size(); i++) {
                VideoItem videoItem = videoInfo.videoInfoList.get(i);
                if (videoItem != null && !vidSet.contains(videoItem.vid)) {
                    vidSet.add(videoItem.vid);
                    result.add(new DetailBannerVideoInfo(
                            videoItem.vid,
                            videoItem.videoCover,
                            videoItem.videoWidth,
                            videoItem.videoHeight,
                            videoInfo.infoTitle,
                            videoInfo.infoSubTitle));
                }
            }
        }

        if (Lists.notEmpty(newHouseImages)) {
            // Type-2 items are held back and appended after every other type, whatever their
            // position in the input.
            List<BannerData> huxingData = new ArrayList<>();
            for (int i = 0; i < newHouseImages.size(); i++) {
                HouseDetailInfo.NewHouseImage image = newHouseImages.get(i);
                if (image != null && Lists.notEmpty(image.houseImageList)) {
                    if (image.imageType == 2) { // 户型图
                        for (int j = 0; j < image.houseImageList.size(); j++) {
                            HouseImage item = image.houseImageList.get(j);
                            huxingData.add(new DetailBannerHuxingInfo(image.typeName,
                                    image.imageType, item.getUrl(), item.getWidth(),
                                    item.getHeight(), ""));
                        }
                    } else { // 其它图片
                        for (int j = 0; j < image.houseImageList.size(); j++) {
                            HouseImage item = image.houseImageList.get(j);
                            // Other groups keep their own type name and imageType, while
                            // houseImages fallback items get an empty name and -1.
                            result.add(new DetailBannerPicInfo(image.typeName, image.imageType,
                                    item.getUrl(), item.getWidth(), item.getHeight(), ""));
                        }
                    }
                }
            }
            result.addAll(huxingData);
        } else if (Lists.notEmpty(houseImages)) {
            for (int i = 0; i < houseImages.size(); i++) {
                HouseImage item = houseImages.get(i);
                result.add(new DetailBannerPicInfo("", -1,
                        item.getUrl(), item.getWidth(), item.getHeight(), ""));
            }
        }

        // When nothing was added, one entry pointing at the bundled banner_loading drawable keeps
        // the banner non-empty.
        if (Lists.isEmpty(result)) {
            result.add(new DetailBannerPicInfo("", -1,
                    ResourceUriUtils.getResourceUri(AbsApplication.getInst(), R.drawable.banner_loading), 0, 0, ""));
        }
        return result;
    }

}
