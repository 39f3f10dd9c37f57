/*
 * Stand-in for the app's own server (which cannot be had) and for WeChat's OAuth token and
 * user-info URLs. A small in-memory server on the JDK's com.sun.net.httpserver, seeded from
 * data.json beside this class ("{HOST}" there becomes baseUrl()). Every /api/<name> answers
 * {"errcode","msg","data"}; a user endpoint without a known AppToken answers 401 "请先登录".
 * Picture and SMS codes are written to the log. haima_config timeOut.value: 0 = not signed in
 * today, -1 = signed in but not VIP, 1 = VIP. Billing stand-in: orders always answer unpaid.
 * Also serves /pages/*.html, /img/*.png (solid colour), /apk/*.apk and /video/* (plain bytes).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Set<String> USER_APIS = new HashSet<>(Arrays.asList("haima_config", "user_userinfo",
            "score_logs", "trade_logs", "score_logs_info", "trade_logs_info", "sign_report", "gift_take", "gift_logs",
            "update_nickname", "update_avatar", "user_games", "pay_create", "paying_stage", "paying_cancel",
            "paying_alipay", "user_coupons", "user_take_coupon", "user_friends"));

    static class User {
        String id, phone, nickname, pic, vip, token;
        int score, minutes;
        List<String> openids = new ArrayList<>(), games = new ArrayList<>();
        JsonArray friends = new JsonArray(), tradeLogs = new JsonArray();
        transient JsonArray scoreLogs = new JsonArray(), giftLogs = new JsonArray();
        transient Set<String> signed = new HashSet<>(), coupons = new HashSet<>();
    }

    static class Session {
        String code;
        boolean verified;
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random random = new Random();
    private JsonObject data;
    private final Map<String, User> byPhone = new HashMap<>(), byToken = new HashMap<>(), byOpenid = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), wxTokens = new HashMap<>();
    private final Map<String, Integer> smsCount = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private String lastCaptcha;
    private LocalDate day;
    private int seq = 100;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } finally {
                ex.close();
            }
        });
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on " + s.baseUrl());
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test hooks
    /** Drops all state and seeds it again from data.json. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            String text = new String(in.readAllBytes(), UTF_8).replace("{HOST}", baseUrl());
            data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (Map<?, ?> m : Arrays.asList(byPhone, byToken, byOpenid, sessions, smsCodes, wxTokens, smsCount, orders)) m.clear();
        lastCaptcha = null;
        day = null;
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            User u = GSON.fromJson(a, User.class);
            byPhone.put(u.phone, u);
            for (String o : u.openids) byOpenid.put(o, u);
        }
    }

    public synchronized void setAppVersion(String version) { data.getAsJsonObject("app").addProperty("version", version); }

    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    public synchronized String lastCaptchaCode() { return lastCaptcha; }

    /** The account's AppToken, issued as login would if it has none; null for an unknown phone. */
    public synchronized String tokenOf(String phone) {
        User u = byPhone.get(phone);
        return u == null ? null : (u.token != null ? u.token : login(u).get("appToken").getAsString());
    }

    /** Sets the server's current day (null = the real date). */
    public synchronized void setDay(LocalDate d) { day = d; }

    // ---- plumbing
    private static void log(String s) { System.out.println("[stubserver] " + s); }

    private LocalDate today() { return day != null ? day : LocalDate.now(); }

    private String now() { return today() + " " + LocalTime.now().withNano(0).withSecond(0); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        if (path.equals("/api/captcha_img")) {
            send(ex, 200, "image/png", png(100, 40, 0x3366cc));
        } else if (path.startsWith("/api/")) {
            json(ex, api(path.substring(5), p, ex));
        } else if (path.equals("/sns/oauth2/access_token")) {
            String code = p.getOrDefault("code", "");
            // Any code beginning WX_CODE_ is accepted, as often as it is sent, and appid, secret
            // and grant_type are never read, whereas WeChat issues single-use codes and checks the
            // app's credentials.
            if (!code.startsWith("WX_CODE_")) {
                json(ex, obj("errcode", 40029, "errmsg", "invalid code"));
                return;
            }
            // The openid and unionid are built from the code's suffix, so WX_CODE_abc gives
            // WX_OPENID_abc. The token stays valid until reset, although expires_in says 7200
            // seconds.
            String x = code.substring(8), token = "WXAT_" + UUID.randomUUID();
            wxTokens.put(token, "WX_OPENID_" + x);
            json(ex, obj("access_token", token, "expires_in", 7200, "refresh_token", "WXRT_" + UUID.randomUUID(),
                    "openid", "WX_OPENID_" + x, "scope", "snsapi_userinfo", "unionid", "WX_UNIONID_" + x));
        } else if (path.equals("/sns/userinfo")) {
            String openid = wxTokens.get(p.getOrDefault("access_token", ""));
            // Only openid, nickname and headimgurl come back, with a fixed nickname, whereas
            // WeChat's userinfo also returns fields such as sex, city, country and privilege.
            json(ex, openid == null || !openid.equals(p.get("openid")) ? obj("errcode", 40001, "errmsg", "invalid credential")
                    : obj("openid", openid, "nickname", "微信用户", "headimgurl", baseUrl() + "/img/" + openid + ".png"));
        } else if (path.startsWith("/pages/") && path.endsWith(".html") && data.getAsJsonObject("pages").has(path.substring(7, path.length() - 5))) {
            JsonArray pg = data.getAsJsonObject("pages").getAsJsonArray(path.substring(7, path.length() - 5));
            String t = pg.get(0).getAsString();
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>"
                    + t + "</h1><p>" + pg.get(1).getAsString() + "</p></body></html>").getBytes(UTF_8));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(64, 64, path.hashCode() & 0xffffff));
        } else if (path.startsWith("/apk/") || path.startsWith("/video/")) {
            byte[] b = new byte[20 * 1024];
            new Random(path.hashCode()).nextBytes(b);
            send(ex, 200, path.startsWith("/apk/") ? "application/vnd.android.package-archive" : "video/mp4", b);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ct != null && ct.startsWith("multipart/")) {
            String s = new String(body, ISO_8859_1);
            for (String part : s.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h)), f = FILE.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                String v = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                p.put(m.group(1), f.find() ? f.group(1) : new String(v.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            form(new String(body, UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF_8));
    }

    private static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok(Object d) { return obj("errcode", 0, "msg", "ok", "data", d); }

    private static JsonObject err(int code, String msg) { return obj("errcode", code, "msg", msg, "data", new JsonObject()); }

    private static JsonArray page(JsonArray a, Map<String, String> p) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            n = 1;
        }
        JsonArray r = new JsonArray();
        for (int i = (n - 1) * 10; i < Math.min(a.size(), n * 10); i++) r.add(a.get(i));
        return r;
    }

    private JsonArray arr(String key) { return data.getAsJsonArray(key); }

    private static String s(JsonElement o, String key) { return o.getAsJsonObject().get(key).getAsString(); }

    private static JsonObject find(JsonArray a, String id) {
        for (JsonElement e : a) if (s(e, "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A game by its id or its Haima game id, with the shared services filled in. */
    private JsonObject game(String key) {
        for (JsonElement e : arr("games")) {
            if (s(e, "id").equals(key) || s(e, "gameid").equals(key)) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                if (!g.has("services")) g.add("services", data.get("gameServices"));
                return g;
            }
        }
        return null;
    }

    private JsonArray games(Iterable<?> ids) {
        JsonArray r = new JsonArray();
        for (Object id : ids) r.add(game(id instanceof JsonElement ? ((JsonElement) id).getAsString() : (String) id));
        return r;
    }

    /** The short game row of user_userinfo / user_games. */
    private JsonObject row(String id, boolean withUrl) {
        JsonObject g = game(id), r = new JsonObject();
        for (String k : new String[]{"id", "name", "logo", "comment", "gift", "channel", "services"}) r.add(k, g.get(k));
        if (withUrl) r.add("downloadUrl", g.get("download_url"));
        return r;
    }

    private JsonObject share(String title) {
        JsonObject sh = data.getAsJsonObject("share").deepCopy();
        if (title != null) sh.addProperty("title", title);
        return sh;
    }

    /** The play-time notice that the mine tab's 时长说明 opens. */
    private JsonObject notices() { return obj("href", baseUrl() + "/pages/play_time.html"); }

    private static boolean phoneOk(String m) { return m != null && m.matches("1\\d{10}"); }

    private JsonObject userJson(User u) {
        return obj("id", u.id, "nickname", u.nickname, "mobileMask", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                "pic", u.pic, "score", String.valueOf(u.score));
    }

    private JsonObject login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return obj("appToken", u.token, "user", userJson(u));
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.phone = phone;
        u.nickname = "玩家" + phone.substring(7);
        u.pic = baseUrl() + "/img/avatar.png";
        byPhone.put(phone, u);
        return u;
    }

    private void bind(User u, String openid) {
        if (openid != null && !openid.isEmpty()) {
            byOpenid.put(openid, u);
            u.openids.add(openid);
        }
    }

    /** The request's SID cookie when it names a known session, else null. */
    private String sid(HttpExchange ex) {
        String c = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("(?:^|;\\s*)SID=([^;]+)").matcher(c == null ? "" : c);
        return m.find() && sessions.containsKey(m.group(1)) ? m.group(1) : null;
    }

    private String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private JsonObject api(String name, Map<String, String> p, HttpExchange ex) {
        User u = byToken.get(p.getOrDefault("AppToken", ""));
        if (u == null && USER_APIS.contains(name)) return err(401, "请先登录");
        String id = p.getOrDefault("id", ""), mobile = p.get("mobile");
        switch (name) {
            case "main_index": {
                JsonArray topics = new JsonArray();
                for (JsonElement t : arr("topics")) {
                    JsonObject c = t.getAsJsonObject().deepCopy();
                    c.add("games", games(c.getAsJsonArray("games")));
                    topics.add(c);
                }
                return ok(obj("slides", arr("slides"), "topics", topics));
            }
            case "topic_index": {
                JsonArray topics = new JsonArray();
                for (JsonElement t : arr("topics")) topics.add(obj("id", s(t, "id"), "title", s(t, "title")));
                return ok(obj("topics", topics));
            }
            case "topic_info": {
                JsonObject t = find(arr("topics"), id);
                return t == null ? err(1, "专题不存在") : ok(obj("title", s(t, "title"), "games", games(t.getAsJsonArray("games"))));
            }
            case "game_index": {
                String kw = p.getOrDefault("keyword", "").trim();
                JsonArray hits = new JsonArray();
                if (!kw.isEmpty()) for (JsonElement g : arr("games")) if (s(g, "name").contains(kw)) hits.add(game(s(g, "id")));
                return ok(obj("games", page(hits, p), "slides", arr("slides"), "words", data.get("words")));
            }
            case "game_info": {
                JsonObject g = game(id);
                return g == null ? err(1, "游戏不存在") : ok(obj("games", List.of(g), "shareBeans", share(s(g, "name"))));
            }
            case "haima_config": {
                JsonObject g = game(p.getOrDefault("gameId", ""));
                if (g == null) return err(1, "游戏不存在");
                u.games.remove(s(g, "id"));
                u.games.add(0, s(g, "id"));
                int v = !u.signed.contains(today().toString()) ? 0 : u.vip == null ? -1 : 1;
                JsonObject h = data.getAsJsonObject("haima");
                return ok(obj("accessKeyID", s(h, "accessKeyID"), "channelId", s(h, "channelId"), "playingtime", u.minutes,
                        "timeOut", obj("text", s(h.get("timeOut"), String.valueOf(v)), "value", v)));
            }
            case "haima_settings": {
                JsonObject g = game(p.getOrDefault("gameId", ""));
                return g == null ? err(1, "游戏不存在") : ok(obj("game", obj("name", s(g, "name"), "downloadUrl", s(g, "download_url"),
                        "logo", s(g, "logo")), "share", share(s(g, "name"))));
            }
            case "check_mobile":
                return !phoneOk(mobile) ? err(1, "手机号格式错误") : ok(obj("mobileExist", byPhone.containsKey(mobile) ? 1 : 0));
            case "captcha": {
                String sid = sid(ex);
                if (sid == null) {
                    sessions.put(sid = UUID.randomUUID().toString().replace("-", ""), new Session());
                    ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
                }
                Session se = sessions.get(sid);
                se.code = lastCaptcha = code(4);
                se.verified = false;
                log("picture code for session " + sid + ": " + se.code);
                return obj("errcode", 0, "msg", "ok", "url", "/api/captcha_img?sid=" + sid);
            }
            case "check_verify": {
                Session se = sessions.get(String.valueOf(sid(ex)));
                if (se == null || se.code == null || !se.code.equals(p.get("picVerifyCode"))) return err(1, "图片验证码错误");
                se.code = null;
                se.verified = true;
                return ok(new JsonObject());
            }
            case "send_code":
            case "register_code": {
                if (!phoneOk(mobile)) return err(1, "手机号格式错误");
                Session se = sessions.get(String.valueOf(sid(ex)));
                if (smsCount.getOrDefault(mobile, 0) > 0) {
                    if (se == null || !se.verified) return err(100022, "请输入图片验证码");
                    se.verified = false;
                }
                smsCount.merge(mobile, 1, Integer::sum);
                smsCodes.put(mobile, code(6));
                log("SMS code for " + mobile + ": " + smsCodes.get(mobile));
                return obj("errcode", 0, "msg", "验证码已发送", "data", new JsonObject());
            }
            case "register":
            case "login": {
                String phone = name.equals("login") ? p.get("userName") : mobile;
                if (!phoneOk(phone)) return err(1, "手机号格式错误");
                User a = byPhone.get(phone);
                if (name.equals("register") && a != null) return err(1, "该手机号已注册");
                if (name.equals("login") && a == null) return err(1, "该手机号未注册");
                if (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(p.get("smsVerifyCode"))) return err(1, "验证码错误");
                if (a == null) a = newUser(phone);
                bind(a, p.get("openid"));
                return ok(login(a));
            }
            case "jiguan_login": {
                String token = p.getOrDefault("token", "");
                if (!token.startsWith("jv:") || !phoneOk(token.substring(3))) return err(1, "一键登录失败");
                User a = byPhone.get(token.substring(3));
                return ok(login(a != null ? a : newUser(token.substring(3))));
            }
            case "qq_userinfo":
            case "wechat_userinfo": {
                User a = byOpenid.get(p.getOrDefault("openid", ""));
                return ok(a != null ? login(a) : obj("appToken", "", "openid", p.getOrDefault("openid", "")));
            }
            case "user_userinfo": {
                List<String> first = u.games.subList(0, Math.min(3, u.games.size()));
                JsonArray rows = new JsonArray();
                for (String g : first) rows.add(row(g, true));
                return ok(obj("user", userJson(u), "trade", u.vip == null ? null : obj("icon", baseUrl() + "/img/vip.png", "name", u.vip),
                        "timer", obj("total_time", u.minutes + "分钟"), "games", rows, "more_games", u.games.size() > 3 ? 1 : 0,
                        "notices", notices()));
            }
            case "guest_index":
                return ok(obj("notices", notices()));
            case "user_games": {
                JsonArray rows = new JsonArray();
                for (String g : u.games) rows.add(row(g, false));
                return ok(obj("games", page(rows, p)));
            }
            case "score_logs":
                return ok(obj("scoreLogs", page(u.scoreLogs, p)));
            case "trade_logs":
                return ok(obj("tradeLogs", page(u.tradeLogs, p)));
            case "score_logs_info":
            case "trade_logs_info": {
                JsonObject l = find(name.startsWith("score") ? u.scoreLogs : u.tradeLogs, id);
                return l == null ? err(1, "记录不存在") : ok(l);
            }
            case "sign_index": {
                LocalDate t = today(), monday = t.minusDays(t.getDayOfWeek().getValue() - 1);
                JsonArray logs = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    LocalDate d = monday.plusDays(i);
                    logs.add(obj("no", String.valueOf(i + 1), "finish", u != null && u.signed.contains(d.toString()) ? 1 : 0,
                            "title_text", "第" + (i + 1) + "天", "score_text", "+10积分", "time_text", d.toString().substring(5)));
                }
                return ok(obj("today", t.getDayOfWeek().getValue() - 1, "logs", logs, "ads", arr("signAds"), "share", share(null)));
            }
            case "sign_report": {
                if (!u.signed.add(today().toString())) return err(1, "今日已签到");
                u.score += 10;
                u.scoreLogs.add(obj("id", String.valueOf(++seq), "title", "每日签到", "score", "+10", "time", now()));
                return ok(new JsonObject());
            }
            case "gift_index": {
                JsonArray r = new JsonArray();
                for (JsonElement g : arr("gifts")) {
                    JsonObject c = g.getAsJsonObject().deepCopy();
                    c.addProperty("hasTaken", u != null && find(u.giftLogs, s(g, "id")) != null ? 1 : 0);
                    r.add(c);
                }
                return ok(obj("gifts", page(r, p)));
            }
            case "gift_take": {
                JsonObject g = find(arr("gifts"), id);
                if (g == null) return err(1, "礼包不存在");
                if (find(u.giftLogs, id) != null) return err(1, "您已领取过该礼包");
                JsonObject l = g.deepCopy();
                l.addProperty("code", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                l.addProperty("time", now());
                u.giftLogs.add(l);
                return ok(new JsonObject());
            }
            case "gift_logs":
                return ok(obj("gifts", page(u.giftLogs, p)));
            case "message_homepage":
                return ok(obj("chats", arr("chats"), "messages", page(arr("messages"), Map.of())));
            case "message_index":
                return ok(obj("messages", page(arr("messages"), p)));
            case "update_nickname":
                u.nickname = p.getOrDefault("nickname", u.nickname);
                return ok(new JsonObject());
            case "update_avatar":
                if (p.get("file") == null) return err(1, "请选择图片");
                u.pic = baseUrl() + "/img/avatar_" + u.id + "_" + (++seq) + ".png";
                return ok(new JsonObject());
            case "service_index":
                return ok(obj("services", arr("services")));
            case "trade_index":
                return ok(obj("goods", arr("goods")));
            case "pay_create": {
                if (find(arr("goods"), p.getOrDefault("goodsid", "")) == null) return err(1, "商品不存在");
                String no = "T" + System.currentTimeMillis() + (++seq);
                orders.put(no, obj("tradeno", no, "goodsid", p.get("goodsid"), "paytype", p.get("paytype"), "uid", u.id, "state", "created"));
                return ok(obj("tradeno", no));
            }
            case "paying_stage":
            case "paying_cancel":
            case "paying_alipay": {
                String no = p.getOrDefault("tradeno", "");
                JsonObject o = orders.get(no);
                if (o == null || !s(o, "uid").equals(u.id)) return err(1, "订单不存在");
                if (name.equals("paying_cancel")) o.addProperty("state", "cancelled");
                return ok(name.equals("paying_stage") ? obj("status", 0) : name.equals("paying_alipay")
                        ? obj("payUrl", baseUrl() + "/pay/" + no) : new JsonObject());
            }
            case "user_coupons": {
                JsonArray r = new JsonArray();
                for (JsonElement c : arr("coupons")) {
                    JsonObject o = c.getAsJsonObject().deepCopy();
                    o.addProperty("hasTaken", u.coupons.contains(s(c, "id")) ? 1 : 0);
                    r.add(o);
                }
                return ok(obj("coupons", r));
            }
            case "user_take_coupon":
                if (find(arr("coupons"), id) == null) return err(1, "优惠券不存在");
                return u.coupons.add(id) ? ok(new JsonObject()) : err(1, "已领取");
            case "user_friends":
                return ok(obj("friends", u.friends, "share", share(null)));
            case "app_index":
                return ok(obj("app", data.get("app")));
            default:
                return err(404, "未知接口");
        }
    }
}
