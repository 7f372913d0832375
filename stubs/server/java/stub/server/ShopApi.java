package stub.server;

import static stub.server.StubServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.server.StubServer.Call;
import stub.server.StubServer.Endpoint;
import stub.server.StubServer.Fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the shop endpoints. Goods lists, categories and the period detail with its
 * purchase records, past periods, latest draws and shares; rankings summed from the purchases of
 * the last day, week or month; the win notice; app resources and the update info.
 */
final class ShopApi {
    /** The web host's pages (not served here: the app shows them in its web view). */
    private static final String WEB = "http://m.shop.example/?s=/App/";

    static void register(Map<String, Endpoint> api) {
        api.put("Index/index", ShopApi::index);
        api.put("Category/cate_list", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : c.store.seed.getAsJsonArray("categories")) {
                JsonObject o = e.getAsJsonObject();
                list.add(map("cate_id", o.get("id").getAsInt(), "cate_title", o.get("title").getAsString()));
            }
            return list;
        });
        api.put("Category/detail", c -> {
            int cate = c.i("cate_id");
            List<Object> rows = new ArrayList<>();
            for (Store.Goods g : c.store.goods.values()) if (g.cate == cate) rows.add(goodsItem(g.open));
            return c.page(rows);
        });
        api.put("Shop/detail", ShopApi::detail);
        api.put("Shop/join_record", c -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Join j : c.period("period_id").joins) {
                rows.add(map("headimgurl", j.u.avatar, "nickname", j.u.nickname, "from_province", j.u.province,
                        "from_city", j.u.city, "create_time", Store.time(j.time), "join_times", j.count, "herf_url", userPage(j.u)));
            }
            Collections.reverse(rows);
            return c.page(rows);
        });
        api.put("Shop/period_lucky", c -> {
            Store.Period of = c.period("period_id");
            Store.User me = c.userOrNull();
            List<Object> rows = new ArrayList<>();
            for (Store.Period p : c.store.periods.values()) {
                if (p.g != of.g || c.store.state(p) == 0) continue;
                Map<String, Object> row = drawRow(c.store, p);
                row.put("is_parttake", me != null && c.store.entries(me, p) > 0);
                rows.add(row);
            }
            Collections.reverse(rows);
            return c.page(rows);
        });
        api.put("Shop/lucky", c -> {
            List<Store.Period> drawn = new ArrayList<>();
            for (Store.Period p : c.store.periods.values()) if (p.winner != null) drawn.add(p);
            drawn.sort(Comparator.comparingLong((Store.Period p) -> p.drawAt).reversed());
            List<Object> rows = new ArrayList<>();
            for (Store.Period p : drawn) rows.add(drawRow(c.store, p));
            return c.page(rows);
        });
        api.put("Shop/period_publish", c -> {
            List<Store.Period> closed = new ArrayList<>();
            for (Store.Period p : c.store.periods.values()) if (c.store.state(p) > 0) closed.add(p);
            closed.sort(Comparator.comparingLong((Store.Period p) -> p.fullAt).reversed());
            List<Object> list = new ArrayList<>();
            for (Store.Period p : closed.subList(0, Math.min(20, closed.size()))) {
                Map<String, Object> row = drawRow(c.store, p);
                row.put("goods_no", p.no);
                row.put("pic_url", Store.pic("goods_" + p.g.id));
                row.put("kj_nickname", row.remove("nickname"));
                list.add(row);
            }
            return list.isEmpty() ? null : list;
        });
        api.put("Shop/share_record", ShopApi::shares);
        api.put("Shop/join_detail", c -> {
            Store.Period p = c.period("period_id");
            int uid = c.i("user_id", 0), record = c.i("record_id", 0);
            Store.User u = uid == 0 ? c.user() : c.store.usersById.get(uid);
            List<String> numbers = new ArrayList<>();
            long first = 0;
            for (Store.Join j : p.joins) {
                if (j.u != u || record > 0 && j.id != record) continue;
                if (first == 0) first = j.time;
                for (int n : j.numbers) numbers.add(String.valueOf(n));
            }
            if (numbers.isEmpty()) throw new Fail(-1, "没有参与记录");
            return map("goods_no", String.valueOf(p.no), "create_time", Store.time(first), "goods_name", p.g.name,
                    "sell_number", p.sold, "partake_times", numbers.size(), "buy_no", numbers, "from_detail", uid != 0);
        });
        api.put("Ranking/tuanrking", ShopApi::userRanking);
        api.put("Ranking/hotsell", c -> {
            long since = since(c);
            Map<Store.Goods, int[]> sums = new LinkedHashMap<>();
            for (Store.Join j : c.store.joins) if (j.time >= since) sums.computeIfAbsent(j.p.g, g -> new int[2])[0] += j.count;
            for (Store.Period p : c.store.periods.values()) if (p.winner != null && p.drawAt >= since) sums.computeIfAbsent(p.g, g -> new int[2])[1]++;
            List<Map.Entry<Store.Goods, int[]>> order = new ArrayList<>(sums.entrySet());
            order.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Store.Goods, int[]> e : order.subList(0, Math.min(10, order.size()))) {
                Store.Goods g = e.getKey();
                list.add(map("pic", Store.pic("goods_" + g.id), "name", g.name, "number", String.valueOf(e.getValue()[0]),
                        "tc_count", String.valueOf(e.getValue()[1]), "next_period", g.open.id));
            }
            return list.isEmpty() ? null : list;
        });
        api.put("Index/luck_notice", c -> {
            Store.User u = c.user();
            int count = 0;
            Store.Period latest = null;
            for (Store.Period p : c.store.won(u)) {
                if (c.store.exchangeStatus(p) >= 0) continue;
                count++;
                if (latest == null || p.drawAt > latest.drawAt) latest = p;
            }
            return map("goods_num", count, "goods_name", latest == null ? "" : latest.g.name, "luck_pid", latest == null ? 0 : latest.id);
        });
        api.put("System/app_resource", c -> {
            if (!c.store.seed.has("resource")) throw new Fail(-1, "暂无启动资源");
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : c.store.seed.getAsJsonObject("resource").entrySet()) {
                boolean picture = e.getKey().endsWith("picturl") && !e.getValue().getAsString().isEmpty();
                r.put(e.getKey(), picture ? Store.pic(e.getValue().getAsString()) : e.getValue());
            }
            return r;
        });
        api.put("System/app_update", c -> updateInfo(c.store));
    }

    static String userPage(Store.User u) {
        return "s=/App/user/uid/" + u.uid;
    }

    static String apkName(Store store) {
        return "KDYX_Release_v" + store.seed.getAsJsonObject("app").get("vername").getAsString() + ".apk";
    }

    static Object updateInfo(Store store) {
        JsonObject app = store.seed.getAsJsonObject("app");
        return map("app_vercode", app.get("vercode").getAsInt(), "app_vername", app.get("vername").getAsString(),
                "app_updateinfo", app.get("updateinfo").getAsString(), "app_addtime", app.get("addtime").getAsString(),
                "app_downurl", "https://api.lottery.example/?s=/App/apk/name/" + apkName(store),
                "app_pkgsize", String.valueOf(Pictures.apk(store).length));
    }

    static String rate(Store.Period p) {
        return String.format("%.2f", p.sold * 100.0 / p.g.total);
    }

    static Map<String, Object> goodsItem(Store.Period p) {
        return map("period_id", p.id, "goods_id", p.g.id, "goods_no", String.valueOf(p.no), "goods_name", p.g.name,
                "pic_url", Store.pic("goods_" + p.g.id), "process_rate", rate(p), "sell_number", p.sold,
                "total_number", p.g.total, "surplus", p.g.total - p.sold);
    }

    /** A closed period: its winner, or the countdown while it is still to draw. */
    static Map<String, Object> drawRow(Store s, Store.Period p) {
        Store.Join w = p.winner;
        return map("period_id", p.id, "goods_no", String.valueOf(p.no), "goods_name", p.g.name,
                "kaijang_num", w == null ? "" : String.valueOf(p.luckyNo), "kaijang_time", w == null ? "" : Store.time(p.drawAt),
                "millisecond", w == null ? Math.max(0, p.drawAt - s.now()) : 0, "countdown_time", w == null ? Math.max(0, p.drawAt - s.now()) / 1000 : 0,
                "nickname", w == null ? "" : w.u.nickname, "headimgurl", w == null ? "" : w.u.avatar,
                "buy_num", w == null ? 0 : s.entries(w.u, p), "herf_url", w == null ? "" : userPage(w.u));
    }

    private static Object index(Call c) throws Fail {
        int rank = c.i("orderrank", 0);
        List<Store.Period> open = new ArrayList<>();
        Map<Store.Goods, Integer> sold = new LinkedHashMap<>();
        for (Store.Join j : c.store.joins) sold.merge(j.p.g, j.count, Integer::sum);
        for (Store.Goods g : c.store.goods.values()) open.add(g.open);
        Comparator<Store.Period> by = rank == 1 ? Comparator.comparingDouble(p -> p.sold / (double) p.g.total)
                : rank == 2 ? Comparator.comparingInt(p -> p.g.total)
                : rank == 3 ? Comparator.comparingLong(p -> p.opened)
                : Comparator.comparingInt(p -> sold.getOrDefault(p.g, 0));
        open.sort(c.i("ordersort", 0) == 1 ? by : by.reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.Period p : open) rows.add(goodsItem(p));
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) c.page(rows);
        List<Object> sliders = new ArrayList<>();
        for (JsonElement e : c.store.seed.getAsJsonArray("sliders")) {
            JsonObject o = e.getAsJsonObject();
            String link = o.has("goods") ? String.valueOf(c.store.goods.get(o.get("goods").getAsInt()).open.id) : o.get("link").getAsString();
            sliders.add(map("title", o.get("title").getAsString(), "link", link, "adv_type", o.get("adv_type").getAsString(),
                    "picture_url", Store.pic(o.get("pic").getAsString()), "jq_params", o.has("jq_params") ? o.get("jq_params").getAsString() : ""));
        }
        List<Object> menu = new ArrayList<>();
        for (JsonElement e : c.store.seed.getAsJsonArray("menu")) {
            JsonObject o = e.getAsJsonObject();
            menu.add(map("title", o.get("title").getAsString(), "pic", Store.pic(o.get("pic").getAsString()), "type", o.get("type").getAsInt(),
                    "link", o.has("link") ? o.get("link").getAsString() : "", "jq_params", o.has("jq_params") ? o.get("jq_params").getAsString() : ""));
        }
        data.put("slider_list", sliders);
        data.put("menu_icon", menu);
        return data;
    }

    private static Object detail(Call c) throws Fail {
        Store s = c.store;
        Store.Period p = c.period("period_id");
        Store.User me = c.userOrNull();
        int state = s.state(p), scale = p.g.specScale;
        List<String> mine = new ArrayList<>();
        if (me != null) for (Store.Join j : p.joins) if (j.u == me) for (int n : j.numbers) mine.add(String.valueOf(n));
        // Where the winning numbers of this goods' past periods fell, by fifths of the number range.
        int[] trend = new int[5];
        int draws = 0;
        for (Store.Period o : s.periods.values()) {
            if (o.g == p.g && o.winner != null) {
                trend[(o.luckyNo - Store.NUMBER_BASE) * 5 / o.g.total]++;
                draws++;
            }
        }
        Map<String, Object> d = goodsItem(p);
        d.remove("pic_url");
        Map<String, Object> draw = drawRow(s, p);
        d.putAll(map("goods_tag", "", "state", state, "state_txt", state == 0 ? "进行中" : state == 1 ? "揭晓中" : "已揭晓",
                "countdown_time", draw.get("countdown_time"), "millisecond", draw.get("millisecond"),
                "spec_initial", scale, "spec_scale", scale, "spec_list", Arrays.asList(scale, 5 * scale, 10 * scale, 20 * scale),
                "max_surplus", p.g.total - p.sold, "min_surplus", Math.min(scale, Math.max(1, p.g.total - p.sold)),
                "pic_url", Collections.singletonList(Store.pic("goods_" + p.g.id)), "contents_url", WEB + "goods_info/goods/" + p.g.id,
                "lottery_href", WEB + "trend/goods/" + p.g.id,
                "kaijang_num", draw.get("kaijang_num"), "partake_times", mine.size(), "partake_no", mine,
                "max_count", p.joins.size(), "data_list", null, "next_period", state == 0 ? 0 : p.g.open.id,
                "hosting_url", "", "is_segments", false, "lottery_trend", Arrays.asList(trend[0], trend[1], trend[2], trend[3], trend[4]),
                "section_num", Arrays.asList(20, 20, 20, 20, 20), "section_now", Math.min(4, p.sold * 5 / p.g.total),
                "flow_show", true, "flow_pic_url", Store.pic("flow"), "flow_act_url", WEB + "flow_rule",
                "flow_txt", Arrays.asList("每参与1人次送" + s.flowScale + "M流量", "已揭晓" + draws + "期")));
        if (p.winner != null) {
            Store.User w = p.winner.u;
            d.put("lucky_info", map("user_id", w.uid, "lucky_detail_url", WEB + "calc/period/" + p.id, "headimgurl", w.avatar, "nickname", w.nickname,
                    "from_province", w.province, "from_city", w.city, "buy_num", s.entries(w, p), "kaijang_time", Store.time(p.drawAt)));
        }
        return d;
    }

    private static Object shares(Call c) throws Fail {
        int type = c.i("sharetype", 0);
        Store.User me = type == 1 || type == 3 ? c.user() : null;
        Store.Period of = type >= 2 ? c.period("period_id") : null;
        List<Object> rows = new ArrayList<>();
        for (Store.Share sh : c.store.shares) {
            Store.User u = sh.p.winner.u;
            if (me != null && u != me || type == 2 && sh.p.g != of.g || type == 3 && sh.p != of) continue;
            List<String> pics = new ArrayList<>();
            for (String name : sh.pics) pics.add(Store.pic(name));
            rows.add(map("headimgurl", u.avatar, "nickname", u.nickname, "goods_name", sh.p.g.name, "create_time", Store.time(sh.time),
                    "goods_no", String.valueOf(sh.p.no), "share_content", sh.content, "share_picture", pics,
                    "next_period", sh.p.g.open.id, "herf_url", userPage(u)));
        }
        Collections.reverse(rows);
        return c.page(rows);
    }

    private static long since(Call c) throws Fail {
        int tab = c.i("show_tab", 1);
        return c.store.now() - 86400000L * (tab == 3 ? 30 : tab == 2 ? 7 : 1);
    }

    /** Buyers by the amount they spent in the window, most first; the caller's own amount and place. */
    private static Object userRanking(Call c) throws Fail {
        long since = since(c);
        Map<Store.User, int[]> sums = new LinkedHashMap<>();
        for (Store.Join j : c.store.joins) {
            if (j.time < since) continue;
            int[] sum = sums.computeIfAbsent(j.u, u -> new int[2]);
            sum[0] += j.count;
            sum[1]++;
        }
        List<Map.Entry<Store.User, int[]>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
        Store.User me = c.userOrNull();
        String myRank = "未上榜", myAmount = "0";
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            Store.User u = order.get(i).getKey();
            int[] sum = order.get(i).getValue();
            if (u == me) {
                myRank = String.valueOf(i + 1);
                myAmount = String.valueOf(sum[0]);
            }
            if (i < 20) {
                list.add(map("nickname", u.nickname, "tc_count", sum[1], "headingurl", u.avatar, "herf_url", userPage(u),
                        "goods_price", String.valueOf(sum[0])));
            }
        }
        return map("tc_number", myAmount, "rking_num", myRank, "data_list", list.isEmpty() ? null : list);
    }
}
