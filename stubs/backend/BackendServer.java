// Stand-in for the app's back end (.../m/api/*: policy, account, VIP, text generation): a loopback HTTP server with in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * start() binds 127.0.0.1 on a free port and returns the base URL ("http://127.0.0.1:PORT/m/") that the app's
 * relative calls are joined to (system property api.baseUrl). Every reply is built from the request and this
 * server's own users, orders and policy records; nothing survives the process.
 */
public class BackendServer {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Gson GSON = new Gson();
    /** Channel ids the app sends (ChannelIdConfig) and their names. */
    private static final Map<String, String> CHANNELS = new HashMap<>();

    static {
        String[] names = {"huawei", "vivo", "xiaomi", "oppo", "tecent", "wandoujia", "three", "baidu", "meizu"};
        int[] ids = {8, 9, 11, 12, 13, 14, 15, 16, 17};
        for (int i = 0; i < ids.length; i++) CHANNELS.put(String.valueOf(ids[i]), names[i]);
    }

    private final Map<String, User> users = new HashMap<>();
    private final List<Plan> plans = new ArrayList<>();
    private final Map<String, Policy> policies = new LinkedHashMap<>();

    private BackendServer() {
        plans.add(new Plan("永久会员", "68", "198", "0", 0));
        plans.add(new Plan("年度会员", "38", "98", "1", 365));
        plans.add(new Plan("月度会员", "18", "38", "2", 30));
    }

    public static String start() throws IOException {
        return start(0);
    }

