// Stand-in for the shopping-guide API server, which can't be had here: the category route.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class CategoryRoutes {
    // home/agg-class, type 0: the level-1 categories with their sub-classes; a goods-list sub-class
    // (jump type 1) whose tag has no goods in the catalogue is left out, other jumps are kept.
    static void register(ApiServer s) {
        s.route("home/agg-class", (p, srv) -> {
            if (ApiServer.intParam(p, "type", 0) != 0) throw new ApiServer.ApiError(400, "unknown type");
            JsonArray out = new JsonArray();
            for (JsonElement e : srv.data().getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonArray subs = new JsonArray();
                for (JsonElement sub : c.getAsJsonArray("sub_class")) {
                    Map<String, String> q = new HashMap<>();
                    q.put("tag", sub.getAsJsonObject().get("jump_value").getAsString());
                    if (sub.getAsJsonObject().get("jump_type").getAsInt() != 1 || srv.filterGoods(q).size() > 0) subs.add(sub);
                }
                c.add("sub_class", subs);
                out.add(c);
            }
            return out;
        });
    }
}
