/*
 * Drives the estate info page under Robolectric: each test opens the activity with a court id and
 * title in its Intent, lets the detail request finish, then checks which of the blank view and the
 * card container is shown. A known court fills the container with one LynxView whose template and
 * data come from the answer. An unknown court leaves the blank view with its retry message and
 * hides the subscribe bar.
 */
package com.f100.main.detail.estate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.f100.main.detail.PageTestBase;
import com.lynx.tasm.LynxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EstateInfoActivityTest extends PageTestBase {

    /**
     * Builds the Intent the page reads: the id as a long extra and a title that later has to
     * appear in the card's data. setup() runs the activity through create and resume, and
     * visible() attaches its window, so findViewById and the text walk see real views.
     */
    private static EstateInfoActivity open(long courtId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstateInfoActivity.class)
                .putExtra("KEY_HOUSE_ID", courtId)
                .putExtra("KEY_HOUSE_TITLE", "望京新城");
        EstateInfoActivity activity = Robolectric.buildActivity(EstateInfoActivity.class, intent).setup().visible().get();
        // Every check reads the page after the answer has been applied, so the page is settled
        // before it is returned.
        settle();
        return activity;
    }

    @Test
    public void loadsTheCourtDetailAndHandsItToTheCard() throws Exception {
        EstateInfoActivity activity = open(201);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /f100/api/court/detail?court_id=201")));
        assertEquals(View.GONE, activity.findViewById(com.f100.housedetail.R.id.ui_blank_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.f100.housedetail.R.id.lynx_view_container).getVisibility());
        // There must be exactly one child, because the cast below takes child 0 to be the
        // LynxView.
        assertEquals(1, ((ViewGroup) activity.findViewById(com.f100.housedetail.R.id.lynx_view_container)).getChildCount());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("李娜"));

        // The card gets its channel's template and the data built from the answer: the court's
        // detail items and the title from the Intent.
        LynxView card = (LynxView) ((ViewGroup) activity.findViewById(com.f100.housedetail.R.id.lynx_view_container)).getChildAt(0);
        assertTrue(new String(card.getTemplate()).contains("lynx_estate_info_v2"));
        String data = card.getTemplateData();
        assertTrue(data, data.contains("开发商") && data.contains("安居置业") && data.contains("望京新城"));
    }

    @Test
    public void aCourtTheServerDoesNotKnowShowsTheErrorPage() throws Exception {
        // The test expects court 999 to get no detail, so the page takes its error path.
        EstateInfoActivity activity = open(999);
        View blank = activity.findViewById(com.f100.housedetail.R.id.ui_blank_view);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertTrue(texts(blank).contains("数据加载失败，点击屏幕重试"));
        assertEquals(View.GONE, activity.findViewById(com.f100.android.R.id.detail_estate_subscribe).getVisibility());
    }
}
