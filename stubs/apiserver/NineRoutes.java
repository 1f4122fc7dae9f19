// Stand-in for the shopping-guide API server, which can't be had here: the 9.9 routes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/** The 9.9 tab: its navigation entries and categories, each kept only while goods carry its tag. */
class NineRoutes {
    static void register(ApiServer s) {
        s.route("nine/index", (p, srv) -> {
            JsonObject nine = srv.data().getAsJsonObject("nine"), out = new JsonObject();
            for (String key : new String[]{"navigation", "categories"}) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : nine.getAsJsonArray(key)) {
                    String tag = e.getAsJsonObject().get("tag").getAsString();
                    if (srv.filterGoods(Collections.singletonMap("tag", tag)).size() > 0) kept.add(e);
                }
                out.add(key, kept);
            }
            return out;
        });
    }
}
