package com.f100.main.detail.v2.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView;
import com.f100.main.detail.headerview.secondhandhouse.SameNeighborhoodView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OldDetailActivityTest extends PageTestBase {

    /**
     * The page reads KEY_HOUSE_ID as a long, which a route's query string cannot carry, so the id
     * goes in as a typed route parameter, as the host's house router sends it.
     */
    private static OldDetailActivity open(long houseId) throws Exception {
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//housedetail/old_house_detail")
                .withParam("KEY_HOUSE_ID", houseId).buildIntent();
        assertEquals(OldDetailActivity.class.getName(), intent.getComponent().getClassName());
        OldDetailActivity activity = Robolectric.buildActivity(OldDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void routeShowsTheHouseItsRealtorsAndTheOtherHouseOfTheNeighborhood() throws Exception {
        OldDetailActivity activity = open(101);

        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("阳光花园 3室2厅 南北通透"));
        assertTrue(texts.toString(), texts.contains("520万"));
        assertTrue(texts.toString(), texts.contains("张伟"));
        assertTrue(texts.toString(), texts.contains("李娜"));
        SameNeighborhoodView sameNeighborhood = find(activity.getWindow().getDecorView(), SameNeighborhoodView.class);
        assertNotNull("no same-neighborhood section", sameNeighborhood);
        assertTrue(texts(sameNeighborhood).contains("阳光花园 2室1厅 精装修"));

        String requests = server.requests().toString();
        for (String path : new String[]{"/f100/api/house/info?house_id=101", "/f100/api/vr/info?house_id=101",
                "/f100/api/same_neighborhood_house?neighborhood_id=401", "/f100/api/related_neighborhood",
                "/f100/api/related_house", "/f100/api/related_court"}) {
            assertTrue(path + " not requested: " + requests, requests.contains(path));
        }
    }

    @Test
    public void unknownHouseShowsTheErrorViewAndRetryShowsItOnceTheRecordExists() throws Exception {
        OldDetailActivity activity = open(103);
        View blank = activity.findViewById(com.f100.housedetail.R.id.error_hint);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(blank).toString(), texts(blank).contains("数据加载失败，点击屏幕重试"));

        JsonObject house = JsonParser.parseReader(new FileReader("stubs/stubserver/data.json")).getAsJsonObject()
                .getAsJsonArray("houses").get(0).getAsJsonObject();
        house.addProperty("id", "103");
        house.getAsJsonObject("detail").addProperty("id", "103");
        house.getAsJsonObject("detail").addProperty("title", "新加的房源");
        server.addRecord("houses", house);
        clickText(blank, "重新加载");
        settle();

        assertEquals(View.GONE, blank.getVisibility());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("新加的房源"));
    }

    @Test
    public void realtorActionsOpenTheRealtorPageTheChatAndTheDialer() throws Exception {
        OldDetailActivity activity = open(102);
        RecommendRealtorView realtors = find(activity.getWindow().getDecorView(), RecommendRealtorView.class);
        assertNotNull("no realtor list", realtors);
        RecommendRealtorView.RealtorItemView second = (RecommendRealtorView.RealtorItemView) realtors.getSubViewList().get(1);

        second.nameText.performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(detail), detail.getDataString().startsWith("sslocal://realtor_detail"));
        assertTrue(detail.getDataString(), detail.getDataString().contains("realtor_id=902"));

        second.imIcon.performClick();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(chat), chat.getDataString().startsWith("sslocal://open_single_chat?target_user_id=902"));

        second.phoneIcon.performClick();
        settle();
        assertTrue(server.requests().toString(), server.requests().toString().contains("realtor_id=902"));
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000902", dial.getDataString());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
