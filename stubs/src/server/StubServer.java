// Stand-in for the app's servers, which cannot be reached here: the REST API under
// ApiConstants.baseUrl (and its kundliMatch service) and the image upload host, served from one
// JDK HttpServer on 127.0.0.1 with state kept in memory while it runs. The app is pointed at it
// by the system properties matrimony.baseUrl and matrimony.imageHost.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    static final String REST_PATH = "/index.php/rest223/";
    static final String UPLOAD_PATH = "/upload/imageUpload.php";
    static final String IMAGE_PATH = "/uploads/";

    private final HttpServer http;
    private final Api api = new Api(this);
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // App update check settings (checkAppUpdate). The defaults ask no update of version 1.0.45.
    private String requiredVersion = System.getProperty("matrimony.server.requiredVersion", "1.0.45");
    private String minVersion = System.getProperty("matrimony.server.minVersion", "1.0.45");
    private String updateMessage = System.getProperty("matrimony.server.updateMessage",
            "A new version of the app is available. Please update to continue.");
    private String updateUrl = System.getProperty("matrimony.server.updateUrl", "");
    private String customAd = System.getProperty("matrimony.server.customAd", "0");

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + REST_PATH.substring(0, REST_PATH.length() - 1);
    }

    public String imageHost() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Points an app in this process at the server. ApiConstants reads these properties once, when
     * it initializes, so this must run before the app touches ApiConstants.
     */
    public static void pointAppAt(StubServer server) {
        System.setProperty("matrimony.baseUrl", server.baseUrl());
        System.setProperty("matrimony.imageHost", server.imageHost());
    }

    /** What checkAppUpdate answers: versions below requiredVersion are offered an update, below minVersion forced. */
    public void setAppUpdate(String requiredVersion, String minVersion, String message, String updateUrl) {
        this.requiredVersion = requiredVersion;
        this.minVersion = minVersion;
        this.updateMessage = message;
        this.updateUrl = updateUrl;
    }

    /** Forgets every user, relation, message and payment, as a fresh server would. */
    public void clear() {
        synchronized (api) {
            api.store = new Store();
        }
    }

    /** Marks a user verified or not, as the admin does (login is_verified). */
    public void setVerified(String mobile, boolean verified) {
        synchronized (api) {
            api.store.byMobile(mobile).login.put("is_verified", verified ? "1" : "0");
        }
    }

    /** The custom_ad flag of checkAppUpdate ("1" or "0"). */
    public void setCustomAd(boolean on) {
        customAd = on ? "1" : "0";
    }

    Map<String, Object> appDetail(String packageName) {
        Map<String, String> detail = new LinkedHashMap<>();
        detail.put("package", packageName == null ? "" : packageName);
        detail.put("required_version", requiredVersion);
        detail.put("min_version", minVersion);
        detail.put("custom_ad", customAd);
        detail.put("message", updateMessage);
        detail.put("update_url", updateUrl.isEmpty() ? "market://details?id=" + packageName : updateUrl);
        Map<String, Object> r = Api.ok("App details");
        r.put("app_detail", Collections.singletonList(detail));
        return r;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        if (body == null || body.trim().startsWith("{")) {
            return params;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(body);
            if (ex.getRequestURI().getRawQuery() != null) {
                params.putAll(parseForm(ex.getRequestURI().getRawQuery()));
            }
            if (path.startsWith(REST_PATH)) {
                String token = ex.getRequestHeaders().getFirst("token");
                Map<String, Object> reply = api.handle(path.substring(REST_PATH.length()), params, token, body);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(UPLOAD_PATH)) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(upload(params)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(IMAGE_PATH) && image(path.substring(1)) != null) {
                send(ex, 200, "image/jpeg", image(path.substring(1)));
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        gson.toJson(Api.reply("404", "Not found: " + path)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(Api.reply("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] image(String path) {
        return images.get(path);
    }

    /** Stores the Base64 image under a new path; the app shows it as imageHost() + path. */
    private synchronized Map<String, Object> upload(Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(p.containsKey("image") ? p.get("image") : "");
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            r.put("status", "400");
            r.put("result", "failed");
            r.put("message", "No image received");
            return r;
        }
        String name = String.valueOf(p.get("filename")).replaceAll("[^A-Za-z0-9._-]", "_");
        String path = IMAGE_PATH.substring(1) + (images.size() + 1) + "_" + name;
        images.put(path, bytes);
        r.put("status", "200");
        r.put("result", "success");
        r.put("path", path);
        r.put("message", "Image uploaded");
        return r;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on the port given as argument (default 8085) until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stand-in server running. Start the app with:");
        System.out.println("  -Dmatrimony.baseUrl=" + server.baseUrl());
        System.out.println("  -Dmatrimony.imageHost=" + server.imageHost());
    }
}
