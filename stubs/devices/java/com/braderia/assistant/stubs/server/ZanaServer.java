/*
 * REPLACEMENT SERVER, not the real backend: a small HTTP server on loopback that stands in for the
 * app's backend (network/ApiService) in the start program and the tests. It serves the paths the
 * app calls, exactly as ApiService writes them: it stores the rows the ingest endpoints receive and
 * answers with their ids, deletes weights, serves news and marketplace lists from its data file
 * (catalogue.json beside this class in stubs/devices/resources), answers login, and answers the
 * assistant's brain/ with the plain stand-in Brain. What it stored can be read back for checks.
 */
package com.braderia.assistant.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ZanaServer {

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject catalogue;
    /** The rows stored per kind (heartbeat, weight, ecg, ...), keyed by session, device and the client's row id. */
    private final Map<String, Map<String, JsonObject>> stored = new HashMap<>();
    /** Every row the ingest endpoints received per kind, in arrival order: a row sent twice is here twice. */
    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private final List<String> utterances = new ArrayList<>();

    private ZanaServer(HttpServer http) throws IOException {
        this.http = http;
        try (Reader reader = new InputStreamReader(ZanaServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port; {@link #url()} is the base URL to point the app at. */
    public static ZanaServer start() throws IOException {
        ZanaServer server = new ZanaServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.http.start();
        return server;
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The rows of one kind the server holds now (e.g. "heartbeat", "weight", "steps"), in arrival order. */
    public synchronized List<JsonObject> stored(String kind) {
        return new ArrayList<>(stored.computeIfAbsent(kind, k -> new LinkedHashMap<>()).values());
    }

    /** The rows of one kind the ingest endpoint received, in arrival order, each as often as it was sent. */
    public synchronized List<JsonObject> received(String kind) {
        return new ArrayList<>(received.computeIfAbsent(kind, k -> new ArrayList<>()));
    }

    /** The utterances brain/ was asked, in order. */
    public synchronized List<String> utterances() {
        return new ArrayList<>(utterances);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement answer;
        synchronized (this) {
            if ("GET".equals(exchange.getRequestMethod())) {
                answer = get(path, query);
            } else {
                JsonElement body;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    body = new JsonParser().parse(reader);
                }
                answer = body.isJsonObject() ? post(path, body.getAsJsonObject()) : null;
            }
        }
        byte[] bytes = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement get(String path, Map<String, String> query) {
        switch (path) {
            case "news/list/":
                return catalogue.get("news");
            case "marketplace/zana-app-calls-this-instead-marketplace-api.php":
                return catalogue.get("marketplace");
            case "brain/":
                utterances.add(query.get("u"));
                return Brain.reply(query.get("u"), query.get("lang"), query.get("context"), query.get("sid"));
            case "backend/heartbeat/":
                return GSON.toJsonTree(stored("heartbeat"));
            case "backend/bloodoxygen/":
                return GSON.toJsonTree(stored("bloodoxygen"));
            default:
                return null;
        }
    }

    private JsonElement post(String path, JsonObject body) {
        switch (path) {
            case "backend/api/login":
                JsonObject auth = new JsonObject();
                auth.addProperty("sid", body.has("sid") ? body.get("sid").getAsString() : UUID.randomUUID().toString());
                auth.addProperty("token", UUID.randomUUID().toString());
                return auth;
            case "backend/heartbeat/ingest":
            case "backend/weight/ingest/":
            case "backend/ecg/ingest":
            case "backend/bloodoxygen/ingest":
            case "backend/bloodpressure/ingest":
            case "backend/steps/ingest":
            case "backend/sleep/ingest":
                return rows(path.split("/")[1], body, true);
            case "backend/weight/delete/":
                return rows("weight", body, false);
            case "backend/person/updateNotificationMessageId":
            case "backend/complianceanalysis/seen/":
                stored.computeIfAbsent(path.split("/")[1], k -> new LinkedHashMap<>()).put(String.valueOf(body.hashCode()), body);
                return body;
            default:
                return null;
        }
    }

    /**
     * Stores (or deletes) each row of the body's collection, keyed by session, device and the row's
     * own id, so a batch sent again replaces what it sent before. The answer is the IngestResponse
     * shape: the ids handled and their count; it carries no ids when no row was handled.
     */
    private JsonObject rows(String kind, JsonObject body, boolean store) {
        long start = System.nanoTime();
        Map<String, JsonObject> rows = stored.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        JsonArray ids = new JsonArray();
        for (Map.Entry<String, JsonElement> member : body.entrySet()) {
            if (!member.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement row : member.getValue().getAsJsonArray()) {
                if (!row.isJsonObject() || !row.getAsJsonObject().has("id")) {
                    continue;
                }
                String key = text(body, "personSid") + "/" + text(body, "device") + "/" + row.getAsJsonObject().get("id");
                if (store) {
                    rows.put(key, row.getAsJsonObject());
                    received.computeIfAbsent(kind, k -> new ArrayList<>()).add(row.getAsJsonObject());
                } else if (rows.remove(key) == null) {
                    continue;
                }
                ids.add(row.getAsJsonObject().get("id"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("duration", (System.nanoTime() - start) / 1000 + " us");
        answer.addProperty("total", ids.size());
        if (ids.size() > 0) {
            answer.add("ids", ids);
        }
        return answer;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }
}
