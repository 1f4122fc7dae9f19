// Stand-in for the shopping-guide API server, which can't be had here: the order routes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Order tabs, each user's orders by status (0 all, newest first), and an order by its number. */
final class OrderRoutes {
    static void register(ApiServer s) {
        s.route("order/tabs", (p, x) -> s.data().get("order_tabs"));
        s.route("order/list", (p, x) -> {
            String user = p.get("user_id");
            int status = ApiServer.intParam(p, "status", 0);
            if (user == null) {
                throw new ApiServer.ApiError(401, "not signed in");
            }
            return orders(s, o -> o.get("user_id").getAsString().equals(user)
                    && (status == 0 || o.get("status").getAsInt() == status));
        });
        s.route("order/search", (p, x) -> orders(s, o -> o.get("order_no").getAsString().equals(p.get("order_no"))));
    }

    private static JsonArray orders(ApiServer s, Predicate<JsonObject> keep) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data().getAsJsonArray("orders")) {
            if (keep.test(e.getAsJsonObject())) {
                JsonObject o = e.getAsJsonObject().deepCopy(), g = s.goods(o.get("goods_id").getAsString());
                o.add("title", g.get("dtitle"));
                o.add("pic", g.get("pic"));
                for (JsonElement t : s.data().getAsJsonArray("order_tabs")) {
                    if (t.getAsJsonObject().get("status").equals(o.get("status"))) o.add("status_name", t.getAsJsonObject().get("tab_name"));
                }
                found.add(o);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }
}
