// Stand-in for the shopping-guide API server, which can't be had here: the home pages routes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class HomePagesRoutes {
    static void register(ApiServer s) {
        s.route("home/pick", (p, srv) -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : srv.data().getAsJsonArray("home_pick")) list.add(srv.goods(id.getAsString()));
            return srv.page(list, p);
        });
    }
}
