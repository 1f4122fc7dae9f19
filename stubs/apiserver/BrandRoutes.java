// Stand-in for the shopping-guide API server, which can't be had here: the brand list route.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Brand cards: each brand's hot-push goods are filled in from the catalogue by id. */
final class BrandRoutes {
    static void register(ApiServer s) {
        s.route("brand/list", (p, x) -> {
            JsonObject root = s.data().getAsJsonObject("brand");
            JsonArray brands = new JsonArray();
            for (JsonElement e : root.getAsJsonArray("list")) {
                JsonObject brand = e.getAsJsonObject().deepCopy();
                for (JsonElement h : brand.getAsJsonArray("hotPush")) {
                    JsonObject push = h.getAsJsonObject();
                    JsonObject g = s.goods(push.get("id").getAsString());
                    for (String key : new String[]{"pic", "dtitle", "price"}) {
                        push.add(key, g.get(key));
                    }
                }
                brands.add(brand);
            }
            JsonObject page = s.page(brands, p);
            page.add("title", root.get("title"));
            page.add("subTitle", root.get("subTitle"));
            return page;
        });
    }
}
