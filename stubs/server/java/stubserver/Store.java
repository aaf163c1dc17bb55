/*
 * Stand-in back end (stubs/server): the data the server holds. Every *.json file in the data
 * folder is an object of tables (arrays of objects); the files are merged at start and what the
 * requests write is kept here, in memory, for as long as the server runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final JsonObject tables = new JsonObject();

    public Store(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + dataDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                tables.add(table.getKey(), table.getValue());
            }
        }
    }

    /** The named table; an unknown name starts an empty one. */
    public synchronized JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Rows whose field, read as text, equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        return where(table, row -> row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value));
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row, giving it the next number in idField when it has none. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && !row.has(idField)) {
            long max = 0;
            for (JsonElement r : table(table)) {
                JsonElement id = r.getAsJsonObject().get(idField);
                if (id != null && id.isJsonPrimitive()) {
                    try {
                        max = Math.max(max, Long.parseLong(id.getAsString()));
                    } catch (NumberFormatException ignored) {
                        // ids that are not numbers do not count
                    }
                }
            }
            row.addProperty(idField, String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, Predicate<JsonObject> filter) {
        JsonArray rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (filter.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }
}
