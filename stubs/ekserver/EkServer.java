// Replacement for the app's web servers, which can't be had here: score.php, insertinitialscore.php,
// scorelist.php, refs.php, spelers.php, games.php, stadiums.php, feedbackapp.php, Twitter's
// search.json and the row images, all on port 80 of this machine (stubs/hosts points the host
// names here). Its data lives in memory, seeded from the JSON files in stubs/data; the images are
// the PNG files in stubs/img. The pass field is not checked.
package ekserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EkServer implements HttpHandler {
    private static final Path DATA = Paths.get("stubs", "data");
    private static HttpServer server;

    /** The pool's rows by facebook id; "0" holds the real results. */
    public static final Map<String, JSONObject> rows = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** The feedback posted to feedbackapp.php, in order. */
    public static final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        rows.clear();
        feedback.clear();
        JSONArray seed = seed("rows.json");
        for (int i = 0; i < seed.length(); i++) {
            rows.put(seed.getJSONObject(i).getString("facebook"), seed.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/", new EkServer());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JSONArray seed(String name) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                reply(exchange, "image/png", Files.readAllBytes(Paths.get("stubs", "img", path.substring(5))));
                return;
            }
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
            Object answer = answer(path, form);
            if (answer == null) {
                reply(exchange, "text/plain", new byte[0], 404);
            } else {
                reply(exchange, "application/json", answer.toString().getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (Exception e) {
            reply(exchange, "text/plain", e.toString().getBytes(StandardCharsets.ISO_8859_1), 500);
        }
    }

    private static Object answer(String path, Map<String, String> form) throws IOException, JSONException {
        if (path.equals("/ek/insertinitialscore.php")) {
            JSONObject row = new JSONObject();
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (!field.getKey().equals("pass")) {
                    String value = field.getValue();
                    row.put(field.getKey(), value.matches("-?\\d+") && !field.getKey().equals("facebook") ? (Object) Integer.valueOf(value) : value);
                }
            }
            rows.put(form.get("facebook"), row);
            return "ok";
        }
        if (path.equals("/ek/score.php")) {
            JSONObject row = rows.get(form.get("facebook"));
            if (row == null) {
                return new JSONObject();
            }
            JSONObject answer = new JSONObject(row.toString());
            answer.put("winner", answer.opt("winners"));
            return answer;
        }
        if (path.equals("/ek/scorelist.php")) {
            JSONArray list = new JSONArray();
            for (String id : form.get("ids").split(",")) {
                JSONObject row = rows.get(id);
                if (row != null) {
                    list.put(new JSONObject().put("score", row.opt("score")).put("name", row.opt("name"))
                            .put("facebook", row.opt("facebook")).put("profile_image", row.opt("profile_image")));
                }
            }
            return list;
        }
        if (path.equals("/feedbackapp.php")) {
            feedback.add(form);
            return new JSONObject().put("customfield", "Thank you for your feedback!");
        }
        if (path.equals("/ek/refs.php")) {
            return seed("refs.json");
        }
        if (path.equals("/ek/stadiums.php")) {
            return seed("stadiums.json");
        }
        if (path.equals("/ek/spelers.php")) {
            return select(seed("players.json"), form.get("land"), "land");
        }
        if (path.equals("/ek/games.php")) {
            return "-1".equals(form.get("land")) ? seed("games.json") : select(seed("games.json"), form.get("land"), "land1", "land2");
        }
        if (path.equals("/search.json")) {
            JSONArray tweets = seed("tweets.json");
            JSONArray results = new JSONArray();
            for (int i = 0; i < tweets.length(); i++) {
                if (tweets.getJSONObject(i).getString("text").toLowerCase().contains(form.get("q").toLowerCase())) {
                    results.put(tweets.getJSONObject(i));
                }
            }
            return new JSONObject().put("results", results);
        }
        return null;
    }

    /** The entries whose value under one of the keys is the given country code. */
    private static JSONArray select(JSONArray all, String land, String... keys) throws JSONException {
        JSONArray chosen = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            for (String key : keys) {
                if (all.getJSONObject(i).get(key).toString().equals(land)) {
                    chosen.put(all.getJSONObject(i));
                    break;
                }
            }
        }
        return chosen;
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, "ISO-8859-1"), URLDecoder.decode(value, "ISO-8859-1"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        reply(exchange, type, body, 200);
    }

    private static void reply(HttpExchange exchange, String type, byte[] body, int status) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
