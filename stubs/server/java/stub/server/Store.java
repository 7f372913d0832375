package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's backend (api.lottery.example): its state, held in memory and seeded from
 * stubs/server/seed.json, and the rules that change it. Goods run in periods of total entries; each
 * yuan bought is one lucky number; a sold-out period counts down draw_seconds and then draws its
 * winning number from the purchase times, and the goods' next period opens at once. Callers hold
 * the lock of this object (StubServer does so for every request).
 */
final class Store {
    static final int NUMBER_BASE = 10000001;

    final Random random = new SecureRandom();
    final JsonObject seed;
    final long drawMillis, shipMillis, tokenMillis;
    final int flowScale, pageSize;
    private int seq = 1000;

    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, Period> periods = new LinkedHashMap<>();
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<Integer, User> usersById = new LinkedHashMap<>();
    final Map<String, User> tokens = new LinkedHashMap<>();
    final List<Join> joins = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Share> shares = new ArrayList<>();
    final Map<String, byte[]> pictures = new LinkedHashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();   // image uuid -> its text
    final Map<String, Object[]> sms = new LinkedHashMap<>();      // mobile -> code, time sent, code_type
    final Map<String, Integer> strikes = new LinkedHashMap<>();   // device -> sends and failed logins

    static final class User {
        int uid, sex, balance, flux;
        String mobile, nickname, avatar, province = "", city = "", token;
        long tokenExpires;
        final List<Object[]> txns = new ArrayList<>();      // time, signed amount, remark
        final List<Object[]> recharges = new ArrayList<>(); // time, amount
        final List<Object[]> fluxGains = new ArrayList<>(); // time, MB, entries or yuan, title, picture name
        final List<Object[]> fluxApplies = new ArrayList<>(); // time, phone, MB text
    }

    static final class Goods {
        int id, cate, total, type, value, specScale, nextNo;
        String name;
        Period open;
    }

    static final class Period {
        int id, no, sold;
        Goods g;
        long opened, fullAt, drawAt;
        final List<Integer> free = new ArrayList<>();
        final List<Join> joins = new ArrayList<>();
        int luckyNo;
        Join winner;
        Exchange exchange;
        Share share;
    }

    static final class Join {
        int id, count;
        Period p;
        User u;
        long time;
        final List<Integer> numbers = new ArrayList<>();
    }

    static final class Order {
        String payid, paymentCode;
        User u;
        int kind, price, amount, count;  // kind 1 recharge, 2 purchase
        Period p;
        Coupon coupon;
        boolean paid;
    }

    static final class Coupon {
        int recordId, price, min;
        User u;
        String name;
        long start, end;
        boolean used;
    }

    static final class Address {
        int id, provinceId, cityId, distId;
        User u;
        String nickname, mobile, province, city, dist, address;
        boolean isDefault;
    }

    /** A prize claim. kind 1 shipped to an address, 2 given to another user by ID (recId), 3 virtual. */
    static final class Exchange {
        int kind, recId, exchangeType;
        long time;
        String account, nickname = "", mobile = "", address = "", detail = "";
        final List<String[]> cardList = new ArrayList<>();
    }

    static final class Share {
        Period p;
        String content;
        long time;
        final List<String> pics = new ArrayList<>();
    }

    static final class Card {
        String pwd;
        int amount;
        User usedBy;
    }

