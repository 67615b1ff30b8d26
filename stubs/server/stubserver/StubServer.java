// Server stand-in: replaces the app's backend (ApiService icallApi.php, ShopService, news feed) on 127.0.0.1.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server for the three services the app talks to: /api/ (ApiService), /shop/ (ShopService and
 * the images it names) and /news/ (NewsHandler). All state comes from seed.json (in the directory of the
 * system property seed.dir, default stubs/server) and lives in memory until reset().
 */
public class StubServer {
    private static final String[] SHOP = {"id", "head_img", "name", "hot", "business_hours", "introduction",
            "online", "address", "telephone", "event"};
    private static final String FAILED = "订单失效";

    private final HttpServer server;
    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<>(); // shop token -> phone
    private final Map<String, byte[]> images = new HashMap<>(); // uploaded avatars by path
    private int uploads;
    private byte[] upload; // file part of the current multipart request

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.parseInt(args[0]));
        String base = "http://127.0.0.1:" + s.port();
        System.out.println("-Dhuilvyou.api=" + base + "/api/");
        System.out.println("-Dhuilvyou.shop=" + base + "/shop/");
        System.out.println("-Dhuilvyou.news=" + base + "/news/");
        Thread.currentThread().join();
    }

    /** Starts a server on the port (0 = any free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/", ex -> serve(ex, true));
        server.createContext("/shop/", ex -> serve(ex, false));
        try (Reader r = seed("news.json")) {
            server.createContext("/news/", new NewsHandler(new JsonParser().parse(r).getAsJsonObject()));
        }
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed data: logins, uploads and every change are dropped. */
    public synchronized void reset() {
        try (Reader r = seed("seed.json")) {
            db = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        images.clear();
        // order dates: "month" months back, on "day" (0 = today; this month never past today)
        LocalDate now = LocalDate.now();
        for (JsonElement e : arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate m = now.minusMonths(o.get("month").getAsInt()).withDayOfMonth(1);
            int day = o.get("day").getAsInt();
            int max = o.get("month").getAsInt() == 0 ? now.getDayOfMonth() : m.lengthOfMonth();
            o.addProperty("created", m.withDayOfMonth(day == 0 ? max : Math.min(day, max)) + " 10:30:00");
            o.addProperty("xiaoguoyugu", money(o, "payprice").multiply(money(o, "fenchengbi"))
                    .movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toString());
        }
    }

    /** Adds an unused recharge card until reset(); the seed has none, so only a test's own call makes one. */
    public synchronized void addCard(String number, String password, String value) {
        arr("cards").add(obj("cardnum", number, "cardpwd", password, "value", value));
    }

    private static Reader seed(String name) throws IOException {
        File f = new File(System.getProperty("seed.dir", "stubs/server"), name);
        return new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8);
    }

    private synchronized void serve(HttpExchange ex, boolean api) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(api ? 5 : 6);
            if (!api && path.startsWith("img/")) {
                image(ex, path);
                return;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Map<String, String> f = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), f);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            upload = null;
            if (type != null && type.startsWith("multipart/")) multipart(buf.toByteArray(), type, f);
            else form(buf.toString("UTF-8"), f);
            JsonObject r = api ? api(v(f, "action"), f) : shop(path, f);
            if (r == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            // relative image paths become URLs on this server's shop part
            String shopUrl = "http://" + ex.getRequestHeaders().getFirst("Host") + "/shop/";
            send(ex, "application/json; charset=utf-8",
                    r.toString().replace("\"img/", "\"" + shopUrl + "img/").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An uploaded avatar, or a plain picture in a colour of its own for the seed's image paths. */
    private void image(HttpExchange ex, String path) throws IOException {
        byte[] bytes = images.get(path);
        if (bytes == null) {
            BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.95f));
            g.fillRect(0, 0, 320, 160);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
            path = "x.png";
        }
        String type = URLConnection.guessContentTypeFromName(path);
        send(ex, type == null ? "image/jpeg" : type, bytes);
    }

    static void form(String s, Map<String, String> f) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go into f; the part with a file name into upload. */
    private void multipart(byte[] body, String type, Map<String, String> f) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : s.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String value = part.substring(h + 4).replaceAll("\r\n$", "");
            Matcher m = Pattern.compile("[ ;]name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) upload = value.getBytes(StandardCharsets.ISO_8859_1);
            else if (m.find()) f.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- ApiService: icallApi.php?action=..., signed with code = MD5(phone + sign_key + agent_id)

    private JsonObject api(String action, Map<String, String> f) {
        String phone = v(f, "phone"), agent = v(f, "agent_id");
        if (!agent.equals(str(db, "agent_id")) || !md5(phone + str(db, "sign_key") + agent).equals(v(f, "code"))) {
            return msg(0, "签名错误");
        }
        switch (action) {
            case "GETAD": return ok(db.get("ad"));
            case "MOREICO": return ok(db.get("more"));
            case "MOREICO2": return ok(db.get("more2"));
        }
        JsonObject u = find("users", "phone", phone);
        if (u == null) return msg(0, "用户不存在");
        switch (action) {
            case "LOGIN":
                return str(u, "password").equals(v(f, "pwd")) ? msg(1, "登录成功") : msg(0, "密码错误");
            case "GETUSER":
                return ok(obj("balance", str(u, "balance"), "valid_date", str(u, "valid_date")));
            case "FX_GETUSER":
                return ok(obj("icon", str(u, "icon"), "nickname", str(u, "nickname")));
            case "RECHARGE": {
                JsonObject card = find("cards", "cardnum", v(f, "cardnum"));
                if (card == null || !str(card, "cardpwd").equals(v(f, "cardpwd"))) return msg(0, "卡号或密码错误");
                if (card.has("used")) return msg(0, "该卡已使用");
                card.addProperty("used", phone);
                u.addProperty("balance", money(u, "balance").add(money(card, "value")).toString());
                return msg(1, "充值成功，到账" + str(card, "value") + "元");
            }
            case "FEEDBACK":
                arr("feedback").add(obj("phone", phone, "contents", v(f, "contents"), "time", LocalDate.now().toString()));
                return msg(1, "感谢您的反馈");
            case "SERVERCALL":
                if (money(u, "balance").signum() <= 0) return msg(0, "余额不足，请先充值");
                return msg(1, "回拨请求已受理，请留意来电：" + v(f, "called"));
            case "ABOUTUS":
                return ok(db.get("about"));
            case "NEWS":
                return ok(db.get("notices"));
            case "UPDATEAPP": {
                // digits of both versions, padded to the same length, compared
                JsonObject ver = db.getAsJsonObject("version");
                String a = str(ver, "version").replaceAll("\\D", ""), b = v(f, "v").replaceAll("\\D", "");
                while (a.length() < b.length()) a += "0";
                while (b.length() < a.length()) b += "0";
                return a.compareTo(b) > 0 ? ok(ver) : msg(0, "已是最新版本");
            }
            case "UPHEAD": {
                if (upload == null) return msg(0, "没有收到图片");
                String path = "img/avatar/" + phone + "-" + (++uploads) + ".jpg";
                images.put(path, upload);
                u.addProperty("icon", path);
                JsonObject r = msg(1, "头像已更新");
                r.addProperty("url", path);
                return r;
            }
        }
        return null;
    }

    // ---- ShopService: form posts; the user's calls carry the token that the shop login issued

    private JsonObject shop(String path, Map<String, String> f) {
        switch (path) {
            case "index.php/api/login": {
                JsonObject u = find("users", "phone", v(f, "phone"));
                JsonObject r = new JsonObject();
                if (u == null || !str(u, "password").equals(v(f, "password"))) {
                    r.addProperty("code", "0");
                    r.addProperty("msg", "手机号或密码错误");
                    return r;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(u, "phone"));
                r.addProperty("code", "1");
                r.addProperty("msg", "登录成功");
                r.addProperty("token", token);
                return r;
            }
            case "api/tb/index/categories": return ok(db.get("categories"));
            case "api/tb/index/outerchain": return ok(db.get("outerchain"));
            case "api/business/class/get": return ok(db.get("trading_types"));
            case "api/business/slider": return ok(db.get("trading_ads"));
            case "api/tutorials": return ok(db.get("tutorials"));
            case "api/slide/list": {
                JsonElement list = db.getAsJsonObject("slides").get(v(f, "type"));
                return ok(list == null ? new JsonArray() : list);
            }
            case "api/tb/home/list": {
                List<JsonObject> goods = new ArrayList<>();
                for (JsonElement e : arr("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if ((v(f, "cid").isEmpty() || str(g, "cid").equals(v(f, "cid"))) && str(g, "title").contains(v(f, "keyword"))) {
                        goods.add(pick(g, "num_iid", "title", "user_type", "coupon_value", "zk_final_price", "volume",
                                "coupon_price", "pict_url", "kickback"));
                    }
                }
                JsonObject r = ok(obj("list", page(goods, num(f, "offset", 0), num(f, "limit", 20))));
                r.addProperty("code", "1");
                return r;
            }
            case "api/business/list/all": {
                List<JsonObject> shops = new ArrayList<>();
                String kw = v(f, "keyword");
                for (JsonElement e : arr("shops")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("online").getAsInt() == 1 && (v(f, "c_id").isEmpty() || str(s, "c_id").equals(v(f, "c_id")))
                            && (str(s, "name") + str(s, "introduction") + str(s, "address")).contains(kw)) {
                        shops.add(s);
                    }
                }
                shops.sort(Comparator.comparingDouble(s -> km(s, f)));
                JsonArray out = new JsonArray();
                for (JsonElement s : page(shops, (num(f, "page", 1) - 1) * 10, 10)) out.add(shopOut(s.getAsJsonObject(), f));
                return ok(out);
            }
            case "api/business/info/get": {
                JsonObject s = find("shops", "id", v(f, "id"));
                return s == null ? msg(0, "商铺不存在") : ok(shopOut(s, f));
            }
        }
        JsonObject u = find("users", "phone", tokens.get(v(f, "token")));
        if (u == null) return msg(0, "请先登录");
        String phone = str(u, "phone");
        switch (path) {
            case "page/user/me": {
                int l1 = fans(phone, 1).size(), l2 = fans(phone, 2).size();
                return ok(obj("gw_money", str(u, "gw_money"), "real_name", str(u, "real_name"), "alipay", str(u, "alipay"),
                        "taobao_uid", str(u, "taobao_uid"), "invate_code", str(u, "invate_code"), "level", str(u, "level"),
                        "fans", obj("all", "" + (l1 + l2), "level1", "" + l1, "level2", "" + l2),
                        "dealer", obj("balance", str(u, "scash"), "history", income(phone, "all")),
                        "income", obj("thismonth", income(phone, "thismonth"), "lastmonth", income(phone, "lastmonth"))));
            }
            case "api/user/income/today":
            case "api/user/income/thismonth":
            case "api/user/income/lastmonth":
                return ok(new com.google.gson.JsonPrimitive(income(phone, path.substring(16))));
            case "api/user/level1":
            case "api/user/level2":
            case "api/user/levelAll": {
                List<JsonObject> users = path.endsWith("1") ? fans(phone, 1) : fans(phone, 2);
                if (path.endsWith("All")) users.addAll(0, fans(phone, 1));
                JsonArray out = new JsonArray();
                for (JsonElement e : page(users, (num(f, "page", 1) - 1) * 20, 20)) {
                    JsonObject x = e.getAsJsonObject();
                    out.add(obj("img", str(x, "icon"), "nickname", str(x, "nickname"), "phone", str(x, "phone"),
                            "createdAt", str(x, "createdAt"), "level", str(x, "level")));
                }
                return ok(out);
            }
            case "index.php/user/getAgentOrderList": {
                List<JsonObject> orders = new ArrayList<>();
                for (JsonElement e : arr("orders")) {
                    if (str(e.getAsJsonObject(), "phone").equals(phone)) orders.add(e.getAsJsonObject());
                }
                orders.sort(Comparator.comparing((JsonObject o) -> str(o, "created")).reversed());
                JsonArray out = new JsonArray();
                for (JsonElement e : page(orders, num(f, "offset", 0), num(f, "limit", 20))) {
                    out.add(pick(e.getAsJsonObject(), "goods_title", "order_status", "created", "payprice", "xiaoguoyugu", "fenchengbi"));
                }
                return ok(out);
            }
            case "user/writhdraw/submit": {
                BigDecimal m, balance = money(u, "scash");
                try {
                    m = new BigDecimal(v(f, "money"));
                } catch (NumberFormatException e) {
                    return msg(0, "请输入正确的金额");
                }
                if (m.signum() <= 0) return msg(0, "请输入正确的金额");
                if (m.compareTo(balance) > 0) return msg(0, "余额不足");
                u.addProperty("scash", balance.subtract(m).setScale(2, RoundingMode.HALF_UP).toString());
                JsonObject r = msg(1, "提现申请已提交");
                r.addProperty("balance", str(u, "scash"));
                return r;
            }
            case "api/business/info/getList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : arr("shops")) {
                    if (str(e.getAsJsonObject(), "owner").equals(phone)) out.add(pick(e.getAsJsonObject(), SHOP));
                }
                return ok(out);
            }
            case "api/business/info/set": {
                int id = 0;
                for (JsonElement e : arr("shops")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                JsonObject s = obj("id", id + 1, "owner", phone, "hot", "0", "online", 0);
                for (String k : new String[]{"c_id", "name", "introduction", "event", "business_hours", "address", "lat", "lng", "telephone", "head_img"}) {
                    s.addProperty(k, v(f, k));
                }
                arr("shops").add(s);
                return msg(1, "提交成功，等待审核");
            }
            case "api/user/business/coupon/package": {
                JsonArray out = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("coupons")) {
                    JsonObject own = e.getAsJsonObject();
                    out.add(coupon(find("coupons", "id", str(own, "id")), str(own, "random")));
                }
                return ok(out);
            }
            case "index.php/user/getOrderList": { // coupons on offer that the user has not claimed
                List<JsonObject> offered = new ArrayList<>();
                for (JsonElement e : arr("coupons")) {
                    if (owned(u, str(e.getAsJsonObject(), "id")) == null) offered.add(coupon(e.getAsJsonObject(), ""));
                }
                return ok(page(offered, num(f, "offset", 0), 10));
            }
            case "api/user/business/coupon/receive": {
                String id = v(f, "coupon_id");
                if (find("coupons", "id", id) == null) return msg(0, "优惠券不存在");
                if (owned(u, id) != null) return msg(0, "已经领取过了");
                u.getAsJsonArray("coupons").add(obj("id", Integer.parseInt(id), "random", String.format("%06d", new Random().nextInt(1000000))));
                return msg(1, "领取成功");
            }
        }
        return null;
    }

    private JsonObject shopOut(JsonObject s, Map<String, String> f) {
        JsonObject o = pick(s, SHOP);
        double km = km(s, f);
        o.addProperty("distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
        return o;
    }

    /** Distance of the shop from the lat/lng of the request; -1 when either is missing or zero. */
    private static double km(JsonObject s, Map<String, String> f) {
        try {
            double lat = Double.parseDouble(v(f, "lat")), lng = Double.parseDouble(v(f, "lng"));
            double r = Math.PI / 180, lat2 = s.get("lat").getAsDouble(), lng2 = s.get("lng").getAsDouble();
            if (lat == 0 && lng == 0) return -1;
            double a = Math.pow(Math.sin((lat2 - lat) * r / 2), 2)
                    + Math.cos(lat * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng) * r / 2), 2);
            return 12742 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject coupon(JsonObject c, String random) {
        JsonObject shop = find("shops", "id", str(c, "store_id"));
        return obj("id", c.get("id").getAsInt(), "store_id", c.get("store_id").getAsInt(), "head_img", str(shop, "head_img"),
                "store_name", str(shop, "name"), "content", str(c, "content"), "end_time", str(c, "end_time"), "random", random);
    }

    private static JsonObject owned(JsonObject u, String couponId) {
        for (JsonElement e : u.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "id").equals(couponId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Users invited by phone (level 1) or by those (level 2). */
    private List<JsonObject> fans(String phone, int level) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("users")) {
            JsonObject x = e.getAsJsonObject();
            if (level == 1 && str(x, "inviter").equals(phone)) out.add(x);
        }
        if (level == 2) {
            for (JsonObject x : fans(phone, 1)) out.addAll(fans(str(x, "phone"), 1));
        }
        return out;
    }

    /** The user's commission from orders not failed, created today, this month, last month or ever ("all"). */
    private String income(String phone, String period) {
        BigDecimal sum = new BigDecimal("0.00");
        LocalDate now = LocalDate.now();
        for (JsonElement e : arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(str(o, "created").substring(0, 10));
            YearMonth m = YearMonth.from(d);
            boolean in = period.equals("today") ? d.equals(now)
                    : period.equals("thismonth") ? m.equals(YearMonth.from(now))
                    : period.equals("lastmonth") ? m.equals(YearMonth.from(now).minusMonths(1)) : true;
            if (in && str(o, "phone").equals(phone) && !str(o, "order_status").equals(FAILED)) sum = sum.add(money(o, "xiaoguoyugu"));
        }
        return sum.toString();
    }

    // ---- small helpers

    private JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : arr(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray page(List<? extends JsonElement> list, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) out.add(list.get(i));
        return out;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k));
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object x = kv[i + 1];
            if (x instanceof JsonElement) o.add((String) kv[i], (JsonElement) x);
            else if (x instanceof Number) o.addProperty((String) kv[i], (Number) x);
            else o.addProperty((String) kv[i], (String) x);
        }
        return o;
    }

    private static JsonObject msg(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = msg(1, "");
        r.add("data", data);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal money(JsonObject o, String key) {
        return new BigDecimal(str(o, key));
    }

    private static String v(Map<String, String> f, String key) {
        String s = f.get(key);
        return s == null ? "" : s;
    }

    private static int num(Map<String, String> f, String key, int fallback) {
        try {
            return Integer.parseInt(v(f, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
