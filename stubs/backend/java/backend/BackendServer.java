// Stand-in for the app's REST server, which can't be had here. It serves the app's FishbowlApi
// endpoints from memory on 127.0.0.1 (a free port), starting from seed.json beside it, and delivers
// chat events over Socket.IO (ChatSocket). Run it alone with main(); runs and tests call start().
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendServer {

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) n++;
            }
            this.literals = n;
        }

        boolean matches(String m, String[] parts, Map<String, String> params) {
            if (!method.equals(m) || parts.length != segments.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    final Store store;
    private final ChatSocket socket;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        socket = new ChatSocket(store);
        store.events = socket;
        Users.register(this);
        Bowls.register(this);
        Posts.register(this);
        Chat.register(this);
        Rooms.register(this);
        Companies.register(this);
        http.createContext("/", this::serve);
        // Each request on a thread of its own: a link preview reads a page this server serves while it answers.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-http");
            t.setDaemon(true);
            return t;
        }));
    }

    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            server.socket.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return store.base;
    }

    /** The Socket.IO address for the app's realTimeServer setting. */
    public String realTimeUrl() {
        return socket.url();
    }

    /** The last code this server "sent" to an e-mail address or phone number, as a mailbox would hold it. */
    public String lastCodeFor(String addressOrNumber) {
        synchronized (store) {
            return store.mailbox.get(Store.address(addressOrNumber));
        }
    }

    /**
     * Locks a user's account, as the service's moderators do, with the LockState subtype the app is told
     * (0-2 and 9 suspend, 3-8 ask for verification); a null subtype lifts the lock.
     */
    public void lockUser(String userId, Integer subtype) {
        synchronized (store) {
            JsonObject u = store.user(userId);
            u.addProperty("isUserLocked", subtype != null);
            if (subtype == null) u.remove("$lockSubtype");
            else u.addProperty("$lockSubtype", subtype);
        }
    }

    /** The oldest app version this server still serves (e.g. "2.0"); older apps are told to update. Null serves all. */
    public void requireAppVersion(String minimum) {
        synchronized (store) {
            store.minAppVersion = minimum;
        }
    }

    /** Opens or closes the invite sweepstakes, as the service's operators do; the app learns the state with its session. */
    public void runSweepstakes(boolean live) {
        synchronized (store) {
            store.sweepstakesLive = live;
            store.sweepstakesStart = System.currentTimeMillis();
        }
    }

    /** Asks users to confirm the address their bowls' digest e-mails go to, as the service's operators do; the app learns it with its session. */
    public void offerDigestEmails(boolean offered) {
        synchronized (store) {
            store.digestEmailsOffered = offered;
        }
    }

    /**
     * Awards a user a badge in a bowl (the app sends badge types as BadgeTypeEnum ordinals), as the service does by
     * its own rules; the app learns it as a new badge with the bowl.
     */
    public void awardBadge(String userId, String bowlId, int badgeType) {
        synchronized (store) {
            JsonObject b = store.bowl(bowlId);
            if (Json.obj(b, "$earnedBadges") == null) b.add("$earnedBadges", new JsonObject());
            JsonObject earned = Json.obj(b, "$earnedBadges");
            if (Json.obj(earned, userId) == null) earned.add(userId, new JsonObject());
            earned.getAsJsonObject(userId).addProperty(String.valueOf(badgeType), true);
        }
    }

    public void stop() {
        socket.stop();
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer server = start();
        System.out.println("Backend stand-in: " + server.baseUrl() + "  real time: " + server.realTimeUrl());
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("media/")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.media(path.substring("media/".length()));
                }
                boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8;
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".wav") ? "audio/wav" : jpeg ? "image/jpeg" : "image/png");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            if (path.startsWith("pages/")) {
                // Web pages that posts may link to (a link's preview reads them), kept beside the seed.
                try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + path)) {
                    if (in == null) throw ApiError.notFound("Page");
                    out = readAll(in);
                }
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement result;
            synchronized (store) {
                if (Store.olderThan(ex.getRequestHeaders().getFirst("app-version"), store.minAppVersion)) {
                    throw new ApiError(400, ApiError.LOW_VERSION, "Please update the app to keep using it");
                }
                JsonObject body = new JsonObject();
                Map<String, String> files = new LinkedHashMap<>();
                if (contentType != null && contentType.startsWith("multipart/")) {
                    parseMultipart(raw, contentType, body, files);
                } else if (raw.length > 0) {
                    JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
                }
                String key = ex.getRequestHeaders().getFirst("session-key");
                Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, query, body, files,
                        key == null ? null : store.sessions.get(key));
                Users.checkLock(store, r);
                result = dispatch(r);
            }
            out = result.toString().getBytes(StandardCharsets.UTF_8);
        } catch (ApiError e) {
            status = e.status;
            out = e.body().toString().getBytes(StandardCharsets.UTF_8);
        } catch (com.google.gson.JsonParseException e) {
            status = 400;
            out = ApiError.bad("The body is not JSON").body().toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = new ApiError(500, ApiError.UNKNOWN, String.valueOf(e)).body().toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement dispatch(Req r) {
        String[] parts = r.path.split("/");
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            Map<String, String> params = new LinkedHashMap<>();
            if (route.matches(r.method, parts, params) && (best == null || route.literals > best.literals)) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) throw ApiError.notFound(r.method + " /" + r.path);
        r.params.putAll(bestParams);
        Object result = best.handler.handle(r);
        return result == null ? Store.ok() : Json.el(result);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toByteArray();
    }

    /** Splits a multipart/form-data body: text parts go to body, file parts are kept as media. */
    private void parseMultipart(byte[] raw, String contentType, JsonObject body, Map<String, String> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so offsets in the string are offsets in the bytes.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) break;
            int headersEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + boundary, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = all.substring(start, headersEnd);
            String content = all.substring(headersEnd + 4, next);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (filename != null) {
                files.put(name == null ? "file" : name, store.putMedia(content.getBytes(StandardCharsets.ISO_8859_1)));
            } else if (name != null) {
                String text = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                int bracket = name.indexOf('[');
                if (bracket > 0 && name.endsWith("]")) {
                    // "messageData[text]" is the field text of the object messageData.
                    String outer = name.substring(0, bracket);
                    if (!body.has(outer) || !body.get(outer).isJsonObject()) body.add(outer, new JsonObject());
                    body.getAsJsonObject(outer).addProperty(name.substring(bracket + 1, name.length() - 1), text);
                } else {
                    body.addProperty(name, text);
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
