// Stand-in for the host app's phone-call helper: opens the dialer with the number (ACTION_DIAL, so no
// call permission is needed) and reports it to the callback; then listens to the call state and calls
// onAnswered once the call goes off-hook.
package com.ss.android.article.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ss.android.common.app.permission.PermissionsResultAction;

public class PhoneCallHelper {
    private final Activity activity;
    private ActivityPauseListener pauseListener;
    private PhoneStateListener phoneListener;

    public PhoneCallHelper(Activity activity, ActivityPauseListener pauseListener) {
        this.activity = activity;
        this.pauseListener = pauseListener;
    }

    public void callPhone(String phoneNumber, CallPhoneCallback callback, PermissionsResultAction action) {
        if (activity == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        boolean dialed;
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            dialed = true;
        } catch (ActivityNotFoundException e) {
            dialed = false;
        }
        if (callback != null) {
            callback.call(false, dialed);
            if (dialed) {
                listenForAnswer(callback);
            }
        }
    }

    private void listenForAnswer(final CallPhoneCallback answerCallback) {
        unRegisterPhoneListener();
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    unRegisterPhoneListener();
                    answerCallback.onAnswered();
                }
            }
        };
        telephony().listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void hideDialog() {
    }

    public void removePauseListener() {
        pauseListener = null;
    }

    public void unRegisterPhoneListener() {
        if (phoneListener != null) {
            telephony().listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
    }

    public interface ActivityPauseListener {
        boolean isOnPause();
    }

    public interface CallPhoneCallback {
        void onAnswered();

        /** customPermission: a custom permission dialog was shown; isDial: the dialer was opened. */
        void call(boolean customPermission, boolean isDial);
    }
}
