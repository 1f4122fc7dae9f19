// Stand-in for the shopping-guide API server, which can't be had here: the favorites routes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Each user's favorites: goods ids of the catalogue with a valid flag; deletions stay in memory. */
final class FavoriteRoutes {
    static void register(ApiServer s) {
        s.route("favorite/list", (p, x) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : favorites(s, p)) {
                JsonObject f = e.getAsJsonObject();
                JsonObject g = s.goods(f.get("id").getAsString()).deepCopy();
                g.add("valid", f.get("valid"));
                list.add(g);
            }
            return list;
        });
        s.route("favorite/delete", (p, x) -> {
            List<String> ids = Arrays.asList(p.getOrDefault("ids", "").split(","));
            int removed = 0;
            for (Iterator<JsonElement> it = favorites(s, p).iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getAsJsonObject().get("id").getAsString())) {
                    it.remove();
                    removed++;
                }
            }
            return removed;
        });
    }

    private static JsonArray favorites(ApiServer s, Map<String, String> p) {
        String user = p.get("user_id");
        if (user == null) {
            throw new ApiServer.ApiError(401, "not signed in");
        }
        JsonObject all = s.data().getAsJsonObject("favorites");
        if (!all.has(user)) {
            all.add(user, new JsonArray());
        }
        return all.getAsJsonArray(user);
    }
}
