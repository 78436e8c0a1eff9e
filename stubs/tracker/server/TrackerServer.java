// Stand-in for the tracker's server: a small http server on this machine (127.0.0.1). It keeps every
// payload posted to it and answers smartlink requests from the deeplinks registered with it.
package tracker.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class TrackerServer {

    /** One payload as received: the request path and its body. */
    public static final class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    public final Map<String, JSONObject> deeplinks = new ConcurrentHashMap<>();
    public final HttpServer server;

    /** Listens on 127.0.0.1 at the port (0: any free one). */
    public TrackerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the "tracker.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The answer to a smartlink request for path: {"deeplink": ..., "app_link": {"click_url": ...}}. */
    public void putDeeplink(String path, JSONObject deeplink, String clickUrl) throws Exception {
        deeplinks.put(path, new JSONObject().put("deeplink", deeplink)
                .put("app_link", new JSONObject().put("click_url", clickUrl)));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String path = exchange.getRequestURI().getPath();
        received.add(new Received(path, body.toString("UTF-8")));
        String answer = "{}";
        if (path.endsWith("/smartlink")) {
            String query = exchange.getRequestURI().getQuery();
            String link = query != null && query.startsWith("path=") ? query.substring(5) : "";
            JSONObject found = deeplinks.get(link);
            answer = found == null ? "{}" : found.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
