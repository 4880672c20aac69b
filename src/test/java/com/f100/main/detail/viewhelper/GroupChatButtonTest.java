/*
 * Robolectric tests for the group-chat button on the new-house detail page of court 201, whose
 * social group is 601. One test checks the button's label and that a signed-in tap starts an
 * ACTION_VIEW chat intent with the group's conversation id, group id and title. Another checks
 * that a signed-out tap opens nothing until a sign-in happens while the page is paused. A third
 * checks that a group whose chat status has no user_limit still lets a member in. The sign-in is
 * the state the tests share, and signOut clears it after each one.
 */
package com.f100.main.detail.viewhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.f100.main.detail.PageTestBase;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The court page's group-chat button: court 201's social group 601. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatButtonTest extends PageTestBase {

    /**
     * Each call gives a new controller from housePage for court 201 on the new-house detail route.
     */
    private static ActivityController<? extends Activity> court() throws Exception {
        return housePage("//housedetail/new_house_detail", 201L);
    }

    private static void assertChatOpened(Activity page) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each started chat can be checked only once; if nothing started, chat is null and the
        // next line throws a NullPointerException.
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("//im/ChatGroupActivity", chat.getDataString());
        assertEquals("6601", chat.getStringExtra("conversation_id"));
        assertEquals("601", chat.getStringExtra("f_ugc_group_id"));
        assertEquals("望京新城业主圈", chat.getStringExtra("chat_title"));
    }

    /**
     * Runs after every test, so a sign-in from one test never reaches the next; the signed-out
     * test needs this because it never signs out itself.
     */
    @After
    public void signOut() {
        AccountHelper.signOutForTest();
    }

    @Test
    public void buttonShowsTheGroupAndATapOpensItsChat() throws Exception {
        // Signing in before the page is built lets the tap go straight to the chat, with no login
        // step in between.
        AccountHelper.signInForTest("7", null);
        Activity page = court().get();
        View button = page.findViewById(com.f100.android.R.id.btn_group_chat);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("加入业主圈", ((TextView) button.findViewById(com.f100.android.R.id.tv_group_chat)).getText().toString());

        button.performClick();
        settle();
        assertChatOpened(page);
    }

    @Test
    public void signedOutTapLogsInFirstAndACancelledLoginOpensNothing() throws Exception {
        ActivityController<? extends Activity> controller = court();
        Activity page = controller.get();
        View button = page.findViewById(com.f100.android.R.id.btn_group_chat);
        // Pass one leaves the login cancelled and pass two signs in. The null check at the start
        // of pass two also covers pass one's cancelled login, so the chat is checked as opened
        // only once, after the second resume.
        for (boolean signIn : new boolean[]{false, true}) {
            button.performClick();
            settle();
            assertNull("chat opened before sign-in", Shadows.shadowOf(page).getNextStartedActivity());
            // The login screen covers the page; back on the page the chain goes on or stops.
            controller.pause();
            // The clock moves on one second while the page is paused, so main-looper tasks due in
            // that time run before the login result is set.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (signIn) {
                // Signing in during the pause stands for a login that succeeded on the login
                // screen.
                AccountHelper.signInForTest("7", null);
            }
            controller.resume();
            settle();
        }
        assertChatOpened(page);
    }

    @Test
    public void aChatStatusWithoutAMemberLimitLetsAMemberIn() throws Exception {
        // Group 602: group 601 whose chat status names no user_limit; court 203: court 201 in group 602.
        JsonObject group = record("social_groups", "602");
        group.getAsJsonObject("detail").addProperty("social_group_id", "602");
        JsonObject chatStatus = group.getAsJsonObject("detail").getAsJsonObject("chat_status");
        chatStatus.remove("user_limit");
        chatStatus.addProperty("user_status", 1);
        server.addRecord("social_groups", group);
        JsonObject court = record("courts", "203");
        // Court 203's group info now points at group 602, so its page uses the changed chat
        // status.
        court.getAsJsonObject("detail").getAsJsonObject("ugc_social_group")
                .getAsJsonObject("social_group_info").addProperty("social_group_id", "602");
        server.addRecord("courts", court);

        AccountHelper.signInForTest("7", null);
        Activity page = housePage("//housedetail/new_house_detail", 203L).get();
        page.findViewById(com.f100.android.R.id.btn_group_chat).performClick();
        settle();
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        // Adds the latest toast text to the failure message, so a refusal the page showed as a
        // toast is visible when the check fails.
        assertNotNull("no chat opened; toast: " + ShadowToast.getTextOfLatestToast(), chat);
        assertEquals("//im/ChatGroupActivity", chat.getDataString());
        // Only the route and group id are checked here, not the conversation id or the title.
        assertEquals("602", chat.getStringExtra("f_ugc_group_id"));
    }
}
