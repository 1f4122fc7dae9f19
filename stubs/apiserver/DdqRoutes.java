package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The flash-sale tab: today's rounds and each round's goods. */
class DdqRoutes {
    static void register(ApiServer s) {
        s.route("ddq/rounds", (p, x) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("ddq_rounds")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.remove("goods");
                out.add(r);
            }
            return out;
        });
        s.route("ddq/goods", (p, x) -> {
            for (JsonElement e : s.data().getAsJsonArray("ddq_rounds")) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("id").getAsString().equals(p.get("round"))) continue;
                JsonArray list = new JsonArray();
                for (JsonElement id : r.getAsJsonArray("goods")) list.add(s.goods(id.getAsString()));
                return s.page(list, p);
            }
            throw new ApiServer.ApiError(404, "no round " + p.get("round"));
        });
    }
}
