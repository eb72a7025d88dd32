/*
 * Stand-in back-end (see StubServer): the data, in memory. Each file in stubs/server/data is a JSON
 * object whose members are tables (arrays of rows); saves change the rows, queries read them.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, byte[]> attachments = new HashMap<>();
    private int sequence = 1000;

    Store(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dir.getAbsolutePath());
        }
        for (File file : files) {
            JsonObject content = JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : content.entrySet()) {
                table(table.getKey()).addAll(table.getValue().getAsJsonArray());
            }
        }
    }

    /** The rows of a table (created empty when missing); changes are kept. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = rows(table, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void add(String table, JsonObject row) {
        table(table).add(row);
    }

    public synchronized int remove(String table, Predicate<JsonObject> filter) {
        int removed = 0;
        JsonArray rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (filter.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** A new number for a saved row's key. */
    public synchronized int next() {
        return ++sequence;
    }

    /** A new six-digit code (SMS codes, temporary passwords, security codes). */
    public synchronized String code() {
        return String.format("%06d", next() * 7919 % 1000000);
    }

    /** The ids of the shops assigned to the user (userShops). */
    public synchronized Set<String> shopsOf(String userId) {
        Set<String> ids = new HashSet<>();
        rows("userShops", r -> userId.equals(text(r, "userId"))).forEach(r -> ids.add(text(r, "shopId")));
        return ids;
    }

    /** The Chinese name of a master code (masterDatas), or the fallback when the division has no such code. */
    public synchronized String codeName(String division, String code, String fallback) {
        JsonObject row = first("masterDatas", m -> division.equals(text(m, "codeDivision")) && code.equals(text(m, "codeId")));
        return row == null ? fallback : text(row, "codeCHN");
    }

    /** Opens a session for the user and returns its id. */
    public synchronized String login(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    /** The user of a session, or null for an unknown one. */
    public synchronized JsonObject user(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** Keeps an uploaded file, sent as Base64 text, under the path the saved row names it by (fetchAttachment serves it); no data, nothing kept. */
    public synchronized void keepAttachment(String path, String base64) {
        if (!base64.isEmpty()) {
            attachments.put(path, Base64.getMimeDecoder().decode(base64));
        }
    }

    /** The bytes of a kept file, or null for an unknown path. */
    public synchronized byte[] attachment(String path) {
        return attachments.get(path);
    }

    /** A row field as text ("" when missing or null). */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A field of an object member of the row, such as a user's shop id ("" when the row, the member or the field is missing). */
    public static String text(JsonObject row, String member, String field) {
        JsonElement value = row == null ? null : row.get(member);
        return value == null || !value.isJsonObject() ? "" : text(value.getAsJsonObject(), field);
    }

    /** Whether the two rows have the same text in each of the fields. */
    public static boolean same(JsonObject a, JsonObject b, String... fields) {
        for (String field : fields) {
            if (!text(a, field).equals(text(b, field))) {
                return false;
            }
        }
        return true;
    }

    /** Now in the pattern (yyyyMMdd, yyyy-MM-dd HH:mm:ss, ...). */
    public static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}
