// Stand-in for the shopping-guide API server, which can't be had here: the home route.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/** The home tab: hot words, the pick page and the categories that hold goods, the float ad, the user's sign state. */
class HomeRoutes {
    static void register(ApiServer s) {
        s.route("home/index", (p, x) -> {
            JsonObject home = s.data().getAsJsonObject("home"), o = new JsonObject();
            JsonArray pages = new JsonArray();
            pages.add(home.get("pick"));
            for (JsonElement c : home.getAsJsonArray("categories")) {
                String cid = c.getAsJsonObject().get("id").getAsString();
                if (s.filterGoods(Collections.singletonMap("cid", cid)).size() > 0) pages.add(c);
            }
            JsonObject users = s.data().getAsJsonObject("personal").getAsJsonObject("users");
            String id = p.get("user_id");
            o.add("hot_words", home.get("hot_words"));
            o.add("pages", pages);
            o.add("float_ad", home.get("float_ad"));
            o.addProperty("signed", id != null && users.has(id) && PersonalRoutes.signed(users.getAsJsonObject(id)));
            return o;
        });
    }
}
