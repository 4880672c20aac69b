/*
 * Checks the realtor posts card on the second-hand house and court pages opened through housePage.
 * posts() finds the card, confirms its header count and its two post rows, and returns them.
 * text() reads a post's body from the layout of the richItem field on its content view. The phone
 * tests take the latest virtual number request a tap sent and expect a dial Intent with that
 * realtor's number. Chat and name taps start Intents carrying the realtor id, and the chat tap
 * also logs a click_im event.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.f100.main.detail.PageTestBase;
import com.f100.richtext.model.RichItem;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The realtor posts card on the second-hand and court pages, opened by their routes with only an id
 * (no enter_from): each post shows its realtor and text, and the author line's buttons reach that
 * realtor.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtorEvaluateViewTest extends PageTestBase {

    /**
     * Fails the test, instead of returning fewer views, when the card is missing or does not hold
     * exactly two posts.
     */
    private static List<View> posts(Activity activity) {
        View card = find(activity.getWindow().getDecorView(), RealtorEvaluateView.class);
        assertNotNull("no realtor posts card", card);
        assertTrue(texts(card).toString(), texts(card).contains("经纪人说房 (2)"));
        ViewGroup root = card.findViewById(com.f100.housedetail.R.id.root);
        assertEquals(2, root.getChildCount());
        return Arrays.asList(root.getChildAt(0), root.getChildAt(1));
    }

    private static String text(View post) {
        // The body is read by reflection from the rich item's built layout, which is the text the
        // post draws.
        RichItem item = ReflectionHelpers.getField(post.findViewById(com.f100.housedetail.R.id.content_txt), "richItem");
        return item.getLayout().getText().toString();
    }

    /**
     * Scans from the end so the newest request, the one sent by the latest tap, is returned. When
     * there is none it returns an empty string, which fails the callers' contains checks.
     */
    private static String lastVirtualNumberRequest() {
        List<String> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).startsWith("GET /f100/api/virtual_number?")) {
                return requests.get(i);
            }
        }
        return "";
    }

    @Test
    public void secondHandPostsShowTheirRealtorsAndTextAndTheButtonsCallChatAndOpenThatRealtor() throws Exception {
        Activity activity = housePage("//housedetail/old_house_detail", 101).get();
        List<View> posts = posts(activity);
        assertTrue(texts(posts.get(0)).contains("张伟"));
        assertEquals("南北通透，采光很好，业主诚心出售。", text(posts.get(0)));
        assertTrue(texts(posts.get(1)).contains("李娜"));
        assertEquals("小区安静，离地铁站步行五分钟。", text(posts.get(1)));

        // On this page the second post belongs to realtor 902. The request must pair that realtor
        // with house 101, and the dial Intent must use that realtor's number.
        posts.get(1).findViewById(com.f100.housedetail.R.id.ugc_top_info_phone).performClick();
        settle();
        String request = lastVirtualNumberRequest();
        assertTrue(request, request.contains("realtor_id=902") && request.contains("house_id=101"));
        assertEquals("tel:13800000902", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        posts.get(0).findViewById(com.f100.housedetail.R.id.ugc_top_info_chat).performClick();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("sslocal://open_single_chat"));
        assertEquals("901", chat.getStringExtra("target_user_id"));
        // The last click_im event is the one this tap logged. Its realtor and group ids tie it to
        // the first post and to the house.
        List<AppLog.Event> clicks = AppLog.getEvents("click_im");
        assertEquals("901", clicks.get(clicks.size() - 1).get("realtor_id"));
        assertEquals("101", clicks.get(clicks.size() - 1).get("from_gid"));

        posts.get(0).findViewById(com.f100.housedetail.R.id.ugc_top_info_name).performClick();
        Intent realtor = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(realtor.getDataString(), realtor.getDataString().startsWith("sslocal://realtor_detail"));
        assertEquals("901", realtor.getStringExtra("realtor_id"));
    }

    @Test
    public void courtPostPhoneFetchesTheVirtualNumberOfThatRealtorAndDials() throws Exception {
        Activity activity = housePage("//housedetail/new_house_detail", 201).get();
        List<View> posts = posts(activity);
        // On the court page the second post belongs to realtor 901, who had the first post on the
        // second-hand page. So the request shows the number follows the post's realtor, not its
        // row.
        assertTrue(texts(posts.get(1)).contains("张伟"));
        posts.get(1).findViewById(com.f100.housedetail.R.id.ugc_top_info_phone).performClick();
        settle();
        String request = lastVirtualNumberRequest();
        assertTrue(request, request.contains("realtor_id=901") && request.contains("house_id=201"));
        assertEquals("tel:13800000901", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
