/*
 * Registers the order, recharge, coupon and recharge-card endpoints into the shared api map; they
 * keep no state of their own and work on the Store reached through each Call. A purchase goes
 * through order() for the order shell and the payment-code check, then entries() for the count,
 * then pay(). pay() looks the code up in the seed's pay_channels and stores the order under its
 * payid. An order that stays unpaid is finished later through paid(), which for a purchase marks
 * the coupon used and joins the period, as the wallet branch of pay() does at once; appcheckorder
 * reports the paid flag.
 */
package stub.server;

import static stub.server.StubServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.server.StubServer.Call;
import stub.server.StubServer.Endpoint;
import stub.server.StubServer.Fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in backend: orders and payment. An order is priced from the period (1 yuan an entry,
 * wraptail buys all that is left) less the red packet chosen. Paying from the balance pays at once
 * and joins the period; every other way answers with the parameters of the channel (the app's pay_type)
 * that the seed's pay_channels names for it, for the app's payment stand-ins or web pay pages (as HTML
 * forms where pay_form is set, for the pages that take one), and the order stays unpaid until the
 * service's notice. Recharge cards from the seed raise the balance.
 */
final class PayApi {
    private static final String[][] FLAGS = {{"app_wchat", "wchat_pay"}, {"app_alipay", "alipayment"}, {"app_black", "yue_pay"},
            {"app_union", "union_pay"}, {"app_qqpay", "qqtence_pay"}, {"app_jdpay", "jd_pay"}, {"app_chpay", "cash_pay"},
            {"app_ykpay", "yk_pay"}};
    private static final String WEB_PAY = "http://m.paysite.example/?s=/App/pay/payid/";
    private static final String ALIPAY = "http://m.paysite.example/?s=/App/alipay/payid/";

    static void register(Map<String, Endpoint> api) {
        api.put("Payment/order_confirm", c -> {
            Store.User u = c.user();
            Store.Period p = c.period("period_id");
            int count = entries(c, p);
            Store.Coupon k = c.store.bestCoupon(u, count);
            Map<String, Object> d = methods(c.store, "pay_methods");
            d.putAll(map("total_black", u.balance, "total_price", String.valueOf(count), "period_id", p.id,
                    "record_id", k == null ? 0 : k.recordId, "coupon_price", k == null ? "0" : String.valueOf(k.price),
                    "pic_url", Store.pic("goods_" + p.g.id), "goods_name", p.g.name, "goods_no", String.valueOf(p.no),
                    "flow_show", true, "flow_pic_url", Store.pic("flow"), "flow_number", String.valueOf(count * c.store.flowScale)));
            return d;
        });
        api.put("Payment/appbuy", c -> {
            Store.Order o = order(c, c.s("payment_code"));
            if (c.i("amount_type") == 1) {
                o.kind = 1;
                o.price = o.amount = rechargeAmount(c);
                if (o.paymentCode.equals("yue_pay")) throw new Fail(-1, "余额不能用于充值");
            } else {
                o.p = c.period("period_id");
                o.price = o.count = entries(c, o.p);
                int record = c.i("record_id", 0);
                if (record > 0) {
                    for (Store.Coupon k : c.store.coupons) if (k.recordId == record && c.store.usable(k, o.u, o.price)) o.coupon = k;
                    if (o.coupon == null) throw new Fail(-1, "红包不可用");
                }
                o.amount = Math.max(0, o.price - (o.coupon == null ? 0 : o.coupon.price));
                if (o.paymentCode.equals("yk_pay")) throw new Fail(-1, "充值卡只能用于充值");
                if (o.amount == 0 && !o.paymentCode.equals("yue_pay")) throw new Fail(-1, "请使用余额支付");
            }
            return pay(c, o);
        });
        api.put("Payment/appcheckorder", c -> {
            Store.Order o = c.store.orders.get(c.s("payid"));
            if (o == null || o.u != c.user()) throw new Fail(-1, "订单不存在");
            return map("flag", o.paid, "hosting_url", "", "message", o.paid ? "支付成功" : "订单尚未支付");
        });
        api.put("Payment/recharge", c -> {
            Map<String, Object> d = methods(c.store, "recharge_methods");
            List<Object> tiers = new ArrayList<>();
            for (JsonElement e : c.store.seed.getAsJsonArray("recharge_tiers")) {
                int price = e.getAsInt();
                tiers.add(map("amount_id", price, "amount_price", price, "amount_txt", "", "amount_discount", ""));
            }
            d.putAll(map("dtlist", tiers, "default_price", c.store.seed.get("default_recharge").getAsString(), "flag", true,
                    "text", "充值1元送" + c.store.flowScale + "M流量", "flow_scale", String.valueOf(c.store.flowScale)));
            return d;
        });
        api.put("Buy/buy_step1", c -> {
            Store.User u = c.user();
            Store.Period p = quickPeriod(c);
            Map<String, Object> d = methods(c.store, "pay_methods");
            d.putAll(map("total_price", String.valueOf(entries(c, p)), "total_black", u.balance, "period_id", p.id,
                    "allow_black", u.balance));
            return d;
        });
        api.put("Buy/buy_step2", c -> {
            Store.Order o = order(c, c.s("payment_code"));
            o.p = quickPeriod(c);
            o.price = o.amount = o.count = entries(c, o.p);
            @SuppressWarnings("unchecked")
            Map<String, Object> d = (Map<String, Object>) pay(c, o);
            d.put("period_id", o.p.id);
            return d;
        });
        api.put("Coupon/conpon_list", c -> {
            Store.User u = c.user();
            boolean valid = c.i("type", 1) == 1;
            long now = c.store.now();
            List<Object> rows = new ArrayList<>();
            for (Store.Coupon k : c.store.coupons) {
                if (k.u == u && valid == (!k.used && now < k.end)) rows.add(coupon(k));
            }
            return c.page(rows);
        });
        api.put("Coupon/coupon_valid", c -> {
            Store.User u = c.user();
            int amount = (int) Math.floor(number(c.s("amount_price")));
            List<Object> list = new ArrayList<>();
            for (Store.Coupon k : c.store.coupons) if (c.store.usable(k, u, amount)) list.add(coupon(k));
            return list.isEmpty() ? null : list;
        });
        api.put("User/xcard_direction", c -> {
            JsonObject o = c.store.seed.getAsJsonObject("card_direction");
            TreeSet<Integer> amounts = new TreeSet<>();
            for (Store.Card k : c.store.cards.values()) amounts.add(k.amount);
            List<String> prices = new ArrayList<>();
            for (int a : amounts) prices.add(String.valueOf(a));
            String amt = prices.contains(c.s("cardAmt")) ? c.s("cardAmt") : prices.isEmpty() ? "" : prices.get(0);
            return map("cardUrl", o.get("url").getAsString(), "cardQuery", o.get("query").getAsString(), "cardAmt", amt,
                    "cardPrice", prices, "cardHelp", o.get("help"), "cardRemark", o.get("remark"));
        });
        api.put("User/xcard_app", c -> {
            Store.User u = c.user();
            Store.Card k = c.store.cards.get(c.s("cardNo"));
            if (k == null || !k.pwd.equals(c.s("cardPwd"))) throw new Fail(-1, "卡号或密码错误");
            if (k.usedBy != null) throw new Fail(-1, "该充值卡已被使用");
            if (!String.valueOf(k.amount).equals(c.s("cardAmt"))) throw new Fail(-1, "卡面金额不符");
            k.usedBy = u;
            recharged(c.store, u, k.amount);
            c.message = "充值成功，到账" + k.amount + "元";
            return map("total_black", u.balance);
        });
    }

    /** An order paid through a payment service: marked paid, and credited (recharge) or joined (purchase). */
    static String paid(Store s, String payid) {
        Store.Order o = s.orders.get(payid);
        if (o == null || o.paid) return null;
        o.paid = true;
        if (o.kind == 1) recharged(s, o.u, o.amount);
        else {
            if (o.coupon != null) o.coupon.used = true;
            s.join(o.u, o.p, o.count, s.now());
        }
        return payid;
    }

    static void recharged(Store s, Store.User u, int amount) {
        s.credit(u, amount, "充值");
        u.recharges.add(new Object[]{s.now(), amount});
        s.gainFlux(u, amount, "充值" + amount + "元", "flow", s.now());
    }

    private static Map<String, Object> methods(Store s, String key) {
        Map<String, Object> d = map("default_show", s.seed.get(key));
        String list = s.seed.get(key).toString();
        for (String[] f : FLAGS) d.put(f[0], list.contains("\"" + f[1] + "\""));
        return d;
    }

    private static Map<String, Object> coupon(Store.Coupon k) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return map("record_id", k.recordId, "coupon_price", String.valueOf(k.price), "coupon_name", k.name,
                "record_starttime", f.format(new Date(k.start)), "record_endtime", f.format(new Date(k.end)));
    }

    private static double number(String text) throws Fail {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Fail(-1, "金额格式不正确");
        }
    }

    /** The entries an order buys: amount_price, or with wraptail=1 all that is left; the period must be open. */
    private static int entries(Call c, Store.Period p) throws Fail {
        if (c.store.state(p) != 0) throw new Fail(-1, "本期已满员，请参与下一期");
        int left = p.g.total - p.sold;
        if (c.i("wraptail", 0) == 1) return left;
        double amount = number(c.s("amount_price"));
        if (amount < 1 || amount != Math.floor(amount)) throw new Fail(-1, "购买人次须为正整数");
        if (amount > left) throw new Fail(-1, "购买人次不能大于" + left);
        if ((int) amount % p.g.specScale != 0 && (int) amount != left) throw new Fail(-1, "购买人次须为" + p.g.specScale + "的倍数");
        return (int) amount;
    }

    /** The H5 quick buy takes the goods' open period when the given one has sold out. */
    private static Store.Period quickPeriod(Call c) throws Fail {
        Store.Period p = c.period("period_id");
        return c.store.state(p) == 0 ? p : p.g.open;
    }

    private static int rechargeAmount(Call c) throws Fail {
        int id = c.i("amount_id", 0);
        for (JsonElement e : c.store.seed.getAsJsonArray("recharge_tiers")) if (id > 0 && e.getAsInt() == id) return id;
        double amount = number(c.s("amount_price"));
        if (id > 0 || amount < 1 || amount != Math.floor(amount)) throw new Fail(-1, "请输入正确的充值金额");
        return (int) amount;
    }

    /** A pay page as the HTML form that posts the order to it. */
    private static String form(String action, String payid) {
        return "<form action=\"" + action + payid + "\" method=\"post\"><input type=\"hidden\" name=\"payid\" value=\""
                + payid + "\"/></form><script>document.forms[0].submit();</script>";
    }

    private static Store.Order order(Call c, String code) throws Fail {
        Store.Order o = new Store.Order();
        o.u = c.user();
        o.kind = 2;
        o.paymentCode = code;
        boolean offered = false;
        for (String[] f : FLAGS) offered |= f[1].equals(code);
        if (!offered) throw new Fail(-1, "不支持的支付方式");
        o.payid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(c.store.now())) + c.store.seq();
        return o;
    }

    /** Pays a wallet order at once; any other way answers with its channel's parameters and stays unpaid. */
    private static Object pay(Call c, Store.Order o) throws Fail {
        Store s = c.store;
        int channel = s.seed.getAsJsonObject("pay_channels").get(o.paymentCode).getAsInt();
        boolean form = s.seed.get("pay_form").getAsBoolean();
        Map<String, String> params = new java.util.LinkedHashMap<>();
        Map<String, Object> d = map("amount", String.valueOf(o.amount), "payid", o.payid, "pay_type", channel, "parameters", params,
                "resptn", "", "qr_code", "", "alipay_form", "", "code_url", "", "appid", "", "token_id", "", "refer", "", "union_form", "");
        String subject = o.kind == 1 ? "余额充值" : o.p.g.name + " 第" + o.p.no + "期";
        switch (channel) {
            case 3:
                if (o.u.balance < o.amount) throw new Fail(-1, "余额不足，请先充值");
                s.credit(o.u, -o.amount, "购买 " + subject);
                if (o.coupon != null) o.coupon.used = true;
                s.join(o.u, o.p, o.count, s.now());
                o.paid = true;
                break;
            // The prepayid here is built from the order's own payid and partnerid is a fixed
            // value, whereas with WeChat Pay the prepay id comes from its unified-order call for
            // the merchant.
            case 1:
                params.put("appid", s.seed.get("wx_appid").getAsString());
                params.put("partnerid", "1900000109");
                params.put("prepayid", "wx" + o.payid);
                params.put("package", "Sign=WXPay");
                params.put("noncestr", Integer.toHexString(s.random.nextInt()));
                params.put("timestamp", String.valueOf(s.now() / 1000));
                params.put("paySign", StubServer.sign(params).toUpperCase());
                break;
            case 4:
                params.put("partner", "2088000000000000");
                params.put("seller_id", "pay@lottery.example");
                params.put("out_trade_no", o.payid);
                params.put("subject", subject);
                params.put("body", subject);
                params.put("total_fee", String.valueOf(o.amount));
                params.put("notify_url", "https://api.lottery.example/?s=/Payment/notify");
                params.put("service", "mobile.securitypay.pay");
                params.put("payment_type", "1");
                params.put("_input_charset", "utf-8");
                params.put("it_b_pay", "30m");
                params.put("sign", StubServer.sign(params));
                params.put("sign_type", "MD5");
                break;
            case 5:
                d.put("resptn", o.payid);
                break;
            case 7:
                d.put("appid", s.seed.get("wx_appid").getAsString());
                d.put("token_id", StubServer.sign(java.util.Collections.singletonMap("payid", o.payid)));
                break;
            case 10:
                d.put("code_url", WEB_PAY + o.payid);
                d.put("refer", "http://m.paysite.example/");
                break;
            case 6: // Alipay's QR pay page, or the form that posts to Alipay
                d.put(form ? "alipay_form" : "qr_code", form ? form(ALIPAY, o.payid) : WEB_PAY + o.payid);
                break;
            case 12: // the bank card pay page, or its form
                d.put(form ? "union_form" : "code_url", form ? form(WEB_PAY, o.payid) : WEB_PAY + o.payid);
                break;
            case 8:
            case 9:
            case 14:
            case 15:
                d.put("code_url", WEB_PAY + o.payid);
                break;
            default: // 13, yk_pay: the app goes on to the recharge card screen
        }
        s.orders.put(o.payid, o);
        return d;
    }
}
