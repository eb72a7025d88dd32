/* Stand-in back-end (see StubServer): replies shaped as the app's *Result classes parse them. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Reply {

    private Reply() {
    }

    /** {result: true, msg: []} plus the given fields (name, value, name, value...). */
    public static JsonObject ok(Object... fields) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("msg", new JsonArray());
        for (int i = 0; i + 1 < fields.length; i += 2) {
            reply.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        return reply;
    }

    /** {result: false, msg: [{key: "error", value: text}]}. */
    public static JsonObject fail(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        JsonArray msg = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("key", "error");
        entry.addProperty("value", text);
        msg.add(entry);
        reply.add("msg", msg);
        return reply;
    }

    /** ok() with one page of the rows: <list>, pageNo (kept within 1 and the last page), rows (the page size, at least 1), total. */
    public static JsonObject page(String list, List<JsonObject> all, int pageNo, int rows) {
        int size = Math.max(1, rows);
        int page = Math.max(1, Math.min(pageNo, (all.size() + size - 1) / size));
        int from = (page - 1) * size;
        return ok(list, all.subList(from, Math.min(all.size(), from + size)), "pageNo", page, "rows", size, "total", all.size());
    }

    /** page() of the page the request asks for (pageNo, rows; 20 rows when not given). */
    public static JsonObject page(String list, List<JsonObject> all, Request req) {
        return page(list, all, req.intParam("pageNo", 1), req.intParam("rows", 20));
    }

    /** Copies of the rows with a display number in the field, from 1. */
    public static List<JsonObject> numbered(List<JsonObject> rows, String field) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.addProperty(field, String.valueOf(copies.size() + 1));
            copies.add(copy);
        }
        return copies;
    }

    /** The rows as a JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
