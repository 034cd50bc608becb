// Stand-in for the app's HTTP server (the real one is not available). All state is kept in memory,
// SMS verification codes are printed to stdout instead of being sent, and the seed data
// (demo account, banners, collection) is read from stubs/server/seed.json.
package server;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

/**
 * Answers the app's HTTP calls from a single in-memory user store seeded at construction, binding
 * only to the loopback address. Each request goes through handle, which serves uploaded files raw
 * under /files/ and sends everything else to route while holding the server's lock, wrapping the
 * result in a status/message/data JSON envelope like BaseResp. A Refused gives its own status with
 * HTTP 200, except an unknown route, which gets HTTP 404; any other runtime error becomes status
 * 1. Login stores a fresh token that later calls must send in a "token" header, and each SMS code
 * works for one registration or password reset on that mobile. Avatars are kept as in-memory bytes
 * and linked back through the request's Host header.
 */
public class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();

    private static final class User { String uid, mobile, pwd, username, nickname = "", gender = "", signature = "", icon = "", vipType = "", token = ""; }

    private static final class Refused extends RuntimeException { // non-zero status, Chinese message
        final int status;
        Refused(int status, String msg) { super(msg); this.status = status; }
    }

    private final Map<String, User> byUid = new HashMap<>(), byMobile = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), sentCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, String>> banners, collection;
    private final String secret = UUID.randomUUID().toString();
    private int nextUid = 1, fileCounter;
    private HttpServer http;
    private ExecutorService pool;

    private StandInServer(String seedPath) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of(seedPath), UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = need(o, "uid"); u.mobile = need(o, "mobile"); u.pwd = need(o, "password");
            u.username = o.has("username") ? need(o, "username") : u.mobile;
            u.nickname = need(o, "nickname"); u.gender = need(o, "gender"); u.signature = need(o, "signature");
            u.icon = need(o, "icon"); u.vipType = need(o, "vipType");
            byUid.put(u.uid, u); byMobile.put(u.mobile, u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        }
        TypeToken<List<Map<String, String>>> listType = new TypeToken<>() { };
        banners = GSON.fromJson(seed.get("banners"), listType.getType());
        collection = GSON.fromJson(seed.get("collection"), listType.getType());
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "stubs/server/seed.json");
        InetSocketAddress a = s.http.getAddress();
        System.out.println("StandInServer listening on http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/");
    }

    public static StandInServer start(int port, String seedPath) throws IOException {
        StandInServer s = new StandInServer(seedPath);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public synchronized String lastSmsCode(String mobile) { return sentCodes.get(mobile); }

    public synchronized void setVipType(String uid, String vipType) { byUid.get(uid).vipType = vipType; }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                byte[] b;
                synchronized (this) { b = files.get(path.substring(7)); }
                if (b == null) send(ex, 404, "application/json; charset=utf-8", reply(404, "文件不存在", null));
                else send(ex, 200, path.endsWith(".png") ? "image/png"
                        : path.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream", b);
                return;
            }
            int code = 200;
            byte[] out;
            try {
                synchronized (this) { out = reply(0, "成功", route(ex, ex.getRequestMethod() + " " + path, body)); }
            } catch (Refused r) {
                code = r.status == 404 ? 404 : 200;
                out = reply(r.status, r.getMessage(), null);
            } catch (RuntimeException e) {
                out = reply(1, "请求格式错误", null);
            }
            send(ex, code, "application/json; charset=utf-8", out);
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String key, byte[] body) {
        switch (key) {
            case "GET /alisms/sendSms": {
                String m = need(form(ex.getRequestURI().getRawQuery()), "mobile");
                String c = String.format("%06d", RND.nextInt(1_000_000));
                pendingCodes.put(m, c);
                sentCodes.put(m, c);
                System.out.println("SMS to " + m + ": code " + c);
                return true;
            }
            case "POST /alisms/registeren": {
                JsonObject j = json(body);
                String m = need(j, "mobile"), pwd = need(j, "pwd"), vc = need(j, "verifyCode");
                if (byMobile.containsKey(m)) throw bad("该手机号已注册");
                useCode(m, vc);
                User u = new User();
                u.uid = String.valueOf(nextUid++); u.mobile = m; u.username = m; u.pwd = pwd;
                byUid.put(u.uid, u); byMobile.put(m, u);
                return true;
            }
            case "POST /api/movies/userCenter/login": {
                JsonObject j = json(body);
                String m = need(j, "mobile"), pwd = need(j, "pwd");
                User u = byMobile.get(m);
                if (u == null) throw bad("该手机号未注册");
                if (!u.pwd.equals(pwd)) throw bad("密码错误");
                byToken.remove(u.token);
                u.token = UUID.randomUUID().toString();
                byToken.put(u.token, u);
                return view(u);
            }
            case "POST /api/movies/userCenter/update": {
                User u = user(ex);
                JsonObject j = json(body);
                return edit(u, need(j, "nickname"), need(j, "gender"), need(j, "signature"));
            }
            case "GET /manager/admin/detail":
            case "POST /en/user/verify":
                return view(user(ex));
            case "POST /api/movies/userCenter/resetpwd": {
                User u = user(ex);
                JsonObject j = json(body);
                String oldPwd = need(j, "oldPwd"), newPwd = need(j, "newPwd");
                if (!u.pwd.equals(oldPwd)) throw bad("原密码错误");
                u.pwd = newPwd;
                return "密码修改成功";
            }
            case "POST /api/movies/userCenter/forgetpwd": {
                JsonObject j = json(body);
                String m = need(j, "mobile"), pwd = need(j, "pwd"), vc = need(j, "verifyCode");
                User u = byMobile.get(m);
                if (u == null) throw bad("该手机号未注册");
                useCode(m, vc);
                u.pwd = pwd;
                return "密码重置成功";
            }
            case "POST /en/collection": {
                String uid = need(json(body), "userid");
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> c : collection) if (uid.equals(c.get("userid"))) list.add(c);
                return list;
            }
            case "POST /en/user/update": {
                User u = user(ex);
                Map<String, String> f = form(new String(body, UTF_8));
                return edit(u, need(f, "nickname"), need(f, "gender"), need(f, "signature"));
            }
            case "POST /en/user/avatar": {
                User u = user(ex);
                byte[][] part = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                String name = u.uid + "-" + (++fileCounter) + "-"
                        + new String(part[0], UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, part[1]);
                u.icon = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + name;
                return view(u);
            }
            case "GET /en/banners":
                return banners;
            case "POST /pay/sign": {
                User u = user(ex);
                Map<String, String> f = form(new String(body, UTF_8));
                String id = need(f, "consumptionId"), total = need(f, "totalPrice"), vip = need(f, "vipType");
                double t;
                try { t = Double.parseDouble(total); } catch (NumberFormatException e) { t = 0; }
                if (!(t > 0) || Double.isInfinite(t)) throw bad("金额无效");
                String order = "app_id=standin&out_trade_no=" + id + "-" + System.currentTimeMillis()
                        + "&total_amount=" + total + "&subject=" + vip + "&uid=" + u.uid;
                return order + "&sign=" + sha256Hex(order + secret);
            }
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    private static Refused bad(String msg) { return new Refused(1, msg); }

    private User user(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("token");
        User u = t == null ? null : byToken.get(t);
        if (u == null) throw new Refused(401, "未登录或登录已失效");
        return u;
    }

    private void useCode(String mobile, String code) {
        if (!code.equals(pendingCodes.get(mobile))) throw bad("验证码错误");
        pendingCodes.remove(mobile);
    }

    private static Map<String, String> edit(User u, String nickname, String gender, String signature) {
        u.nickname = nickname; u.gender = gender; u.signature = signature;
        return view(u);
    }

    private static Map<String, String> view(User u) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("token", u.token); m.put("uid", u.uid); m.put("mobile", u.mobile); m.put("username", u.username);
        m.put("nickname", u.nickname); m.put("gender", u.gender); m.put("signature", u.signature);
        m.put("icon", u.icon); m.put("vipType", u.vipType);
        return m;
    }

    private static JsonObject json(byte[] body) { return JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(); }

    private static String need(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) throw bad("缺少参数 " + k);
        return e.getAsString();
    }

    private static String need(Map<String, String> m, String k) {
        String v = m.get(k);
        if (v == null) throw bad("缺少参数 " + k);
        return v;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    /** Returns {filename bytes, content bytes} of the multipart part named "file". */
    private static byte[][] filePart(String contentType, byte[] body) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!bm.find()) throw bad("缺少上传文件");
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        while (pos >= 0) {
            int hStart = pos + delim.length; // after "--boundary\r\n"
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), hStart);
            if (hEnd < 0) break;
            int next = indexOf(body, delim, hEnd + 4);
            if (next < 0) break;
            String headers = new String(body, hStart, hEnd - hStart, UTF_8);
            Matcher fm = fileName.matcher(headers);
            if (headers.matches("(?is).*[; ]name=\"file\".*") && fm.find())
                return new byte[][] {fm.group(1).getBytes(UTF_8), Arrays.copyOfRange(body, hEnd + 4, next)};
            pos = next + 2;
        }
        throw bad("缺少上传文件");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int k = 0; k < needle.length; k++) if (hay[i + k] != needle[k]) continue outer;
            return i;
        }
        return -1;
    }

    private static String sha256Hex(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private static byte[] reply(int status, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status); m.put("message", message); m.put("data", data);
        return GSON.toJson(m).getBytes(UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }
}
