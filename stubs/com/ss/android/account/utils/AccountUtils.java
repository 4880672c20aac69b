// Stand-in for the host app's account helpers: the sign-in state of AccountHelper and the check for
// a masked phone number such as "138****5678".
package com.ss.android.account.utils;

import android.content.Context;

import com.ss.android.account.AccountHelper;

import java.util.regex.Pattern;

public class AccountUtils {
    private static final Pattern MASKED_PHONE = Pattern.compile("^1\\d{2}\\*{4}\\d{4}$");

    public static boolean isLogin(Context context) {
        return AccountHelper.getInstance().isLogin();
    }

    public static boolean isValidateMaskPhone(String phone) {
        return phone != null && MASKED_PHONE.matcher(phone).matches();
    }
}
