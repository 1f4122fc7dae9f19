/*
 * Reads the user from the private "user" preferences file, where both the id and the name default
 * to an empty string. Being signed in means only that the user id is not empty. TestSupport.signIn
 * writes these same keys, and signOut clears the file.
 */
package com.calnovex.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user kept on the device (written by the sign-in service, which is not part of this
 * app).
 */
public class LoginChecker {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", "");
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", "");
    }
}
