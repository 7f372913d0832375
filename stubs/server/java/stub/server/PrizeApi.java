package stub.server;

import static stub.server.StubServer.map;

import com.google.gson.JsonElement;

import stub.server.StubServer.Call;
import stub.server.StubServer.Endpoint;
import stub.server.StubServer.Fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the user's purchase and win records and prize exchange. Goods of type 1 are
 * shipped to an address (shipped after ship_minutes) or given to an ID; virtual goods (2 phone
 * credit, 3 QQ coins, 4 JD card, 5 Alipay) are topped up directly or paid out as card codes; the
 * mobile data earned by buying is sent to a phone.
 */
final class PrizeApi {
    static void register(Map<String, Endpoint> api) {
        api.put("User/parttake", c -> {
            Store.User u = c.user();
            int tab = c.i("state_tab", 1);
            List<Object> rows = new ArrayList<>();
            for (Store.Join j : c.store.joins) {
                int state = c.store.state(j.p);
                if (j.u == u && (tab == 1 || tab == 2 && state < 2 || tab == 3 && state == 2)) rows.add(row(c.store, j));
            }
            Collections.reverse(rows);
            return c.page(rows);
        });
        api.put("User/lucky_list", c -> {
            int send = c.i("is_send", 2);
            List<Object> rows = new ArrayList<>();
            for (Store.Period p : c.store.won(c.user())) if (c.store.exchangeStatus(p) == send - 3) rows.add(row(c.store, p.winner));
            Collections.reverse(rows);
            return c.page(rows);
        });
        api.put("User/exchange_goods", c -> {
            Store.Period p = prize(c, false);
            Store.Exchange x = new Store.Exchange();
            String channel = c.s("channel_id");
            if (!channel.isEmpty() && !channel.equals("0")) {
                Store.User to = channel.matches("\\d{1,9}") ? c.store.usersById.get(Integer.parseInt(channel)) : null;
                if (to == null) throw new Fail(-1, "该ID不存在");
                x.kind = 2;
                x.recId = to.uid;
            } else {
                Store.Address a = AccountApi.ownAddress(c);
                x.kind = 1;
                x.nickname = a.nickname;
                x.mobile = a.mobile;
                x.address = a.province + a.city + a.dist;
                x.detail = a.address;
            }
            x.time = c.store.now();
            p.exchange = x;
            c.message = "兑换申请已提交";
            return null;
        });
        api.put("User/exchange_detail", c -> {
            Store.Period p = won(c);
            Store.Exchange x = p.exchange;
            if (x == null) throw new Fail(-1, "该奖品尚未兑换");
            boolean done = c.store.exchangeStatus(p) == 1;
            return map("status", done ? 1 : 0, "status_txt", x.kind == 2 ? "已转让" : done ? "已发货" : "待发货",
                    "pic_url", Store.pic("goods_" + p.g.id), "goods_name", p.g.name, "goods_no", String.valueOf(p.no),
                    "rec_id", x.recId, "is_rec_id", x.kind == 2 ? 1 : 0, "create_time", Store.time(x.time),
                    "nickname", x.nickname, "mobile", x.mobile, "address", x.address, "addr_detail", x.detail,
                    "express_no", x.kind == 1 && done ? "SF" + (1000000000L + p.id) : "", "express_name", x.kind == 1 && done ? "顺丰速运" : "");
        });
        api.put("User/virtual_apply", c -> {
            if (c.i("form_submit", 0) == 1) return applyVirtual(c);
            int type = prize(c, true).g.type;
            return map("goods_type", type, "kami_type", true, "direct_charge", type <= 3);
        });
        api.put("User/virtual_detail", c -> {
            Store.Period p = won(c);
            Store.Exchange x = p.exchange;
            if (x == null || x.kind != 3) throw new Fail(-1, "该奖品尚未领取");
            List<Object> cards = new ArrayList<>();
            for (String[] k : x.cardList) cards.add(map("cardno", k[0], "cardpws", k[1], "exchange_amount", k[2], "cardicon", x.exchangeType));
            return map("card_list", cards.isEmpty() ? null : cards, "status", 1, "status_txt", "兑换成功", "pic_url", Store.pic("goods_" + p.g.id),
                    "goods_no", String.valueOf(p.no), "goods_name", p.g.name, "exchange_type", x.exchangeType, "exchange_reason", "",
                    "exchange_account", x.account, "recharge_price", String.valueOf(p.g.value), "exchange_time", Store.time(x.time),
                    "exchange_remark", "", "is_rec_id", 0);
        });
        api.put("User/flux_apply", c -> {
            Store.User u = c.user();
            List<String> options = new ArrayList<>();
            for (JsonElement e : c.store.seed.getAsJsonArray("flux_options")) options.add(e.getAsString());
            if (c.i("form_submit", 0) != 1) {
                return map("flux_number", String.valueOf(u.flux), "flux_list", options, "flux_tips", c.store.seed.get("flux_tips"));
            }
            String value = c.s("flow_value");
            if (!c.s("flux_phone").matches("1\\d{10}")) throw new Fail(-1, "请输入正确的手机号");
            if (!options.contains(value)) throw new Fail(-1, "请选择兑换的流量");
            int mb = Integer.parseInt(value.replaceAll("\\D", "")) * (value.endsWith("G") ? 1024 : 1);
            if (u.flux < mb) throw new Fail(-1, "可兑换流量不足");
            u.flux -= mb;
            u.fluxApplies.add(new Object[]{c.store.now(), c.s("flux_phone"), value});
            c.message = "兑换成功，流量将充入" + c.s("flux_phone");
            return null;
        });
        api.put("User/flux_list", c -> {
            List<Object> rows = new ArrayList<>();
            for (Object[] a : c.user().fluxApplies) {
                rows.add(map("phone", a[1], "flux_numer", a[2], "create_time", Store.time((Long) a[0]), "flux_state", 1));
            }
            Collections.reverse(rows);
            return c.page(rows);
        });
    }

