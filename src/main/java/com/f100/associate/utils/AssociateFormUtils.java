package com.f100.associate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.account.AccountHelper;

/**
 * Phone handling for lead forms. The form is prefilled with the signed-in user's phone (masked) or,
 * when signed out, with the last phone entered. A masked login phone left as it is counts as "use
 * the login phone"; anything else must be an 11-digit mainland mobile number.
 */
public class AssociateFormUtils {

    private static final String PREFS = "associate_form";
    private static final String KEY_PHONE = "phone";

    /** Error code of a phone that is empty or not a mobile number. */
    public static final int ERROR_INVALID_PHONE = 1;

    private AssociateFormUtils() {
    }

    /**
     * Outcome of checking a typed phone. The same facts are exposed under several names because
     * callers read all of them.
     */
    public static class PhoneCheckResult {
        public boolean isValid;
        public boolean valid;
        public int errorType;
        public int errorCode;
        public String phone;
        public String phoneToSubmit;
        public boolean useLoginPhone;
        public boolean loginPhoneUsed;
        public boolean usePhoneFromLogin;

        static PhoneCheckResult ok(String phone, boolean fromLogin) {
            PhoneCheckResult result = new PhoneCheckResult();
            result.isValid = result.valid = true;
            result.phone = result.phoneToSubmit = phone;
            result.useLoginPhone = result.loginPhoneUsed = result.usePhoneFromLogin = fromLogin;
            return result;
        }

        static PhoneCheckResult error(int code) {
            PhoneCheckResult result = new PhoneCheckResult();
            result.errorType = result.errorCode = code;
            return result;
        }
    }

    public static PhoneCheckResult checkPhone(Context context, String input) {
        String phone = input != null ? input.trim() : "";
        String masked = maskPhone(loginPhone());
        if (!TextUtils.isEmpty(masked) && masked.equals(phone)) {
            return PhoneCheckResult.ok(phone, true);
        }
        if (!isMobilePhone(phone)) {
            return PhoneCheckResult.error(ERROR_INVALID_PHONE);
        }
        savePhone(context, phone);
        return PhoneCheckResult.ok(phone, false);
    }

    public static PhoneCheckResult validatePhone(Context context, String input) {
        return checkPhone(context, input);
    }

    /** The masked login phone when signed in, else "". */
    public static String getLoginPhone(Context context) {
        String masked = maskPhone(loginPhone());
        return masked != null ? masked : "";
    }

    /** The phone to prefill: the masked login phone, else the last phone entered, else "". */
    public static String getSavedPhone(Context context) {
        String login = getLoginPhone(context);
        if (!TextUtils.isEmpty(login) || context == null) {
            return login;
        }
        return prefs(context).getString(KEY_PHONE, "");
    }

    public static String getCachedPhone(Context context) {
        return getSavedPhone(context);
    }

    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** "13812345678" becomes "138****5678"; null or short input gives null. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return null;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String loginPhone() {
        AccountHelper account = AccountHelper.getInstance();
        return account.isLogin() ? account.getLoginPhone() : null;
    }

    private static void savePhone(Context context, String phone) {
        if (context != null) {
            prefs(context).edit().putString(KEY_PHONE, phone).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
