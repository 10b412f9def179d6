// Stand-in for the app's backend (the real server behind https://service.example/api/ can't be had): a small
// working replacement on the JDK's HTTP server, its state in memory (Store). Every RetrofitServer path is
// answered under /api/ (Api) in the {code, msg, data} envelope, code 0 = success (the embedded ad SDK's paths too, JSON bodies); plain H5 pages under /h5/,
// solid-colour PNGs under /img/, downloadable files under /files/.
// Start: java -cp <classes>:gson-2.8.5.jar standin.server.Server [port]  (the app then runs with
// -Dmelvedor.api=http://127.0.0.1:<port>/api/); tests: Server.start(0).apiUrl().
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        http.start();
    }

    public static Server start(int port) throws IOException { return new Server(port); }
    public int port() { return http.getAddress().getPort(); }
    public String apiUrl() { return "http://127.0.0.1:" + port() + "/api/"; }
    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at " + s.apiUrl() + " (run the app with -Dmelvedor.api=" + s.apiUrl() + ")");
    }

    /** The SMS code last issued to this mobile, or null. */
    public static String lastCode(String mobile) {
        synchronized (Store.class) { String[] c = Store.codes.get(mobile); return c == null ? null : c[0]; }
    }

    /** Review mode: 1 makes vest_state answer hide_flag 1 (and checkupd an empty list). */
    public static void setHideFlag(int flag) { synchronized (Store.class) { Store.hideFlag = flag; } }

    /** Tests: trials need their stated play time divided by this factor (1 = the real rule). */
    public static void setTrialSpeed(int factor) { synchronized (Store.class) { Store.trialSpeed = factor; } }

    /** Tests: the withdrawal amounts (yuan) offered beside the quick 1 yuan; 10, 20, 30 and 50 until set. */
    public static void setWithdrawLevels(Integer... yuan) {
        List<Integer> l = new ArrayList<>(Collections.singletonList(1));
        l.addAll(Arrays.asList(yuan));
        synchronized (Store.class) { Store.levels = l; }
    }

    /** State of a task for the user with this mobile: "running", "done", "reserved" or "". */
    public static String taskState(String mobile, int id) {
        synchronized (Store.class) {
            Store.User u = Store.users.get(mobile);
            return u == null ? "" : u.running.containsKey(id) ? "running" : u.done.containsKey(id) ? "done" : u.reserved.contains(id) ? "reserved" : "";
        }
    }

    /** Whether the user with this mobile started this partner offer (Dianru jump or DianJoy download). */
    public static boolean offerStarted(String mobile, int id) {
        synchronized (Store.class) { Store.User u = Store.users.get(mobile); return u != null && u.flags.contains("offer:" + id); }
    }

    /** Whether the user's device reported this package installed (imeiapk / retention claim). */
    public static boolean reportedInstalled(String mobile, String pkg) {
        synchronized (Store.class) { Store.User u = Store.users.get(mobile); return u != null && u.installed.contains(pkg); }
    }

    /** The version checkupd names as the newest one. */
    public static void setLatestVersion(int code, String name) {
        synchronized (Store.class) { Store.latestCode = code; Store.latestName = name; }
    }

    /** Coins of the user with this mobile, or -1 if there is none. */
    public static int coins(String mobile) {
        synchronized (Store.class) { Store.User u = Store.users.get(mobile); return u == null ? -1 : u.coin; }
    }

    /** Credits coins to the user with this mobile, written to the coin records like any award. */
    public static void grant(String mobile, int coins, String memo) {
        synchronized (Store.class) { Store.add(Store.users.get(mobile), coins, memo, "grant"); }
    }

    /** Credits (or, negative, debits) the user with this mobile and writes the coin record, as the server's own awards do. */
    public static void addCoins(String mobile, int coins, String memo, String kind) {
        synchronized (Store.class) { Store.add(Store.users.get(mobile), coins, memo, kind); }
    }

    /** Impression ("show") or click pings the ad SDK sent for this ad. */
    public static int adEvents(String ev, String adid) {
        synchronized (Store.class) { return Store.adEvents.getOrDefault(ev + ":" + adid, 0); }
    }

    /** Device reports (leimuSend) stored so far, over all devices. */
    public static int deviceReports() {
        synchronized (Store.class) { return Store.devices.values().stream().mapToInt(List::size).sum(); }
    }

    /** Moves the last visit of the user with this mobile back by days (a returning user). */
    public static void setAway(String mobile, int days) {
        synchronized (Store.class) { Store.users.get(mobile).seen -= days * 86_400_000L; }
    }

    static final class Fail extends RuntimeException {
        final int code; final Object data;
        Fail(int code, String msg) { this(code, msg, null); }
        Fail(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    /** One request: plain form, query and multipart text pairs, the caller (by token) and the host's base URL. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final String base;
        final Store.User u;
        int files;

        Req(HttpExchange x) throws IOException {
            base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
            pairs(x.getRequestURI().getRawQuery());
            byte[] body = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(new String(body, StandardCharsets.ISO_8859_1), ct.substring(ct.indexOf("boundary=") + 9));
            else if (ct.startsWith("application/json")) GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class).forEach((k, v) -> p.put(String.valueOf(k), String.valueOf(v)));
            else pairs(new String(body, StandardCharsets.UTF_8));
            Store.User t = Store.tokens.get(s("token"));
            u = t != null ? t : Store.tokens.get(s("v4_token_tag"));
        }

        private void pairs(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        private void multipart(String body, String boundary) {
            for (String part : body.split("--" + boundary)) {
                int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
                if (h < 0 || n < 0 || n > h) continue;
                if (part.substring(0, h).contains("filename=")) { files++; continue; }
                String v = part.substring(h + 4).replaceAll("\r\n$", "");
                p.putIfAbsent(part.substring(n + 6, part.indexOf('"', n + 6)), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).replace("\"", ""));
            }
        }

        String s(String k) { return p.getOrDefault(k, ""); }
        int i(String k) { try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }

        Store.User user() {
            if (u == null) throw new Fail(1, "请先登录");
            if (System.currentTimeMillis() - u.seen >= 3 * 86_400_000L) u.flags.add("away");
            u.seen = System.currentTimeMillis();
            return u;
        }

        String url(String path) { return base + path; }
        String img(String key) { return base + "img/" + key + ".png"; }
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            Req r = new Req(x);
            if (path.startsWith("/api/")) {
                Api.H h = Api.ROUTES.get(path.substring(5).replaceAll("/+$", ""));
                Map<String, Object> env;
                synchronized (Store.class) {
                    try {
                        if (h == null) throw new Fail(404, "未知接口");
                        env = Store.map("code", 0, "msg", "success", "data", h.run(r));
                    } catch (Fail f) {
                        env = Store.map("code", f.code, "msg", f.getMessage(), "data", f.data);
                    }
                }
                if (h == null) status = 404;
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/sdk/")) {  // the partner SDKs' own servers (Dianru, DianJoy): bare JSON; a refusal is HTTP 400 with its message
                Api.H h = Api.ROUTES.get("sdk/" + path.substring(5));
                if (h == null) throw new Fail(404, "not found");
                synchronized (Store.class) { out = GSON.toJson(h.run(r)).getBytes(StandardCharsets.UTF_8); }
            } else if (path.startsWith("/h5/")) {
                String html;
                synchronized (Store.class) { html = Pages.page(path.substring(4), r); }
                out = html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/img/")) {
                out = png(path.substring(5));
                type = "image/png";
            } else if (path.startsWith("/files/")) {
                out = file(path.substring(7));
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/avatar/")) {
                Store.User u;
                synchronized (Store.class) { u = Store.users.values().stream().filter(v -> path.startsWith("/avatar/" + v.uid + "_")).findFirst().orElse(null); }
                if (u == null || u.avatarBytes == null) throw new Fail(404, "no avatar");
                out = u.avatarBytes;
                type = "image/png";
            } else throw new Fail(404, "not found");
        } catch (Fail f) {
            status = f.code == 404 ? 404 : 400;
            out = f.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    /** A 96x96 PNG of one solid colour taken from the name, so each logo or picture is told apart. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** A downloadable package: a zip naming the package (or version) it stands for. */
    static byte[] file(String name) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("META-INF/INFO.txt"));
            z.write(("package file " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bo.toByteArray();
    }
}