    private static Store.Period won(Call c) throws Fail {
        Store.Period p = c.period("period_id");
        if (p.winner == null || p.winner.u != c.user()) throw new Fail(-1, "您没有获得该奖品");
        return p;
    }

    /** A won prize of the kind asked for that is not yet claimed. */
    private static Store.Period prize(Call c, boolean virtual) throws Fail {
        Store.Period p = won(c);
        if (p.exchange != null) throw new Fail(-1, "该奖品已兑换");
        if (virtual != (p.g.type != 1)) throw new Fail(-1, virtual ? "实物奖品请选择收货地址" : "虚拟奖品请在领取页面兑换");
        return p;
    }

    private static Object applyVirtual(Call c) throws Fail {
        Store.Period p = prize(c, true);
        int type = p.g.type, select = c.i("select_type"), asked = c.i("exchange_type", 0);
        String account = c.s("exchange_account");
        if (account.isEmpty() && (select == 1 || type == 5)) throw new Fail(-1, "请填写领取账号");
        Store.Exchange x = new Store.Exchange();
        x.kind = 3;
        x.account = account;
        x.time = c.store.now();
        if (type == 2 && select == 1) {
            if (!account.matches("1\\d{10}")) throw new Fail(-1, "请输入正确的手机号");
            x.exchangeType = 2;
        } else if (type == 2 && select == 2) {
            if (asked < 7 || asked > 9) throw new Fail(-1, "请选择运营商");
            x.exchangeType = asked;
        } else if (type == 3) {
            if (select == 1 && !account.matches("\\d{5,11}")) throw new Fail(-1, "请输入正确的QQ号");
            x.exchangeType = select == 1 ? 5 : 10;
        } else if (type == 4) {
            x.exchangeType = 6;
        } else if (type != 5) {
            throw new Fail(-1, "不支持的领取方式");
        }
        if (x.exchangeType >= 6) x.cardList.add(new String[]{digits(c, 16), digits(c, 12), String.valueOf(p.g.value)});
        p.exchange = x;
        c.message = "领取成功";
        return null;
    }

    private static String digits(Call c, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(c.store.random.nextInt(10));
        return b.toString();
    }

    static Object button(int type, String text) {
        return map("btype", type, "btxt", text, "bcharge", 0);
    }

    /** One row of the user's records: a purchase, with the period's state and what can be done next. */
    static Map<String, Object> row(Store s, Store.Join j) {
        Store.Period p = j.p;
        int state = s.state(p);
        boolean lucky = p.winner != null && p.winner.u == j.u;
        List<Object> buttons = new ArrayList<>();
        if (state == 0) buttons.add(button(1, "追加"));
        else if (state == 1) buttons.add(button(1, "查看详情"));
        else if (!lucky) buttons.add(button(2, "再次参与"));
        else {
            boolean virtual = p.g.type != 1;
            if (p.exchange == null) buttons.add(virtual ? button(6, "领取奖品") : button(7, "兑换奖品"));
            else buttons.add(virtual ? button(4, "领取详情") : button(8, "兑换详情"));
            buttons.add(p.share == null ? button(3, "晒单") : button(5, "查看晒单"));
        }
        Map<String, Object> draw = ShopApi.drawRow(s, p);
        return map("record_id", j.id, "period_id", p.id, "goods_name", p.g.name, "goods_no", String.valueOf(p.no),
                "total_number", p.g.total, "pic_url", Store.pic("goods_" + p.g.id), "partake_times", j.count, "state", state,
                "number_sum", s.entries(j.u, p), "process_rate", ShopApi.rate(p), "surplus_num", p.g.total - p.sold,
                "lucky_state", lucky, "lucky_no", draw.get("kaijang_num"), "lucky_nickname", draw.get("nickname"),
                "lucky_buynum", draw.get("buy_num"), "next_period", state == 0 ? 0 : p.g.open.id, "goods_state", 0,
                "is_exchange", p.exchange != null, "is_virtual", p.g.type != 1, "buttons", buttons);
    }
}
