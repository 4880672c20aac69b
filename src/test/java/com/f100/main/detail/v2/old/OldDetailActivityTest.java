/*
 * Opens the second-hand house page through its route and checks its content, the requests it
 * sends, its error, illegal, off-sale and deal states, realtor actions, the surveyed-realtor hint
 * layout and the ranking entry. Tests add house records to the shared server before opening a
 * page. house() copies a record under a new id and status, and the helpers then search the view
 * tree: all() collects views by id and clickText clicks texts. Starting activities are read back
 * from Robolectric, with one intent consumed per tap.
 */
package com.f100.main.detail.v2.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f100.housedetail.R;
import com.f100.main.detail.PageTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The second-hand house page opened through its route. The page reads KEY_HOUSE_ID as a long, which
 * a route's query string cannot carry, so the id goes in as a typed route parameter, as the host's
 * house router sends it. The page and its views are reached through the route and by name only, so
 * this file compiles while the page is out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDetailActivityTest extends PageTestBase {

    private static Activity open(long houseId) throws Exception {
        Activity activity = housePage("//housedetail/old_house_detail", houseId).get();
        // Checking the class name keeps the file free of a compile-time reference and fails early
        // if the route opens another page.
        assertEquals("com.f100.main.detail.v2.old.OldDetailActivity", activity.getClass().getName());
        return activity;
    }

    @Test
    public void routeShowsTheHouseItsRealtorsAndTheOtherHouseOfTheNeighborhood() throws Exception {
        Activity activity = open(101);

        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("阳光花园 3室2厅 南北通透"));
        assertTrue(texts.toString(), texts.contains("520万"));
        assertTrue(texts.toString(), texts.contains("张伟"));
        assertTrue(texts.toString(), texts.contains("李娜"));
        // The other house of the neighborhood must sit inside the SameNeighborhoodView section,
        // not just anywhere on the page.
        View sameNeighborhood = find(activity.getWindow().getDecorView(), "SameNeighborhoodView");
        assertNotNull("no same-neighborhood section", sameNeighborhood);
        assertTrue(texts(sameNeighborhood).toString(), texts(sameNeighborhood).contains("阳光花园 2室1厅 精装修"));

        String requests = server.requests().toString();
        // All requests are joined into one string and searched by substring, so the three
        // related_* paths are checked without their query.
        for (String path : new String[]{"/f100/api/house/info?house_id=101", "/f100/api/vr/info?house_id=101",
                "/f100/api/same_neighborhood_house?neighborhood_id=401", "/f100/api/related_neighborhood",
                "/f100/api/related_house", "/f100/api/related_court"}) {
            assertTrue(path + " not requested: " + requests, requests.contains(path));
        }
    }

    @Test
    public void unknownHouseShowsTheErrorViewAndRetryShowsItOnceTheRecordExists() throws Exception {
        // House 103 has no record yet, so the page first shows the error view. The record is added
        // afterwards, and the retry must reload and show it.
        Activity activity = open(103);
        View blank = activity.findViewById(R.id.error_hint);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(blank).toString(), texts(blank).contains("数据加载失败，点击屏幕重试"));

        JsonObject house = house("103", 0);
        // A distinct title proves that the text shown after the retry comes from the newly added
        // record.
        house.getAsJsonObject("detail").addProperty("title", "新加的房源");
        server.addRecord("houses", house);
        // clickText clicks every TextView in the subtree whose text equals the string. It does not
        // stop at the first match, so two matches would give two clicks.
        clickText(blank, "重新加载");
        settle();

        assertEquals(View.GONE, blank.getVisibility());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("新加的房源"));
    }

    @Test
    public void houseStatusShowsTheIllegalPageOrTheOffSaleAndDealNotices() throws Exception {
        // Statuses -1, 1 and 2 lead, as the assertions below trace, to the illegal page, the
        // "该房源已停售" notice and the "该房源已成交" notice.
        server.addRecord("houses", house("104", -1));
        server.addRecord("houses", house("105", 1));
        server.addRecord("houses", house("106", 2));

        Activity illegal = open(104);
        View blank = illegal.findViewById(R.id.error_hint);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(blank).toString(), texts(blank).contains(illegal.getString(R.string.error_hint_illegal_default_error)));
        // The illegal page has no retry text, and the page never requests related houses for 104.
        assertTrue(texts(blank).toString(), !texts(blank).contains("重新加载"));
        assertTrue(server.requests().toString(), !server.requests().toString().contains("related_house?house_id=104"));

        TextView offSale = open(105).findViewById(R.id.off_sale);
        assertEquals(View.VISIBLE, offSale.getVisibility());
        assertEquals("该房源已停售", offSale.getText().toString());
        TextView deal = open(106).findViewById(R.id.off_sale);
        assertEquals("该房源已成交", deal.getText().toString());
    }

    @Test
    public void realtorActionsOpenTheRealtorPageTheChatAndTheDialer() throws Exception {
        Activity activity = open(102);
        View realtors = find(activity.getWindow().getDecorView(), "RecommendRealtorView");
        assertNotNull("no realtor list", realtors);
        // all() returns views in depth-first order, so index 1 is the second realtor of the list:
        // 李娜, with realtor id 902.
        List<View> names = all(realtors, R.id.realtor_name);
        assertEquals("李娜", ((TextView) names.get(1)).getText().toString());

        names.get(1).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(detail), detail.getDataString().startsWith("sslocal://realtor_detail"));
        assertTrue(detail.getDataString(), detail.getDataString().contains("realtor_id=902"));

        // Each tap starts one intent, which the next getNextStartedActivity call consumes, so
        // every check sees only its own tap's intent.
        all(realtors, R.id.realtor_im).get(1).performClick();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(chat), chat.getDataString().startsWith("sslocal://open_single_chat?target_user_id=902"));

        all(realtors, R.id.realtor_phone).get(1).performClick();
        // The phone tap first sends a request carrying realtor_id=902. Only after settle() is the
        // dial intent with that realtor's number found.
        settle();
        assertTrue(server.requests().toString(), server.requests().toString().contains("realtor_id=902"));
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000902", dial.getDataString());
    }

    @Test
    public void surveyedRealtorCardShowsBothRealtorsAndItsHintSitsAboveItsIcon() throws Exception {
        Activity activity = open(101);
        ViewGroup root = activity.findViewById(R.id.detail_root);
        // get() throws if no recommend_realtor_title reads 实勘经纪人, so the test fails there when the
        // surveyed card is missing.
        View title = all(root, R.id.recommend_realtor_title).stream()
                .filter(v -> "实勘经纪人".contentEquals(((TextView) v).getText())).findFirst().get();
        View card = title;
        // Climbs from the title to the enclosing RecommendRealtorView, so the name check covers
        // only that card.
        while (!card.getClass().getSimpleName().equals("RecommendRealtorView")) {
            card = (View) card.getParent();
        }
        assertTrue(texts(card).toString(), texts(card).containsAll(Arrays.asList("王芳", "刘洋")));

        // The hint text and its arrow are the root's last children, laid out over the icon.
        TextView hint = (TextView) root.getChildAt(root.getChildCount() - 2);
        View arrow = root.getChildAt(root.getChildCount() - 1);
        assertEquals("实勘经纪人已到现场勘察过此房源", hint.getText().toString());
        int[] icon = new int[2];
        int[] arrowAt = new int[2];
        int[] hintAt = new int[2];
        ((View) title.getParent()).findViewById(R.id.surveyed_hint_icon).getLocationOnScreen(icon);
        arrow.getLocationOnScreen(arrowAt);
        hint.getLocationOnScreen(hintAt);
        // The icon's top equals the arrow's bottom, and the arrow's top equals the hint's bottom,
        // so hint, arrow and icon are stacked edge to edge, in that order from top.
        assertEquals(icon[1], arrowAt[1] + arrow.getHeight());
        assertEquals(arrowAt[1], hintAt[1] + hint.getHeight());
    }

    @Test
    public void rankingTapOnAPageOpenedWithoutLogPbOpensTheRankingPage() throws Exception {
        JsonObject house = house("107", 0);
        JsonObject entry = new JsonObject();
        entry.addProperty("name", "阳光花园热度榜");
        entry.addProperty("icon_url", "http://img.example/rank.png");
        // open_url is URL-encoded, so the page gets a webview link whose url parameter points at
        // the ranking list.
        entry.addProperty("open_url", "sslocal://webview?url=http%3A%2F%2Frank.example%2Flist");
        JsonArray entrance = new JsonArray();
        entrance.add(entry);
        house.getAsJsonObject("detail").add("list_entrance", entrance);
        server.addRecord("houses", house);

        Activity activity = open(107);
        View name = all(activity.getWindow().getDecorView(), R.id.ranking_list_name).get(0);
        assertEquals("阳光花园热度榜", ((TextView) name).getText().toString());
        ((View) name.getParent()).performClick();

        Intent ranking = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("ranking page not opened", ranking);
        String url = ranking.getDataString();
        // Beyond the entry's own host, the opened link must also contain ranking_list, although
        // the page was opened without log_pb.
        assertTrue(url, url.startsWith("sslocal://webview?url=") && url.contains("rank.example") && url.contains("ranking_list"));
    }

    /** House 101 of the data file under another id and status. */
    private static JsonObject house(String id, int status) throws Exception {
        JsonObject house = record("houses", id);
        house.getAsJsonObject("detail").addProperty("status", status);
        return house;
    }

    /**
     * Pre-order depth-first search: the view itself is added before its children. The list is
     * empty when no view has the id.
     */
    private static List<View> all(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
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
