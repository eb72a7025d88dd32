/* Stand-in back-end (see StubServer): replies shaped as the app's *Result classes parse them. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
}
