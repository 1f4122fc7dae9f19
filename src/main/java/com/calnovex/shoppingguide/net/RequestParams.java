/*
 * Turns a caller's loosely typed parameter map into the string map that Retrofit sends as query
 * parameters.
 */
package com.calnovex.shoppingguide.net;

import android.content.Context;

import com.calnovex.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters: the route stands under the empty key and goes out as "r"; the signed-in
 * user's id is added to every request.
 */
public class RequestParams {

    /**
     * Returns its argument unchanged; callers pass every route name through it.
     */
    public static String wrap(String value) {
        return value;
    }

    public static Map<String, String> build(Map<String, Object> params, Context context) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // String.valueOf turns values into text, so 20 becomes "20" and null becomes "null";
            // non-empty keys pass as they are.
            out.put(e.getKey().isEmpty() ? "r" : e.getKey(), String.valueOf(e.getValue()));
        }
        // A null context skips the login lookup. Because this put runs last, it replaces any
        // user_id the caller supplied.
        if (context != null && LoginChecker.isLoggedIn(context)) {
            out.put("user_id", LoginChecker.getUserId(context));
        }
        return out;
    }
}
