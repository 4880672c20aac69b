/*
 * Taps the title-bar and page actions of the second-hand house page for house 101, opened by
 * route: follow, share, the two tips sheets, the praise dialog and the message icon. Each test
 * reads the effect through one channel: the shared server's posted bodies, SharePanel's last shown
 * content, Robolectric's latest dialog, started intents, or AppLog events. Tests that change
 * process-wide state restore it in finally. That state is the login.user property, the test
 * account, the praise setting and the praise library's test answer.
 */
package com.f100.main.detail.v2.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.praisedialoglib.manager.PraiseDialogManager;
import com.f100.main.detail.PageTestBase;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.share.SharePanel;
import com.ss.android.common.applog.AppLog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The second-hand house page's title-bar and page actions, tapped on the page opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class OldDetailActionsTest extends PageTestBase {

    private static Activity open(long houseId) throws Exception {
        return housePage("//housedetail/old_house_detail", houseId).get();
    }

    /**
     * The subscribe view is a TextView whose text is one of the iconfont strings, so comparing its
     * text with iconfont_favorite or iconfont_un_favorite gives the follow state.
     */
    private static String icon(Activity activity) {
        return ((TextView) activity.findViewById(com.f100.android.R.id.detail_top_subscribe)).getText().toString();
    }

    @Test
    public void followTapSignsInTheSettingsAccountAndFollowsASecondTapUnfollowsAndTheIconShowsTheServersState() throws Exception {
        String followed = RuntimeEnvironment.getApplication().getString(com.f100.housedetail.R.string.iconfont_favorite);
        String unfollowed = RuntimeEnvironment.getApplication().getString(com.f100.housedetail.R.string.iconfont_un_favorite);
        try {
            Activity activity = open(101);
            assertEquals(unfollowed, icon(activity));
            // Without login.user the login is dropped: nothing is sent.
            activity.findViewById(com.f100.android.R.id.detail_top_subscribe).performClick();
            settle();
            assertTrue(server.posted("/f100/api/user_follow").isEmpty());
            assertEquals(unfollowed, icon(activity));

            // With login.user set to "1", the same tap gets through and posts a follow for house
            // 101. The icon then switches to the followed glyph.
            System.setProperty("login.user", "1");
            activity.findViewById(com.f100.android.R.id.detail_top_subscribe).performClick();
            settle();
            assertTrue(server.posted("/f100/api/user_follow").toString(), server.posted("/f100/api/user_follow").toString().contains("101"));
            assertEquals(followed, icon(activity));

            // A fresh page for the same house starts with the followed icon, so the state comes
            // from what the page loads, not from the first page instance.
            Activity reopened = open(101);
            assertEquals(followed, icon(reopened));
            reopened.findViewById(com.f100.android.R.id.detail_top_subscribe).performClick();
            settle();
            assertTrue(server.posted("/f100/api/cancel_user_follow").toString(), server.posted("/f100/api/cancel_user_follow").toString().contains("101"));
            assertEquals(unfollowed, icon(reopened));
        } finally {
            // Both the property and the account are reset, so other tests start signed out
            // whatever happened above.
            System.clearProperty("login.user");
            AccountHelper.signOutForTest();
        }
    }

    @Test
    public void shareTapHandsTheHousesTitleAndShareUrlToTheSharePanel() throws Exception {
        Activity activity = open(101);
        View share = activity.findViewById(com.f100.android.R.id.detail_title_more);
        // getGlobalVisibleRect returns false when no part of the view is on screen, which would
        // make the click below meaningless.
        assertTrue("share icon off screen", share.getGlobalVisibleRect(new Rect()));
        share.performClick();

        // The panel is read right after the click, with no settle() in between.
        SharePanel.Shown shown = SharePanel.lastShown();
        assertNotNull("share panel not shown", shown);
        assertEquals("阳光花园 3室2厅 南北通透", shown.content.title);
        assertEquals("http://share.example/house/101", shown.content.url);
        assertNull("no IM conversations, so no IM target", shown.imContent);
    }

    @Test
    public void tipsSheetsPostYesAndNoWithTheHouseId() throws Exception {
        Activity activity = open(101);
        View root = activity.getWindow().getDecorView();

        // Clicking the section opens its tips sheet; tap() then presses a button inside that sheet
        // and waits for the post.
        find(root, "DetectiveSubView").performClick();
        tap(activity, com.f100.android.R.id.submit_yes);
        String quality = server.posted("/f100/user/quality_feedback").toString();
        // submit_yes posts feed_back 1 and submit_no posts feed_back 2, both with target_id 101,
        // to their separate endpoints.
        assertTrue(quality, quality.contains("\"target_id\":101") && quality.contains("\"feed_back\":1"));

        find(root, "OfficialInfoView").performClick();
        tap(activity, com.f100.android.R.id.submit_no);
        String agency = server.posted("/f100/user/agency_feedback").toString();
        assertTrue(agency, agency.contains("\"target_id\":101") && agency.contains("\"feed_back\":2"));
    }

    @Test
    public void praiseDialogShowsOnAWindowFocusChangeOnceEnabledAndTheLibraryAgrees() throws Exception {
        Activity activity = open(101);
        // The library's test answer is set before any focus change and reset to null in finally.
        PraiseDialogManager.getInstance().answerForTest(100);
        try {
            activity.onWindowFocusChanged(true);
            settle();
            // With praiseDialogEnable still false, a focus change shows no dialog even though the
            // library has an answer.
            assertNull("praise dialog is off in the settings", ShadowDialog.getLatestDialog());

            AppData.inst().getAppSettings().praiseDialogEnable = true;
            activity.onWindowFocusChanged(true);
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("no praise dialog", dialog);
            assertTrue(dialog.isShowing());
            dialog.findViewById(com.f100.housedetail.R.id.btn_positive).performClick();
            // Pressing the positive button dismisses the dialog.
            assertTrue(!dialog.isShowing());
        } finally {
            AppData.inst().getAppSettings().praiseDialogEnable = false;
            PraiseDialogManager.getInstance().answerForTest(null);
        }
    }

    @Test
    public void messageIconOpensTheMessageListAndReportsTheClick() throws Exception {
        Activity activity = open(101);
        // No red dot is shown, which matches the with_tips value "0" reported for the click.
        assertEquals(View.GONE, activity.findViewById(com.f100.housedetail.R.id.message_red_dot).getVisibility());
        activity.findViewById(com.f100.android.R.id.detail_title_message).performClick();

        Intent list = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(list), list.getDataString().startsWith("sslocal://message_conversation_list"));
        assertEquals("old_detail", list.getStringExtra("ENTER_FROM"));
        List<AppLog.Event> clicks = AppLog.getEvents("click_im_message");
        // Only the last recorded click_im_message event is checked, so earlier events of the same
        // name do not affect the result.
        assertEquals("0", clicks.get(clicks.size() - 1).get("with_tips"));
    }

    /** Taps the view with this id in the tips sheet on the page, and lets the answer come back. */
    private static void tap(Activity activity, int id) throws Exception {
        // settle() runs first so the sheet opened by the preceding click exists before it is
        // looked up.
        settle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The sheet is taken as the last child of the content frame. This relies on the tips sheet
        // being the view added there most recently.
        View sheet = content.getChildAt(content.getChildCount() - 1);
        sheet.findViewById(id).performClick();
        settle();
    }
}
