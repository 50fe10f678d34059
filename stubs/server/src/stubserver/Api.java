/* The stand-in server's endpoints and in-memory state (README.md, "The stand-in server"), seeded from seed.json. */
package stubserver;

import com.app.commonlibrary.crypto.CryptoUtil;
import com.app.commonlibrary.utils.EncryptUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Api {

    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] PROFILE = {"accountName", "companyName", "education", "idCode", "inschoolTime", "isCredit", "isHostCar", "isHostGjj",
            "isHostHouse", "isHostSb", "liveAddress", "loanQuota", "loanTimeLimit", "schoolName", "workAddress", "workAge", "workCityAreaName",
            "workCityName", "workIncome", "workIncomeProve", "workProvName", "accountLabel", "email", "incomeSituation", "ifMarriage"};

    interface Route {
        Object run(Q q);
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request's parameters and the token its body was sealed with (null: plain JSON). */
    class Q {
        final JsonObject p;
        final String token;

        Q(JsonObject p, String token) {
            this.p = p;
            this.token = token;
        }

        String s(String k) {
            return str(p, k);
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return d;
            }
        }

        /** The user named by parameter k, who must exist. */
        JsonObject me(String k) {
            JsonObject u = one("users", "accountId", s(k));
            if (u == null) throw new Fail("10003", "请先登录");
            return u;
        }
    }

    final String base;
    public final JsonObject db;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Set<String> verified = ConcurrentHashMap.newKeySet();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final AtomicInteger seq = new AtomicInteger(100);
    final Random rnd = new Random();

    Api(String base) {
        this.base = base;
        String seed = new Scanner(Api.class.getResourceAsStream("seed.json"), "UTF-8").useDelimiter("\\A").next();
        db = new JsonParser().parse(seed.replace("@/", base)).getAsJsonObject();
        for (JsonObject u : all("users")) u.addProperty("password", EncryptUtil.encrypt(str(u, "pwd")));
        user();
        loan();
        community();
        bills();
        credit();
        mall();
    }

    // ---- state helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonArray arr(String c) {
        if (!db.has(c)) db.add(c, new JsonArray());
        return db.getAsJsonArray(c);
    }

    List<JsonObject> all(String c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(c)) l.add(e.getAsJsonObject());
        return l;
    }

    Stream<JsonObject> st(String c) {
        return all(c).stream();
    }

    JsonObject one(String c, String k, String v) {
        return st(c).filter(o -> str(o, k).equals(v)).findFirst().orElse(null);
    }

    List<JsonObject> where(String c, String k, String v) {
        return st(c).filter(o -> str(o, k).equals(v)).collect(Collectors.toList());
    }

    JsonObject add(String c, JsonObject o) {
        arr(c).add(o);
        return o;
    }

    void remove(String c, Predicate<JsonObject> p) {
        JsonArray a = arr(c);
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) a.remove(i);
    }

    String id() {
        return String.valueOf(seq.incrementAndGet());
    }

    static <T> List<T> slice(List<T> l, int page, int size) {
        int from = Math.min(l.size(), Math.max(page - 1, 0) * Math.max(size, 1));
        return l.subList(from, Math.min(l.size(), from + Math.max(size, 1)));
    }

    static int pages(int n, int size) {
        return Math.max(1, (n + Math.max(size, 1) - 1) / Math.max(size, 1));
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static long ms(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static void fail(String msg) {
        throw new Fail("10004", msg);
    }

    void r(String path, Route route) {
        routes.put(path, route);
    }

    /** Records a call that only reports something (the log shows it); answers with reply. */
    void track(Object reply, String... paths) {
        for (String p : paths) {
            r(p, q -> {
                add("tracks", o("path", p, "params", q.p, "time", System.currentTimeMillis()));
                return reply;
            });
        }
    }

    String opener(String text) {
        List<String> keys = new ArrayList<>(tokens.keySet());
        keys.add(0, "");
        for (String k : keys) {
            try {
                CryptoUtil.decrypt(text, k);
                return k;
            } catch (IllegalArgumentException e) {
                // not this key
            }
        }
        return null;
    }

    String upload(byte[] body, String contentType) {
        byte[] file = body;
        if (contentType != null && contentType.contains("boundary=")) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            String b = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : s.split(b)) {
                int at = part.indexOf("\r\n\r\n");
                if (at > 0 && part.contains("filename=")) {
                    file = part.substring(at + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        String path = "files/" + id() + ".png";
        files.put(path, file);
        return base + path;
    }

    String html(String path, String query) {
        Map<String, String> q = new HashMap<>();
        for (String kv : query == null ? new String[0] : query.split("&")) q.put(kv.replaceFirst("=.*", ""), kv.replaceFirst("^[^=]*=?", ""));
        String title = path.replaceFirst(".*/", "").replace(".html", "");
        String text = "";
        JsonObject post = one("posts", "articlePostId", q.getOrDefault("articleId", ""));
        JsonObject prod = one("products", "productId", q.getOrDefault("productId", ""));
        JsonObject art = one("articles", "articleId", q.getOrDefault("articleId", ""));
        if (path.contains("post") && post != null) {
            title = str(post, "articlePostTitle");
            text = str(post, "articlePostContent");
        } else if (prod != null) {
            title = str(prod, "productName");
            text = "<p>" + str(prod, "viceName") + "</p><p>" + str(prod, "applyCon") + "</p>";
        } else if (art != null) {
            title = str(art, "articleTitle");
            text = "<p>" + str(art, "description") + "</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + text + "</body></html>";
    }

    // ---- user host: sign-in, profile, app settings ----

    JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "accountId"));
        JsonObject r = community(u, "");
        r.addProperty("token", token);
        r.addProperty("loginToken", token);
        r.addProperty("onlyType", "1");
        r.addProperty("appChannelName", str(u, "appChannelName"));
        r.addProperty("createTime", str(u, "createTime"));
        return r;
    }

    /** Checks the SMS code sent to the phone (or a phone checked just before) and uses it up. */
    String phoneWithCode(Q q) {
        String ph = q.s("phoneNum");
        boolean ok = verified.remove(ph) || !q.s("verifyCode").isEmpty() && q.s("verifyCode").equals(codes.get(ph));
        if (!ok) fail("验证码错误");
        codes.remove(ph);
        return ph;
    }

    JsonObject newUser(String phone, String password, String channel) {
        return add("users", o("accountId", id(), "phoneNum", phone, "password", password, "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "userAvatar", base + "static/avatar.png", "createTime", day(0), "appChannelName", channel, "isAdmin", "0"));
    }

    void user() {
        r("userCenter/account/checkPhoneNum", q -> o("onlyType", one("users", "phoneNum", q.s("phoneNum")) != null ? "1" : "0"));
        r("userCenter/account/getSmsCode", q -> {
            if (!q.s("phoneNum").matches("1\\d{10}")) fail("请输入正确的手机号");
            String c = String.format("%04d", rnd.nextInt(10000));
            codes.put(q.s("phoneNum"), c);
            StubServer.log("SMS code for " + q.s("phoneNum") + ": " + c);
            return o();
        });
        r("userCenter/account/checkVerifyCode", q -> {
            verified.add(phoneWithCode(q));
            return o();
        });
        r("userCenter/account/login", q -> {
            JsonObject u = one("users", "phoneNum", q.s("phoneNum"));
            if (u == null) fail("该手机号未注册");
            if (q.s("password").isEmpty() && !verified.remove(q.s("phoneNum"))) fail("请先验证手机号");
            if (!q.s("password").isEmpty() && !q.s("password").equals(str(u, "password"))) fail("密码错误");
            return login(u);
        });
        r("userCenter/account/register", q -> {
            String ph = phoneWithCode(q);
            if (one("users", "phoneNum", ph) != null) fail("该手机号已注册");
            return login(newUser(ph, q.s("password"), q.s("channel")));
        });
        Route setPassword = q -> {
            String ph = phoneWithCode(q);
            JsonObject u = one("users", "phoneNum", ph);
            if (u == null && q.s("source").equals("2")) fail("该手机号未注册");
            if (u == null) u = newUser(ph, "", q.s("channel"));
            u.addProperty("password", q.s("password"));
            return login(u);
        };
        r("userCenter/account/modifyPassword", setPassword);
        r("userCenter/account/modifyResgetSet", setPassword);
        r("userCenter/account/logout", q -> {
            String v = q.s("token");
            tokens.entrySet().removeIf(e -> e.getKey().equals(v) || e.getValue().equals(v) || str(one("users", "accountId", e.getValue()), "phoneNum").equals(v));
            return o();
        });
        r("userCenter/account/oneKeyRegister", q -> {
            add("activityJoins", o("accountId", q.s("phoneNum"), "activityId", q.s("channelId")));
            return "ok";
        });
        r("userCenter/account/info", q -> {
            JsonObject u = q.me("accountId");
            JsonObject r = new JsonObject();
            int filled = 0;
            for (String k : PROFILE) {
                r.addProperty(k, str(u, k));
                if (!str(u, k).isEmpty()) filled++;
            }
            r.addProperty("percent", String.valueOf(filled * 100 / (PROFILE.length - 3)));
            return r;
        });
        r("userCenter/account/info/edit", q -> {
            JsonObject u = q.me("accountId");
            for (String k : PROFILE) if (q.p.has(k)) u.addProperty(k, q.s(k));
            return o();
        });
        r("userCenter/appVersion/query", q -> db.get(q.s("versionType").equals("4") ? "patch" : "update"));
        r("userCenter/app/param/android", q -> db.get("params"));
        r("userCenter/style/style_index", q -> arr("styles"));
        track(o(), "userCenter/app/param/downloads", "userCenter/account/saveUserInstall", "userCenter/productApply/saveProductApply", "activityCenter/loan/saveLoanResult");
        track("ok", "gjapiCenter/account/tracker/saveStatTrackerInfo", "loanCenter/pushController/updateHits");
    }

    // ---- loan host: products, home page, comments, collections ----

    JsonObject product(String id) {
        JsonObject p = one("products", "productId", id);
        if (p == null) fail("产品不存在");
        return p;
    }

    /** A product as one screen reads it: productLabel as objects (l), a comma string (s) or names (n). */
    JsonObject view(JsonObject p, char form) {
        JsonObject c = p.deepCopy();
        List<String> names = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("productLabel")) names.add(str(e.getAsJsonObject(), "labelName"));
        if (form == 's') c.addProperty("productLabel", String.join(",", names));
        if (form == 'n') c.add("productLabel", G.toJsonTree(names));
        c.addProperty("lables", String.join(",", names));
        c.addProperty("onlineTime", day((int) num(p, "online")));
        c.addProperty("url", str(p, "productUrl"));
        c.addProperty("recommend_reason", str(p, "recommendReason"));
        c.addProperty("recommend_reason_color", str(p, "recommendReasonColor"));
        c.addProperty("recommendReasonColor", "<font color=\"" + str(p, "recommendReasonColor") + "\">" + str(p, "recommendReason") + "</font>");
        return c;
    }

    List<JsonObject> views(List<JsonObject> l, char form) {
        return l.stream().map(p -> view(p, form)).collect(Collectors.toList());
    }

    Set<String> mine(String acct, String loanType) {
        return st("myloans").filter(m -> str(m, "accountId").equals(acct) && str(m, "loanType").equals(loanType))
                .map(m -> str(m, "productId")).collect(Collectors.toSet());
    }

    /** Online products, without those the user marked "not interested", applied ones flagged. */
    List<JsonObject> market(String acct) {
        Set<String> applied = mine(acct, "1");
        Set<String> unwanted = mine(acct, "2");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : all("products")) {
            if (num(p, "online") > 0 || unwanted.contains(str(p, "productId"))) continue;
            JsonObject v = view(p, 'l');
            v.addProperty("isApply", applied.contains(str(p, "productId")) ? 1 : 0);
            l.add(v);
        }
        l.sort(Comparator.comparingDouble((JsonObject p) -> -num(p, "isRecommend")).thenComparingDouble(p -> -num(p, "applyNum")));
        return l;
    }

    JsonObject tag(String list, String code) {
        for (JsonElement e : db.getAsJsonObject("tags").getAsJsonArray(list)) if (str(e.getAsJsonObject(), "labelCode").equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** Does [min,max] of the product meet the range of a tag code or an amount given as a number? */
    boolean fits(JsonObject p, String list, String code, String lo, String hi) {
        JsonObject t = tag(list, code);
        if (code.isEmpty() || code.equals("0") || t == null && !code.matches("\\d+(\\.\\d+)?")) return true;
        double min = t != null ? num(t, "min") : Double.parseDouble(code);
        double max = t != null ? num(t, "max") : min;
        return num(p, lo) <= max && num(p, hi) >= min;
    }

    JsonObject listPage(List<JsonObject> l, int page, int size) {
        return o("currentPage", String.valueOf(page), "totalPage", String.valueOf(pages(l.size(), size)), "list", slice(l, page, size));
    }

    JsonObject withCollection(JsonObject p, String acct) {
        JsonObject c = view(p, 's');
        JsonObject col = st("collections").filter(x -> str(x, "userId").equals(acct) && str(x, "productId").equals(str(p, "productId"))).findFirst().orElse(null);
        c.addProperty("shoucang", col == null ? 0 : 1);
        c.addProperty("collectionId", str(col, "collectionId"));
        return c;
    }

    static long secondsToLaunch() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime next = now.toLocalDate().atTime(10, 0);
        return ChronoUnit.SECONDS.between(now, next.isAfter(now) ? next : next.plusDays(1));
    }

    List<JsonObject> onDay(int offset) {
        return st("products").filter(p -> num(p, "online") == offset).collect(Collectors.toList());
    }

    List<JsonObject> feedbacks(String productId) {
        return where("feedbacks", "feedbackProductId", productId);
    }

    JsonObject ownerOf(JsonObject x) {
        JsonObject u = one("users", "accountId", str(x, "accountId"));
        return u != null ? u : o();
    }

    void loan() {
        r("loanCenter/homePage/queryBottomIcon", q -> st("bottomIcons").sorted(Comparator.comparingDouble(i -> num(i, "iconPosition"))).collect(Collectors.toList()));
        r("loanCenter/homePage/banner", q -> where("banners", "bannerType", q.s("bannerType")));
        r("loanCenter/homePage/roll", q -> arr("roll"));
        r("loanCenter/homePage/homeQueryTopWoolen", q -> o("bannerList", where("banners", "bannerType", "1"), "bannerList2", where("banners", "bannerType", "11"),
                "zoneProductList", arr("zones"), "recommendList", market("").stream().filter(p -> num(p, "isRecommend") == 1).collect(Collectors.toList()),
                "articleList", arr("articles")));
        r("loanCenter/loanProduct/npfirst", q -> o("countDown", secondsToLaunch(), "nextCount", onDay(1).size(), "flag", 1, "sort", 1,
                "urlList", onDay(0).stream().map(p -> str(p, "productImg")).collect(Collectors.toList())));
        r("loanCenter/loanAllProduct/queryProductByLable", q -> {
            List<JsonObject> l = market(q.s("accountId"));
            int size = q.i("pageSize", 10);
            if (q.s("fourFlag").equals("1")) return slice(l, 1, size);
            int page = q.i("pageIndex", 1);
            return o("totalPageIndex", pages(l.size(), size), "currentPageIndex", page, "list", slice(l, page, size),
                    "noRecommendCount", l.stream().filter(p -> num(p, "isRecommend") == 0).count());
        });
        r("loanCenter/homePage/queryLayLevel", q -> st("lays").filter(l -> str(l, "location").equals(q.s("location")) && str(l, "queryType").equals(q.s("queryType"))).collect(Collectors.toList()));
        r("loanCenter/loanProduct/pop", q -> st("pops").filter(p -> str(p, "popType").equals(q.s("popType"))).findFirst().orElse(o()));
        r("loanCenter/productloan/list", q -> {
            List<String> labels = new ArrayList<>(Arrays.asList(q.s("lables").split(",")));
            labels.add(q.s("userType"));
            labels.removeIf(c -> c.isEmpty() || c.equals("0"));
            List<JsonObject> l = market(q.s("accountId")).stream().filter(p -> {
                String codes = str(p, "productLabel");
                return str(p, "productName").contains(q.s("productName")) && (q.s("zoneId").isEmpty() || str(p, "zoneId").equals(q.s("zoneId")))
                        && fits(p, "queryList2", q.s("position"), "loanRangeMin", "loanRangeMax") && fits(p, "queryList2", q.s("loanAmount"), "loanRangeMin", "loanRangeMax")
                        && fits(p, "queryList3", q.s("loanTerm"), "timeLimitMint", "timeLimitMax") && labels.stream().allMatch(c -> codes.contains("\"" + c + "\""));
            }).collect(Collectors.toList());
            String sort = q.s("sortNew");
            if (sort.equals("2")) l.sort(Comparator.comparingDouble(p -> -num(p, "applyNum")));
            if (sort.equals("3")) l.sort(Comparator.comparingDouble(p -> num(p, "dayRate")));
            if (sort.equals("4")) l.sort(Comparator.comparingDouble(p -> num(p, "loanTime")));
            JsonObject r = listPage(l, q.i("page", 1), q.i("pageSize", 10));
            JsonObject best = st("feedbacks").filter(f -> num(f, "grade") >= 4).reduce((a, b) -> b).orElse(null);
            if (best != null) {
                JsonObject u = ownerOf(best);
                r.add("recommendInfo", o("commentAccountId", str(best, "accountId"), "feedbackReason", str(best, "feedbackReason"),
                        "userAvatar", str(u, "userAvatar"), "nickName", str(u, "nickName"), "grade", str(best, "grade")));
                r.add("recommendProductInfo", view(product(str(best, "feedbackProductId")), 'l'));
            }
            return r;
        });
        r("loanCenter/queryTag/queryAllTagAfter4P0", q -> db.get("tags"));
        r("loanCenter/homePage/hotseartch", q -> o("list", arr("hotSearch")));
        r("loanCenter/productloan/productType", q -> {
            JsonObject p = view(product(q.s("productId")), 'l');
            List<JsonObject> f = feedbacks(q.s("productId"));
            p.addProperty("grade", money(f.stream().mapToDouble(x -> num(x, "grade")).average().orElse(num(p, "grade"))));
            p.addProperty("isOpinionFeedback", f.stream().anyMatch(x -> str(x, "accountId").equals(q.s("accountId"))) ? "1" : "0");
            List<JsonObject> others = views(st("products").filter(x -> num(x, "online") <= 0 && !str(x, "productId").equals(q.s("productId"))
                    && str(x, "productCategoryId").equals(str(p, "productCategoryId"))).collect(Collectors.toList()), 'l');
            return o("productDetail", List.of(p), "productlist", others, "xzapp", 0);
        });
        r("loanCenter/productloan/productDetail", q -> withCollection(product(q.s("productId")), q.s("accountId")));
        r("loanCenter/productloan/productMatch", q -> market("").stream().filter(p -> fits(p, "queryList2", q.s("loadRange"), "loanRangeMin", "loanRangeMax")
                && fits(p, "queryList3", q.s("loadCycle"), "timeLimitMint", "timeLimitMax")).findFirst().map(p -> view(p, 's')).orElse(null));
        r("loanCenter/loanProduct/list", q -> views(st("products").filter(p -> num(p, "online") <= 0).collect(Collectors.toList()), 's'));
        r("loanCenter/loanProduct/nplist", q -> {
            boolean today = !q.s("queryType").equals("3");
            return o("productInfo", List.of(o("countDown", today ? 0 : secondsToLaunch(), "countStr", today ? "今日上线" : "明日10:00上线", "list", views(onDay(today ? 0 : 1), 'n'))));
        });
        r("loanCenter/loanProduct/npleastlist", q -> {
            List<JsonObject> days = new ArrayList<>();
            for (int d = -1; d >= -7; d--) if (!onDay(d).isEmpty()) days.add(o("dateStr", day(d), "list", views(onDay(d), 'n')));
            return o("productInfo", days);
        });
        r("loanCenter/loanProduct/npAdvance", q -> o("totalNum", 1000, "restNum", 1000 - arr("appoints").size(), "prodCount", onDay(1).size(), "showFlag", onDay(1).isEmpty() ? 2 : 1));
        r("loanCenter/loanProduct/npCheckAppoint", q -> {
            boolean booked = one("appoints", "userId", q.s("userId")) != null;
            if (!q.s("appointType").equals("1")) return o("appointFlag", booked ? 1 : 0);
            q.me("userId");
            if (!booked) add("appoints", o("userId", q.s("userId")));
            return o("resultFlag", booked ? 2 : 1);
        });
        r("loanCenter/homePage/queryFirstOnlineNewProduct", q -> {
            String since = q.s("lastOnlineTime").isEmpty() || !q.s("queryType").equals("2") ? "1990-01-01" : q.s("lastOnlineTime");
            return views(st("products").filter(p -> num(p, "online") <= 0 && day((int) num(p, "online")).compareTo(since) > 0)
                    .sorted(Comparator.comparingDouble(p -> -num(p, "online"))).collect(Collectors.toList()), 's');
        });
        r("loanCenter/homePage/queryActivityIconProductByZoneIdApp", q -> views(st("products").filter(p -> str(p, "zoneId").equals(q.s("zoneId"))
                || str(db.getAsJsonObject("activityZones"), q.s("zoneId")).contains("\"" + str(p, "productId") + "\"")).collect(Collectors.toList()), 's'));
        r("loanCenter/homePage/queryMyLoanProduct", q -> {
            String acct = q.s("accountId");
            Set<String> seen = st("browses").filter(b -> str(b, "userId").equals(acct)).map(b -> str(b, "productId")).collect(Collectors.toSet());
            Map<String, List<JsonObject>> lists = new HashMap<>();
            lists.put("1", views(st("products").filter(p -> mine(acct, "1").contains(str(p, "productId"))).collect(Collectors.toList()), 'l'));
            lists.put("2", views(st("products").filter(p -> mine(acct, "2").contains(str(p, "productId"))).collect(Collectors.toList()), 'l'));
            lists.put("0", market(acct).stream().filter(p -> !seen.contains(str(p, "productId"))).collect(Collectors.toList()));
            if (q.s("queryType").equals("1")) return o("loanCount", lists.get("1").size(), "nShowCount", lists.get("0").size(), "nPassCount", lists.get("2").size());
            return listPage(lists.getOrDefault(q.s("loanType"), new ArrayList<>()), q.i("page", 1), q.i("pageSize", 1000));
        });
        r("loanCenter/homePage/delMyLoanProduct", q -> {
            q.me("accountId");
            if (q.s("loanType").equals("0")) add("browses", o("userId", q.s("accountId"), "productId", q.s("productId"), "time", System.currentTimeMillis()));
            remove("myloans", m -> str(m, "accountId").equals(q.s("accountId")) && str(m, "productId").equals(q.s("productId")) && str(m, "loanType").equals(q.s("loanType")));
            return o();
        });
        r("loanCenter/productloan/clickProduct", q -> {
            if (!q.s("accountId").isEmpty() && !mine(q.s("accountId"), "1").contains(q.s("productId")))
                add("myloans", o("accountId", q.s("accountId"), "productId", q.s("productId"), "loanType", "1"));
            return o();
        });
        r("loanCenter/homePage/queryUserLabel", q -> db.getAsJsonObject("tags").get("queryList4"));
        r("loanCenter/loanAllProduct/queryProductMonitor", q -> db.get("monitors"));
        r("loanCenter/toolController/getToolProducts", q -> o("tools", where("tools", "homeType", q.s("homeType"))));
        r("loanCenter/toolController/sharingSuccess", q -> {
            addPoints(q.me("accountId"), 5);
            return o();
        });
        r("loanCenter/redPacket/getRedPacket", q -> {
            JsonObject u = q.me("accountId");
            if (!str(u, "redPacket").isEmpty()) return o("redMark", "0");
            JsonObject r = db.getAsJsonObject("redPacket").deepCopy();
            String key = id();
            add("redKeys", o("redKey", key, "accountId", str(u, "accountId")));
            r.addProperty("redMark", "1");
            r.addProperty("redKey", key);
            r.addProperty("phoneNum", str(u, "phoneNum"));
            return r;
        });
        r("loanCenter/redPacket/recordRedPacket", q -> {
            JsonObject k = one("redKeys", "redKey", q.s("redKey"));
            if (k == null || !str(k, "accountId").equals(q.s("accountId"))) fail("红包已失效");
            q.me("accountId").addProperty("redPacket", str(db.getAsJsonObject("redPacket"), "money"));
            return o();
        });
        r("loanCenter/point/addPoint", q -> {
            int n = Map.of("3", 5, "4", 10, "7", 20, "8", 2).getOrDefault(q.s("pointType"), 1);
            addPoints(q.me("pointAccountId"), n);
            // a post's points come in the points dialog, the others in a toast
            return o("flag", q.s("pointType").equals("4") ? "1" : "2", "message", "积分+" + n, "point", String.valueOf(n), "img", "", "url", base + "h5/points.html", "mType", 2);
        });
        r("loanCenter/loanAllProduct/queryArticleProduct", q -> {
            List<JsonObject> l = market("");
            return o("hotList", slice(l, 1, 3), "normalList", l.subList(Math.min(3, l.size()), l.size()));
        });
        r("loanCenter/productloan/recommendProduct", q -> {
            JsonObject u = q.me("accountId");
            double cap = 5000 * Math.max(1, num(u, "zhimaCredit"));
            List<JsonObject> l = market(str(u, "accountId")).stream().filter(p -> num(p, "loanRangeMin") <= cap).collect(Collectors.toList());
            int page = q.i("pageIndex", 1), size = q.i("pageSize", 10);
            return o("pageIndex", String.valueOf(page), "totalPage", String.valueOf(pages(l.size(), size)), "recommendList", slice(l, page, size));
        });

        // product comments
        r("loanCenter/productloan/queryProductOpinionFeedback", q -> {
            List<JsonObject> f = feedbacks(q.s("feedbackProductId"));
            List<JsonObject> labels = new ArrayList<>();
            for (JsonElement e : arr("feedbackLabels")) {
                String code = str(e.getAsJsonObject(), "labelCode");
                labels.add(o("labelName", str(e.getAsJsonObject(), "labelName"), "labelCode", code, "feedbackType", "",
                        "feedNum", String.valueOf(f.stream().filter(x -> str(x, "feedbackLabel").contains(code)).count())));
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : f) {
                if (!q.s("feedbackLabel").isEmpty() && !str(x, "feedbackLabel").contains(q.s("feedbackLabel"))) continue;
                JsonObject i = x.deepCopy();
                JsonObject u = ownerOf(x);
                long praises = st("praises").filter(p -> str(p, "kind").equals("opinion") && str(p, "id").equals(str(x, "opinionFeedbackId"))).count();
                boolean mine = one("praises", "key", "opinion/" + str(x, "opinionFeedbackId") + "/" + q.s("accountId")) != null;
                i.addProperty("praiseNum", String.valueOf(praises));
                i.addProperty("praiseFlag", mine ? "2" : "1");
                i.addProperty("nickName", str(u, "nickName"));
                i.addProperty("userAvatar", str(u, "userAvatar"));
                i.addProperty("readNum", "0");
                items.add(0, i);
            }
            JsonObject p = view(product(q.s("feedbackProductId")), 'l');
            p.addProperty("grade", money(f.stream().mapToDouble(x -> num(x, "grade")).average().orElse(num(p, "grade"))));
            return o("countFeedbackPerson", f.size(), "opinionFeedbackList", slice(items, q.i("currentPage", 1), q.i("pageSize", 10)),
                    "productDetail", p, "plabelfeedList", labels);
        });
        r("loanCenter/productloan/queryProductOpinionFeedbackLabel", q -> o("productLabelList", arr("feedbackLabels")));
        r("loanCenter/homePage/productOpinionFeedback", q -> {
            JsonObject u = q.me("accountId");
            String acct = str(u, "accountId");
            if (!q.s("opinionFeedbackId").isEmpty()) {
                toggle("opinion", q.s("opinionFeedbackId"), acct, !q.s("optionType").equals("2"));
                return o();
            }
            if (!q.s("feedbackReason").isEmpty() || !q.s("grade").isEmpty()) {
                add("feedbacks", o("opinionFeedbackId", id(), "accountId", acct, "feedbackProductId", q.s("feedbackProductId"), "feedbackLabel", q.s("feedbackLabel"),
                        "feedbackReason", q.s("feedbackReason"), "grade", q.s("grade"), "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
                return o();
            }
            if (!mine(acct, "2").contains(q.s("feedbackProductId"))) add("myloans", o("accountId", acct, "productId", q.s("feedbackProductId"), "loanType", "2"));
            return "ok";
        });
        r("loanCenter/homePage/deleteOrBorbidPostOrReply", q -> {
            admin(q);
            remove("feedbacks", f -> str(f, "accountId").equals(q.s("commentatorId")) && (q.s("operation").equals("1") || str(f, "feedbackProductId").equals(q.s("productId"))));
            return "ok";
        });

        // collections and browse history
        r("communityCenter/collection/shoucang", q -> {
            q.me("userId");
            JsonObject c = withCollection(product(q.s("productId")), q.s("userId"));
            if (str(c, "collectionId").isEmpty()) {
                c.addProperty("collectionId", id());
                add("collections", o("collectionId", str(c, "collectionId"), "userId", q.s("userId"), "productId", q.s("productId"), "time", System.currentTimeMillis()));
            }
            return o("collectionId", str(c, "collectionId"));
        });
        r("communityCenter/collection/delete", q -> {
            remove("collections", c -> str(c, "collectionId").equals(q.s("collectionId")));
            return "ok";
        });
        r("communityCenter/collection/list", q -> history("collections", q));
        r("communityCenter/browse/browse", q -> {
            q.me("userId");
            product(q.s("productId"));
            remove("browses", b -> str(b, "userId").equals(q.s("userId")) && str(b, "productId").equals(q.s("productId")));
            add("browses", o("userId", q.s("userId"), "productId", q.s("productId"), "time", System.currentTimeMillis()));
            return o();
        });
        r("communityCenter/browse/list", q -> history("browses", q));
    }

    JsonObject history(String c, Q q) {
        String acct = q.s("accountId");
        List<JsonObject> l = st(c).filter(x -> str(x, "userId").equals(acct)).sorted(Comparator.comparingDouble(x -> -num(x, "time")))
                .map(x -> withCollection(product(str(x, "productId")), acct)).collect(Collectors.toList());
        return listPage(l, q.i("pageIndex", 0) + 1, q.i("pageSize", 10));
    }

    int addPoints(JsonObject u, int n) {
        int total = (int) num(u, "points") + n;
        u.addProperty("points", total);
        return total;
    }

    void admin(Q q) {
        if (!str(q.me("accountId"), "isAdmin").equals("1")) fail("没有管理权限");
    }

    /** Sets or clears the user's like of a post, comment or product comment; returns whether it changed. */
    boolean toggle(String kind, String id, String acct, boolean on) {
        String key = kind + "/" + id + "/" + acct;
        boolean has = one("praises", "key", key) != null;
        if (on && !has) add("praises", o("key", key, "kind", kind, "id", id, "accountId", acct));
        if (!on) remove("praises", p -> str(p, "key").equals(key));
        return on != has;
    }

    // ---- community host: posts, comments, follows, messages ----

    long count(String c, String k, String v) {
        return where(c, k, v).size();
    }

    boolean follows(String from, String to) {
        return st("follows").anyMatch(f -> str(f, "from").equals(from) && str(f, "to").equals(to));
    }

    /** A user as the community shows them to viewer. */
    JsonObject community(JsonObject u, String viewer) {
        String id = str(u, "accountId");
        return o("accountId", id, "nickName", str(u, "nickName"), "userAvatar", str(u, "userAvatar"), "phoneNum", str(u, "phoneNum"),
                "postNum", String.valueOf(count("posts", "accountId", id)), "fsNum", String.valueOf(count("follows", "to", id)),
                "attentionNum", String.valueOf(count("follows", "from", id)), "enshNum", String.valueOf(count("enshrines", "accountId", id)),
                "isAttention", follows(viewer, id) ? "1" : "0");
    }

    JsonObject post(String id) {
        JsonObject p = one("posts", "articlePostId", id);
        if (p == null) fail("帖子已删除");
        return p;
    }

    List<String> labelNames(JsonObject post) {
        List<String> l = new ArrayList<>();
        for (String id : str(post, "labelIds").split(",")) {
            JsonObject lb = one("articleLabels", "id", id);
            if (lb != null) l.add(str(lb, "lableName"));
        }
        return l;
    }

    JsonObject postRow(JsonObject p, String viewer) {
        JsonObject r = p.deepCopy();
        JsonObject u = ownerOf(p);
        String id = str(p, "articlePostId");
        String content = str(p, "articlePostContent").replaceAll("<[^>]*>", "");
        long likes = st("praises").filter(x -> str(x, "kind").equals("post") && str(x, "id").equals(id)).count();
        r.addProperty("nickName", str(u, "nickName"));
        r.addProperty("nickname", str(u, "nickName"));
        r.addProperty("userAvatar", str(u, "userAvatar"));
        r.addProperty("breviaryContent", content.substring(0, Math.min(60, content.length())));
        r.addProperty("strCreateTime", LocalDateTime.ofInstant(Instant.ofEpochMilli((long) num(p, "createTime")), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
        r.addProperty("thumbUpNumber", String.valueOf(likes));
        r.addProperty("isUpNumber", one("praises", "key", "post/" + id + "/" + viewer) != null ? "1" : "0");
        r.addProperty("isPraise", str(r, "isUpNumber"));
        r.addProperty("isAttention", follows(viewer, str(p, "accountId")) ? "1" : "0");
        r.addProperty("numberComment", String.valueOf(count("replies", "postId", id)));
        r.addProperty("isEnshrine", one("enshrines", "key", id + "/" + viewer) != null ? 1 : 0);
        r.addProperty("isEssenceStr", str(p, "isEssence").equals("1") ? "精" : "");
        r.addProperty("isEssenceColor", "#FF502C");
        r.add("lableName", G.toJsonTree(labelNames(p)));
        r.addProperty("linkUrlH", base + "h5/post.html");
        List<JsonObject> products = new ArrayList<>();
        for (String pid : str(p, "productIds").split(",")) {
            JsonObject pr = one("products", "productId", pid);
            if (pr != null) products.add(view(pr, 's'));
        }
        if (!products.isEmpty()) {
            JsonObject first = products.get(0).deepCopy();
            first.add("productLabelList", one("products", "productId", str(first, "productId")).get("productLabel"));
            r.add("relatedProductsOutPacket", first);
        }
        r.add("relatedProducts", G.toJsonTree(products));
        return r;
    }

    JsonObject notice(String to, String from, String type, JsonObject post, String text) {
        JsonObject u = one("users", "accountId", from);
        return to.equals(from) ? null : add("notices", o("communtiyUnreadId", id(), "messageAcId", to, "operationAcId", from, "operationType", type,
                "nickname", str(u, "nickName"), "userAvatar", str(u, "userAvatar"), "postId", str(post, "articlePostId"), "postAcId", str(post, "accountId"),
                "postTitle", str(post, "articlePostTitle"), "postContent", str(post, "articlePostContent"), "postImg", str(post, "articlePostImg"),
                "operationContent", text, "beforeTime", "刚刚", "isRead", "0"));
    }

    void community() {
        r("communityCenter/articlePostloan/articlePostQueryTypeThumbs", q -> {
            String viewer = q.s("accountId");
            String author = !q.s("miAccountId").isEmpty() ? q.s("miAccountId") : q.s("otherAccountId");
            List<JsonObject> l = st("posts").filter(p -> (q.s("prefectureId").isEmpty() || str(p, "prefectureId").equals(q.s("prefectureId")))
                    && (author.isEmpty() || str(p, "accountId").equals(author))).map(p -> postRow(p, viewer))
                    .sorted(Comparator.comparingDouble(p -> -num(p, "createTime"))).collect(Collectors.toList());
            if (q.s("isEssence").equals("3") || q.s("orderMode").equals("1")) l.sort(Comparator.comparingDouble(p -> -num(p, "thumbUpNumber") - num(p, "readNum") / 10));
            int size = q.i("pageSize", 20);
            int page = q.i("currentPage", 1);
            List<JsonObject> rows = slice(l, page, size);
            JsonObject banner = one("banners", "bannerType", "4");
            return o("currentPage", String.valueOf(page), "totalPage", String.valueOf(pages(l.size(), size)), "banner", banner == null ? o() : banner,
                    "lastCreateTime", rows.isEmpty() ? q.s("lastCreateTime") : str(rows.get(rows.size() - 1), "createTime"), "list", rows);
        });
        r("communityCenter/articlePostloan/articlePostQueryDetailTypeThumbs", q -> {
            JsonObject p = one("posts", "articlePostId", q.s("articlePostId"));
            if (p == null) return o("state", "2", "list", new ArrayList<>(), "lableName", new ArrayList<>(), "relatedProducts", new ArrayList<>());
            p.addProperty("readNum", (int) num(p, "readNum") + 1);
            JsonObject r = postRow(p, q.s("accountId"));
            r.addProperty("state", "1");
            r.addProperty("isEnshrine", num(r, "isEnshrine") == 1 ? "1" : "2");
            r.addProperty("linkUrl", base + "h5/post.html");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : where("replies", "postId", q.s("articlePostId"))) {
                JsonObject u = ownerOf(c), parent = one("replies", "replyId", str(c, "parentId"));
                String rid = str(c, "replyId");
                comments.add(o("replyId", rid, "replyUserId", str(c, "accountId"), "replyNickName", str(u, "nickName"), "replyUserAvatar", str(u, "userAvatar"),
                        "replyContent", str(c, "replyContent"), "replyCreateTime", LocalDateTime.ofInstant(Instant.ofEpochMilli((long) num(c, "createTime")),
                        ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("MM-dd HH:mm")), "createTime", str(c, "createTime"),
                        "parentNickName", str(ownerOf(parent), "nickName"), "parentContent", str(parent, "replyContent"),
                        "praiseNumber", String.valueOf(st("praises").filter(x -> str(x, "kind").equals("reply") && str(x, "id").equals(rid)).count()),
                        "isPraise", one("praises", "key", "reply/" + rid + "/" + q.s("accountId")) != null ? "2" : "1"));
                if (rid.equals(q.s("replyId"))) r.addProperty("replySize", String.valueOf((comments.size() - 1) / q.i("pageSize", 10) + 1));
            }
            int size = q.i("pageSize", 10);
            r.addProperty("currentPage", q.s("currentPage"));
            r.addProperty("totalPage", String.valueOf(pages(comments.size(), size)));
            r.add("list", G.toJsonTree(slice(comments, q.i("currentPage", 1), size)));
            return r;
        });
        r("communityCenter/articlePostloan/articlePostTypeThumbs", q -> {
            JsonObject u = q.me("accountId");
            if (str(u, "ban").contains("post")) fail("您已被禁止发帖");
            if (q.s("articlePostTitle").isEmpty() || q.s("articlePostContent").isEmpty()) fail("标题和内容不能为空");
            add("posts", o("articlePostId", id(), "accountId", str(u, "accountId"), "articlePostTitle", q.s("articlePostTitle"),
                    "articlePostContent", q.s("articlePostContent"), "articlePostImg", q.s("articlePostImg"), "prefectureId", q.s("prefectureId"),
                    "labelIds", q.s("articlePostLableId"), "productIds", q.s("productIds"), "articlePostLocation", q.s("articlePostLocation"),
                    "createTime", System.currentTimeMillis(), "readNum", 0, "isEssence", "0"));
            return o();
        });
        r("communityCenter/articlePostloan/aArticlePostReplyTypeThumbs", q -> {
            JsonObject u = q.me("accountId");
            if (str(u, "ban").contains("reply")) fail("您已被禁止回复");
            if (q.s("content").trim().isEmpty()) fail("回复内容不能为空");
            JsonObject p = post(q.s("postId"));
            JsonObject parent = q.s("typeReply").equals("2") ? one("replies", "replyId", q.s("replyId")) : null;
            JsonObject c = add("replies", o("replyId", id(), "postId", q.s("postId"), "accountId", str(u, "accountId"), "replyContent", q.s("content"),
                    "parentId", parent == null ? "" : str(parent, "replyId"), "createTime", System.currentTimeMillis()));
            JsonObject n = notice(parent == null ? str(p, "accountId") : str(parent, "accountId"), str(u, "accountId"), "1", p, q.s("content"));
            if (n != null) n.addProperty("replyId", str(c, "replyId"));
            if (n != null) n.addProperty("commentId", str(c, "replyId"));
            return o();
        });
        r("communityCenter/articlePraiseloan/articlePraiseTypeThumbs", q -> {
            JsonObject p = post(q.s("articleId"));
            if (toggle("post", q.s("articleId"), str(q.me("accountId"), "accountId"), q.s("state").equals("1")) && q.s("state").equals("1"))
                notice(str(p, "accountId"), q.s("accountId"), "2", p, "赞了你的帖子");
            return o();
        });
        r("communityCenter/articlePraiseloan/commentPraise", q -> {
            toggle("reply", q.s("articleReplyId"), str(q.me("accountId"), "accountId"), q.s("state").equals("1"));
            return o();
        });
        r("communityCenter/articlePostloan/articleEnshrineTypeThumbs", q -> {
            String acct = str(q.me("accountId"), "accountId");
            JsonObject p = post(q.s("articleId"));
            String key = q.s("articleId") + "/" + acct;
            remove("enshrines", e -> str(e, "key").equals(key));
            if (q.s("state").equals("1")) {
                add("enshrines", o("key", key, "articleId", q.s("articleId"), "accountId", acct));
                notice(str(p, "accountId"), acct, "3", p, "收藏了你的帖子");
            }
            return o();
        });
        r("userCenter/message/findUpdateOrCancleList", q -> {
            String me = str(q.me("loginaccountId"), "accountId");
            JsonObject target = q.me("accountId");
            String to = str(target, "accountId");
            if (me.equals(to)) fail("不能关注自己");
            remove("follows", f -> str(f, "from").equals(me) && str(f, "to").equals(to));
            if (q.s("stateType").equals("1")) {
                add("follows", o("from", me, "to", to));
                notice(to, me, "4", o(), "关注了你");
            }
            return o("stateType", q.s("stateType"), "id", to, "name", str(target, "nickName"), "headIcon", str(target, "userAvatar"), "intro", "", "status", "1");
        });
        r("userCenter/message/findEnshrineList", q -> st("enshrines").filter(e -> str(e, "accountId").equals(q.s("accountId")))
                .map(e -> one("posts", "articlePostId", str(e, "articleId"))).filter(p -> p != null).map(p -> {
                    JsonObject r = postRow(p, q.s("accountId"));
                    r.addProperty("id", str(p, "articlePostId"));
                    r.addProperty("articleId", str(p, "articlePostId"));
                    r.addProperty("articleTitle", str(p, "articlePostTitle"));
                    r.addProperty("articleContent", str(p, "articlePostContent"));
                    r.addProperty("stateType", follows(q.s("accountId"), str(p, "accountId")) ? "1" : "2");
                    r.addProperty("enshNum", String.valueOf(st("enshrines").filter(e -> str(e, "articleId").equals(str(p, "articlePostId"))).count()));
                    return r;
                }).collect(Collectors.toList()));
        r("communityCenter/userCommunity/myAttentionOrFs", q -> st("follows").filter(f -> str(f, q.s("flag").equals("2") ? "to" : "from").equals(q.s("accountId")))
                .map(f -> one("users", "accountId", str(f, q.s("flag").equals("2") ? "from" : "to"))).filter(u -> u != null)
                .map(u -> community(u, q.s("accountId"))).collect(Collectors.toList()));
        r("communityCenter/userCommunity/personalCommunityHome", q -> community(q.me("accountId"), q.s("loginAccountId")));
        r("communityCenter/userCommunity/saveNickname", q -> {
            JsonObject u = q.me("accountId");
            if (q.p.has("nickName")) {
                if (q.s("nickName").trim().isEmpty()) fail("昵称不能为空");
                if (st("users").anyMatch(x -> x != u && str(x, "nickName").equals(q.s("nickName")))) fail("昵称已被使用");
                u.addProperty("nickName", q.s("nickName"));
            }
            if (!q.s("userAvatar").isEmpty()) u.addProperty("userAvatar", q.s("userAvatar"));
            return "ok";
        });
        r("communityCenter/userCommunity/queryCommunityZoneList", q -> arr("communityZones"));
        r("communityCenter/articlePostloan/queryAllArticleLable", q -> arr("articleLabels"));
        r("communityCenter/articlePostloan/reportpost", q -> {
            q.me("complainantId");
            post(q.s("articlePostId"));
            add("reports", o("complainantId", q.s("complainantId"), "articlePostId", q.s("articlePostId"), "reason", q.s("complaintReason")));
            return o();
        });
        r("communityCenter/articlePostloan/isAdmin", q -> str(one("users", "accountId", q.s("accountId")), "isAdmin").equals("1") ? "1" : "0");
        r("communityCenter/articlePostloan/deleteOrBorbidPostOrReply", q -> {
            admin(q);
            String who = q.s("commentatorId");
            JsonObject u = one("users", "accountId", who);
            switch (q.s("operation")) {
                case "1": remove("posts", p -> str(p, "articlePostId").equals(q.s("articlePostId"))); break;
                case "2": remove("replies", c -> str(c, "replyId").equals(q.s("articleReplyId")) || str(c, "parentId").equals(q.s("articleReplyId"))); break;
                case "6": remove("posts", p -> str(p, "accountId").equals(who)); break;
                default: if (u != null) u.addProperty("ban", Map.of("3", "post", "4", "reply", "5", "post,reply").getOrDefault(q.s("operation"), ""));
            }
            return "ok";
        });
        r("communityCenter/articleloan/queryArticleDouble", q -> {
            List<JsonObject> l = st("articles").filter(a -> q.s("articleClassTitle").isEmpty() || str(a, "articleClassId").equals(q.s("articleClassTitle"))).collect(Collectors.toList());
            return listPage(l, q.i("page", 1), q.i("pageSize", 10));
        });
        r("communityCenter/articleloan/queryArticleDoubleSort", q -> listPage(st("articles").filter(a -> str(a, "isTop").equals("1")
                && (q.s("articleClassTitle").isEmpty() || str(a, "articleClassId").equals(q.s("articleClassTitle")))).collect(Collectors.toList()), q.i("page", 1), q.i("pageSize", 10)));
        r("communityCenter/articleloan/relatedPost", q -> st("posts").filter(p -> Arrays.asList(str(p, "productIds").split(",")).contains(q.s("productId")))
                .map(p -> postRow(p, q.s("accountId"))).collect(Collectors.toList()));
        r("communityCenter/unreadMessage/unreadSum", q -> o("countNum", String.valueOf(st("notices").filter(n -> str(n, "messageAcId").equals(q.s("accountId")) && str(n, "isRead").equals("0")).count()),
                "userAvatar", str(one("users", "accountId", q.s("accountId")), "userAvatar")));
        r("communityCenter/unreadMessage/unreadList", q -> {
            List<JsonObject> l = where("notices", "messageAcId", q.s("accountId"));
            Collections.reverse(l);
            int page = q.i("pageIndex", 1), size = q.i("pageSize", 20);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : slice(l, page, size)) {
                rows.add(n.deepCopy());
                n.addProperty("isRead", "1");
            }
            return o("pageIndex", String.valueOf(page), "totalPage", String.valueOf(pages(l.size(), size)), "unreadList", rows);
        });
        r("communityCenter/userCommunity/creditFeedback", q -> {
            if (q.s("feedbackReason").isEmpty() && q.s("feedbackLabel").isEmpty()) fail("请选择或填写问题");
            add("creditFeedbacks", q.p.deepCopy());
            return o();
        });
        r("communityCenter/userCommunity/creditFeedbackLable", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : arr("creditFeedbackLabels")) l.add(o("lable", e.getAsString(), "isChecked", false));
            return o("feedbackLable", l);
        });

        // messages: broadcasts from the seed, bill reminders from the bookkeeping data
        r("communityCenter/message/countmsg", q -> {
            List<JsonObject> l = messages(q.s("userId"), "");
            int sys = unread(l, 2), act = unread(l, 3), deb = unread(l, 4);
            return o("totalCount", sys + act + deb, "sysCount", sys, "actCount", act, "debCount", deb);
        });
        r("communityCenter/message/msglist", q -> messages(q.s("userId"), q.s("queryType")));
        r("communityCenter/message/updatemsg", q -> {
            JsonObject u = q.me("userId");
            if (!u.has("readMsgs")) u.add("readMsgs", new JsonArray());
            for (JsonObject m : messages(q.s("userId"), q.s("operateType"))) u.getAsJsonArray("readMsgs").add(str(m, "messageId"));
            return "ok";
        });
    }

    static int unread(List<JsonObject> l, int type) {
        return (int) l.stream().filter(m -> num(m, "type") == type && num(m, "isRead") == 0).count();
    }

    List<JsonObject> messages(String user, String type) {
        JsonObject u = one("users", "accountId", user);
        String read = u != null && u.has("readMsgs") ? u.get("readMsgs").toString() : "";
        List<JsonObject> l = st("messages").filter(m -> str(m, "userId").isEmpty() || str(m, "userId").equals(user)).map(JsonObject::deepCopy).collect(Collectors.toList());
        for (JsonObject b : where("bills", "userId", user)) {
            for (JsonObject p : periods(b)) {
                if (num(p, "status") == 1 || LocalDate.parse(str(p, "repaymentDate")).isAfter(LocalDate.now().plusDays(3))) continue;
                l.add(o("messageId", "bill" + str(p, "billId"), "type", 4, "title", "还款提醒", "billBaseId", str(b, "billBaseId"), "linkUrlH", "", "messageUrl", "",
                        "content", str(p, "platformName") + " 第" + str(p, "currentPeriods") + "期 " + str(p, "perAmount") + "元 " + str(p, "repaymentDate") + "到期",
                        "createTime", ms(LocalDate.parse(str(p, "repaymentDate")).minusDays(3))));
            }
        }
        for (JsonObject m : l) m.addProperty("isRead", read.contains("\"" + str(m, "messageId") + "\"") ? 1 : 0);
        return l.stream().filter(m -> type.isEmpty() || str(m, "type").equals(type)).collect(Collectors.toList());
    }

    // ---- bookkeeping (community host, userbill/) ----

    JsonObject bill(Q q) {
        JsonObject b = one("bills", "billBaseId", q.s("billBaseId"));
        if (b == null || !str(b, "userId").equals(q.s("userId"))) fail("账单不存在");
        return b;
    }

    /** Fills a bill from the form; instalments are laid out monthly on repayDay around the current period. */
    void fill(JsonObject b, Q q) {
        for (String k : new String[]{"billType", "productId", "platformName", "img", "perAmount", "repayDateStr", "totalPeriods", "currentPeriods", "repayDay"})
            if (q.p.has(k)) b.addProperty(k, q.s(k));
        JsonObject p = one("products", "productId", str(b, "productId"));
        if (str(b, "platformName").isEmpty() && p != null) b.addProperty("platformName", str(p, "productName"));
        if (str(b, "img").isEmpty() && p != null) b.addProperty("img", str(p, "productImg"));
        if (str(b, "platformName").isEmpty() || num(b, "perAmount") <= 0) fail("请填写平台和金额");
        boolean once = !str(b, "billType").equals("2");
        int total = once ? 1 : Math.max(1, (int) num(b, "totalPeriods"));
        int current = once ? 1 : Math.min(total, Math.max(1, (int) num(b, "currentPeriods")));
        LocalDate first;
        try {
            first = once ? LocalDate.parse(str(b, "repayDateStr"), DateTimeFormatter.ofPattern("yyyy.MM.dd"))
                    : LocalDate.now().withDayOfMonth(Math.min(28, Math.max(1, (int) num(b, "repayDay")))).minusMonths(current - 1);
        } catch (RuntimeException e) {
            throw new Fail("10004", "请填写还款日期");
        }
        Set<String> paid = b.has("periods") ? periods(b).stream().filter(x -> num(x, "status") == 1).map(x -> str(x, "currentPeriods")).collect(Collectors.toSet()) : Set.of();
        JsonArray ps = new JsonArray();
        for (int i = 1; i <= total; i++)
            ps.add(o("billId", str(b, "billBaseId") + "-" + i, "currentPeriods", i, "repaymentDate", first.plusMonths(i - 1).toString(),
                    "status", i < current && !b.has("periods") || paid.contains(String.valueOf(i)) ? 1 : 0));
        b.add("periods", ps);
        b.addProperty("updateTime", System.currentTimeMillis());
    }

    List<JsonObject> periods(JsonObject b) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("periods")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            LocalDate due = LocalDate.parse(str(p, "repaymentDate"));
            p.addProperty("billBaseId", str(b, "billBaseId"));
            p.addProperty("platformName", str(b, "platformName"));
            p.addProperty("platformImg", str(b, "img"));
            p.addProperty("perAmount", money(num(b, "perAmount")));
            p.addProperty("billType", (int) num(b, "billType"));
            p.addProperty("totalPeriods", b.getAsJsonArray("periods").size());
            p.addProperty("repayDay", due.getDayOfMonth());
            p.addProperty("overdueDays", num(p, "status") == 0 && due.isBefore(LocalDate.now()) ? ChronoUnit.DAYS.between(due, LocalDate.now()) : 0);
            l.add(p);
        }
        return l;
    }

    List<JsonObject> userPeriods(String user) {
        return where("bills", "userId", user).stream().flatMap(b -> periods(b).stream()).sorted(Comparator.comparing(p -> str(p, "repaymentDate"))).collect(Collectors.toList());
    }

    static double sum(List<JsonObject> l, int status) {
        return l.stream().filter(p -> status < 0 || num(p, "status") == status).mapToDouble(p -> num(p, "perAmount")).sum();
    }

    void bills() {
        String u = "communityCenter/userbill/";
        r(u + "insertDetailInfo", q -> {
            JsonObject b = o("billBaseId", id(), "userId", str(q.me("userId"), "accountId"), "remark", "", "createTime", System.currentTimeMillis());
            fill(b, q);
            add("bills", b);
            return "ok";
        });
        r(u + "updateDetailInfo", q -> {
            JsonObject b = bill(q);
            fill(b, q);
            return "ok";
        });
        r(u + "updateDetail", q -> {
            JsonObject b = bill(q);
            if (q.s("status").equals("1")) {
                for (JsonElement e : b.getAsJsonArray("periods"))
                    if (str(e.getAsJsonObject(), "billId").equals(q.s("billId"))) e.getAsJsonObject().addProperty("status", 1);
            } else if (q.p.has("remark")) {
                b.addProperty("remark", q.s("remark"));
            }
            b.addProperty("updateTime", System.currentTimeMillis());
            return o("updateFlag", 1);
        });
        r(u + "deleteDetail", q -> {
            bill(q);
            remove("bills", b -> str(b, "billBaseId").equals(q.s("billBaseId")));
            return "ok";
        });
        r(u + "billDetail", q -> {
            JsonObject b = bill(q);
            List<JsonObject> l = periods(b);
            for (JsonObject p : l) p.addProperty("repaymentDate", ms(LocalDate.parse(str(p, "repaymentDate"))));
            return o("platformImg", str(b, "img"), "platformName", str(b, "platformName"), "remark", str(b, "remark"), "list", l,
                    "daiHuanAmount", money(sum(l, 0)), "yiHuanAmount", money(sum(l, 1)), "totalAmount", money(sum(l, -1)), "allPayFlag", sum(l, 0) == 0 ? 1 : 0);
        });
        r(u + "monthBill", q -> {
            String month = LocalDate.now().toString().substring(0, 7);
            List<JsonObject> l = userPeriods(q.s("userId")).stream().filter(p -> str(p, "repaymentDate").startsWith(month)).collect(Collectors.toList());
            for (JsonObject p : l) p.addProperty("repaymentDate", ms(LocalDate.parse(str(p, "repaymentDate"))));
            return o("list", l);
        });
        r(u + "totalBill", q -> o("list", where("bills", "userId", q.s("userId")).stream().map(b -> o("billBaseId", str(b, "billBaseId"), "billType", str(b, "billType"),
                "platformImg", str(b, "img"), "platformName", str(b, "platformName"), "debitamount", money(sum(periods(b), 0)), "userId", str(b, "userId"),
                "remark", str(b, "remark"), "createTime", (long) num(b, "createTime"), "updateTime", (long) num(b, "updateTime"))).collect(Collectors.toList())));
        r(u + "getCalendarBill", q -> {
            LocalDate d;
            try {
                d = LocalDate.parse(q.s("date"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (RuntimeException e) {
                d = LocalDate.now();
            }
            String prefix = q.s("queryType").equals("2") ? d.toString() : d.toString().substring(0, 7);
            List<JsonObject> l = userPeriods(q.s("userId")).stream().filter(p -> str(p, "repaymentDate").startsWith(prefix)).collect(Collectors.toList());
            return o("allMoney", money(sum(l, -1)), "payMoney", money(sum(l, 1)), "list", l);
        });
        r(u + "commonBill", q -> {
            List<JsonObject> l = userPeriods(q.s("userId")).stream().filter(p -> num(p, "status") == 0).collect(Collectors.toList());
            return o("debitCount", String.valueOf(l.size()), "debitAmount", money(sum(l, 0)));
        });
        r(u + "getDebitDetail", q -> {
            Map<String, Double> by = new TreeMap<>();
            for (JsonObject p : userPeriods(q.s("userId"))) if (num(p, "status") == 0) by.merge(str(p, "platformName"), num(p, "perAmount"), Double::sum);
            List<JsonObject> l = by.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).limit(6)
                    .map(e -> o("platformName", e.getKey(), "perAmount", e.getValue())).collect(Collectors.toList());
            return o("platformAll", money(by.values().stream().mapToDouble(Double::doubleValue).sum()), "list", l);
        });
        r(u + "getDebitFuture", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                String m = LocalDate.now().plusMonths(i).toString().substring(0, 7);
                l.add(o("repaymentDate", m, "repaymentMoney", sum(userPeriods(q.s("userId")).stream().filter(p -> str(p, "repaymentDate").startsWith(m)).collect(Collectors.toList()), 0)));
            }
            return l;
        });
        r(u + "checkConfig", q -> o("flag", str(q.me("userId"), "billRemind").equals("0") ? 0 : 1));
        r(u + "updateConfig", q -> {
            q.me("userId").addProperty("billRemind", q.s("switchFlag"));
            return o();
        });
        r(u + "getPlatform", q -> st("products").filter(p -> str(p, "productName").contains(q.s("productName")))
                .map(p -> o("productId", str(p, "productId"), "productName", str(p, "productName"), "productImg", str(p, "productImg"))).collect(Collectors.toList()));
    }

    // ---- credit centre (user host) ----

    void credit() {
        String a = "userCenter/account/";
        r(a + "info/personalData", q -> {
            JsonObject u = q.me("accountId");
            for (String k : new String[]{"education", "ifMarriage", "isCredit", "isHostSb", "zhimaCredit"}) u.addProperty(k, q.s(k));
            return o("accountId", str(u, "accountId"));
        });
        r(a + "info/personalDataStep", q -> {
            JsonObject u = q.me("accountId");
            if (!q.s("idCode").matches("\\d{17}[\\dXx]") || q.s("accountName").trim().isEmpty()) fail("请填写正确的姓名和身份证号");
            u.addProperty("idCode", q.s("idCode"));
            u.addProperty("accountName", q.s("accountName"));
            u.addProperty("jxlStatus", "1");
            return o("accountId", str(u, "accountId"));
        });
        // the operator check: 2 polls pending, then a captcha sent by "SMS", then done
        r(a + "info/submitDataGather", q -> {
            JsonObject u = q.me("accountId");
            if (q.s("passWord").length() < 6) return o("requestStatus", "2", "content", "服务密码错误");
            if (str(u, "jxlStatus").isEmpty() || str(u, "jxlStatus").equals("0")) return o("requestStatus", "3", "content", "请先完成身份信息");
            int polls = (int) num(u, "gatherPolls") + 1;
            u.addProperty("gatherPolls", polls);
            u.addProperty("jxlStatus", "2");
            if (polls < 3) return o("requestStatus", "0");
            if (q.s("captcha").isEmpty()) {
                if (!codes.containsKey("gather" + str(u, "accountId"))) {
                    codes.put("gather" + str(u, "accountId"), String.format("%06d", rnd.nextInt(1000000)));
                    StubServer.log("operator captcha for " + str(u, "phoneNum") + ": " + codes.get("gather" + str(u, "accountId")));
                }
                return o("requestStatus", "1", "status", "1", "content", "请输入运营商短信验证码");
            }
            if (!q.s("captcha").equals(codes.get("gather" + str(u, "accountId")))) return o("requestStatus", "2", "content", "验证码错误");
            codes.remove("gather" + str(u, "accountId"));
            u.addProperty("gatherPolls", 0);
            u.addProperty("jxlStatus", "3");
            return o("requestStatus", "1", "status", "0");
        });
        r(a + "/info/getPersonalData", q -> {
            JsonObject u = q.me("accountId");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"accountId", "accountName", "ifMarriage", "education", "idCode", "isHostSb", "zhimaCredit", "isCredit"}) d.addProperty(k, str(u, k));
            d.addProperty("jxlStatus", str(u, "jxlStatus").isEmpty() ? "0" : str(u, "jxlStatus"));
            return o("accountDetailInfo", d);
        });
        r(a + "info/getPersonageReport", q -> {
            JsonObject u = q.me("accountId");
            if (!str(u, "jxlStatus").equals("3")) throw new Fail("10001", "报告尚未生成");
            int zhima = (int) num(u, "zhimaCredit");
            boolean card = str(u, "isCredit").equals("1");
            int seed = Math.abs(str(u, "phoneNum").hashCode());
            List<JsonObject> calls = new ArrayList<>();
            for (int i = 5; i >= 0; i--)
                calls.add(o("time", LocalDate.now().minusMonths(i).toString().substring(0, 7), "callCnt", String.valueOf(80 + (seed >> i) % 60),
                        "callOutTime", String.valueOf(120 + (seed >> (i + 2)) % 200), "totalAmount", money(30 + (seed >> i) % 50)));
            String level = zhima >= 4 ? "1" : zhima >= 2 ? "2" : "3";
            // the user's own sections: blacklisted contacts of the number, other accounts on the same ID card, months since sign-up
            int direct = seed % 3, indirect = (seed >> 4) % 6, phoneShare = (seed >> 8) % 2;
            long idShare = st("users").filter(x -> x != u && str(x, "idCode").equalsIgnoreCase(str(u, "idCode"))).count();
            long months = ChronoUnit.MONTHS.between(LocalDate.parse(str(u, "createTime")), LocalDate.now());
            return o("userRegisterStatus", card ? "1" : "3", "userRegisterAmount", String.valueOf(1 + seed % 4), "userRegisterTatile", "多平台注册",
                    "userRegisterText", "在" + (1 + seed % 4) + "个借贷平台注册过", "searchedOrgCnt", String.valueOf(seed % 6),
                    "blacklistCntStatus", direct + indirect == 0 ? "1" : direct == 0 ? "2" : direct == 1 ? "3" : "4", "blacklistCntTatile", "黑名单",
                    "blacklistCntText", direct + indirect == 0 ? "未命中黑名单" : "直接联系人中" + direct + "个、间接联系人中" + indirect + "个命中黑名单",
                    "contactsClass1BlacklistCnt", String.valueOf(direct), "contactsClass2BlacklistCnt", String.valueOf(indirect),
                    "shareStatus", idShare + phoneShare == 0 ? "1" : idShare > 0 ? "4" : "3", "shareTatile", "信息共用",
                    "shareText", idShare + phoneShare == 0 ? "未发现身份证或手机号被他人使用" : "身份证被" + idShare + "个其他账号使用，手机号被" + phoneShare + "个其他账号使用",
                    "phoneShare", String.valueOf(phoneShare), "idcardShare", String.valueOf(idShare),
                    "phoneStatus", months >= 24 ? "1" : months >= 6 ? "2" : "3", "phoneTatile", "手机号实名", "phoneText", "手机号已实名，在网" + months + "个月", "zhiMaStatus", level,
                    "generalComment", level, "generalCommentText", level.equals("1") ? "信用良好" : level.equals("2") ? "信用一般" : "信用待提升", "userPhoneInfo", calls);
        });
    }

    // ---- mall (activityCenter/activity/mall/, plain JSON requests) ----

    void mall() {
        String m = "activityCenter/activity/mall/";
        r(m + "listItemCat", q -> where("mallCategories", "parentId", q.s("parentId").isEmpty() ? "0" : q.s("parentId")).stream()
                .map(c -> o("id", str(c, "id"), "name", str(c, "name"), "check", "0")).collect(Collectors.toList()));
        r(m + "listItem", q -> where("goods", "cid", q.s("cid")));
        r(m + "createOrder", q -> {
            JsonObject u = one("users", "accountId", q.s("buyerId"));
            if (u == null) throw new Fail("10003", "请先登录");
            if (q.s("address").isEmpty() || q.s("contactMan").isEmpty() || q.s("phone").isEmpty()) fail("请填写收货地址");
            JsonObject g = st("goods").filter(x -> str(x, "title").equals(q.s("title"))).findFirst().orElse(null);
            if (g == null) fail("商品已下架");
            long now = System.currentTimeMillis();
            add("orders", o("id", id(), "title", q.s("title"), "img", q.s("img"), "imgDes", q.s("imgDes"), "itemAmount", num(g, "saleAmount"), "num", 1,
                    "payAmount", num(q.p, "payAmount"), "transFee", num(q.p, "transFee"), "payType", q.i("payType", 1), "status", 1,
                    "address", q.s("address"), "contactMan", q.s("contactMan"), "phone", q.s("phone"), "buyerId", q.s("buyerId"),
                    "buyerNick", q.s("buyerNick"), "buyerMessage", "", "orderCreateTime", now, "orderUpdateTime", now));
            return List.of(g);
        });
        r(m + "orderList", q -> {
            List<JsonObject> l = where("orders", "buyerId", q.s("buyerId"));
            Collections.reverse(l);
            return o("data", slice(l, q.i("pageIndex", 0) + 1, q.i("pageSize", 30)));
        });
    }
}