    Store(Path seedFile) throws IOException {
        seed = StubServer.GSON.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), JsonObject.class);
        drawMillis = seed.get("draw_seconds").getAsLong() * 1000;
        shipMillis = seed.get("ship_minutes").getAsLong() * 60000;
        tokenMillis = seed.get("token_days").getAsLong() * 86400000L;
        flowScale = seed.get("flow_scale").getAsInt();
        pageSize = seed.get("page_size").getAsInt();
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = o.get("id").getAsInt();
            g.cate = o.get("cate").getAsInt();
            g.name = o.get("name").getAsString();
            g.total = o.get("total").getAsInt();
            g.type = o.get("type").getAsInt();
            g.value = o.get("value").getAsInt();
            g.specScale = o.has("spec_scale") ? o.get("spec_scale").getAsInt() : 1;
            g.nextNo = o.has("first_no") ? o.get("first_no").getAsInt() : 1;
            goods.put(g.id, g);
            g.open = openPeriod(g, now - 86400000L * 7);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = register(o.get("mobile").getAsString(), now);
            u.nickname = o.get("nickname").getAsString();
            u.province = o.get("province").getAsString();
            u.city = o.get("city").getAsString();
            u.balance = o.get("balance").getAsInt();
        }
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject o = e.getAsJsonObject();
            Card c = new Card();
            c.pwd = o.get("pwd").getAsString();
            c.amount = o.get("amount").getAsInt();
            cards.put(o.get("no").getAsString(), c);
        }
        // Seeded purchases go through the same rules, back-dated, so sold-out periods draw.
        for (JsonElement e : seed.getAsJsonArray("joins")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = goods.get(o.get("goods").getAsInt());
            join(usersByMobile.get(o.get("mobile").getAsString()), g.open, o.get("count").getAsInt(),
                    now - (long) (o.get("hours_ago").getAsDouble() * 3600000));
        }
        settle();
    }

    /** How far the tests have moved this server's clock on (StubServer.advanceClock). */
    long clockShift;

    long now() {
        return System.currentTimeMillis() + clockShift;
    }

    int seq() {
        return ++seq;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** Picture URL on the web host, for an uploaded picture or a placeholder by name. */
    static String pic(String name) {
        return "http://m.shop.example/?s=/App/picture/name/" + name;
    }

    Period openPeriod(Goods g, long time) {
        Period p = new Period();
        p.id = seq();
        p.no = g.nextNo++;
        p.g = g;
        p.opened = time;
        for (int i = 0; i < g.total; i++) p.free.add(NUMBER_BASE + i);
        periods.put(p.id, p);
        return p;
    }

    User register(String mobile, long time) {
        User u = new User();
        u.uid = seq();
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.avatar = pic("avatar_" + u.uid);
        usersByMobile.put(mobile, u);
        usersById.put(u.uid, u);
        for (JsonElement e : seed.getAsJsonArray("new_user_coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.recordId = seq();
            c.u = u;
            c.name = o.get("name").getAsString();
            c.price = o.get("price").getAsInt();
            c.min = o.get("min").getAsInt();
            c.start = time;
            c.end = time + o.get("days").getAsLong() * 86400000L;
            coupons.add(c);
        }
        return u;
    }

    String login(User u) {
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 32; i++) t.append(Integer.toHexString(random.nextInt(16)));
        u.token = t.toString();
        u.tokenExpires = now() + tokenMillis;
        tokens.put(u.token, u);
        return u.token;
    }

    /** 0 open, 1 sold out and counting down, 2 drawn. */
    int state(Period p) {
        return p.sold < p.g.total ? 0 : p.winner == null ? 1 : 2;
    }

    /** Draws every period whose countdown has run out. */
    void settle() {
        long now = now();
        for (Period p : periods.values()) {
            if (p.sold == p.g.total && p.winner == null && now >= p.drawAt) draw(p);
        }
    }

    /** The winning number: the sum of all purchase times (ms) of the period, modulo its total. */
    private void draw(Period p) {
        long sum = 0;
        for (Join j : p.joins) sum += j.time;
        p.luckyNo = NUMBER_BASE + (int) (sum % p.g.total);
        for (Join j : p.joins) if (j.numbers.contains(p.luckyNo)) p.winner = j;
    }

    Join join(User u, Period p, int count, long time) {
        Join j = new Join();
        j.id = seq();
        j.p = p;
        j.u = u;
        j.count = count;
        j.time = time;
        for (int i = 0; i < count; i++) j.numbers.add(p.free.remove(random.nextInt(p.free.size())));
        p.joins.add(j);
        joins.add(j);
        p.sold += count;
        gainFlux(u, count, p.g.name, "goods_" + p.g.id, time);
        if (p.sold == p.g.total) {
            p.fullAt = time;
            p.drawAt = time + drawMillis;
            p.g.open = openPeriod(p.g, time);
        }
        return j;
    }

    /** Every yuan spent on entries or recharged gives flow_scale MB of mobile data. */
    void gainFlux(User u, int yuan, String title, String picture, long time) {
        u.flux += yuan * flowScale;
        u.fluxGains.add(new Object[]{time, yuan * flowScale, yuan, title, picture});
    }

    /** Entries the user holds in the period. */
    int entries(User u, Period p) {
        int n = 0;
        for (Join j : p.joins) if (j.u == u) n += j.count;
        return n;
    }

    List<Period> won(User u) {
        List<Period> list = new ArrayList<>();
        for (Period p : periods.values()) if (p.winner != null && p.winner.u == u) list.add(p);
        return list;
    }

    /** Exchange status: -1 none yet, 0 processing, 1 done (shipping takes ship_minutes). */
    int exchangeStatus(Period p) {
        Exchange x = p.exchange;
        if (x == null) return -1;
        return x.kind == 1 && now() < x.time + shipMillis ? 0 : 1;
    }

    boolean usable(Coupon c, User u, int amount) {
        long now = now();
        return c.u == u && !c.used && now >= c.start && now < c.end && amount >= c.min;
    }

    /** The largest coupon usable for the amount, or null. */
    Coupon bestCoupon(User u, int amount) {
        Coupon best = null;
        for (Coupon c : coupons) if (usable(c, u, amount) && (best == null || c.price > best.price)) best = c;
        return best;
    }

    void credit(User u, int amount, String remark) {
        u.balance += amount;
        u.txns.add(new Object[]{now(), (amount >= 0 ? "+" : "") + amount, remark});
    }
}
