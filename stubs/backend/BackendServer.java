// Stand-in for the app's back end (the real server can't be had): a small HTTP server on this
// machine that speaks the client's protocol and keeps its data in memory. Each area's endpoints
// live in their own *Endpoints class, registered below.
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    /** One endpoint: gets the decoded call, returns a JSON object, a {@link Reply.Raw}, or null for 404. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static BackendServer running;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        CoreEndpoints.register(this);
        HealthEndpoints.register(this);
        ServiceEndpoints.register(this);
        PersonEndpoints.register(this);
        HospitalEndpoints.register(this);
        KangxiEndpoints.register(this);
        KangxiPlayerEndpoints.register(this);
        EcgEndpoints.register(this);
        http.start();
    }

    /** Starts the stand-in once per process on the given port of 127.0.0.1 and returns it. */
    public static synchronized BackendServer ensureStarted(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
        }
        return running;
    }

    /**
     * Stops the running stand-in, as when the server can't be reached: its port is closed until
     * ensureStarted starts it again with the data it kept. Returns that port.
     */
    public static synchronized int stop() {
        int port = running.port();
        running.http.stop(0);
        running = null;
        return port;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Registers a handler for a full path, e.g. "/ecservice/people/user/lp". */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object result;
        int status = 200;
        try {
            Handler handler = routes.get(exchange.getRequestURI().getPath());
            Call call = new Call(exchange);
            if (handler != null && call.needsSession() && !call.signedBySession()) {
                // A signed call whose token has no live session (logged out, replaced, unknown).
                result = Reply.fail("401", "登录已失效，请重新登录");
            } else {
                result = handler == null ? null : handler.handle(call);
            }
            if (result == null) {
                status = 404;
                result = Reply.fail("404", "no such endpoint");
            }
        } catch (Exception e) {
            status = 500;
            result = Reply.fail("500", String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (result instanceof Reply.Raw) {
            bytes = ((Reply.Raw) result).bytes;
            type = ((Reply.Raw) result).contentType;
        } else {
            bytes = JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
