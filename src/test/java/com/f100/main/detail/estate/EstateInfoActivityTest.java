package com.f100.main.detail.estate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.estate.model.CourtInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class EstateInfoActivityTest extends PageTestBase {

    private static EstateInfoActivity open(long courtId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstateInfoActivity.class)
                .putExtra("KEY_HOUSE_ID", courtId)
                .putExtra("KEY_HOUSE_TITLE", "望京新城");
        EstateInfoActivity activity = Robolectric.buildActivity(EstateInfoActivity.class, intent).setup().visible().get();
        settle();
        return activity;
    }

    @Test
    public void loadsTheCourtDetailAndHandsItToTheCard() throws Exception {
        EstateInfoActivity activity = open(201);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /f100/api/court/detail?court_id=201")));
        assertEquals(View.GONE, activity.findViewById(com.f100.housedetail.R.id.ui_blank_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.f100.housedetail.R.id.lynx_view_container).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(com.f100.housedetail.R.id.lynx_view_container)).getChildCount());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("李娜"));

        // The card's data: the court's detail items and the title from the Intent.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/stubserver/data.json")).getAsJsonObject();
        CourtInfo courtInfo = new Gson().fromJson(data.getAsJsonArray("courts").get(0).getAsJsonObject()
                .get("court_detail"), CourtInfo.class);
        String card = activity.buildLynxData(courtInfo);
        assertTrue(card, card.contains("开发商") && card.contains("安居置业") && card.contains("望京新城"));
    }

    @Test
    public void aCourtTheServerDoesNotKnowShowsTheErrorPage() throws Exception {
        EstateInfoActivity activity = open(999);
        View blank = activity.findViewById(com.f100.housedetail.R.id.ui_blank_view);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(blank).contains("数据加载失败，点击屏幕重试"));
        assertEquals(View.GONE, activity.findViewById(com.f100.android.R.id.detail_estate_subscribe).getVisibility());
    }
}
