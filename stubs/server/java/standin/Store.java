// Part of the back-end stand-in: the in-memory records, seeded from seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Tables of JSON records by name; every record has a String "id". */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final String seedJson;
    private long nextId;

    public Store(String seedJson) {
        this.seedJson = seedJson;
        reset("");
    }

    /**
     * Drops every record and loads the seed again (a record line's trailing comma reads as a null, skipped);
     * "{server}" in the seed becomes the server's base URL.
     */
    public void reset(String baseUrl) {
        tables.clear();
        nextId = 1000;
        JsonObject seed = JsonParser.parseString(seedJson.replace("{server}", baseUrl)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                if (e.isJsonObject()) insert(t.getKey(), e.getAsJsonObject());
            }
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores a record, giving it an id when it has none; returns it. */
    public JsonObject insert(String table, JsonObject record) {
        if (!record.has("id") || record.get("id").isJsonNull() || record.get("id").getAsString().isEmpty()) {
            record.addProperty("id", String.valueOf(nextId++));
        }
        table(table).add(record);
        return record;
    }

    public JsonObject find(String table, String id) {
        for (JsonObject r : table(table)) {
            if (r.get("id").getAsString().equals(id)) return r;
        }
        return null;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (test.test(r)) out.add(r);
        }
        return out;
    }

    /** Copies the given fields over the stored record with the same id; returns it, or null when there is none. */
    public JsonObject update(String table, JsonObject changes) {
        JsonObject r = find(table, changes.get("id").getAsString());
        if (r != null) {
            for (Map.Entry<String, JsonElement> e : changes.entrySet()) r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    public boolean remove(String table, String id) {
        return table(table).removeIf(r -> r.get("id").getAsString().equals(id));
    }

    /** A string field of a record, "" when absent or null. */
    public static String str(JsonObject r, String field) {
        JsonElement e = r == null ? null : r.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page of rows as {records,total,current,size}, by the request's page.current (from 1) and page.size. */
    public static JsonObject page(List<JsonObject> rows, JsonObject request) {
        JsonObject p = request.has("page") && request.get("page").isJsonObject() ? request.getAsJsonObject("page") : new JsonObject();
        int current = p.has("current") ? Math.max(1, p.get("current").getAsInt()) : 1;
        int size = p.has("size") ? Math.max(1, p.get("size").getAsInt()) : 10;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) records.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("records", records);
        out.addProperty("total", rows.size());
        out.addProperty("current", current);
        out.addProperty("size", size);
        return out;
    }

    /** The "param" object of a paged request, or the body itself for a plain one. */
    public static JsonObject param(JsonObject request) {
        return request.has("param") && request.get("param").isJsonObject() ? request.getAsJsonObject("param") : request;
    }
}
