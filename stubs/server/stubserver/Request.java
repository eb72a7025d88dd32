/* Stand-in back-end (see StubServer): one request, its path, its form and query parameters, its user. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class Request {

    private final String path;
    private final Map<String, String> params;
    private final JsonObject user;

    Request(String path, Map<String, String> params) {
        this.path = path;
        this.params = params;
        this.user = null;
    }

    Request(Request request, JsonObject user) {
        this.path = request.path;
        this.params = request.params;
        this.user = user;
    }

    public String path() {
        return path;
    }

    public String method() {
        return param("m", "");
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The user of the request's sessionId, or null when it carries none. */
    public JsonObject user() {
        return user;
    }

    /** The id of the request's user ("" when it has none). */
    public String userId() {
        return user == null ? "" : Store.text(user, "userId");
    }

    /** A form field as the app packs it (util.StringUtils: gzip, then Base64), unpacked; a field sent plain as it is. */
    public String unzip(String name) {
        String value = param(name, "");
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(value)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | IOException e) {
            return value;
        }
    }

    /** A JSON form field, packed or plain (JSON null when missing). */
    public JsonElement json(String name) {
        return json(name, "null");
    }

    /** A JSON form field, packed or plain; the fallback JSON when missing. */
    public JsonElement json(String name, String fallback) {
        return JsonParser.parseString(params.containsKey(name) ? unzip(name) : fallback);
    }
}
