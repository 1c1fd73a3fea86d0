/*
 * Stand-in for the app's backend (http://api.example/v2/), used for running and testing here.
 * It answers the endpoints of the app's Retrofit interfaces from its own data file (data.json),
 * binds 127.0.0.1 only, and keeps clicks and game requests in memory.
 */
package com.calvavel.gameqr.stub;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class BackendServer {
    private static final String PREFIX = "/v2/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<Integer, Integer> clicks = new HashMap<>();
    private final List<Map<String, Object>> gameRequests = new ArrayList<>();
    private final Map<String, String> failures = new HashMap<>();
    private String latestVersion;

    private BackendServer(HttpServer server, ExecutorService executor, JsonObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port, Path dataFile) {
        try {
            JsonObject data = load(dataFile);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            BackendServer backend = new BackendServer(http, executor, data);
            http.createContext(PREFIX, backend::handle);
            http.setExecutor(executor);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized int clicks(int gameId) {
        return clicks.getOrDefault(gameId, 0);
    }

    public synchronized List<Map<String, Object>> gameRequests() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> r : gameRequests) copy.add(new LinkedHashMap<>(r));
        return copy;
    }

    /** Makes the endpoint at path (e.g. "api/ad") answer {code:500, message}; a null message clears it. */
    public synchronized void failWith(String path, String message) {
        String key = path.replaceFirst("^/", "").replaceFirst("^v2/", "");
        if (message == null) failures.remove(key); else failures.put(key, message);
    }

    public synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    /** Args: [port] [dataFile], defaults 8080 and stubs/server/data.json. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        BackendServer backend = start(port, file);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    // ---- data ----

    /** Reads the data file and moves every game/announcement time forward by (today - snapshotDate). */
    private static JsonObject load(Path file) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        LocalDate snapshot = LocalDate.parse(root.get("snapshotDate").getAsString());
        long days = ChronoUnit.DAYS.between(snapshot, LocalDate.now());
        for (JsonElement g : root.getAsJsonArray("games")) shift(g.getAsJsonObject(), days, "created_at", "updated_at");
        for (JsonElement a : root.getAsJsonArray("announcements")) shift(a.getAsJsonObject(), days, "start_time", "end_time");
        return root;
    }

    private static void shift(JsonObject o, long days, String... keys) {
        for (String k : keys) o.addProperty(k, time(o, k).plusDays(days).format(TIME));
    }

    private static LocalDateTime time(JsonObject o, String key) {
        return LocalDateTime.parse(o.get(key).getAsString(), TIME);
    }

    private JsonObject findGame(int id) {
        for (JsonElement g : data.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("id").getAsInt() == id) return g.getAsJsonObject();
        }
        return null;
    }

    /** A copy of the game with the clicks counted since start added to its statistic. */
    private JsonObject withClicks(JsonObject game) {
        JsonObject copy = game.deepCopy();
        int base = game.has("statistic") ? game.get("statistic").getAsInt() : 0;
        copy.addProperty("statistic", base + clicks(game.get("id").getAsInt()));
        return copy;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rel = ex.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply;
            synchronized (this) {
                reply = route(ex.getRequestMethod(), rel, query, body, ex.getRequestHeaders());
            }
            if (reply == null) send(ex, 404, envelope(404, JsonNull.INSTANCE, "Not Found"));
            else send(ex, 200, reply);
        } catch (RuntimeException e) {
            send(ex, 500, envelope(500, JsonNull.INSTANCE, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Null means no such endpoint (HTTP 404). */
    private JsonObject route(String method, String rel, Map<String, String> q, String body, Headers headers) {
        Supplier<JsonObject> endpoint = endpoint(method, rel, q, body, headers);
        if (endpoint == null) return null;
        for (Map.Entry<String, String> f : failures.entrySet()) {
            if (rel.equals(f.getKey()) || rel.startsWith(f.getKey() + "/")) {
                return envelope(500, JsonNull.INSTANCE, f.getValue());
            }
        }
        return endpoint.get();
    }

    private Supplier<JsonObject> endpoint(String method, String rel, Map<String, String> q, String body, Headers headers) {
        if (method.equals("GET")) {
            switch (rel) {
                case "api/android/games": return () -> games(intParam(q, "page", 1), intParam(q, "pageSize", 10));
                case "api/android/recent": return () -> recent(intParam(q, "days", 30));
                case "api/announcement/android": return this::announcements;
                case "api/android/config": return () -> envelope(200, data.get("config"), "success");
                case "api/ad": return () -> envelope(200, data.get("tech"), "success");
                case "api/android/update": return () -> update(headers.getFirst("App-Version"));
                default: return null;
            }
        }
        if (method.equals("POST")) {
            if (rel.equals("api/android/search")) return () -> search(str(json(body), "keyword"));
            if (rel.equals("api/game-requests")) return () -> createGameRequest(json(body));
            if (rel.startsWith("api/android/statistic/")) {
                try {
                    int id = Integer.parseInt(rel.substring("api/android/statistic/".length()));
                    if (findGame(id) != null) return () -> click(id);
                } catch (NumberFormatException ignored) {
                    // not an id: falls through to 404
                }
            }
        }
        return null;
    }

    // ---- endpoints ----

    private JsonObject games(int page, int pageSize) {
        if (page < 1) page = 1;
        if (pageSize < 1) pageSize = 10;
        JsonArray all = data.getAsJsonArray("games");
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < Math.min(all.size(), from + pageSize); i++) {
            list.add(withClicks(all.get((int) i).getAsJsonObject()));
        }
        int pageCount = (all.size() + pageSize - 1) / pageSize;
        return pageReply(list, all.size(), page, pageSize, pageCount);
    }

    private JsonObject recent(int days) {
        LocalDateTime since = LocalDateTime.now().minusDays(days);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("games")) {
            if (!time(g.getAsJsonObject(), "updated_at").isBefore(since)) found.add(g.getAsJsonObject());
        }
        found.sort(Comparator.comparing((JsonObject g) -> time(g, "updated_at")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject g : found) list.add(withClicks(g));
        return pageReply(list, list.size(), 1, list.size(), 1);
    }

    private JsonObject search(String keyword) {
        JsonArray list = new JsonArray();
        if (keyword != null && !keyword.isBlank()) {
            String k = keyword.trim().toLowerCase();
            for (JsonElement g : data.getAsJsonArray("games")) {
                JsonObject game = g.getAsJsonObject();
                if (game.get("name").getAsString().toLowerCase().contains(k)) list.add(withClicks(game));
            }
        }
        return envelope(200, list, "success");
    }

    private JsonObject click(int id) {
        clicks.merge(id, 1, Integer::sum);
        return envelope(200, JsonNull.INSTANCE, "success");
    }

    private JsonObject createGameRequest(JsonObject body) {
        String name = str(body, "game_name");
        if (name == null || name.isBlank()) return envelope(400, JsonNull.INSTANCE, "游戏名称不能为空");
        String url = str(body, "website_url");
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("game_name", name);
        sent.put("website_url", url);
        gameRequests.add(sent);

        String now = LocalDateTime.now().format(TIME);
        JsonObject request = new JsonObject();
        request.addProperty("id", gameRequests.size());
        request.addProperty("game_name", name);
        request.addProperty("website_url", url);
        request.addProperty("status", "pending");
        request.add("admin_note", JsonNull.INSTANCE);
        request.addProperty("created_at", now);
        request.addProperty("updated_at", now);
        return envelope(200, request, "success");
    }

    private JsonObject announcements() {
        LocalDateTime now = LocalDateTime.now();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            boolean active = a.get("status").getAsInt() == 1
                    && !time(a, "start_time").isAfter(now) && !time(a, "end_time").isBefore(now);
            if (active) list.add(a);
        }
        return envelope(200, list, "success");
    }

    private JsonObject update(String appVersion) {
        if (appVersion == null || appVersion.isBlank()) return envelope(400, JsonNull.INSTANCE, "缺少 App-Version");
        JsonObject release = data.getAsJsonObject("latestRelease");
        String version = latestVersion != null ? latestVersion : release.get("version").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("hasUpdate", compareVersions(version, appVersion.trim()) > 0);
        for (Map.Entry<String, JsonElement> e : release.entrySet()) reply.add(e.getKey(), e.getValue());
        reply.addProperty("version", version);
        return envelope(200, reply, "success");
    }

    // ---- helpers ----

    /** Compares dotted versions part by part as numbers; missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(number(x, i), number(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static JsonObject envelope(int code, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject pageReply(JsonArray list, int total, int current, int pageSize, int pageCount) {
        JsonObject o = envelope(200, list, "success");
        o.add("pagination", GSON.toJsonTree(Map.of(
                "total", total, "current", current, "pageSize", pageSize, "pageCount", pageCount)));
        return o;
    }

    /** The body as a JSON object; an empty or malformed body counts as {}. */
    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonSyntaxException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
