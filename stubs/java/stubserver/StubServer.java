/*
 * Stand-in for the Vista3D app's own backend (the server behind com.example.vista3d.http.ServiceApi,
 * reached through HttpAPI). Plain JDK HTTP server + gson, loopback only, in-memory state; lists come
 * from the small data files in stubs/data (system property "stubserver.data", default "stubs/data").
 * Billing never pays by itself: an order stays unpaid unless a test calls markPaid; an exchange code
 * works only after a test called registerExchangeCode. SMS codes are random and written to the log.
 * Also stands in for WeChat's sign-in service (/sns/oauth2/access_token, /sns/userinfo, see
 * WXEntryActivity): an auth code works only after a test called registerWechatCode.
 * Start: StubServer.start() (address from the app's base-URL setting, Constants.baseUrl()),
 * StubServer.start(port), or main().
 */
package stubserver;

import com.example.vista3d.constants.Constants;
import com.example.vista3d.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    private static final String SMS_SALT = "SMS_SIGN_SALT";
    private static final String BASE = "{base}";

    /** A device session: all tokens handed to one device point to the same session. */
    private static class Session {
        int preId;
        String userId;
        String pendingOpenid;
    }

    private static class User {
        String id;
        String phone = "";
        String openid;
        int vipType;          // 0 none, 1 until endTime, 2 permanent
        LocalDate endTime;

        boolean isVip() {
            return vipType == 2 || (vipType == 1 && endTime != null && !endTime.isBefore(LocalDate.now()));
        }

        void grantVip(int days) {
            if (days <= 0) {
                vipType = 2;
                endTime = null;
            } else if (vipType != 2) {
                LocalDate from = isVip() ? endTime : LocalDate.now();
                endTime = from.plusDays(days);
                vipType = 1;
            }
        }
    }

    private static class Order {
        String orderNum;
        String userId;
        JsonObject plan;
        boolean paid;
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject app;
    private final JsonObject lists;

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> exchangeCodes = new HashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Map<String, String[]> wechatCodes = new HashMap<>();   // code -> {openid, nickname}
    private final Map<String, String[]> wechatTokens = new HashMap<>();  // access_token -> {openid, nickname}
    private int nextId = 10001;
    private int nextOrder = 1;
    private byte[] placeholderPng;

    private StubServer(String host, int port) throws IOException {
        File dir = new File(System.getProperty("stubserver.data", "stubs/data"));
        app = readJson(new File(dir, "app.json"));
        lists = readJson(new File(dir, "lists.json"));
        for (JsonElement e : lists.getAsJsonArray("homes")) {
            JsonObject post = e.getAsJsonObject().deepCopy();
            post.addProperty("url", BASE + "page/home/" + (posts.size() + 1));
            posts.add(post);
        }
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl());
    }

    /** Starts on the address named by the app's base-URL setting (Constants.baseUrl()). */
    public static StubServer start() throws IOException {
        URI uri = URI.create(Constants.baseUrl());
        return new StubServer(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
    }

    /** Starts on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer("127.0.0.1", port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- test hooks

    /** The last SMS code sent to this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The number of the newest order, or null. */
    public synchronized String lastOrderNum() {
        String last = null;
        for (String num : orders.keySet()) {
            last = num;
        }
        return last;
    }

    /** Marks an order paid and gives its user the plan's VIP time. False if no such order. */
    public synchronized boolean markPaid(String orderNum) {
        Order order = orders.get(orderNum);
        if (order == null) {
            return false;
        }
        if (!order.paid) {
            order.paid = true;
            users.get(order.userId).grantVip(order.plan.has("days") ? order.plan.get("days").getAsInt() : 0);
            log("order " + orderNum + " marked paid");
        }
        return true;
    }

    /** Registers a one-time exchange code worth the given VIP days (0 or less: permanent). */
    public synchronized void registerExchangeCode(String code, int days) {
        exchangeCodes.put(code, days);
    }

    /** Registers a one-time WeChat auth code that signs in as this openid / nickname. */
    public synchronized void registerWechatCode(String code, String openid, String nickname) {
        wechatCodes.put(code, new String[]{openid, nickname});
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : http.getAddress().getHostString() + ":" + http.getAddress().getPort()) + "/";
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholderPng());
                return;
            }
            if (path.startsWith("/uploads/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = uploads.get(path.substring("/uploads/".length()));
                }
                send(ex, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
                return;
            }
            if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path).replace(BASE, base).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            JsonObject answer;
            synchronized (this) {
                Session s = sessions.get(ex.getRequestHeaders().getFirst("token"));
                answer = api(path.startsWith("/") ? path.substring(1) : path, p, s, contentType, body);
            }
            log(ex.getRequestMethod() + " " + path + " " + p + " -> " + (answer.has("code") ? answer.get("code") + " " + answer.get("msg").getAsString() : answer));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).replace(BASE, base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(result("500", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String path, Map<String, String> p, Session s, String contentType, byte[] body) {
        switch (path) {
            case "api/androidInfo":
                return androidInfo(p, s);
            case "api/sendSms":
                return sendSms(p);
            case "api/getConfig":
                return ok(app.get("config"));
            case "api/getBanner": {
                JsonObject data = new JsonObject();
                data.add("banner", app.get("banner"));
                return ok(data);
            }
            case "api/getCheck": {
                JsonObject answer = ok(app.get("version"));
                answer.addProperty("msg", "已是最新版本");
                return answer;
            }
            case "api/getBarrage": {
                JsonObject data = page(elements(app.getAsJsonArray("barrage")), p.get("page"), "10");
                return data == null ? result("400", "页码错误") : ok(data);
            }
            case "api/getMoney":
                return ok(app.get("money"));
            case "api/getCity":
                return getCity(p);
            case "api/getScenicArea":
                return getScenicArea(p);
            case "api/getSearch":
                return getSearch(p);
            case "api/getHomeList":
                return getHomeList(p);
            case "api/getVRList": {
                JsonObject data = new JsonObject();
                data.add("list", lists.get("vr"));
                return ok(data);
            }
            // Unlike WeChat's own service, which also checks the appid, secret and grant_type
            // parameters, this stub looks only at the code. A code works once, because remove()
            // takes it out of wechatCodes. It works only after a test called registerWechatCode;
            // any other code gets errcode 40029.
            case "sns/oauth2/access_token": {
                String[] who = wechatCodes.remove(String.valueOf(p.get("code")));
                JsonObject answer = new JsonObject();
                if (who == null) {
                    answer.addProperty("errcode", 40029);
                    answer.addProperty("errmsg", "invalid code");
                    return answer;
                }
                String token = newToken();
                wechatTokens.put(token, who);
                answer.addProperty("access_token", token);
                // WeChat expires the access token after the expires_in seconds it reports. Here
                // the reported 7200 is only a number: wechatTokens is never pruned, so
                // sns/userinfo keeps accepting the token for the server's whole life.
                answer.addProperty("expires_in", 7200);
                // The refresh token is a random value stored nowhere. No route in api() accepts
                // it, so a refresh call falls through to the 404 answer rather than issuing a new
                // token as WeChat would.
                answer.addProperty("refresh_token", newToken());
                answer.addProperty("openid", who[0]);
                answer.addProperty("scope", "snsapi_userinfo");
                return answer;
            }
            case "sns/userinfo": {
                String[] who = wechatTokens.get(String.valueOf(p.get("access_token")));
                JsonObject answer = new JsonObject();
                if (who == null || !who[0].equals(p.get("openid"))) {
                    answer.addProperty("errcode", 40001);
                    answer.addProperty("errmsg", "invalid credential");
                    return answer;
                }
                // The reply carries only openid, nickname, headimgurl and sex. WeChat's real
                // answer also includes fields such as province, city, country and privilege.
                answer.addProperty("openid", who[0]);
                answer.addProperty("nickname", who[1]);
                // The avatar link points back at this server's /img/ route. That route answers any
                // path under it with the same grey placeholder PNG, not a real profile picture.
                answer.addProperty("headimgurl", BASE + "img/wechat_" + who[0] + ".png");
                // Sex is always 1 here, whatever the registered user, whereas WeChat reports the
                // account's own value.
                answer.addProperty("sex", 1);
                return answer;
            }
            case "api/addMD": {
                Map<String, String> event = new LinkedHashMap<>();
                event.put("md5", p.get("md5"));
                event.put("type", p.get("type"));
                event.put("user", s == null ? "" : s.userId);
                events.add(event);
                return ok(null);
            }
            default:
                break;
        }
        boolean known = path.equals("api/login") || path.equals("api/getUserInfo") || path.equals("api/bindingPhone")
                || path.equals("api/getTime") || path.equals("api/getPictureUpload") || path.equals("api/addHome")
                || path.equals("api/getZfbPay") || path.equals("api/getPayState") || path.equals("api/getOrderStatus")
                || path.equals("api/submitFeed") || path.equals("api/getLogOut") || path.equals("api/getExchangeVip");
        if (!known) {
            return result("404", "接口不存在");
        }
        if (s == null) {
            return result("401", "登录已失效，请重新打开应用");
        }
        User user = users.get(s.userId);
        switch (path) {
            case "api/login":
                return login(p, s, user);
            case "api/bindingPhone":
                return bindingPhone(p, s, user);
            case "api/getUserInfo":
                return ok(userInfo(user));
            case "api/getTime": {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.addProperty("msg", "成功");
                JsonObject data = new JsonObject();
                data.addProperty("times", app.getAsJsonObject("times").get(user.isVip() ? "vip" : "trial").getAsInt());
                answer.add("data", data);
                return answer;
            }
            case "api/getPictureUpload":
                return upload(contentType, body);
            case "api/addHome":
                return addHome(p);
            case "api/getZfbPay":
                return createOrder(p, user);
            case "api/getPayState":
            case "api/getOrderStatus": {
                Order order = orders.get(p.get("order_num"));
                if (order == null) {
                    return result("404", "订单不存在");
                }
                return order.paid ? ok(null, "支付成功") : result("201", "订单未支付");
            }
            case "api/submitFeed": {
                if (empty(p.get("content")) || empty(p.get("contact"))) {
                    return result("400", "请填写反馈内容和联系方式");
                }
                Map<String, String> item = new LinkedHashMap<>();
                item.put("user", user.id);
                item.put("content", p.get("content"));
                item.put("contact", p.get("contact"));
                feedback.add(item);
                return ok(null, "提交成功");
            }
            case "api/getLogOut":
                s.userId = newUser().id;
                s.pendingOpenid = null;
                return ok(null, "已退出登录");
            default: { // api/getExchangeVip
                String code = p.get("code");
                if (empty(code)) {
                    return result("400", "请填写兑换码");
                }
                Integer days = exchangeCodes.remove(code);
                if (days == null) {
                    return result("400", "兑换码无效");
                }
                user.grantVip(days);
                return ok(null, "兑换成功");
            }
        }
    }

    // ---------------------------------------------------------------- calls

    private JsonObject androidInfo(Map<String, String> p, Session s) {
        if (empty(p.get("type"))) {
            return result("400", "缺少参数 type");
        }
        String token = newToken();
        if (s == null) {
            s = new Session();
            User guest = newUser();
            s.preId = Integer.parseInt(guest.id);
            s.userId = guest.id;
        }
        sessions.put(token, s);
        JsonObject data = new JsonObject();
        data.addProperty("pre_id", s.preId);
        data.addProperty("token", token);
        return ok(data);
    }

    private JsonObject sendSms(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return result("400", "请填写正确的手机号");
        }
        if (empty(p.get("time")) || !Tools.md5(mobile.substring(0, 6) + SMS_SALT + p.get("time")).equals(p.get("sign"))) {
            return result("403", "签名错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS code for " + mobile + ": " + code);
        return ok(null, "验证码已发送");
    }

    private boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private JsonObject login(Map<String, String> p, Session s, User current) {
        User user;
        if ("1".equals(p.get("type"))) {
            String phone = p.get("phone");
            if (empty(phone) || empty(p.get("code"))) {
                return result("400", "请填写手机号和验证码");
            }
            if (!checkCode(phone, p.get("code"))) {
                return result("400", "验证码错误");
            }
            user = userByPhone(phone, current);
        } else {
            String openid = p.get("openid");
            if (empty(openid)) {
                return result("400", "缺少 openid");
            }
            user = null;
            for (User u : users.values()) {
                if (openid.equals(u.openid) && !empty(u.phone)) {
                    user = u;
                }
            }
            if (user == null) {
                s.pendingOpenid = openid;
                return result("202", "请绑定手机号");
            }
        }
        s.userId = user.id;
        String token = newToken();
        sessions.put(token, s);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data, "登录成功");
    }

    private JsonObject bindingPhone(Map<String, String> p, Session s, User current) {
        String phone = p.get("mobile");
        if (empty(phone) || empty(p.get("code"))) {
            return result("400", "请填写手机号和验证码");
        }
        if (s.pendingOpenid == null) {
            return result("400", "请先使用微信登录");
        }
        if (!checkCode(phone, p.get("code"))) {
            return result("400", "验证码错误");
        }
        User user = userByPhone(phone, current);
        user.openid = s.pendingOpenid;
        s.pendingOpenid = null;
        s.userId = user.id;
        return ok(null, "绑定成功");
    }

    /** The user owning this phone; else the current user if it has no phone yet; else a new user. */
    private User userByPhone(String phone, User current) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        User user = empty(current.phone) ? current : newUser();
        user.phone = phone;
        return user;
    }

    private JsonObject userInfo(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("phone", user.phone);
        data.addProperty("is_vip", user.isVip() ? 1 : 0);
        data.addProperty("vip_type", user.isVip() ? user.vipType : 0);
        data.addProperty("end_time", user.isVip() && user.endTime != null ? user.endTime.toString() : "");
        return data;
    }

    private JsonObject getCity(Map<String, String> p) {
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return result("400", "类型错误");
        }
        boolean domestic = "1".equals(type);
        String key = domestic ? "province" : "nation";
        List<JsonObject> places = new ArrayList<>();
        for (JsonObject place : toList(lists.getAsJsonArray(domestic ? "provinces" : "nations"))) {
            JsonObject item = place.deepCopy();
            int num = 0;
            for (JsonObject spot : toList(lists.getAsJsonArray("scenic"))) {
                if (str(spot, key).equals(str(place, key))) {
                    num++;
                }
            }
            item.addProperty("num", num);
            places.add(item);
        }
        JsonObject data = page(places, p.get("page"), p.get("size"));
        if (data == null) {
            return result("400", "页码错误");
        }
        JsonArray heat = new JsonArray();
        for (JsonObject spot : toList(lists.getAsJsonArray("scenic"))) {
            if (spot.get("is_heat").getAsInt() == 1 && domestic == "中国".equals(str(spot, "nation"))) {
                heat.add(spot);
            }
        }
        data.add("heat_list", heat);
        return ok(data);
    }

    private JsonObject getScenicArea(Map<String, String> p) {
        String province = p.get("province");
        String nation = p.get("nation");
        if (empty(province) && empty(nation)) {
            return result("400", "缺少省份或国家");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject spot : toList(lists.getAsJsonArray("scenic"))) {
            if (empty(province) ? str(spot, "nation").equals(nation) : str(spot, "province").equals(province)) {
                found.add(spot);
            }
        }
        JsonObject data = page(found, p.get("page"), p.get("size"));
        return data == null ? result("400", "页码错误") : ok(data);
    }

    private JsonObject getSearch(Map<String, String> p) {
        String keyword = p.get("keyword");
        if (empty(keyword)) {
            return result("400", "请输入要搜索的关键字");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject spot : toList(lists.getAsJsonArray("scenic"))) {
            if (str(spot, "street").contains(keyword) || str(spot, "province").contains(keyword) || str(spot, "nation").contains(keyword)) {
                found.add(spot);
            }
        }
        JsonObject data = page(found, p.get("page"), p.get("size"));
        return data == null ? result("400", "页码错误") : ok(data);
    }

    private JsonObject getHomeList(Map<String, String> p) {
        String keyword = p.get("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i);
            if (empty(keyword) || str(post, "name").contains(keyword) || str(post, "address").contains(keyword)
                    || str(post, "see").contains(keyword) || str(post, "desc").contains(keyword)) {
                found.add(post);
            }
        }
        JsonObject data = page(found, p.get("page"), p.get("size"));
        return data == null ? result("400", "页码错误") : ok(data);
    }

    private JsonObject upload(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/") || !boundary.find()) {
            return result("400", "请选择图片");
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (content.isEmpty()) {
                return result("400", "图片为空");
            }
            String file = uploads.size() + 1 + (name.group(1).contains(".") ? name.group(1).substring(name.group(1).lastIndexOf('.')) : ".jpg");
            uploads.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject answer = result("200", "上传成功");
            answer.addProperty("path", BASE + "uploads/" + file);
            return answer;
        }
        return result("400", "请选择图片");
    }

    private JsonObject addHome(Map<String, String> p) {
        if (empty(p.get("img"))) {
            return result("400", "请上传最少一张图片");
        }
        if (empty(p.get("lat")) || empty(p.get("lon"))) {
            return result("400", "请选择老家位置");
        }
        JsonObject post = new JsonObject();
        post.addProperty("name", empty(p.get("name")) ? "老乡" : p.get("name"));
        post.addProperty("address", p.get("address") == null ? "" : p.get("address"));
        post.addProperty("see", p.get("villagename") == null ? "" : p.get("villagename"));
        post.addProperty("avatar", p.get("avatar") == null ? "" : p.get("avatar"));
        JsonArray images = new JsonArray();
        for (String img : p.get("img").split(",")) {
            images.add(img);
        }
        post.add("list", images);
        post.addProperty("url", BASE + "page/home/" + (posts.size() + 1));
        post.addProperty("lat", p.get("lat"));
        post.addProperty("lon", p.get("lon"));
        post.addProperty("desc", p.get("desc") == null ? "" : p.get("desc"));
        posts.add(post);
        return ok(null, "发布成功");
    }

    private JsonObject createOrder(Map<String, String> p, User user) {
        JsonObject plan = null;
        for (JsonObject item : toList(app.getAsJsonObject("money").getAsJsonArray("list"))) {
            if (str(item, "id").equals(p.get("price_id"))) {
                plan = item;
            }
        }
        if (plan == null) {
            return result("400", "请选择会员套餐");
        }
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return result("400", "请选择支付方式");
        }
        Order order = new Order();
        order.orderNum = "VT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        order.userId = user.id;
        order.plan = plan;
        orders.put(order.orderNum, order);
        String payInfo = "";
        if ("1".equals(type)) {
            Map<String, String> wx = new LinkedHashMap<>();
            wx.put("appid", str(app.getAsJsonObject("money"), "app_id"));
            wx.put("partnerid", "stub-partner");
            wx.put("prepayid", "prepay_" + order.orderNum);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", newToken().substring(0, 16));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", Tools.md5(wx.toString()).toUpperCase());
            payInfo = gson.toJson(wx);
        } else if ("2".equals(type)) {
            payInfo = "app_id=stub-alipay&method=alipay.trade.app.pay&out_trade_no=" + order.orderNum
                    + "&total_amount=" + str(plan, "money") + "&subject=" + str(plan, "name");
        }
        log("order " + order.orderNum + " created (unpaid): plan " + str(plan, "id") + ", type " + type + ", user " + user.id);
        JsonObject data = new JsonObject();
        data.addProperty("order_num", order.orderNum);
        data.addProperty("pay_info", payInfo);
        return ok(data, "下单成功");
    }

    private String page(String path) {
        String title = "Vista3D";
        Matcher m = Pattern.compile("^/page/home/(\\d+)$").matcher(path);
        if (m.find()) {
            synchronized (this) {
                int i = Integer.parseInt(m.group(1)) - 1;
                if (i >= 0 && i < posts.size()) {
                    JsonObject post = posts.get(i);
                    StringBuilder imgs = new StringBuilder();
                    for (JsonElement img : post.getAsJsonArray("list")) {
                        imgs.append("<img src=\"").append(img.getAsString()).append("\" width=\"100%\">");
                    }
                    return "<html><body><h3>" + esc(str(post, "see")) + "</h3><p>" + esc(str(post, "desc")) + "</p>" + imgs + "</body></html>";
                }
            }
        }
        return "<html><body><h3>" + title + "</h3><p>" + esc(path) + "</p></body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(nextId++);
        users.put(user.id, user);
        return user;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** {list, map:{pagetotal}} or null when page/size are not positive numbers. */
    private static JsonObject page(List<? extends JsonElement> all, String pageText, String sizeText) {
        int page;
        int size;
        try {
            page = Integer.parseInt(pageText);
            size = Integer.parseInt(sizeText);
        } catch (NumberFormatException e) {
            return null;
        }
        if (page < 1 || size < 1 || size > 100) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject map = new JsonObject();
        map.addProperty("pagetotal", (all.size() + size - 1) / size);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("map", map);
        return data;
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonElement> elements(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e);
        }
        return list;
    }

    private static JsonObject ok(JsonElement data) {
        return ok(data, "成功");
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject answer = result("200", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject result(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private synchronized byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x9E9E9E));
            g.fillRect(0, 0, 8, 8);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    private static JsonObject readJson(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String message) {
        System.out.println("[stubserver] " + message);
    }
}
