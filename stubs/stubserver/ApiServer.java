/*
 * Stand-in for the shopping-guide API server (not to be had): a small HTTP server on this machine with its
 * own data file (stubs/api-data.json). It filters and pages goods and keeps each user's favourites and
 * check-ins in memory while it runs. Run on its own: see README.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class ApiServer implements HttpHandler {
    private final JSONObject data;
    private HttpServer server;

    public ApiServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
    }

    /** Starts on the given port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = new ApiServer(new File(args.length > 1 ? args[1] : "stubs/api-data.json"))
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 8716);
        System.out.println("API server on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JSONObject result;
        try {
            synchronized (data) {
                result = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
            }
            if (result == null) {
                code = 404;
                result = new JSONObject().put("error", "not found");
            }
        } catch (Exception e) {
            code = 400;
            result = new JSONObject();
            try {
                result.put("error", e.toString());
            } catch (JSONException ignored) {
            }
        }
        byte[] body = result.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> q) throws JSONException {
        switch (path) {
            case "/home":
                return new JSONObject(data.getJSONObject("home").toString()).put("categories", data.get("categories"));
            case "/rounds":
                return new JSONObject().put("rounds", data.get("rounds"));
            case "/nine":
                return new JSONObject().put("gathers", data.get("gathers")).put("categories", data.get("categories"));
            case "/menus":
                return data.getJSONObject("menus");
            case "/goods":
                return goods(q);
            case "/user":
                return userInfo(q.get("name"));
            case "/sign":
                JSONObject user = user(q.get("name"));
                String today = LocalDate.now().toString();
                if (!today.equals(user.optString("signed_on"))) {
                    user.put("signed_on", today).put("sign_days", user.optInt("sign_days") + 1);
                }
                return userInfo(q.get("name"));
            case "/favorites":
                return favorites(q.get("name"));
            case "/favorites/delete":
                JSONArray ids = user(q.get("name")).getJSONArray("favorites");
                for (String id : q.getOrDefault("ids", "").split(",")) {
                    for (int i = ids.length() - 1; i >= 0; i--) {
                        if (String.valueOf(ids.getInt(i)).equals(id)) {
                            ids.remove(i);
                        }
                    }
                }
                return favorites(q.get("name"));
            default:
                return null;
        }
    }

    /** Valid goods matching every given filter (cat 0 is all), one page of them, and the count of all. */
    private JSONObject goods(Map<String, String> q) throws JSONException {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("size", "20"));
        JSONArray all = data.getJSONArray("goods");
        JSONArray found = new JSONArray();
        int total = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            boolean match = g.getBoolean("valid")
                    && (!q.containsKey("cat") || q.get("cat").equals("0") || q.get("cat").equals(g.getString("category")))
                    && (!q.containsKey("round") || q.get("round").equals(g.getString("round")))
                    && (!q.containsKey("gather") || q.get("gather").equals(g.getString("gather")))
                    && (!q.containsKey("q") || g.getString("title").contains(q.get("q")))
                    && (!q.containsKey("max_price") || g.getDouble("price") <= Double.parseDouble(q.get("max_price")));
            if (match && total++ >= (page - 1) * size && found.length() < size) {
                found.put(g);
            }
        }
        return new JSONObject().put("total", total).put("goods", found);
    }

    private JSONObject favorites(String name) throws JSONException {
        JSONArray ids = user(name).getJSONArray("favorites");
        JSONArray all = data.getJSONArray("goods");
        JSONArray found = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            for (int j = 0; j < all.length(); j++) {
                if (all.getJSONObject(j).getInt("id") == ids.getInt(i)) {
                    found.put(all.getJSONObject(j));
                }
            }
        }
        return new JSONObject().put("total", found.length()).put("goods", found);
    }

    /** A user's record; a name not seen before starts with nothing. */
    private JSONObject user(String name) throws JSONException {
        if (name == null || name.isEmpty()) {
            throw new JSONException("name is required");
        }
        JSONObject users = data.getJSONObject("users");
        if (!users.has(name)) {
            users.put(name, new JSONObject().put("points", 0).put("estimate_this_month", 0)
                    .put("estimate_last_month", 0).put("unread", 0).put("sign_days", 0)
                    .put("signed_on", "").put("favorites", new JSONArray()));
        }
        return users.getJSONObject(name);
    }

    private JSONObject userInfo(String name) throws JSONException {
        JSONObject user = user(name);
        return new JSONObject(user.toString()).put("name", name).put("favorites", user.getJSONArray("favorites").length())
                .put("signed", LocalDate.now().toString().equals(user.optString("signed_on")));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
