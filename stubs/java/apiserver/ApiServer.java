// Stand-in for the presets web API: a small HTTP server answering api.ApiService from stubs/api/presets.json and the files beside it.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Endpoints: GET presets, GET presets/latest (newest first), GET collections, POST count (title),
 * POST count/update (title, count); any other path is a file under stubs/api. Relative image and
 * preset-file paths in the data are completed with the host the request was sent to. Counts are
 * kept in memory, fresh from the data file on every start.
 */
public class ApiServer {
    public static final Path DIR = Paths.get("stubs/api");

    public static void main(String[] args) throws IOException {
        System.out.println("Presets API on http://localhost:" + start(Integer.parseInt(args[0])) + "/");
    }

    /** Starts a server on the port (0 picks a free one) and returns the port it is bound to. */
    public static int start(int port) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(DIR.resolve("presets.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            synchronized (data) {
                handle(exchange, data);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    static void handle(HttpExchange exchange, JsonObject data) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        JsonArray presets = data.getAsJsonArray("LibraryData");
        JsonObject out = new JsonObject();
        if (path.equals("presets") || path.equals("presets/latest")) {
            JsonArray list = new JsonArray();
            for (JsonElement preset : presets) list.add(complete(preset, base));
            if (path.equals("presets")) {
                out.add("LibraryData", list);
            } else {
                // The data file lists presets in the order they were added.
                JsonArray latest = new JsonArray();
                for (int i = list.size() - 1; i >= 0; i--) latest.add(list.get(i));
                out.add("LatestItem", latest);
            }
        } else if (path.equals("collections")) {
            JsonArray collections = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("Collection_preset")) {
                JsonObject collection = element.getAsJsonObject().deepCopy();
                JsonArray items = new JsonArray();
                for (JsonElement title : collection.getAsJsonArray("Item")) items.add(complete(find(presets, title.getAsString()), base));
                collection.add("Item", items);
                String cover = collection.get("Cover_Image").getAsString();
                collection.addProperty("Cover_Image", cover.isEmpty() ? "" : base + cover);
                collections.add(collection);
            }
            out.add("Collection_preset", collections);
        } else if (path.equals("count") || path.equals("count/update")) {
            JsonObject preset = find(presets, form.get("title"));
            if (preset == null) {
                send(exchange, 404, "{\"Message\":\"\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("count/update")) preset.addProperty("Count", form.get("count"));
            out.addProperty("Message", path.equals("count") ? "found" : "updated");
            out.addProperty("Count", preset.get("Count").getAsString());
        } else {
            Path file = DIR.resolve(path);
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, new byte[0]);
                return;
            }
            send(exchange, 200, Files.readAllBytes(file));
            return;
        }
        send(exchange, 200, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject find(JsonArray presets, String title) {
        for (JsonElement preset : presets) {
            if (preset.getAsJsonObject().get("Title").getAsString().equals(title)) return preset.getAsJsonObject();
        }
        return null;
    }

    static JsonObject complete(JsonElement preset, String base) {
        JsonObject copy = preset.getAsJsonObject().deepCopy();
        for (String key : new String[]{"BeforeImage", "AfterImage", "PresetUrl"}) {
            copy.addProperty(key, base + copy.get(key).getAsString());
        }
        return copy;
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
