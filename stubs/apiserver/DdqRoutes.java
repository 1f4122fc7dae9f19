// Stand-in for the shopping-guide API server, which can't be had here: the flash-sale routes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * The flash-sale tab: today's rounds, each with its state by the clock (0 started, 1 selling now,
 * 2 coming; "ddq_clock" in the data, HH:mm, replaces the clock), and each round's goods.
 */
class DdqRoutes {
    static void register(ApiServer s) {
        s.route("ddq/rounds", (p, x) -> {
            JsonObject data = s.data();
            String now = data.has("ddq_clock") ? data.get("ddq_clock").getAsString()
                    : LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
            JsonArray out = new JsonArray();
            int current = -1;
            for (JsonElement e : data.getAsJsonArray("ddq_rounds")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.remove("goods");
                if (r.get("round_show").getAsString().compareTo(now) <= 0) current = out.size();
                out.add(r);
            }
            for (int i = 0; i < out.size(); i++) {
                out.get(i).getAsJsonObject().addProperty("state", i < current ? 0 : i == current ? 1 : 2);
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
