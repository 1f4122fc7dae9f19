// Stand-in for the shopping-guide API server, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers every route the app calls from the data files in stubs/apiserver/data,
// computing each answer from the request and keeping changes in memory.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {
    public interface Route {
        Object handle(Map<String, String> p, ApiServer s);
    }

    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data = new JsonObject();
    private final Gson gson = new Gson();
    private HttpServer http;

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        File[] files = new File("stubs/apiserver/data").listFiles();
        for (File f : files) {
            JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) s.data.add(e.getKey(), e.getValue());
        }
        s.route("goods/list", (p, srv) -> srv.page(srv.filterGoods(p), p));
        HomeRoutes.register(s);
        HomePagesRoutes.register(s);
        CategoryRoutes.register(s);
        DdqRoutes.register(s);
        NineRoutes.register(s);
        FavoriteRoutes.register(s);
        PersonalRoutes.register(s);
        OrderRoutes.register(s);
        BrandRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/api", s::api);
        s.http.createContext("/pic/", s::pic);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public JsonObject data() {
        return data;
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public static int intParam(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    public JsonObject page(JsonArray list, Map<String, String> p) {
        int page = intParam(p, "page", 1), size = intParam(p, "page_size", 10);
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) part.add(list.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.addProperty("page", page);
        o.add("list", part);
        return o;
    }

    public JsonObject goods(String id) {
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) return g.getAsJsonObject();
        }
        throw new ApiError(404, "no goods " + id);
    }

    JsonArray filterGoods(Map<String, String> p) {
        String cid = p.get("cid"), tag = p.get("tag"), keyword = p.get("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (cid != null && !cid.isEmpty() && !g.get("cid").getAsString().equals(cid)) continue;
            if (tag != null && !tag.isEmpty() && !g.getAsJsonArray("tags").toString().contains("\"" + tag + "\"")) continue;
            if (keyword != null && !keyword.isEmpty() && !g.get("title").getAsString().contains(keyword)) continue;
            found.add(g);
        }
        int sort = intParam(p, "sort", 0);
        if (sort == 1) found.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        if (sort == 2) found.sort(Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble()));
        if (sort == 3) found.sort(Comparator.comparingDouble((JsonObject g) -> -g.get("price").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject g : found) out.add(g);
        return out;
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        JsonObject out = new JsonObject();
        Route route = routes.get(p.get("r"));
        try {
            if (route == null) throw new ApiError(404, "no route " + p.get("r"));
            Object result;
            synchronized (this) {
                result = route.handle(p, this);
            }
            out.addProperty("status", 0);
            out.add("data", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        } catch (ApiError e) {
            out.addProperty("status", e.status);
            out.addProperty("msg", e.getMessage());
        }
        send(ex, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void pic(HttpExchange ex) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = ex.getRequestURI().getPath().hashCode() & 0x7F7F7F | 0x404040;
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
