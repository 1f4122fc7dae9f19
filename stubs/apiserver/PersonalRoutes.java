// Stand-in for the shopping-guide API server, which can't be had here: the personal and check-in routes.
package apiserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

/**
 * Users with their points and the day of their last check-in, and the tool grids of the personal tab;
 * a user is signed when that day is today. Check-ins stay in memory.
 */
final class PersonalRoutes {
    static void register(ApiServer s) {
        s.route("personal/user", (p, x) -> {
            JsonObject u = user(s, p), o = copy(u, "name", "pic", "sign_days");
            o.addProperty("signed", signed(u));
            o.add("sign_points", personal(s).get("sign_points"));
            return o;
        });
        s.route("personal/points", (p, x) -> {
            JsonObject o = copy(user(s, p), "points", "estimate_month", "estimate_today");
            personal(s).getAsJsonObject("point_jumps").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
        s.route("personal/tools", (p, x) -> personal(s).get("tools"));
        s.route("point/sign", (p, x) -> {
            JsonObject u = user(s, p);
            int added = signed(u) ? 0 : personal(s).get("sign_points").getAsInt();
            if (added > 0) {
                LocalDate today = LocalDate.now();
                boolean inRow = LocalDate.parse(u.get("last_sign").getAsString()).plusDays(1).equals(today);
                u.addProperty("sign_days", inRow ? u.get("sign_days").getAsInt() + 1 : 1);
                u.addProperty("last_sign", today.toString());
                u.addProperty("points", u.get("points").getAsInt() + added);
            }
            JsonObject o = copy(u, "points", "sign_days");
            o.addProperty("added", added);
            return o;
        });
    }

    static boolean signed(JsonObject user) {
        return LocalDate.now().toString().equals(user.get("last_sign").getAsString());
    }

    private static JsonObject personal(ApiServer s) {
        return s.data().getAsJsonObject("personal");
    }

    private static JsonObject user(ApiServer s, Map<String, String> p) {
        String id = p.get("user_id");
        JsonObject users = personal(s).getAsJsonObject("users");
        if (id == null || !users.has(id)) {
            throw new ApiServer.ApiError(401, "not signed in");
        }
        return users.getAsJsonObject(id);
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }
}
