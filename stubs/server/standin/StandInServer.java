// Stand-in for the app's own servers (they cannot be had here): a small HTTP server on this machine that
// answers every endpoint both generations call, computing each answer from the request and from data.json, and serves
// the placeholder images data.json names (img/).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An endpoint: computes the status and body of an answer. */
    public interface Endpoint {
        Answer answer(Request request) throws Exception;
    }

    public static class Answer {
        public final int status;
        public final String body;

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Answer json(Object json) {
            return new Answer(200, json.toString());
        }
    }

    // Settings the answers are computed from; tests and the start command may change them.
    public boolean maintenance = false;
    public int latestVersionCode = 302;
    public int forcedBelowVersionCode = 0;
    public boolean showInterstitial = false;
    public boolean showBanner = false;
    public boolean webReachable = true;
    /** The store the version answer names: "googlePlay", or any other value for the other store. */
    public String updateSource = "googlePlay";

    /** Every request served, in order. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** The analytics events reported to the server, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public final JSONObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The folder of data.json and the images it names. */
    private static final Path FOLDER = Paths.get("stubs/server").toAbsolutePath();
    private HttpServer server;

    public StandInServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(FOLDER.resolve("data.json")), StandardCharsets.UTF_8));
        NativeApi.register(this);
        WebApi.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, headers);
        requests.add(request);

        Endpoint endpoint = endpoints.get(request.path);
        // the images data.json names (img/...), served from the files beside it
        Path image = FOLDER.resolve(request.path.substring(1)).normalize();
        if (endpoint == null && image.startsWith(FOLDER.resolve("img")) && Files.isRegularFile(image)) {
            send(exchange, 200, "image/png", Files.readAllBytes(image));
            return;
        }
        Answer answer;
        try {
            answer = endpoint == null ? new Answer(404, "{\"error\":\"no such endpoint\"}") : endpoint.answer(request);
        } catch (Exception e) {
            answer = new Answer(400, "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
        send(exchange, answer.status, answer.body.startsWith("{") || answer.body.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", answer.body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0)
                continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server alone: java ... standin.StandInServer [port] */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + server.url());
    }
}
