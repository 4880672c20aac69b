/*
 * Tests the house-detail galleries and the photo album against the data file. Each is built either
 * from a detail page's banner tap or from the Intent its caller would build. The helpers read a
 * house or court detail straight from the data file, build the BundleData the gallery Intents
 * carry, read a TextView by its resource name and find a gallery page fragment by its position
 * field. CountCatcher is registered on the message bus around a tap to capture the PhotoCountEvent
 * and ValueHolder posts that the album and gallery send to their host page. Pager positions run
 * across all banner items in order, while the progress counter counts within the current item's
 * group.
 */
package com.f100.main.detail.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.headerview.DetailBannerView;
import com.f100.main.detail.headerview.NewDetailBannerSubView;
import com.f100.main.detail.headerview.preview.HousePhotoAlbumActivity;
import com.f100.main.detail.headerview.preview.event.PhotoCountEvent;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ss.android.common.applog.AppLog;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.videoshop.mediaview.SimpleMediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Galleries and album: the old-house page's banner tapped (house 101: a video and three pictures);
 * the others opened with the Intents their callers build, from the data file's house 101 and
 * court 201 (a grouped album with a VR entry).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest extends PageTestBase {

    /**
     * Reads the file named by the data system property, or the default path, and finds the entry
     * in the given top-level array whose id matches as a string. It maps that entry's detail
     * object to the type with Gson. An unknown id fails the test instead of returning null.
     */
    private static <T> T detail(String list, String id, Class<T> type) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("data", "stubs/stubserver/data.json"))), StandardCharsets.UTF_8);
        for (JsonElement e : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return new Gson().fromJson(e.getAsJsonObject().get("detail"), type);
            }
        }
        throw new AssertionError("no " + id);
    }

    /**
     * Builds the bundle the gallery activities read from extra_key_bundle. The tests vary only the
     * page type, the group id and the position, which sets the page the gallery opens at, as the
     * position checks below show.
     */
    private static BundleData bundle(FragmentActivity host, String pageType, String groupId, int position) {
        return new BundleData(host.hashCode(), "张伟", "安家地产", null, 1, null, null, null, "在线联系", null,
                "电话咨询", "901", "13800000901", pageType, groupId, 1, "{}", "be_null", "be_null", "be_null", 0,
                position, false, null, null, null);
    }

    /**
     * Looks the id up by name so the helper works for ids in any resource package. An unknown name
     * gives 0, findViewById then returns null, and the cast's getText throws.
     */
    private static String text(FragmentActivity a, String idName) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()))).getText().toString();
    }

    /**
     * Scans the fragment manager for a video, image or VR gallery fragment whose position field
     * matches. It returns null when that page has not been created, which the video test asserts
     * against.
     */
    private static Fragment page(FragmentActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseDetailGalleryVideoFragment && ((HouseDetailGalleryVideoFragment) f).position == position
                    || f instanceof HouseDetailImageGalleryFragment && ((HouseDetailImageGalleryFragment) f).position == position
                    || f instanceof HouseDetailVrGalleryFragment && ((HouseDetailVrGalleryFragment) f).position == position) {
                return f;
            }
        }
        return null;
    }

    /**
     * Collects bus posts in order. It is registered just before a tap and unregistered just after,
     * so the lists hold only that tap's posts.
     */
    public static class CountCatcher {
        final List<PhotoCountEvent> events = new ArrayList<>();

        final List<String> values = new ArrayList<>();

        @Subscriber
        public void onCount(PhotoCountEvent event) {
            events.add(event);
        }

        @Subscriber
        public void onValue(ValueHolder holder) {
            values.add(holder.value);
        }
    }

    @Test
    public void oldPageBannerTapOpensGalleryAtThatPictureAndSwipesWithCounterAndVideo() throws Exception {
        // House 101's page: its banner holds the video, then three pictures.
        Activity page = housePage("//housedetail/old_house_detail", 101L).get();
        DetailBannerView banner = find(page.getWindow().getDecorView(), DetailBannerView.class);
        ViewPager pager = find(banner.bannerView, ViewPager.class);
        // Four items, the video and then three pictures, so banner position 2 is the second
        // picture.
        assertEquals(4, pager.getAdapter().getCount());

        // Swipe to the second picture and tap it.
        pager.setCurrentItem(2, false);
        settle();
        View shown = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset.
        // Without a smooth scroll, that is the page at the current item.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        assertNotNull(shown);
        shown.performClick();
        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(HouseDetailGalleryActivity.class.getName(), intent.getComponent().getClassName());
        // The banner hands its own position, 2, which counts the video, to the gallery unchanged.
        assertEquals(2, ((BundleData) intent.getParcelableExtra("extra_key_bundle")).position);

        HouseDetailGalleryActivity gallery = Robolectric.buildActivity(HouseDetailGalleryActivity.class, intent).setup().get();
        settle();
        assertEquals(2, gallery.viewPager.getCurrentItem());
        // The counter counts only pictures, so position 2 is picture 2 of 3. The two tabs match
        // the two groups the counter shows, the video and the pictures.
        assertEquals("2/3", text(gallery, "tab_progress_indicator"));
        assertEquals(2, gallery.tabLayout.getTabCount());

        gallery.viewPager.setCurrentItem(3, false);
        settle();
        assertEquals("3/3", text(gallery, "tab_progress_indicator"));
        // The page's banner follows, to show that picture once the gallery closes.
        assertEquals(3, pager.getCurrentItem());

        // The video page: its cover over the player, playing once it is the page shown.
        AppLog.clearEvents();
        gallery.viewPager.setCurrentItem(0, false);
        settle();
        assertEquals("视频1/1", text(gallery, "tab_progress_indicator"));
        HouseDetailGalleryVideoFragment video = (HouseDetailGalleryVideoFragment) page(gallery, 0);
        assertNotNull(video);
        boolean cover = false;
        // Any ImageView child of the video view counts as the cover.
        for (int i = 0; i < video.videoView.getChildCount(); i++) {
            cover |= video.videoView.getChildAt(i) instanceof ImageView;
        }
        assertTrue(cover);
        assertTrue(video.videoView.isPlaying());
        assertFalse(AppLog.getEvents("video_play").isEmpty());

        // Leaving pauses it; the play control plays it again on its page.
        gallery.viewPager.setCurrentItem(1, false);
        settle();
        assertFalse(video.videoView.isPlaying());
        gallery.viewPager.setCurrentItem(0, false);
        // Pausing before the click makes the next check prove that the click restarted playback,
        // not the earlier page change.
        video.videoView.pause();
        video.videoView.performClick();
        assertTrue(video.videoView.isPlaying());
    }

    @Test
    public void courtAlbumGroupsByDataAndCellOpensV2GalleryAtThatPicture() throws Exception {
        // Court 201's album in the data file has effect, real-scene, floor-plan and VR groups.
        NewHouseDetailInfo info = detail("courts", "201", NewHouseDetailInfo.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Intent albumIntent = new Intent(host, HousePhotoAlbumActivity.class);
        albumIntent.putExtra("extra_group_info", PhotoAlbumHelper.buildGroupInfos(info.photoAlbum));
        albumIntent.putExtra("group_id", "201");
        albumIntent.putExtra("page_type", "new_detail");
        albumIntent.putExtra("log_pb", "{}");
        albumIntent.putExtra("extra_key_bundle", bundle(host, "new_detail", "201", 0));
        HousePhotoAlbumActivity album = Robolectric.buildActivity(HousePhotoAlbumActivity.class, albumIntent).setup().get();
        settle();
        // Title rows and cells: 效果图(2) a1 a2, 实景图(1) b1, 三居 c1, 四居 c2, VR(1) vr.
        assertEquals(11, album.adapter.getData().size());
        // Four tabs, one per group. The two layout title rows fall under the one floor-plan tab at
        // index 2, which counts 2.
        assertEquals(4, album.tabLayout.getTabCount());
        assertEquals("户型图（2）", album.tabLayout.getTabAt(2).getText().toString());

        CountCatcher catcher = new CountCatcher();
        BusProvider.register(catcher);
        RecyclerView grid = album.findViewById(album.getResources().getIdentifier("preview_thumbnail_list", "id", album.getPackageName()));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Adapter position 4 is b1: the effect title, a1 and a2 take 0 to 2, and the real-scene
        // title is at 3.
        View b1 = grid.findViewHolderForAdapterPosition(4).itemView;
        b1.findViewById(album.getResources().getIdentifier("preview_thumbnail", "id", album.getPackageName())).performClick();
        BusProvider.unregister(catcher);
        assertEquals(1, catcher.events.size());
        // The album posts the tapped picture's index across all pictures. a1 and a2 come first, so
        // b1 is 2, and the album then finishes itself.
        assertEquals(2, catcher.events.get(0).count);
        assertTrue(album.isFinishing());

        // The court page opens the V2 gallery at that count.
        HouseDetailGalleryActivityV2.start(host, bundle(host, "new_detail", "201", catcher.events.get(0).count), info.photoAlbum, null);
        HouseDetailGalleryActivityV2 gallery = Robolectric.buildActivity(HouseDetailGalleryActivityV2.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(2, gallery.viewPager.getCurrentItem());
        assertEquals("http://img.example/court/201-b1.jpg", gallery.bannerList.get(2).getPicUrl());
        // The counter shows the group name and the index within the group, and b1 is the only
        // real-scene picture.
        assertEquals("实景图1/1", text(gallery, "tab_progress_indicator"));
        // Position 4 is c2, after a1, a2, b1 and c1, so the floor-plan group reads 2 of 2.
        gallery.viewPager.setCurrentItem(4, false);
        settle();
        assertEquals("户型图2/2", text(gallery, "tab_progress_indicator"));
        gallery.viewPager.setCurrentItem(0, false);
        settle();
        assertEquals("沙盘", gallery.descriptionView.getText().toString());
        // "View all" asks the court page for the album grid.
        BusProvider.register(catcher);
        gallery.findViewById(gallery.getResources().getIdentifier("gallery_view_all", "id", gallery.getPackageName())).performClick();
        BusProvider.unregister(catcher);
        // The request reaches the host as a ValueHolder post carrying all_pic.
        assertEquals("all_pic", catcher.values.get(0));

        // The VR page opens the tour through the router.
        gallery.viewPager.setCurrentItem(5, false);
        settle();
        // Position 5 is the VR item, the sixth and last in the gallery's order.
        HouseDetailVrGalleryFragment vr = (HouseDetailVrGalleryFragment) page(gallery, 5);
        vr.image.performClick();
        Intent tour = Shadows.shadowOf(gallery).getNextStartedActivity();
        assertNotNull(tour);
        // The tour Intent must carry the VR URL with the item's id and a report_params query.
        assertTrue(tour.getStringExtra("KEY_URL").startsWith("http://vr.example/court/201?id=1&report_params="));
    }

    @Test
    public void newBannerTapGivesHostThePictureAndGalleryOpensAtItsUrl() throws Exception {
        NewHouseDetailInfo info = detail("courts", "201", NewHouseDetailInfo.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewDetailBannerSubView banner = new NewDetailBannerSubView(host);
        banner.setAutoScroll(false);
        // The banner is filled from the court album with its counted photos. Auto-scroll is off so
        // the page under test does not move between the scroll and the tap.
        banner.showAlbum(info.photoAlbum, PhotoAlbumHelper.countPhotos(info.photoAlbum), true);
        List<Object[]> taps = new ArrayList<>();
        // Records each tap's data and position. The third argument is not checked.
        banner.setPageClickListener((data, position, flag) -> taps.add(new Object[]{data, position}));
        host.setContentView(banner);
        settle();
        RecyclerView list = banner.findViewById(host.getResources().getIdentifier("followed_list", "id", host.getPackageName()));
        // Scrolling first makes the RecyclerView bind a holder at position 1; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(1);
        settle();
        list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(host.getResources().getIdentifier("new_house_banner_image", "id", host.getPackageName())).performClick();
        assertEquals(1, taps.size());
        assertEquals(1, taps.get(0)[1]);
        String url = ((com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo) taps.get(0)[0]).getPicUrl();
        // Banner position 1 is the second effect picture, a2.
        assertEquals("http://img.example/court/201-a2.jpg", url);

        // The court page posts the position and the picture; the gallery opens at the picture's URL.
        BundleData bundle = bundle(host, "new_detail", "201", 0);
        // With selectUrl set, the gallery ignores the bundle's position 0 and opens on the picture
        // with that URL: position 1, counter 2 of 2 in the effect group.
        bundle.selectUrl = url;
        HouseDetailGalleryActivityV2.start(host, bundle, info.photoAlbum, null);
        HouseDetailGalleryActivityV2 gallery = Robolectric.buildActivity(HouseDetailGalleryActivityV2.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(1, gallery.viewPager.getCurrentItem());
        assertEquals("效果图2/2", text(gallery, "tab_progress_indicator"));
    }

    @Test
    public void newIntentJumpsToItsOwnPosition() throws Exception {
        HouseDetailInfo info = detail("houses", "101", HouseDetailInfo.class);
        ArrayList<BannerData> banners = new ArrayList<>(PhotoAlbumHelper.buildBannerData(info.getHouseImage(), null, info.getHouseVideo(), null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HouseDetailGalleryActivity.start(host, bundle(host, "old_detail", "101", 1), banners, null);
        Intent first = Shadows.shadowOf(host).getNextStartedActivity();
        // The same controller receives each later Intent through newIntent, so each check sees the
        // running activity move to that Intent's position.
        ActivityController<HouseDetailGalleryActivity> controller = Robolectric.buildActivity(HouseDetailGalleryActivity.class, first).setup();
        assertEquals(1, controller.get().viewPager.getCurrentItem());

        HouseDetailGalleryActivity.start(host, bundle(host, "old_detail", "101", 3), banners, null);
        controller.newIntent(Shadows.shadowOf(host).getNextStartedActivity());
        assertEquals(3, controller.get().viewPager.getCurrentItem());
        // A position past the end falls back to the first page.
        HouseDetailGalleryActivity.start(host, bundle(host, "old_detail", "101", 9), banners, null);
        controller.newIntent(Shadows.shadowOf(host).getNextStartedActivity());
        assertEquals(0, controller.get().viewPager.getCurrentItem());
    }

    @Test
    public void galleryOfOnlyVrBannersOpensWithNoPages() throws Exception {
        // The gallery drops VR banners, so nothing is left to show.
        ArrayList<BannerData> banners = new ArrayList<>();
        // The only banner is a VR item, with no pictures or video.
        banners.add(new DetailBannerVRInfo("", 0, "http://img.example/vr/101.jpg", 0, 0, "http://vr.example/house/101"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HouseDetailGalleryActivity.start(host, bundle(host, "old_detail", "101", 0), banners, null);
        HouseDetailGalleryActivity gallery = Robolectric.buildActivity(HouseDetailGalleryActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        // With every banner dropped there are zero pages, yet the activity stays open instead of
        // finishing.
        assertEquals(0, gallery.getBannerCount());
        assertEquals(0, gallery.viewPager.getAdapter().getCount());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void theBannerVideoStopsWhenTheBannerLeavesTheWindow() throws Exception {
        Activity page = housePage("//housedetail/old_house_detail", 101L).get();
        DetailBannerView banner = find(page.getWindow().getDecorView(), DetailBannerView.class);
        assertNotNull(banner.videoController);
        // Playback is started directly, so the detach check has a playing video to stop.
        banner.videoController.tryAutoPlay(true);
        assertTrue(banner.isVideoPlaying());

        ((ViewGroup) banner.getParent()).removeView(banner);
        assertFalse(banner.isVideoPlaying());
    }
}
