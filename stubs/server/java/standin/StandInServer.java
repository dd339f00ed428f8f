/*
 * The stand-in for the operator's servers (stubs/server), for local runs and tests.
 *
 * One HTTP server on 127.0.0.1 answers every host the app talks to; the app's wellelor.serverUrl
 * setting points all of them here and keeps the path part of each name:
 *   /api/...                               login server (UpdateAppVer, SendOTP, GetTokenByOTP, Auth2User,
 *                                          GetTokenByUserPassword, GetShortTokenByUserPassword, GetUserTokenByHI)
 *                                          and marketing server (GetUserMarketing, UpdateUserMarketing)
 *   /getbundle/178/{lang}                  popup texts
 *   /MyAppServer/api/...                   site API (needs "Authorization: Bearer <token>" from api/auth/login)
 *   /push_notification.svc/AddClientReg    push token registration
 *   /PelephoneService.svc/PushMsgOpened/   opened push campaign
 * and, for the links in its own data, /images/{name}.png and /web/... pages.
 *
 * Run:   java -cp <gson.jar>:<classes> standin.StandInServer [port, default 8089] [data file, default stubs/server/data.json]
 * Tests: StandInServer server = StandInServer.start(0); ... server.port() ... server.stop();
 * Each instance works on its own copy of the data, so nothing leaks from one test to the next.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class StandInServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ------------------------------------------------------------------ request and reply

    /** One HTTP request as the handlers see it. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final String authorization;
        final String base;

        Request(String method, String path, Map<String, String> query, String body, String authorization, String base) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
            this.base = base;
        }

        /** The JSON body, or an empty object when there is none. */
        JsonObject json() {
            if (body == null || body.trim().isEmpty()) return new JsonObject();
            try {
                JsonElement e = new JsonParser().parse(body);
                if (!e.isJsonObject()) throw new HttpError(400, "The body must be a JSON object");
                return e.getAsJsonObject();
            } catch (JsonParseException ex) {
                throw new HttpError(400, "The body is not valid JSON: " + ex.getMessage());
            }
        }

        String bearer() {
            if (authorization == null) return null;
            String a = authorization.trim();
            if (a.regionMatches(true, 0, "Bearer ", 0, 7)) return a.substring(7).trim();
            return null;
        }
    }

    /** A reply other than the usual JSON object: a status, a content type and bytes. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler to answer with an HTTP error status. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ------------------------------------------------------------------ the server

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataFile;
    final Store store;
    private final LoginService login;
    private final SiteService site;
    private volatile boolean verbose;
    private final Map<String, Integer> failures = new java.util.concurrent.ConcurrentHashMap<>();

    private StandInServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.store = new Store(dataFile);
        this.login = new LoginService(store);
        this.site = new SiteService(store);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with its own copy of the default data; port 0 takes any free port. */
    public static StandInServer start(int port) {
        return start(port, null);
    }

    /** Starts a server with its own copy of the given data file (null: the default data). */
    public static StandInServer start(int port, String dataFile) {
        try {
            return new StandInServer(port, findData(dataFile));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the stand-in server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app as wellelor.serverUrl, e.g. http://127.0.0.1:8089/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Print one line per request to stdout (main turns this on). */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String data = args.length > 1 ? args[1] : null;
        StandInServer server = start(port, data);
        server.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in server on " + server.baseUrl() + " with data " + server.dataFile.toAbsolutePath());
        System.out.println("Start the app with -Dwellelor.serverUrl=" + server.baseUrl());
    }

    // ------------------------------------------------------------------ what tests can ask

    /** The one-time code last sent to this phone by SendOTP (still valid or not), or null. */
    public String lastCodeSentTo(String phone) {
        synchronized (store) {
            Store.Otp otp = store.otps.get(phone);
            if (otp != null) return otp.code;
            String sms = store.lastSms.get(phone);
            if (sms == null) return null;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{6})").matcher(sms);
            return m.find() ? m.group(1) : null;
        }
    }

    /** The whole text of the last SMS sent to this phone, or null. */
    public String lastSmsTo(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** A valid user token for this subscriber, as GetTokenByOTP would give (e.g. for deep links). */
    public String issueUserToken(String phone) {
        synchronized (store) {
            if (store.subscriber(phone) == null) throw new IllegalArgumentException("No subscriber " + phone);
            return store.newUserToken(phone);
        }
    }

    /** Changes the minimum (forced update below it) and recommended Android versions. */
    public void setAppVersions(String minimum, String recommended) {
        synchronized (store) {
            JsonObject v = store.data.getAsJsonObject("appVersions").getAsJsonObject("Android");
            v.addProperty("minimum", minimum);
            v.addProperty("recommended", recommended);
        }
    }

    /** Changes the text that the bundle gives for this popup id. */
    public void setPopupText(String id, String text) {
        synchronized (store) {
            for (JsonElement e : store.data.getAsJsonObject("bundle").getAsJsonArray("popups")) {
                if (id.equals(Store.str(e.getAsJsonObject(), "id"))) e.getAsJsonObject().addProperty("text", text);
            }
        }
    }

    /** Changes the data that later requests read, e.g. takes a package out of a line. */
    public void changeData(Consumer<JsonObject> change) {
        synchronized (store) {
            change.accept(store.data);
        }
    }

    /**
     * Answers every later request whose path starts with this prefix (e.g. "/MyAppServer/api/mybill")
     * with this HTTP status and no body; 0 closes the connection unanswered, as a network failure.
     * A null status ends the failure.
     */
    public void failWith(String pathPrefix, Integer status) {
        if (status == null) failures.remove(pathPrefix);
        else failures.put(pathPrefix, status);
    }

    /** Every AddClientReg received: App_id, OS, Customer_User_id, Device_Token. */
    public List<Map<String, String>> pushRegistrations() {
        synchronized (store) {
            return new ArrayList<>(store.pushRegistrations);
        }
    }

    /** Every PushMsgOpened received: campaign_id, Customer_User_id. */
    public List<Map<String, String>> campaignOpens() {
        synchronized (store) {
            return new ArrayList<>(store.campaignOpens);
        }
    }

    /** Every api/wce/establishidentity received: qualifier, destination, subscriberGrp. */
    public List<Map<String, String>> identityRegistrations() {
        synchronized (store) {
            return new ArrayList<>(store.identities);
        }
    }

    /** "METHOD /path?query" of every request so far, oldest first. */
    public List<String> requests() {
        synchronized (store) {
            return new ArrayList<>(store.requestLog);
        }
    }

    /** The numbers of the messages the line still has, in the data's order. */
    public List<Integer> messageNums(String line) {
        synchronized (store) {
            List<Integer> out = new ArrayList<>();
            for (JsonElement e : Store.array(store.line(line), "messages")) out.add(e.getAsJsonObject().get("num").getAsInt());
            return out;
        }
    }

    public int unreadCount(String line) {
        synchronized (store) {
            int n = 0;
            for (JsonElement e : Store.array(store.line(line), "messages")) if (!Store.bool(e.getAsJsonObject(), "isRead")) n++;
            return n;
        }
    }

    /** Whether the subscriber is registered and has signed the terms (Auth2User with Register Y does both). */
    public boolean termsSigned(String phone) {
        synchronized (store) {
            JsonObject s = store.subscriber(phone);
            return s != null && Store.bool(s, "termsSigned") && Store.bool(s, "registered");
        }
    }

    /** MarketingInd, EmailInd and email of the subscriber as the server holds them now. */
    public Map<String, String> marketing(String phone) {
        synchronized (store) {
            JsonObject m = Store.object(store.subscriber(phone), "marketing");
            Map<String, String> out = new LinkedHashMap<>();
            if (m != null) for (String k : m.keySet()) out.put(k, Store.str(m, k));
            return out;
        }
    }

    /** The line a site token currently answers for (changed by api/auth/loginsub), or null. */
    public String currentLineOf(String siteToken) {
        synchronized (store) {
            Store.Session s = store.sessions.get(siteToken);
            return s == null ? null : s.currentLine;
        }
    }

    /** A copy of all the data as it is now (with what requests changed). */
    public JsonObject dataSnapshot() {
        synchronized (store) {
            return store.data.deepCopy();
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = "?";
        try {
            String method = ex.getRequestMethod().toUpperCase();
            // Two of the app's paths end in a space; it arrives as %20 and is dropped here.
            path = ex.getRequestURI().getPath().replaceAll("\\s+$", "");
            String rawQuery = ex.getRequestURI().getRawQuery();
            String body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            synchronized (store) {
                store.requestLog.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            }
            for (Map.Entry<String, Integer> f : failures.entrySet()) {
                if (!path.startsWith(f.getKey())) continue;
                if (f.getValue() != 0) ex.sendResponseHeaders(f.getValue(), -1);
                ex.close();
                return;
            }
            Request request = new Request(method, path, parseQuery(rawQuery), body,
                    ex.getRequestHeaders().getFirst("Authorization"), base);
            synchronized (store) {
                reply = route(request);
            }
            if (reply.contentType.startsWith("application/json") || reply.contentType.startsWith("text/html")) {
                String text = new String(reply.bytes, StandardCharsets.UTF_8).replace("{base}", base);
                reply = new Reply(reply.status, reply.contentType, text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (HttpError e) {
            reply = Reply.json(e.status, error(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, error("Stand-in server error: " + e));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
        ex.close();
    }

    private Reply route(Request r) {
        String p = r.path;
        if (p.startsWith("/MyAppServer/")) return asReply(site.handle(r, p.substring("/MyAppServer/".length())));
        if (p.startsWith("/api/")) return asReply(login.handle(r, p.substring(1)));
        if (p.startsWith("/getbundle/")) {
            requireMethod(r, "GET");
            return asReply(login.bundle(p.substring("/getbundle/".length())));
        }
        if (p.equals("/push_notification.svc/AddClientReg")) {
            requireMethod(r, "GET");
            return asReply(login.addClientReg(r));
        }
        if (p.equals("/PelephoneService.svc/PushMsgOpened") || p.equals("/PelephoneService.svc/PushMsgOpened/")) {
            requireMethod(r, "GET");
            return asReply(login.pushMsgOpened(r));
        }
        if (p.startsWith("/images/") && p.endsWith(".png")) {
            return new Reply(200, "image/png", Assets.png(p.substring("/images/".length())));
        }
        if (p.equals("/web") || p.startsWith("/web/")) {
            String owner = r.query.containsKey("token") ? store.shortTokens.get(r.query.get("token")) : null;
            return Reply.text(200, "text/html; charset=utf-8", Assets.webPage(p, r.query, owner));
        }
        if (p.equals("/") || p.isEmpty()) {
            return Reply.text(200, "text/plain; charset=utf-8",
                    "Stand-in for the operator's servers. See stubs/server/java/standin/StandInServer.java.\n");
        }
        throw new HttpError(404, "No such path: " + p);
    }

    private static Reply asReply(Object result) {
        if (result instanceof Reply) return (Reply) result;
        return Reply.json(200, (JsonElement) result);
    }

    static void requireMethod(Request r, String method) {
        if (!r.method.equals(method)) throw new HttpError(405, r.path + " takes " + method + ", not " + r.method);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The data file: the one given, else stubs/server/data.json from the working directory or above this code. */
    private static Path findData(String given) throws IOException {
        if (given == null) given = System.getProperty("standin.data");
        if (given != null) {
            Path p = Paths.get(given);
            if (!Files.isRegularFile(p)) throw new IOException("No data file " + p.toAbsolutePath());
            return p;
        }
        Path p = Paths.get(DEFAULT_DATA);
        if (Files.isRegularFile(p)) return p;
        try {
            Path dir = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve(DEFAULT_DATA);
                if (Files.isRegularFile(candidate)) return candidate;
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall through
        }
        throw new IOException("Cannot find " + DEFAULT_DATA + " from " + Paths.get("").toAbsolutePath());
    }

    static JsonArray jsonArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }
}