    /** Starts a new server on the given port of 127.0.0.1 (0: a free one) and returns its base URL. */
    public static String start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "BackendServer");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/m/", backend::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/m/".length());
            Map<String, String> p = params(exchange);
            String reply;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                if (path.equals("api/getPolicyInfo")) reply = policyInfo(p);
                else if (path.startsWith("policy/")) {
                    reply = policyPage(path.substring("policy/".length()));
                    type = "text/html; charset=utf-8";
                } else if (path.equals("api/doRegister")) reply = register(p);
                else if (path.equals("api/dologin")) reply = login(p);
                else if (path.equals("api/updatePsw")) reply = updatePassword(p);
                else if (path.equals("api/queryVipPriceByKey")) reply = vipPrices(p);
                else if (path.equals("api/updateVip")) reply = updateVip(p);
                else if (path.equals("api/generateText")) reply = generateText(p);
                else reply = null;
            }
            byte[] body = (reply == null ? "not found: " + path : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain; charset=utf-8" : type);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    // ---- policy ----

    /** One policy record per (app, channel), made on first request; pageUrl is relative to the base URL. */
    private String policyInfo(Map<String, String> p) {
        String app = p.get("umengid");
        if (isEmpty(app)) return reply(400, "缺少参数umengid", null);
        String channelId = p.containsKey("channelId") ? p.get("channelId") : "";
        String key = app + "/" + channelId;
        Policy policy = policies.get(key);
        if (policy == null) {
            policy = new Policy(policies.size() + 1, app, channelId);
            policies.put(key, policy);
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("id", policy.id);
        obj.addProperty("privUid", policy.app);
        obj.addProperty("privContent", policy.content());
        obj.addProperty("channelId", policy.channelId);
        obj.addProperty("channelName", policy.channelName());
        obj.addProperty("channelType", policy.channelId.isEmpty() ? "0" : "1");
        obj.addProperty("pageUrl", "policy/" + policy.id + ".html");
        obj.addProperty("createDate", policy.createDate);
        return reply(200, "success", obj);
    }

    /** The page a policy record points to, with the functions the app calls after loading it. */
    private String policyPage(String name) {
        Policy found = null;
        for (Policy policy : policies.values()) {
            if ((policy.id + ".html").equals(name)) found = policy;
        }
        if (found == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title><script>"
                + "function setCompany(n){document.querySelectorAll('.company').forEach(function(e){e.textContent=n;});}"
                + "function textModify(n){document.querySelectorAll('.app').forEach(function(e){e.textContent=n;});}"
                + "function setVipContent(t){}"
                + "function setNotice(t){var e=document.getElementById('notice');if(e){e.textContent=t;}}"
                + "</script></head><body><h3>隐私政策</h3>"
                + "<p><span class=\"company\">本公司</span>非常重视您的个人信息保护。本政策说明<span class=\"app\">本应用</span>如何收集、使用和保护您的信息。</p>"
                + "<p>" + escape(found.content()) + "</p>"
                + "<p>账号信息（用户名、加密后的密码、会员状态）保存在服务器上，仅用于登录和会员服务。</p>"
                + "<p><span id=\"notice\"></span></p>"
                + "<p>生效日期：" + found.createDate + "</p></body></html>";
    }

    // ---- accounts ----

    private String register(Map<String, String> p) {
        String name = p.get("username");
        String pwd = p.get("pwd");
        if (isEmpty(name) || isEmpty(pwd)) return reply(400, "账号或密码不能为空", null);
        if (users.containsKey(name)) return reply(1, "账号已存在", null);
        User user = new User();
        user.username = name;
        user.password = pwd;
        user.loginType = isEmpty(p.get("loginType")) ? "1" : p.get("loginType");
        user.nickName = isEmpty(p.get("nickName")) ? name : p.get("nickName");
        users.put(name, user);
        return reply(200, "注册成功", user.toJson());
    }

    private String login(Map<String, String> p) {
        String name = p.get("username");
        if (isEmpty(name) || isEmpty(p.get("pwd"))) return reply(400, "账号或密码不能为空", null);
        User user = users.get(name);
        if (user == null) return reply(2, "账号不存在", null);
        if (!user.password.equals(p.get("pwd"))) return reply(3, "密码错误", null);
        return reply(200, "登录成功", user.toJson());
    }

    private String updatePassword(Map<String, String> p) {
        User user = users.get(String.valueOf(p.get("username")));
        if (user == null) return reply(2, "账号不存在", null);
        if (!user.password.equals(p.get("oldPsw"))) return reply(3, "原密码错误", null);
        if (isEmpty(p.get("newPsw"))) return reply(400, "新密码不能为空", null);
        user.password = p.get("newPsw");
        return reply(200, "修改成功", user.toJson());
    }

    // ---- VIP ----

    private String vipPrices(Map<String, String> p) {
        if (isEmpty(p.get("key"))) return reply(400, "缺少参数key", null);
        JsonArray list = new JsonArray();
        for (Plan plan : plans) {
            JsonObject item = new JsonObject();
            item.addProperty("productName", plan.name);
            item.addProperty("productPrice", plan.price);
            item.addProperty("productOriginalPrice", plan.originalPrice);
            item.addProperty("vipType", plan.vipType);
            list.add(item);
        }
        return reply(200, "success", list);
    }

    /** Grants the plan of vipType to the user for the order; an order already applied is answered again, not counted twice. */
    private String updateVip(Map<String, String> p) {
        User user = users.get(String.valueOf(p.get("username")));
        if (user == null) return reply(2, "账号不存在", null);
        if (!user.password.equals(p.get("psw"))) return reply(3, "密码错误", null);
        String orderNo = p.get("orderNo");
        if (isEmpty(orderNo)) return reply(400, "缺少订单号", null);
        Plan plan = null;
        for (Plan each : plans) {
            if (each.vipType.equals(p.get("vipType"))) plan = each;
        }
        if (plan == null) return reply(400, "会员类型错误", null);
        if (user.orders.add(orderNo)) {
            long now = System.currentTimeMillis();
            if (plan.days == 0) {
                user.vipDue = Long.MAX_VALUE;
            } else if (user.vipDue != Long.MAX_VALUE) {
                user.vipDue = Math.max(user.vipDue, now) + plan.days * DAY;
            }
            if (!"0".equals(user.vipType)) user.vipType = plan.vipType;
            user.orderNo = orderNo;
        }
        return reply(200, "开通成功", user.toJson());
    }

    // ---- text generation ----

    /** A short piece of writing made from the words of the prompt: {"result": text}. */
    private String generateText(Map<String, String> p) {
        String prompt = p.get("prompt") == null ? "" : p.get("prompt").trim();
        JsonObject obj = new JsonObject();
        if (prompt.isEmpty()) {
            obj.addProperty("error_code", 400);
            obj.addProperty("error_msg", "prompt is empty");
            return GSON.toJson(obj);
        }
        List<String> words = new ArrayList<>();
        for (String w : prompt.split("[\\s,，。.;；、!！?？]+")) {
            if (!w.isEmpty() && !words.contains(w)) words.add(w);
        }
        String[] forms = {"%s，是平凡日子里最温柔的光。", "愿你在%s里，遇见更好的自己。", "把%s写进今天，让明天更值得期待。",
                "关于%s，慢慢来，一切都来得及。"};
        StringBuilder text = new StringBuilder("【").append(prompt).append("】\n");
        for (int i = 0; i < words.size() && i < 4; i++) {
            text.append(String.format(forms[(i + prompt.length()) % forms.length], words.get(i))).append('\n');
        }
        obj.addProperty("result", text.toString().trim());
        return GSON.toJson(obj);
    }

    // ---- helpers ----

    private static String reply(int code, String msg, com.google.gson.JsonElement obj) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (obj != null) json.add("obj", obj);
        return GSON.toJson(json);
    }

    /** Query string and, for a POST, the form body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), map);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parse(String form, Map<String, String> map) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static final class User {
        String username;
        String password;
        String nickName;
        String loginType;
        String vipType = "";
        String orderNo;
        long vipDue;
        final Set<String> orders = new HashSet<>();

        /** The reply form of the user: VIP state and days left are worked out from the expiry now. */
        JsonObject toJson() {
            long left = vipDue - System.currentTimeMillis();
            JsonObject json = new JsonObject();
            json.addProperty("username", username);
            json.addProperty("nickName", nickName);
            json.addProperty("loginType", loginType);
            json.addProperty("isVip", left > 0 ? 1 : 0);
            json.addProperty("vipType", left > 0 ? vipType : "");
            json.addProperty("vipDay", left <= 0 ? "0" : vipDue == Long.MAX_VALUE ? "36500" : String.valueOf((left + DAY - 1) / DAY));
            json.addProperty("orderNo", orderNo);
            return json;
        }
    }

    private static final class Plan {
        final String name, price, originalPrice, vipType;
        final int days;

        Plan(String name, String price, String originalPrice, String vipType, int days) {
            this.name = name;
            this.price = price;
            this.originalPrice = originalPrice;
            this.vipType = vipType;
            this.days = days;
        }
    }

    private static final class Policy {
        final int id;
        final String app, channelId, createDate;

        Policy(int id, String app, String channelId) {
            this.id = id;
            this.app = app;
            this.channelId = channelId;
            this.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        String channelName() {
            String name = CHANNELS.get(channelId);
            return name == null ? "" : name;
        }

        String content() {
            return "本政策适用于" + app + (channelName().isEmpty() ? "" : "（" + channelName() + "渠道）") + "。";
        }
    }
}
