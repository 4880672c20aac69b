/*
 * Builds a per-activity helper, and tryShow shows a dialog whose positive button opens the app's
 * system settings page. A static flag limits this to one dialog per process.
 */
package com.f100.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * After a subscription, asks the user once per process to turn on notifications, if they are off.
 */
public class SubscribeGuideHelper {
    /**
     * Shared by all instances and set before the dialog appears, so a dialog dismissed without
     * action still counts; it resets only with a new process.
     */
    private static boolean shownInProcess;

    private final Activity activity;
    private String enterFrom;
    private String originFrom;
    private String pageType;

    private SubscribeGuideHelper(Activity activity) {
        this.activity = activity;
    }

    public static SubscribeGuideHelper with(Activity activity) {
        return new SubscribeGuideHelper(activity);
    }

    public SubscribeGuideHelper enterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        return this;
    }

    public SubscribeGuideHelper originFrom(String originFrom) {
        this.originFrom = originFrom;
        return this;
    }

    public SubscribeGuideHelper pageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    /** Shows the guide when notifications are off and it was not shown yet; true if shown. */
    public boolean tryShow() {
        // The null and finishing checks come first, so NotificationManagerCompat is never given a
        // null context and no dialog is attached to a closing activity.
        if (activity == null || activity.isFinishing() || shownInProcess
                || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return false;
        }
        shownInProcess = true;
        new AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage("开启通知，及时收到关注房源的变价和动态")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI names this app, so the app details settings screen
                        // opens, and notifications can be turned on from there.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }
}
