// Stands in for the app's API server: a small HTTP server on 127.0.0.1 that answers every path the
// app's HTTP service interfaces declare, from a JSON data file (see data.json beside this file).
// Detail records are found by the ids the app sends; related, same-neighborhood and search lists
// are computed from the records; posted forms and feedback are kept in memory; follow state is
// kept and shown by later detail answers. Answers use the envelope
// {"status":0,"message":"success","data":...}; an unknown id answers status 1 with no data.
//
// Data file: an object with lists "houses", "courts", "rentals", "neighborhoods", "floorplans",
// "social_groups" and an object "associate". Each record has "id" (string), optional
// "neighborhood_id"/"court_id", "detail" (the detail answer) and "card" (its list item); houses
// may add "vr" and "wenda"; courts add "court_detail", "floorplans", "timeline" and "building".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ApiServer {
    private static final int NEW_HOUSE = 1;
    private static final int OLD_HOUSE = 2;
    private static final int RENT_HOUSE = 3;
    private static final int NEIGHBORHOOD = 4;

    private final HttpServer server;
    private final JsonObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<JsonElement>> posted = new ConcurrentHashMap<>();
    private final Map<String, Boolean> follows = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    private int nextId = 1000;

    private ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        addRoutes();
    }

    /** Starts a server over the data file; port 0 picks a free port. */
    public static ApiServer start(String dataFilePath, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFilePath), StandardCharsets.UTF_8)) {
            ApiServer apiServer = new ApiServer(new JsonParser().parse(reader).getAsJsonObject(), port);
            apiServer.server.start();
            return apiServer;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request so far, each "METHOD path?query body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Bodies posted to a path (JSON bodies as posted, forms as objects of their fields). */
    public List<JsonElement> posted(String path) {
        return new ArrayList<>(posted.getOrDefault(path, Collections.emptyList()));
    }

    /** Adds a record (a copy) to one of the data's lists, e.g. "houses", as if the file had held it. */
    public void addRecord(String kind, JsonObject record) {
        synchronized (data) {
            if (!data.has(kind)) {
                data.add(kind, new JsonArray());
            }
            data.getAsJsonArray(kind).add(record.deepCopy());
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/stubserver/data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        System.out.println("API server at " + start(file, port).baseUrl());
    }

    private void addRoutes() {
        routes.put("/f100/api/house/info", p -> followed(detail("houses", p.get("house_id"), "detail"), OLD_HOUSE, p.get("house_id")));
        routes.put("/f100/api/house/info/report", p -> detail("houses", p.get("house_id"), null));
        routes.put("/f100/api/vr/info", p -> detail("houses", p.get("house_id"), "vr"));
        routes.put("/f100/api/neighbor/wendalist", p -> detail("houses", p.get("house_id"), "wenda"));
        routes.put("/f100/api/court/info", p -> followed(detail("courts", p.get("court_id"), "detail"), NEW_HOUSE, p.get("court_id")));
        routes.put("/f100/api/court/detail", p -> followed(detail("courts", p.get("court_id"), "court_detail"), NEW_HOUSE, p.get("court_id")));
        routes.put("/f100/api/court/floorplan", p -> followed(detail("courts", p.get("court_id"), "floorplans"), NEW_HOUSE, p.get("court_id")));
        routes.put("/f100/api/court/timeline", this::timeline);
        routes.put("/f100/api/building/info", p -> detail("courts", p.get("court_id"), "building"));
        routes.put("/f100/api/floorplan/info", p -> detail("floorplans", p.get("floorplan_id"), "detail"));
        routes.put("/f100/api/neighborhood/info", p -> followed(detail("neighborhoods", p.get("neighborhood_id"), "detail"), NEIGHBORHOOD, p.get("neighborhood_id")));
        routes.put("/f100/api/rental/info", p -> followed(detail("rentals", p.get("rental_f_code"), "detail"), RENT_HOUSE, p.get("rental_f_code")));
        routes.put("/f100/ugc/social_group_basic_info", p -> detail("social_groups", p.get("social_group_id"), "detail"));
        routes.put("/f100/api/associate/info", p -> data.get("associate"));

        routes.put("/f100/api/related_house", p -> page(records("houses", notId(p.get("house_id"))), p));
        routes.put("/f100/api/same_neighborhood_house", p -> page(records("houses",
                notId(p.get("house_id")).and(inNeighborhood(p.get("neighborhood_id")))), p));
        routes.put("/f100/api/related_neighborhood", p -> page(records("neighborhoods", notId(p.get("neighborhood_id"))), p));
        routes.put("/f100/api/related_court", p -> page(records("courts", notId(p.get("court_id"))), p));
        routes.put("/f100/api/related_rent", p -> page(records("rentals", notId(p.get("rent_id"))), p));
        routes.put("/f100/api/same_neighborhood_rent", p -> page(records("rentals",
                notId(p.get("rent_id")).and(inNeighborhood(neighborhoodOf("rentals", p.get("rent_id"), p.get("neighborhood_id"))))), p));
        routes.put("/f100/api/search", this::search);

        routes.put("/f100/api/user_follow", p -> follow(p, true));
        routes.put("/f100/api/cancel_user_follow", p -> follow(p, false));
        routes.put("/f100/api/virtual_number", this::virtualNumber);
        routes.put("/f100/api/call_report", p -> submitted());
        routes.put("/f100/api/call_report/v2", p -> submitted());
        routes.put("/f100/api/call_report/verify", p -> new JsonObject());
        for (String path : new String[]{"/f100/api/phone/feedback", "/f100/user/quality_feedback",
                "/f100/user/agency_feedback", "/f100/api/associate/realtor_evaluation/assign"}) {
            routes.put(path, p -> new JsonObject());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path + (query == null ? "" : "?" + query) + " " + body);

        Map<String, String> params = parseForm(query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(method) && !body.isEmpty()) {
            JsonElement stored;
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = parseForm(body);
                params.putAll(form);
                stored = new Gson().toJsonTree(form);
            } else {
                try {
                    stored = new JsonParser().parse(body);
                } catch (RuntimeException e) {
                    stored = new JsonPrimitive(body);
                }
            }
            posted.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(stored);
        }

        Function<Map<String, String>, JsonElement> route = routes.get(path);
        int code = route == null ? 404 : 200;
        String message = route == null ? "unknown path" : "not found";
        JsonElement result = null;
        try {
            result = route == null ? null : route.apply(params);
        } catch (RuntimeException e) {
            code = 500;
            message = String.valueOf(e);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", result == null ? 1 : 0);
        envelope.addProperty("message", result == null ? message : "success");
        envelope.add("data", result == null ? JsonNull.INSTANCE : result);

        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject record(String kind, String id) {
        if (id == null || !data.has(kind)) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (id.equals(string(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The record's part (a copy), the empty object for part null, or null when missing. */
    private JsonElement detail(String kind, String id, String part) {
        JsonObject record = record(kind, id);
        if (record == null) {
            return null;
        }
        if (part == null) {
            return new JsonObject();
        }
        return record.has(part) ? record.get(part).deepCopy() : null;
    }

    private List<JsonObject> records(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        if (data.has(kind)) {
            for (JsonElement e : data.getAsJsonArray(kind)) {
                if (filter.test(e.getAsJsonObject())) {
                    result.add(e.getAsJsonObject());
                }
            }
        }
        return result;
    }

    private static Predicate<JsonObject> notId(String id) {
        return r -> id == null || !id.equals(string(r, "id"));
    }

    private static Predicate<JsonObject> inNeighborhood(String neighborhoodId) {
        return r -> neighborhoodId != null && neighborhoodId.equals(string(r, "neighborhood_id"));
    }

    private String neighborhoodOf(String kind, String id, String fallback) {
        JsonObject record = record(kind, id);
        return record != null && record.has("neighborhood_id") ? string(record, "neighborhood_id") : fallback;
    }

    /** A list answer over records' cards, honouring offset/page and count. */
    private static JsonObject page(List<JsonObject> records, Map<String, String> p) {
        int count = intParam(p, "count", 20);
        int offset = p.containsKey("offset") ? intParam(p, "offset", 0)
                : Math.max(intParam(p, "page", 1) - 1, 0) * count;
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(records.size(), offset + count); i++) {
            JsonObject record = records.get(i);
            items.add(record.has("card") ? record.get("card").deepCopy() : new JsonObject());
        }
        JsonObject list = new JsonObject();
        list.add("items", items);
        list.addProperty("total", records.size());
        list.addProperty("has_more", offset + count < records.size());
        list.addProperty("offset", offset + items.size());
        list.addProperty("search_id", "stub-search");
        return list;
    }

    /** Search by house_type (default second-hand), neighborhood_id, related_neighborhood_id and query. */
    private JsonElement search(Map<String, String> p) {
        int houseType = intParam(p, "house_type", OLD_HOUSE);
        String kind = houseType == NEW_HOUSE ? "courts" : houseType == RENT_HOUSE ? "rentals"
                : houseType == NEIGHBORHOOD ? "neighborhoods" : "houses";
        String in = p.get("neighborhood_id");
        String near = p.get("related_neighborhood_id");
        String text = p.containsKey("query") ? p.get("query") : p.get("q");
        return page(records(kind, r -> (in == null || in.equals(string(r, "neighborhood_id")))
                && (near == null || !near.equals(string(r, "neighborhood_id")))
                && (text == null || text.isEmpty() || String.valueOf(r.get("card")).contains(text))), p);
    }

    private JsonElement timeline(Map<String, String> p) {
        JsonElement all = detail("courts", p.get("court_id"), "timeline");
        if (all == null) {
            return null;
        }
        JsonObject timeline = all.getAsJsonObject();
        JsonArray list = timeline.has("list") ? timeline.getAsJsonArray("list") : new JsonArray();
        int count = intParam(p, "count", 10);
        int offset = Math.max(intParam(p, "page", 1) - 1, 0) * count;
        JsonArray pageItems = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + count); i++) {
            pageItems.add(list.get(i));
        }
        timeline.add("list", pageItems);
        timeline.addProperty("has_more", offset + count < list.size());
        timeline.addProperty("total_count", String.valueOf(list.size()));
        return followed(timeline, NEW_HOUSE, p.get("court_id"));
    }

    private JsonElement follow(Map<String, String> p, boolean on) {
        String id = p.get("follow_id");
        int houseType = intParam(p, "house_type", OLD_HOUSE);
        String kind = houseType == NEW_HOUSE ? "courts" : houseType == RENT_HOUSE ? "rentals"
                : houseType == NEIGHBORHOOD ? "neighborhoods" : "houses";
        if (record(kind, id) == null) {
            return null;
        }
        follows.put(houseType + ":" + id, on);
        JsonObject result = new JsonObject();
        result.addProperty("follow_id", id);
        result.addProperty("follow_status", on ? 1 : 0);
        return result;
    }

    /** Writes the kept follow state into the detail's status field for that kind. */
    private JsonElement followed(JsonElement detail, int houseType, String id) {
        Boolean on = follows.get(houseType + ":" + id);
        if (on == null || detail == null || !detail.isJsonObject()) {
            return detail;
        }
        String field = houseType == NEIGHBORHOOD ? "neighbordhood_status" : "user_status";
        String key = houseType == NEIGHBORHOOD ? "neighborhood_sub_status"
                : houseType == NEW_HOUSE ? "court_sub_status" : "house_sub_status";
        JsonObject object = detail.getAsJsonObject();
        if (!object.has(field) || !object.get(field).isJsonObject()) {
            object.add(field, new JsonObject());
        }
        object.getAsJsonObject(field).addProperty(key, on ? 1 : 0);
        return object;
    }

    private synchronized JsonElement submitted() {
        JsonObject result = new JsonObject();
        result.addProperty("associate_id", String.valueOf(nextId++));
        return result;
    }

    /** Answers the phone of the realtor with that realtor_id anywhere in the data. */
    private JsonElement virtualNumber(Map<String, String> p) {
        JsonObject realtor = findRealtor(data, p.get("realtor_id"));
        if (realtor == null || !realtor.has("phone")) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("virtual_number", realtor.get("phone").getAsString());
        result.addProperty("is_virtual", false);
        result.addProperty("request_id", "req-" + p.get("realtor_id"));
        result.addProperty("punish_status", 0);
        return result;
    }

    private static JsonObject findRealtor(JsonElement e, String realtorId) {
        if (realtorId == null) {
            return null;
        }
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                JsonObject found = findRealtor(child, realtorId);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (realtorId.equals(string(o, "realtor_id")) && o.has("phone")) {
                return o;
            }
            for (Map.Entry<String, JsonElement> child : o.entrySet()) {
                JsonObject found = findRealtor(child.getValue(), realtorId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(key, value);
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
