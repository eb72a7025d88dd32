/*
 * Stand-in for the app's back-end, which cannot be had here. A small working replacement:
 * one port, every path the app calls, dispatched on the request's m= method; data in memory
 * (Store, loaded from stubs/server/data/*.json); replies computed from that data and the request.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StubServer {

    /** The texts a request without a logged-in user gets, as the app's parts word them. */
    public static final String NO_SESSION = "会话已失效，请重新登录", TIMEOUT = "登录超时,请重新登录!";

    /** Answers one m= method (or a path); returns the reply object (turned into JSON), or a String sent as it is. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Answers a method of a logged-in user, given the data, the request and the user's id. */
    public interface UserHandler {
        Object handle(Store store, Request request, String userId) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Store store;
    private final HttpServer http;

    private StubServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        registerAll();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The one place where every part's handlers are registered. */
    private void registerAll() {
        LoginHandlers.register(this);
        ChnlHandlers.register(this);
        SampleHandlers.register(this);
        SalesInputHandlers.register(this);
        SalesReportHandlers.register(this);
        RcmHandlers.register(this);
        HrHandlers.register(this);
        VisitHandlers.register(this);
        RetailJobHandlers.register(this);
        CrmHandlers.register(this);
        OtherHandlers.register(this);
        ShopHandlers.register(this);
        VipVisitHandlers.register(this);
        SurveyHandlers.register(this);
        ConfHandlers.register(this);
        GiftHandlers.register(this);
        // the files the parts' uploads keep (Store.keepAttachment), asked for by folder (cd) and name (file)
        on("fetchAttachment", req -> {
            byte[] file = store.attachment(req.param("cd", "") + req.param("file", ""));
            return file == null ? new Status(404, Reply.fail("附件不存在")) : file;
        });
    }

    /** A reply sent with an HTTP status other than 200 (such as 404 for a file the stand-in does not have). */
    public static final class Status {
        final int code;
        final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Serves an m= method, or a path (starting with "/") for requests without m=. */
    public void on(String method, Handler handler) {
        if (handlers.put(method, handler) != null) {
            throw new IllegalStateException("two handlers for " + method);
        }
    }

    /** Serves an m= method for logged-in users only; a request without one gets result false with the refusal text. */
    public void onUser(String method, String refusal, UserHandler handler) {
        on(method, req -> req.user() == null ? Reply.fail(refusal) : handler.handle(store, req, req.userId()));
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the server on the port (0: a free one) with the data of stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("promoter.stubdata", "stubs/server/data")));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server listening on " + server.base());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            Request request = new Request(exchange.getRequestURI().getPath(),
                    parse(exchange.getRequestURI().getRawQuery(), parse(read(exchange.getRequestBody()), new LinkedHashMap<>())));
            // a request without m= (a plain file such as systemstatus.html) is dispatched on its path
            Handler handler = handlers.get(request.method().isEmpty() ? request.path() : request.method());
            // a file an upload kept (Store.keepAttachment) is also served at its own path, as the back-end serves its uploads
            if (handler == null && request.method().isEmpty() && store.attachment(request.path()) != null) {
                handler = req -> store.attachment(req.path());
            }
            String session = request.param("sessionId");
            if (handler == null) {
                reply = Reply.fail("未知的请求: " + (request.method().isEmpty() ? request.path() : request.method()));
            } else if (session != null && !session.isEmpty() && store.user(session) == null) {
                reply = Reply.fail(NO_SESSION);
            } else {
                reply = handler.handle(new Request(request, store.user(session)));
            }
        } catch (Exception e) {
            reply = Reply.fail("服务器错误: " + e);
        }
        int status = 200;
        if (reply instanceof Status) {
            status = ((Status) reply).code;
            reply = ((Status) reply).body;
        }
        byte[] body = (reply instanceof byte[]) ? (byte[]) reply
                : (reply instanceof String ? (String) reply : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        boolean gzip = String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip");
        if (gzip) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
                out.write(body);
            }
            body = packed.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form, Map<String, String> into) {
        if (form != null) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return into;
    }
}
