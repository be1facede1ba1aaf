/*
 * Stand-in for the app's server (the service behind http.Constants.URL), for tests: it answers
 * every path in http.Constants on a free loopback port, in the envelope the app reads
 * ({"code","message","data"}, always HTTP 200). State lives in memory and changes with the
 * requests; content that only the server owns comes from stubserver-data.json beside this file.
 * The pictures that its answers name are served from img/ beside it: plain placeholders, one solid
 * shape each (black square: QR code, orange circle: shop item, purple diamond: roll-cash event,
 * teal circle: user, blue bar: team logo).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * start() builds the server: it reads the JSON content, binds port 0 on loopback, then runs
 * loadContent() and routes(). loadContent() turns the content into matches, odds, shop stock,
 * events and seeded users, and routes() maps each path to a handler. serve() answers /app/apk/ and
 * /app/img/ first, then any one-shot body queued by answerNext(), and only then decodes the form
 * body. It finds the user by the "token" header and runs the route while holding the server's
 * lock, which the synchronized test accessors also hold. Routes registered through user() answer
 * code 401 unless the token belongs to a logged-in user, and a RuntimeException in a handler
 * becomes a code 500 envelope. A single counter, nextPno, numbers records of every kind, so their
 * numbers rise across all users.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> PLATFORMS = Arrays.asList("main", "pbet88", "sb", "cmd");
    private static final List<String> SHOP_LISTS = Arrays.asList("accessories", "peripherals", "cash",
            "integral", "lottery", "shopkey", "shopkeyvip", "other");

    private static class User {
        long id;
        String username, realname, password, phone, email = "", qq = "", phonestatus = "0";
        String token, agentcode, referrer, deviceId = "", address = "", bankSecode;
        Map<String, String> bank;
        final Map<String, BigDecimal> money = new LinkedHashMap<>();
        int points, shopKey, signIndex;
        LocalDate lastSign;
        final Map<String, List<Map<String, Object>>> lists = new HashMap<>();

        List<Map<String, Object>> list(String kind) {
            return lists.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    private static class Event {
        Map<String, Object> info;
        String password;
        BigDecimal pool;
        LocalDateTime start, end;
        final List<Map<String, Object>> participants = new ArrayList<>();
    }

    private static class Req {
        final Map<String, String> p = new HashMap<>();
        User user;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private final JsonObject data;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Map<String, Object>>> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, Object>> matches = new ArrayList<>();
    private final Map<String, Map<String, Object>> odds = new HashMap<>();
    private final Map<String, JsonObject> shop = new LinkedHashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private long nextId = 10001;
    private long nextPno = 1;
    private boolean companyOpen = true;
    private final Map<String, String> nextAnswers = new HashMap<>();

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver-data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loadContent();
        routes();
        http.createContext("/app/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- accessors for tests ----

    /** The SMS code last sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Balance of a user's wallet ("main", "pbet88", "sb", "cmd") as "0.00", or null without such user. */
    public synchronized String balance(String loginname, String plat) {
        User u = find(loginname);
        return u == null ? null : fmt(u.money.get(plat));
    }

    public synchronized int points(String loginname) {
        return find(loginname).points;
    }

    /**
     * A copy of a user's records, newest first. Kinds: cashins, withdrawals, transfers, coupons,
     * xima, rollRecords, bets, orders, pointLogs.
     */
    public synchronized List<Map<String, Object>> records(String loginname, String kind) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> r : find(loginname).list(kind)) {
            copy.add(new LinkedHashMap<>(r));
        }
        return copy;
    }

    /** Moves a user's bets back by this many days, as if they were placed then. */
    public synchronized void backdateBets(String loginname, int days) {
        for (Map<String, Object> b : find(loginname).list("bets")) {
            b.put("betTimeStr", LocalDateTime.parse((String) b.get("betTimeStr"), TIME).minusDays(days).format(TIME));
        }
    }

    /** The bound bank card (bank, accountNo, bankAddress, bankCode, bankSecode), or null. */
    public synchronized Map<String, String> bankCard(String loginname) {
        User u = find(loginname);
        return u.bank == null ? null : new LinkedHashMap<>(u.bank);
    }

    /** Profile fields: password, realname, phone, phonestatus, email, qq, token (null after logout), address, shopKey. */
    public synchronized Map<String, String> profile(String loginname) {
        User u = find(loginname);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("password", u.password);
        m.put("realname", u.realname);
        m.put("phone", u.phone);
        m.put("phonestatus", u.phonestatus);
        m.put("email", u.email);
        m.put("qq", u.qq);
        m.put("token", u.token);
        m.put("address", u.address);
        m.put("shopKey", "" + u.shopKey);
        return m;
    }

    /** A roll-cash event as the detail answer shows it, plus "participants" (list of JoinRollcash maps); null if none. */
    public synchronized Map<String, Object> event(int id) {
        Event e = events.get(id);
        if (e == null) {
            return null;
        }
        Map<String, Object> m = eventInfo(e);
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> p : e.participants) {
            people.add(new LinkedHashMap<>(p));
        }
        m.put("participants", people);
        return m;
    }

    /** Offers app version code/name, its APK (a few bytes, {@link #APK}) served by this stand-in. */
    public synchronized void setVersion(int code, String name) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("mNewCode", code);
        v.addProperty("mNewCodeName", name);
        v.addProperty("mApkurl", url() + "apk/anagame-" + name + ".apk");
    }

    /** The body of every file under apk/. */
    public static final byte[] APK = "PK stand-in APK".getBytes(StandardCharsets.UTF_8);

    /** Opens or closes the company deposit channels (closed: getCompanyIncome answers an empty list). */
    public synchronized void companyChannels(boolean open) {
        companyOpen = open;
    }

    /** Answers the next call of this path (such as "asp/nlogin") with this body as it is: a test's broken reply. */
    public synchronized void answerNext(String path, String body) {
        nextAnswers.put(path, body);
    }

    // ---- wire ----

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/app/apk/")) {
            reply(ex, 200, "application/vnd.android.package-archive", APK);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/app/img/")) {
            try (InputStream in = StubServer.class.getResourceAsStream(ex.getRequestURI().getPath().substring(4))) {
                reply(ex, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : readAll(in));
            }
            return;
        }
        String path = ex.getRequestURI().getPath().substring("/app/".length());
        String broken;
        synchronized (this) {
            broken = nextAnswers.remove(path);
        }
        if (broken != null) {
            reply(ex, 200, "application/json; charset=UTF-8", broken.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> answer;
        try {
            Req req = new Req();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Function<Req, Map<String, Object>> route = routes.get(path);
            synchronized (this) {
                req.user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                answer = route == null ? err(404, "没有这个接口: " + path) : route.apply(req);
            }
        } catch (RuntimeException e) {
            answer = err(500, "服务器错误: " + e);
        }
        reply(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the status, the content type and the body (none when it is empty). */
    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> err(int code, String message) {
        Map<String, Object> m = ok(null, message);
        m.put("code", code);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void open(String path, Function<Req, Map<String, Object>> f) {
        routes.put(path, f);
    }

    private void user(String path, Function<Req, Map<String, Object>> f) {
        routes.put(path, r -> r.user == null ? err(401, "请先登录") : f.apply(r));
    }

    // ---- routes ----

    private void routes() {
        open("asp/nregist", this::register);
        open("asp/nlogin", r -> {
            User u = find(r.get("loginname"));
            if (u == null || !u.password.equals(r.get("password"))) {
                return err(400, "用户名或密码错误");
            }
            u.deviceId = r.get("deviceId");
            return ok(person(u), "登录成功");
        });
        user("asp/nlogout", r -> {
            tokens.remove(r.user.token);
            r.user.token = null;
            return ok(null, "登出成功");
        });
        open("asp/checkCustomerValid", r -> ok(map("phone", str("phoneCheck")), "ok"));
        open("asp/sendMessageInfo", r -> {
            if (!r.get("phone").matches("1[3-9]\\d{9}")) {
                return err(400, "手机号码有误");
            }
            smsCodes.put(r.get("phone"), String.format("%06d", random.nextInt(1000000)));
            return ok(null, "验证码已发送");
        });
        user("asp/validatePhone", r -> {
            if (!r.get("pmCode").equals(smsCodes.get(r.get("phone")))) {
                return err(400, "验证码错误");
            }
            r.user.phone = r.get("phone");
            r.user.phonestatus = "1";
            return ok(null, "验证成功");
        });
        user("asp/ngetUserInfo", r -> ok(map("loginname", r.user.username, "accountName", r.user.realname,
                "phone", r.user.phone, "email", r.user.email, "qq", r.user.qq, "phonestatus", r.user.phonestatus), "ok"));
        user("asp/change_info", r -> {
            if (!r.get("phone").isEmpty() && "0".equals(r.user.phonestatus)) {
                r.user.phone = r.get("phone");
            }
            r.user.qq = r.get("qq");
            r.user.email = r.get("email");
            return ok(null, "修改成功");
        });
        user("asp/change_pws", r -> {
            if (!r.user.password.equals(r.get("password"))) {
                return err(400, "原密码错误");
            }
            if (r.get("newpassword").isEmpty()) {
                return err(400, "新密码不能为空");
            }
            r.user.password = r.get("newpassword");
            return ok(null, "修改成功");
        });
        user("asp/ngetSeoInfo", r -> ok(map("url", str("seoUrl") + r.user.agentcode, "agentcode", r.user.agentcode), "ok"));

        user("asp/getMoney", r -> PLATFORMS.contains(r.get("plat"))
                ? ok(map("amount", fmt(r.user.money.get(r.get("plat")))), "ok") : err(400, "平台有误"));
        user("asp/updateGameMoney", this::transfer);
        user("asp/getSaoMaList", r -> ok(data.get("saoma"), "ok"));
        user("asp/getCompanyIncome", r -> {
            JsonArray channels = companyOpen ? data.getAsJsonArray("company").deepCopy() : new JsonArray();
            for (JsonElement c : channels) {
                c.getAsJsonObject().addProperty("zfbImgCode", pic(str(c.getAsJsonObject(), "zfbImgCode")));
            }
            return ok(channels, "ok");
        });
        user("asp/saoMaPay", this::saoMaPay);
        user("asp/companyCashin", r -> {
            BigDecimal amount = amount(r.get("amount"));
            if (amount == null) {
                return err(400, "金额有误");
            }
            String type = r.get("depositType").isEmpty() ? "公司入款" : r.get("depositType");
            add(r.user, "cashins", map("remit", fmt(amount), "type", type, "flagname", "待审核",
                    "bankinname", r.get("bankinname"), "bankDepositName", r.get("bankDepositName")));
            return ok(null, "提交成功,请等待审核");
        });
        user("asp/searchBankno", r -> r.user.bank == null ? err(100, "未绑定银行卡")
                : ok(map("bank", r.user.bank.get("bank"), "accountNo", r.user.bank.get("accountNo"),
                "bankaddress", r.user.bank.get("bankAddress")), "ok"));
        user("asp/bingBank", r -> {
            if (r.user.bank != null) {
                return err(400, "已绑定银行卡");
            }
            if (r.get("bank").isEmpty() || r.get("accountNo").isEmpty() || r.get("bankSecode").isEmpty()) {
                return err(400, "请填写完整的银行卡信息");
            }
            r.user.bank = new LinkedHashMap<>();
            for (String k : Arrays.asList("bank", "accountNo", "bankAddress", "bankCode", "bankSecode")) {
                r.user.bank.put(k, r.get(k));
            }
            return ok(null, "绑定成功");
        });
        user("asp/withdraw", r -> {
            BigDecimal amount = amount(r.get("amount"));
            if (r.user.bank == null) {
                return err(100, "未绑定银行卡");
            }
            if (!r.user.bank.get("bankSecode").equals(r.get("bankSecode"))) {
                return err(400, "取款密码错误");
            }
            if (amount == null) {
                return err(400, "金额有误");
            }
            if (!take(r.user, "main", amount)) {
                return err(400, "余额不足");
            }
            add(r.user, "withdrawals", map("amount", fmt(amount), "flagName", "待审核", "bank", r.user.bank.get("bank")));
            return ok(null, "提交成功");
        });

        open("asp/getMatchList", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : matches) {
                if ((r.get("betType").isEmpty() || r.get("betType").equals(m.get("category")))
                        && (r.get("state").isEmpty() || r.get("state").equals(m.get("status")))) {
                    found.add(m);
                }
            }
            return ok(page(found, r.get("pageIndex"), "15"), "ok");
        });
        user("asp/betGame", r -> bet(r, false));
        user("asp/point/betGame", r -> bet(r, true));
        user("asp/changeBet", this::changeBet);
        user("asp/getBetWargerList", r -> {
            LocalDate today = LocalDate.now();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> b : r.user.list("bets")) {
                LocalDate day = LocalDateTime.parse((String) b.get("betTimeStr"), TIME).toLocalDate();
                String code = r.get("timeCode");
                if (code.isEmpty() || code.equals("today") && day.equals(today)
                        || code.equals("yesterday") && day.equals(today.minusDays(1))
                        || code.equals("oneweek") && day.isAfter(today.minusDays(7))
                        || code.equals("onemonth") && day.isAfter(today.minusMonths(1))) {
                    found.add(b);
                }
            }
            return ok(page(found, r.get("pageIndex"), r.get("size")), "ok");
        });
        for (String[] rec : new String[][]{{"cashinRecords", "cashins"}, {"withdrawRecords", "withdrawals"},
                {"transferRecords", "transfers"}, {"couponRecords", "coupons"}, {"searchXima", "xima"},
                {"queryRollRecords", "rollRecords"}}) {
            user("asp/" + rec[0], r -> ok(page(r.user.list(rec[1]), r.get("pageIndex"), r.get("size")), "ok"));
        }

        open("asp/listAllRollActive", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Event e : events.values()) {
                all.add(eventInfo(e));
            }
            return ok(all, "ok");
        });
        open("asp/findRollActiveById", r -> {
            Event e = events.get(toInt(r.get("activeId")));
            return e == null ? err(404, "活动不存在") : ok(eventInfo(e), "ok");
        });
        open("asp/listParticipantByActiveId", r -> {
            Event e = events.get(toInt(r.get("activeId")));
            return e == null ? err(404, "活动不存在") : ok(e.participants, "ok");
        });
        user("asp/joinRollActive", this::joinRoll);
        user("asp/addRollBonus", r -> {
            Event e = events.get(toInt(r.get("activeId")));
            BigDecimal amount = amount(r.get("amount"));
            if (e == null || !"0".equals(status(e))) {
                return err(400, "活动未开放");
            }
            if (amount == null) {
                return err(400, "金额有误");
            }
            if (!take(r.user, "main", amount)) {
                return err(400, "余额不足");
            }
            e.pool = e.pool.add(amount);
            add(r.user, "rollRecords", map("remit", fmt(amount), "type", "追加奖金", "activeId", e.info.get("id")));
            return ok(null, "追加奖金成功");
        });
        user("asp/create", this::createRoll);

        user("asp/point/checkPointsInfo", r -> ok(map("data", map("account", "" + r.user.points,
                "shopKey", "" + r.user.shopKey, "address", r.user.address)), "ok"));
        user("asp/point/checksignPoints", r -> {
            boolean signed = LocalDate.now().equals(r.user.lastSign);
            int streak = signed || LocalDate.now().minusDays(1).equals(r.user.lastSign) ? r.user.signIndex : 0;
            int next = signed ? streak : streak % 5 + 1;
            return ok(map("state", signed, "data", map("point", signPoint(next), "index", streak)), "ok");
        });
        user("asp/point/signPoints", r -> {
            User u = r.user;
            if (LocalDate.now().equals(u.lastSign)) {
                return err(400, "今日已签到");
            }
            u.signIndex = LocalDate.now().minusDays(1).equals(u.lastSign) ? u.signIndex % 5 + 1 : 1;
            u.lastSign = LocalDate.now();
            pointLog(u, 2, signPoint(u.signIndex), "每日签到");
            return ok(null, "签到成功");
        });
        user("asp/point/pointLogs", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> l : r.user.list("pointLogs")) {
                if (Arrays.asList(1, 2, 3, 5).contains(l.get("ptype"))) {
                    found.add(l);
                }
            }
            return ok(map("list", page(found, r.get("pageIndex"), r.get("size"))), "ok");
        });
        user("asp/point/pointAllLogs", r -> ok(map("list",
                page(r.user.list("pointLogs"), r.get("pageIndex"), r.get("size"))), "ok"));

        open("asp/listShopItems", r -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            for (JsonObject item : shop.values()) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) bean.computeIfAbsent(item.get("cat").getAsString(), k -> new ArrayList<>());
                list.add(map("id", str(item, "id"), "shopName", str(item, "shopName"),
                        "price", str(item, "price"), "imgurl", pic(str(item, "imgurl"))));
            }
            return ok(bean, "ok");
        });
        open("asp/findShopItemsById", r -> {
            JsonObject item = shop.get(r.get("shopId"));
            return item == null ? err(404, "商品不存在") : ok(map("shopName", str(item, "shopName"),
                    "description", str(item, "description"), "imgurl", pic(str(item, "imgurl")), "price", str(item, "price"),
                    "scount", "" + stock.get(r.get("shopId")), "stype", str(item, "stype")), "ok");
        });
        user("asp/redeemGoods", this::redeem);
        user("asp/getShopLogsList", r -> ok(map("pageContents",
                page(r.user.list("orders"), r.get("pageIndex"), r.get("size"))), "ok"));

        open("asp/getVersion", r -> ok(data.get("version"), "ok"));
        open("asp/initBulletin", r -> ok(data.get("bulletins"), "ok"));
        String[][] sports = {{"asp/loginWebPBetSport", "pbet88"}, {"asp/loginWebSBSport", "sb"}, {"asp/loginCMDSport", "cmd"}};
        for (String[] s : sports) {
            user(s[0], r -> ok(map("url", String.format(str(data.getAsJsonObject("platformUrls"), s[1]),
                    r.user.username)), "ok"));
        }
    }

    // ---- handlers ----

    private Map<String, Object> register(Req r) {
        String name = r.get("username");
        if (name.isEmpty() || r.get("password").isEmpty() || r.get("realname").isEmpty()) {
            return err(400, "请填写完整的注册信息");
        }
        if (find(name) != null) {
            return err(400, "用户名已存在");
        }
        if ("1".equals(r.get("phoneValidCheck")) && !r.get("phonecode").equals(smsCodes.get(r.get("phone")))) {
            return err(400, "短信验证码错误");
        }
        User u = newUser(name, r.get("password"), r.get("realname"), r.get("phone"));
        u.referrer = r.get("agentcode");
        if ("1".equals(r.get("phoneValidCheck"))) {
            u.phonestatus = "1";
        }
        return ok(person(u), "注册成功");
    }

    private User newUser(String name, String password, String realname, String phone) {
        User u = new User();
        u.id = nextId++;
        u.username = name;
        u.password = password;
        u.realname = realname;
        u.phone = phone;
        u.agentcode = "A" + u.id;
        JsonObject start = data.getAsJsonObject("newUser");
        for (String p : PLATFORMS) {
            u.money.put(p, new BigDecimal(str(start, p)));
        }
        users.add(u);
        pointLog(u, 1, start.get("points").getAsInt(), "注册送积分");
        for (String kind : Arrays.asList("coupons", "xima")) {
            for (JsonElement row : data.getAsJsonArray(kind)) {
                Map<String, Object> m = GSON.fromJson(row, LinkedHashMap.class);
                add(u, kind, m);
            }
        }
        return u;
    }

    private Map<String, Object> person(User u) {
        if (u.token == null) {
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder t = new StringBuilder();
            for (byte x : b) {
                t.append(String.format("%02x", x));
            }
            u.token = t.toString();
            tokens.put(u.token, u);
        }
        return map("id", u.id, "token", u.token, "loginname", u.username, "credit", fmt(u.money.get("main")),
                "points", "" + u.points, "appGift", str("appGift"));
    }

    private Map<String, Object> transfer(Req r) {
        String in = r.get("transferGameIn"), out = r.get("transferGameOut");
        BigDecimal amount = amount(r.get("transferGameMoney"));
        if (!PLATFORMS.contains(in) || !PLATFORMS.contains(out) || in.equals(out)) {
            return err(400, "平台有误");
        }
        if (amount == null) {
            return err(400, "金额有误");
        }
        if (!take(r.user, out, amount)) {
            return err(400, "余额不足");
        }
        r.user.money.put(in, r.user.money.get(in).add(amount));
        JsonObject names = data.getAsJsonObject("platformNames");
        add(r.user, "transfers", map("remit", fmt(amount), "type", str(names, out) + "→" + str(names, in)));
        return ok(null, "转账成功");
    }

    private Map<String, Object> saoMaPay(Req r) {
        BigDecimal amount = amount(r.get("order_amount"));
        for (JsonElement el : data.getAsJsonArray("saoma")) {
            JsonObject ch = el.getAsJsonObject();
            if (str(ch, "payType").equals(r.get("payType"))) {
                if (amount == null || amount.doubleValue() < ch.get("min").getAsDouble()
                        || amount.doubleValue() > ch.get("max").getAsDouble()) {
                    return err(400, "金额超出范围");
                }
                add(r.user, "cashins", map("remit", fmt(amount), "type", str(ch, "payTitle"), "flagname", "待支付"));
                return ok(map("getUrl", String.format(str("saoMaPayUrl"), r.get("payType"), r.get("bank_code"),
                        fmt(amount))), "ok");
            }
        }
        return err(400, "支付方式不存在");
    }

    private Map<String, Object> bet(Req r, boolean withPoints) {
        Map<String, Object> o = odds.get(r.get("oddsId"));
        String team = r.get("team");
        if (o == null || !"0".equals(o.get("status"))
                || !LocalDateTime.parse((String) o.get("startTime"), TIME).isAfter(LocalDateTime.now())) {
            return err(400, "该盘口已封盘");
        }
        if (!team.equals("1") && !team.equals("2")) {
            return err(400, "请选择投注队伍");
        }
        BigDecimal money = amount(r.get("money"));
        if (money == null) {
            return err(400, "金额有误");
        }
        if (withPoints) {
            if (money.stripTrailingZeros().scale() > 0) {
                return err(400, "积分须为整数");
            }
            if (money.intValue() > r.user.points) {
                return err(400, "积分不足");
            }
            pointLog(r.user, 6, -money.intValue(), "积分竞猜");
        } else if (!take(r.user, "main", money)) {
            return err(400, "余额不足");
        }
        Map<String, Object> b = map("wagerId", "W" + (nextPno++), "betAmount", withPoints ? "" + money.intValue() : fmt(money),
                "betName", o.get("oddsName") + (withPoints ? "(积分)" : ""),
                "betOdds", o.get(team.equals("1") ? "oddsLeft" : "oddsRight"), "betStatus", "0",
                "teamLeft", o.get("teamLeft"), "teamRight", o.get("teamRight"), "oddsLeft", o.get("oddsLeft"),
                "oddsRight", o.get("oddsRight"), "betTimeStr", LocalDateTime.now().format(TIME), "betTeam", team,
                "category", o.get("category"), "settleOdds", "", "handicap", o.get("handicap"),
                "handicapTeam", o.get("handicapTeam"), "change_flg", "0", "winloss", 0.0, "oddsId", o.get("oddsId"));
        r.user.list("bets").add(0, b);
        return ok(null, "投注成功");
    }

    private Map<String, Object> changeBet(Req r) {
        for (Map<String, Object> b : r.user.list("bets")) {
            if (b.get("wagerId").equals(r.get("wagerId"))) {
                Map<String, Object> o = odds.get((String) b.get("oddsId"));
                if (!"0".equals(b.get("change_flg")) || !"0".equals(o.get("status"))) {
                    return err(400, "该注单不能换边");
                }
                boolean left = "1".equals(b.get("betTeam"));
                b.put("betTeam", left ? "2" : "1");
                b.put("betOdds", o.get(left ? "oddsRight" : "oddsLeft"));
                b.put("change_flg", "1");
                return ok(b, "换边成功");
            }
        }
        return err(404, "注单不存在");
    }

    private Map<String, Object> joinRoll(Req r) {
        Event e = events.get(toInt(r.get("activeId")));
        if (e == null || !"0".equals(status(e))) {
            return err(400, "活动未开放");
        }
        if (!e.password.isEmpty() && !e.password.equals(r.get("room_password"))) {
            return err(400, "房间密码错误");
        }
        for (Map<String, Object> p : e.participants) {
            if (((Number) p.get("user_id")).longValue() == r.user.id) {
                return err(400, "您已参加该活动");
            }
        }
        BigDecimal ticket = amount((String) e.info.get("tickets"));
        if (ticket != null && !take(r.user, "main", ticket)) {
            return err(400, "余额不足");
        }
        e.participants.add(map("user_id", (int) r.user.id, "user_name", r.user.username, "imageUrl", pic(picture("avatar")), "isWinner", "0"));
        add(r.user, "rollRecords", map("remit", ticket == null ? "0.00" : fmt(ticket), "type", "参加活动",
                "activeId", e.info.get("id")));
        return ok(null, "参加成功");
    }

    private Map<String, Object> createRoll(Req r) {
        BigDecimal pool = amount(r.get("bonus_pool"));
        int winners = toInt(r.get("number_winners"));
        if (r.get("title").isEmpty() || pool == null || winners <= 0) {
            return err(400, "请填写完整的活动信息");
        }
        if (!r.get("tickets").isEmpty() && amount(r.get("tickets")) == null) {
            return err(400, "门票金额有误");
        }
        if (!take(r.user, "main", pool)) {
            return err(400, "余额不足");
        }
        Event e = new Event();
        int id = 1;
        for (int k : events.keySet()) {
            id = Math.max(id, k + 1);
        }
        e.info = map("id", id, "create_by_id", (int) r.user.id, "loginname", r.user.username, "title", r.get("title"),
                "number_winners", "" + winners, "startDate", r.get("start_time"), "endDate", r.get("end_time"),
                "remark", r.get("remark"), "tickets", r.get("tickets"), "imageUrl", pic(picture("avatar")));
        e.password = r.get("room_password");
        e.pool = pool;
        e.start = time(r.get("start_time"));
        e.end = time(r.get("end_time"));
        events.put(id, e);
        add(r.user, "rollRecords", map("remit", fmt(pool), "type", "创建活动", "activeId", id));
        return ok(null, "创建成功");
    }

    private Map<String, Object> redeem(Req r) {
        JsonObject item = shop.get(r.get("shopId"));
        int qty = toInt(r.get("scount"));
        if (item == null) {
            return err(404, "商品不存在");
        }
        String stype = str(item, "stype");
        if (qty <= 0 || qty > stock.get(r.get("shopId"))) {
            return err(400, "库存不足");
        }
        int cost = Integer.parseInt(str(item, "price")) * qty;
        if (cost > r.user.points) {
            return err(400, "积分不足");
        }
        boolean virtual = Arrays.asList("3", "6", "7").contains(stype);
        if (!virtual && r.get("address").isEmpty()) {
            return err(400, "请填写收货地址");
        }
        stock.put(r.get("shopId"), stock.get(r.get("shopId")) - qty);
        pointLog(r.user, 4, -cost, "兑换 " + str(item, "shopName"));
        if (!r.get("address").isEmpty()) {
            r.user.address = r.get("address");
        }
        if (stype.equals("6") || stype.equals("7")) {
            r.user.shopKey += qty;
        }
        add(r.user, "orders", map("createTime", LocalDateTime.now().format(TIME), "shopName", str(item, "shopName"),
                "imgurl", pic(str(item, "imgurl")), "remit", "" + cost, "status", "1", "scount", "" + qty,
                "address", r.get("address"), "shopId", r.get("shopId"), "pno", "D" + (nextPno++)));
        return ok(null, "下单成功");
    }

    // ---- helpers ----

    /** A picture's path in the data file as a URL on this stand-in, or "" for none. */
    private String pic(String path) {
        return path.isEmpty() ? "" : url() + path;
    }

    private String picture(String kind) {
        return str(data.getAsJsonObject("pictures"), kind);
    }

    private void loadContent() {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        String logo = pic(picture("teamLogo"));
        for (JsonElement el : data.getAsJsonArray("matches")) {
            JsonObject m = el.getAsJsonObject();
            String start = now.plusHours(m.get("hours").getAsLong()).format(TIME);
            JsonArray score = m.has("score") ? m.getAsJsonArray("score") : null;
            String status = str(m, "status");
            List<Map<String, Object>> children = new ArrayList<>();
            int n = 0;
            for (JsonElement oe : m.getAsJsonArray("odds")) {
                JsonArray a = oe.getAsJsonArray();
                Map<String, Object> c = map("oddsId", str(m, "gid") + "-" + (++n), "oddsName", a.get(0).getAsString(),
                        "oddsLeft", a.get(1).getAsString(), "oddsRight", a.get(2).getAsString(),
                        "handicap", a.size() > 3 ? a.get(3).getAsString() : "",
                        "handicapTeam", a.size() > 4 ? a.get(4).getAsString() : "",
                        "status", status, "startTime", start, "teamLeft", str(m, "teamLeft"),
                        "teamRight", str(m, "teamRight"), "category", str(m, "category"),
                        "winner", score == null ? "" : score.get(0).getAsInt() > score.get(1).getAsInt() ? "1" : "2");
                children.add(c);
                odds.put((String) c.get("oddsId"), c);
            }
            matches.add(map("gid", str(m, "gid"), "category", str(m, "category"), "status", status,
                    "startTime", start, "gameTime", start, "league", str(m, "league"), "matchFormat", str(m, "matchFormat"),
                    "teamLeft", str(m, "teamLeft"), "teamRight", str(m, "teamRight"), "leftLog", logo, "rightLog", logo,
                    "liveUrl", "", "remark", str(m, "league") + " " + str(m, "matchFormat"),
                    "scoreLeft", score == null ? "" : score.get(0).getAsString(),
                    "scoreRight", score == null ? "" : score.get(1).getAsString(), "arrayOdds", children));
        }
        for (JsonElement el : data.getAsJsonArray("shop")) {
            JsonObject item = el.getAsJsonObject();
            shop.put(str(item, "id"), item);
            stock.put(str(item, "id"), Integer.parseInt(str(item, "scount")));
        }
        for (JsonElement el : data.getAsJsonArray("events")) {
            JsonObject j = el.getAsJsonObject();
            Event e = new Event();
            e.info = map("id", j.get("id").getAsInt(), "create_by_id", 1, "loginname", str(j, "loginname"),
                    "title", str(j, "title"), "number_winners", str(j, "number_winners"),
                    "startDate", now.plusHours(j.get("startHours").getAsLong()).format(TIME),
                    "endDate", now.plusHours(j.get("endHours").getAsLong()).format(TIME),
                    "remark", str(j, "remark"), "tickets", str(j, "tickets"), "imageUrl", pic(str(j, "imageUrl")));
            e.password = str(j, "room_password");
            e.pool = new BigDecimal(str(j, "bonus_pool"));
            e.start = time((String) e.info.get("startDate"));
            e.end = time((String) e.info.get("endDate"));
            for (JsonElement p : j.getAsJsonArray("participants")) {
                JsonObject po = p.getAsJsonObject();
                e.participants.add(map("user_id", po.get("user_id").getAsInt(), "user_name", str(po, "user_name"),
                        "imageUrl", pic(picture("avatar")), "isWinner", po.has("isWinner") ? str(po, "isWinner") : "0"));
            }
            events.put(j.get("id").getAsInt(), e);
        }
        for (JsonElement el : data.getAsJsonArray("users")) {
            JsonObject j = el.getAsJsonObject();
            newUser(str(j, "username"), str(j, "password"), str(j, "realname"), str(j, "phone"));
        }
    }

    private Map<String, Object> eventInfo(Event e) {
        Map<String, Object> m = new LinkedHashMap<>(e.info);
        m.put("bonus_pool", fmt(e.pool));
        m.put("numberCount", "" + e.participants.size());
        m.put("need_password", e.password.isEmpty() ? "0" : "1");
        m.put("status", status(e));
        return m;
    }

    /** "0" open, "1" not started, "2" ended; a time the server cannot read leaves that side open. */
    private static String status(Event e) {
        LocalDateTime now = LocalDateTime.now();
        return e.start != null && now.isBefore(e.start) ? "1" : e.end != null && now.isAfter(e.end) ? "2" : "0";
    }

    private static LocalDateTime time(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(f));
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        try {
            return LocalDate.parse(s).atStartOfDay();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private User find(String loginname) {
        for (User u : users) {
            if (u.username.equals(loginname)) {
                return u;
            }
        }
        return null;
    }

    /** Adds a record, newest first, with its number and time. */
    private void add(User u, String kind, Map<String, Object> record) {
        Map<String, Object> m = map("pno", "P" + (nextPno++), "tempCreateTime", LocalDateTime.now().format(TIME));
        m.putAll(record);
        u.list(kind).add(0, m);
    }

    private void pointLog(User u, int ptype, int credit, String remark) {
        u.points += credit;
        u.list("pointLogs").add(0, map("pno", "J" + (nextPno++), "createTime", LocalDateTime.now().format(TIME),
                "remark", remark, "credit", "" + credit, "newCredit", "" + u.points, "ptype", ptype));
    }

    private static boolean take(User u, String plat, BigDecimal amount) {
        BigDecimal has = u.money.get(plat);
        if (has.compareTo(amount) < 0) {
            return false;
        }
        u.money.put(plat, has.subtract(amount));
        return true;
    }

    private int signPoint(int index) {
        return data.getAsJsonArray("signPoints").get(Math.max(index, 1) - 1).getAsInt();
    }

    /** A positive amount with at most 2 decimals, or null. */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            return b.signum() > 0 && b.stripTrailingZeros().scale() <= 2 ? b : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal b) {
        return b == null ? null : b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String pageIndex, String size) {
        int n = toInt(size) > 0 ? toInt(size) : 10;
        int from = (Math.max(toInt(pageIndex), 1) - 1) * n;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size())));
    }

    private String str(String key) {
        return data.get(key).getAsString();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
