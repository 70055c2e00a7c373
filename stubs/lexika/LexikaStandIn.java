// Stand-in for the online lexicon service that the app's LexikaApiService calls,
// for tests and local runs. Serves entries from a local JSON file (see lexika.json).
package lexika;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LexikaStandIn {
    private static final String BASE_PLACEHOLDER = "{base}";

    private final HttpServer server;
    private final List<JsonObject> entries = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private LexikaStandIn(HttpServer server, JsonArray data) {
        this.server = server;
        for (JsonElement e : data) entries.add(e.getAsJsonObject());
    }

    public static LexikaStandIn start(int port) throws IOException {
        String path = System.getProperty("lexika.data", "stubs/lexika/lexika.json");
        JsonArray data;
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonArray();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LexikaStandIn standIn = new LexikaStandIn(server, data);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ajax/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        LexikaStandIn standIn = start(port);
        System.out.println(standIn.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "{\"error\":\"not found\"}");
            } else if ("/ajax/155540".equals(path)) {
                send(ex, 200, list(parseQuery(ex.getRequestURI().getRawQuery())));
            } else if ("/ajax/155541".equals(path)) {
                JsonObject entry = find(parseQuery(ex.getRequestURI().getRawQuery()).get("nid"));
                if (entry == null) send(ex, 404, "{\"error\":\"not found\"}");
                else send(ex, 200, gson.toJson(entry).replace(BASE_PLACEHOLDER, baseUrl()));
            } else {
                send(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (IllegalArgumentException e) { // malformed percent-encoding in the query
            send(ex, 404, "{\"error\":\"not found\"}");
        } finally {
            ex.close();
        }
    }

    private String list(Map<String, String> q) {
        String typ = q.get("lexika-typ[1]");
        String word = q.get("lsuchwort");
        String needle = word == null ? "" : word.toLowerCase(Locale.GERMAN);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject e : entries) {
            if (typ != null && !typ.equals(e.get("lex_id").getAsString())) continue;
            String title = e.get("title").getAsString();
            if (!needle.isEmpty() && !title.toLowerCase(Locale.GERMAN).contains(needle)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("nid", e.get("nid").getAsInt());
            o.addProperty("title", title);
            o.addProperty("lex_id", e.get("lex_id").getAsInt());
            hits.add(o);
        }
        Collator collator = Collator.getInstance(Locale.GERMAN);
        collator.setStrength(Collator.PRIMARY);
        hits.sort((a, b) -> collator.compare(a.get("title").getAsString(), b.get("title").getAsString()));
        JsonArray out = new JsonArray();
        hits.forEach(out::add);
        return gson.toJson(out).replace(BASE_PLACEHOLDER, baseUrl());
    }

    private JsonObject find(String nid) {
        if (nid == null) return null;
        int n;
        try {
            n = Integer.parseInt(nid.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonObject e : entries) if (e.get("nid").getAsInt() == n) return e;
        return null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
