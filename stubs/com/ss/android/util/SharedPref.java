// Stand-in for the outside utility library's shared preferences access: values are kept in the
// application's SharedPreferences file "shared_pref".
package com.ss.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.AbsApplication;

public final class SharedPref {
    private SharedPref() {
    }

    public static final class SharedPrefHelper {
        private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();

        public static SharedPrefHelper getInstance() {
            return INSTANCE;
        }

        private SharedPreferences prefs() {
            Context context = AbsApplication.getAppContext();
            return context == null ? null : context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        }

        public String getString(String key, String defaultValue) {
            SharedPreferences prefs = prefs();
            return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            }
        }
    }
}
