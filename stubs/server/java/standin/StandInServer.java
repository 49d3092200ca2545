// Stand-in for the app's back end and news server (not available here): a small in-memory server on 127.0.0.1.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the endpoints the app calls, with the app's envelopes: {"code":"200","message":..,"data":..} for the main
 * API and {"status":true,"msg":..,"data":..} for /std-information. Records live in {@link #store}, seeded from
 * stubs/server/seed.json. start(0) picks a free port; main runs it alone.
 */
public class StandInServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String UNAUTHORIZED = "{\"code\":\"401\",\"message\":\"未授权\",\"data\":null}";

    /** One request, as a handler sees it. */
    public static class Req {
        public String method, path;
        public final Map<String, String> vars = new HashMap<>(), query = new HashMap<>(), form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonElement body = JsonNull.INSTANCE;
        /** The signed-in user, null on public routes. */
        public JsonObject user;

        public JsonObject json() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** A value from the path, the query, the form or the JSON body, in that order. */
        public String str(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** A failure the app shows: HTTP 200, code other than "200". */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        boolean open, news;
        Handler handler;
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>(), refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicLong fileSeq = new AtomicLong();
    private final Map<String, List<Integer>> scripted = new ConcurrentHashMap<>();
    /** Every request answered, as "VERB path status" (for tests that check what the app sent). */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer http;

    public StandInServer() throws IOException {
        store = new Store(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
        route("POST", "/base/v1/file", req -> saveUpload(req));
    }

    /** Back to the seed: records reloaded, every token and upload forgotten but the seed's "files" (one server, many tests). */
    public void reset() {
        synchronized (store) {
            store.reset(http == null ? "" : "http://127.0.0.1:" + port());
            expireAllTokens();
            uploads.clear();
            for (JsonObject f : store.table("files")) uploads.put(f.get("id").getAsString(), Base64.getDecoder().decode(f.get("base64").getAsString()));
            scripted.clear();
            calls.clear();
        }
    }

    /** Adds a route that needs a signed-in user. {x} in the pattern is a path variable. */
    public void route(String method, String pattern, Handler handler) {
        route(method, pattern, false, handler);
    }

    public void route(String method, String pattern, boolean open, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.open = open;
        r.news = pattern.startsWith("/std-information/");
        r.handler = handler;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]*)");
            r.names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(pattern.substring(last)));
        r.pattern = Pattern.compile(re.toString());
        routes.add(r);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        reset();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Issues a fresh token pair for a user (the token and refresh endpoints use it). */
    public JsonObject issueToken(JsonObject user) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user.get("id").getAsString());
        refreshTokens.put(refresh, user.get("id").getAsString());
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", access);
        token.addProperty("refreshToken", refresh);
        token.addProperty("bearerType", "Bearer");
        JsonObject detail = new JsonObject();
        detail.add("userType", user.get("userType"));
        token.add("tokenDetail", detail);
        return token;
    }

    /** The user of a refresh token, null when it is unknown; it stays valid (several requests may refresh at once). */
    public JsonObject refreshTokenUser(String refreshToken) {
        String userId = refreshToken == null ? null : refreshTokens.get(refreshToken);
        return userId == null ? null : store.find("users", userId);
    }

    /** Makes every access token invalid, as when they expire (the refresh tokens stay valid). */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    /** Makes every token invalid, access and refresh. */
    public void expireAllTokens() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    /** The next requests to this path get these HTTP statuses instead of an answer (one each). */
    public void failNext(String path, Integer... statuses) {
        scripted.put(path, new ArrayList<>(Arrays.asList(statuses)));
    }

    /** The bytes of a file uploaded through /base/v1/file, by the URL it was given. */
    public byte[] upload(String url) {
        return uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    private Object saveUpload(Req req) {
        byte[] data = req.files.get("file");
        if (data == null) throw new ApiError("400", "没有文件");
        String name = fileSeq.incrementAndGet() + "_" + req.fileNames.get("file").replaceAll("[^\\w.]", "_");
        uploads.put(name, data);
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath().trim();
            parseParams(ex.getRequestURI().getRawQuery(), req.query);
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(raw, StandardCharsets.UTF_8), req.form);
            } else if (raw.length > 0) {
                req.body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            }
            List<Integer> script = scripted.get(req.path);
            if (script != null && !script.isEmpty()) {
                int status = script.remove(0);
                send(ex, status, (status == 401 ? UNAUTHORIZED : "scripted failure").getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            if (req.path.startsWith("/files/") && req.method.equals("GET")) {
                byte[] file = uploads.get(req.path.substring(7));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(req.path);
                if (!r.method.equals(req.method) || !m.matches()) continue;
                for (int i = 0; i < r.names.size(); i++) {
                    req.vars.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                if (!r.open && !r.news) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    String token = auth == null ? null : auth.substring(auth.indexOf(' ') + 1).trim();
                    String userId = token == null ? null : accessTokens.get(token);
                    if (userId == null) {
                        send(ex, 401, UNAUTHORIZED.getBytes(StandardCharsets.UTF_8), "application/json");
                        return;
                    }
                    req.user = store.find("users", userId);
                }
                reply(ex, r, req);
                return;
            }
            send(ex, 404, ("no route " + req.method + " " + req.path).getBytes(StandardCharsets.UTF_8), "text/plain");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private void reply(HttpExchange ex, Route r, Req req) throws Exception {
        JsonObject env = new JsonObject();
        try {
            JsonElement data;
            synchronized (store) {
                data = GSON.toJsonTree(r.handler.handle(req));
            }
            if (r.news) {
                env.addProperty("status", true);
                env.addProperty("msg", "成功");
            } else {
                env.addProperty("code", "200");
                env.addProperty("message", "成功");
            }
            env.add("data", data);
        } catch (ApiError e) {
            if (r.news) {
                env.addProperty("status", false);
                env.addProperty("msg", e.getMessage());
            } else {
                env.addProperty("code", e.code);
                env.addProperty("message", e.getMessage());
            }
            env.add("data", JsonNull.INSTANCE);
        }
        send(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        calls.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().trim() + " " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseParams(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Req req) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                req.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(name.group(1), file.group(1));
            } else {
                req.form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Areas.registerAll(server);
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }
}
