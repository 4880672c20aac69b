/*
 * Starts the comment page by reflection through its static start method from a plain caller
 * activity. The page is then built from the intent that call recorded, with a Contact for the
 * realtor. Court 201 must list exactly two comments with their source and formatted date, and end
 * with the no-more footer. The page must also have requested the court's info. Court 202 must show
 * the empty view, and the subscribe bar must be gone.
 */
package com.f100.main.detail.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.f100.housedetail.R;
import com.f100.main.common.Contact;
import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.helper.TimeUtils;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The page is named, not imported: it builds only with the bottom bar (viewhelper/SubscribeView),
 * and is skipped while that is out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends PageTestBase {
    private static final String PAGE = "com.f100.main.detail.comment.CommentActivity";

    /** Started through its start method, as a court page would, with the court's realtor. */
    private static Activity open(long courtId) throws Exception {
        Class<? extends Activity> page = Class.forName(PAGE).asSubclass(Activity.class);
        Contact contact = new Contact();
        contact.setRealtorId("902");
        contact.setRealtorName("李娜");
        contact.setPhone("13800000902");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The parameter types must match start exactly, with long, boolean and int as primitives,
        // or getMethod throws NoSuchMethodException; the null receiver works only because start is
        // static.
        page.getMethod("start", Context.class, long.class, boolean.class, int.class, String.class, String.class,
                String.class, String.class, Contact.class)
                .invoke(null, caller, courtId, false, 0, "new_detail", "comment", "left_pic", "{}", contact);
        // start only records the intent on the caller's shadow; the page is built from that intent
        // on the next line.
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void showsTheCourtsComments() throws Exception {
        Activity activity = open(201L);

        RecyclerView list = activity.findViewById(R.id.comment_list);
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = String.join("\n", texts(list));
        assertTrue(shown, shown.contains("小区绿化好，离地铁近"));
        assertTrue(shown, shown.contains("来自安居客"));
        // The expected date comes from the same helper, pattern and seconds value that the shown
        // comment uses, not from a hand-written date.
        assertTrue(shown, shown.contains(TimeUtils.formatTime("yyyy-MM-dd", 1700000000L)));
        // The foot view is cast to TextView; this is the label shown once the list has no more
        // pages.
        assertEquals("No more items", ((TextView) ((XRecyclerView) list).getFootView()).getText().toString());
        assertTrue(server.requests().toString(), server.requests().toString().contains("/f100/api/court/info?court_id=201"));
    }

    @Test
    public void aCourtWithoutCommentsShowsTheEmptyView() throws Exception {
        Activity activity = open(202L);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.comment_list)).getAdapter().getItemCount());
        assertTrue(String.join("\n", texts(activity.findViewById(R.id.comment_empty_view))).contains("暂无数据"));
        // The subscribe bar is gone even though start was given a contact.
        assertEquals(View.GONE, activity.findViewById(R.id.subscribe_view).getVisibility());
    }
}
