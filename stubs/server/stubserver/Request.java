/* Stand-in back-end (see StubServer): one request, its path, its form and query parameters, its user. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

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
}
