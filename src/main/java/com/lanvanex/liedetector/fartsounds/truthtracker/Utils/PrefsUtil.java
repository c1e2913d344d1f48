package com.lanvanex.liedetector.fartsounds.truthtracker.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in SharedPreferences whether the user has agreed to the terms.
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "prefs";
    private static final String USER_AGREED = "user_agreed";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until the user has agreed, so the terms screen is still to be shown.
     */
    public static boolean showUserAgreemetDialog(Context context) {
        // The default is false, so on a first run, with no key stored, this is true.
        return !getPrefs(context).getBoolean(USER_AGREED, false);
    }

    public static void userIsAgreed(Context context) {
        // apply writes to disk in the background, but later reads in this process see true at
        // once.
        getPrefs(context).edit().putBoolean(USER_AGREED, true).apply();
    }
}
