package stub.server;

import static stub.server.StubServer.map;

import stub.server.StubServer.Call;
import stub.server.StubServer.Endpoint;
import stub.server.StubServer.Fail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the account endpoints. Login by SMS code is also registration; the code is
 * made here and written to the log. After three login SMS requests or failed logins from one device
 * the login screen's image captcha is required until a login succeeds. Also profile, avatar and
 * share uploads, addresses, shares, the message badge counts and the wallet, recharge and flux records.
 */
final class AccountApi {
    private static final long SMS_VALID = 10 * 60000, SMS_GAP = 60000;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(Map<String, Endpoint> api) {
        api.put("Public/checkpicode", c -> map("check_isneed", captchaNeeded(c)));
        api.put("Public/sendsmscode", AccountApi::sendSms);
        api.put("User/dynamic", AccountApi::login);
        api.put("User/outlogin", c -> {
            c.user().token = null;
            return null;
        });
        api.put("User/update_uinfo", c -> {
            Store.User u = c.user();
            String name = c.s("nickname");
            if (name.isEmpty() || name.length() > 16) throw new Fail(-1, "昵称长度为1到16个字");
            u.nickname = name;
            c.message = "修改成功";
            return map("nickname", name);
        });
        api.put("User/change_phone", c -> {
            Store.User u = c.user();
            String mobile = c.s("mobile");
            if (c.store.usersByMobile.containsKey(mobile)) throw new Fail(-1, "该手机号已被绑定");
            checkSms(c, mobile, 3);
            c.store.usersByMobile.remove(u.mobile);
            u.mobile = mobile;
            c.store.usersByMobile.put(mobile, u);
            c.message = "手机号已更换";
            return map("mobile", mobile);
        });
        api.put("User/upload_img", c -> {
            Store.User u = c.user();
            byte[] file = c.files.get("pic_name");
            if (file == null || file.length == 0) throw new Fail(-1, "请选择图片");
            String name = "u" + c.store.seq();
            c.store.pictures.put(name, file);
            if (c.s("pic_type").equals("2")) u.avatar = Store.pic(name);
            return map("image_url", Store.pic(name), "image_name", name);
        });
        api.put("User/msg_notice", AccountApi::notice);
        api.put("User/address_list", c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Address a : c.store.addresses) if (a.u == c.user()) list.add(address(a));
            return list.isEmpty() ? null : list;
        });
        api.put("User/address_del", c -> {
            Store.Address a = ownAddress(c);
            c.store.addresses.remove(a);
            if (a.isDefault) for (Store.Address o : c.store.addresses) {
                if (o.u == a.u) {
                    o.isDefault = true;
                    break;
                }
            }
            c.message = "删除成功";
            return null;
        });
        api.put("User/shipping_addr", AccountApi::saveAddress);
        api.put("User/share", AccountApi::share);
        api.put("User/recharge_record", c -> {
            List<Object> rows = new ArrayList<>();
            for (Object[] r : c.user().recharges) rows.add(map("create_time", Store.time((Long) r[0]), "recharge_num", String.valueOf(r[1])));
            Collections.reverse(rows);
            return c.page(rows);
        });
        api.put("Give/give_list", c -> {
            List<Object> rows = new ArrayList<>();
            int id = 0;
            for (Object[] t : c.user().txns) {
                rows.add(map("rec_id", ++id, "amount", t[1], "time_at", day((Long) t[0]), "time_wk", week((Long) t[0]), "remark", t[2]));
            }
            Collections.reverse(rows);
            return c.page(rows);
        });
        api.put("User/flux_detail", c -> {
            List<Object> rows = new ArrayList<>();
            for (Object[] f : c.user().fluxGains) {
                long t = (Long) f[0];
                rows.add(map("time_wk", week(t), "time_at", day(t), "flux_number", "+" + f[1] + "M", "flux_txt", f[3],
                        "flow_txt", f[3], "create_time", Store.time(t), "flux_val", String.valueOf(f[1]),
                        "flux_num", String.valueOf(f[2]), "flow_pic_url", Store.pic((String) f[4])));
            }
            Collections.reverse(rows);
            return c.page(rows);
        });
    }

    static String smsCode(Store store, String mobile) {
        Object[] sent = store.sms.get(mobile);
        return sent == null ? null : (String) sent[0];
    }

    private static boolean captchaNeeded(Call c) {
        Integer n = c.store.strikes.get(c.device);
        return n != null && n >= 3;
    }

    private static void strike(Call c) {
        Integer n = c.store.strikes.get(c.device);
        c.store.strikes.put(c.device, n == null ? 1 : n + 1);
    }

    /**
     * -92010 when the captcha is needed but missing, -92006 when wrong; a right one is good for the
     * SMS send and the login after it.
     */
    private static void checkCaptcha(Call c, boolean spend) throws Fail {
        if (!captchaNeeded(c)) return;
        if (c.s("captchaUuid").isEmpty()) throw new Fail(-92010, "请输入图片验证码");
        String code = c.store.captchas.remove(c.s("captchaUuid"));
        if (code == null || !code.equals(c.s("captchaCode"))) throw new Fail(-92006, "图片验证码错误");
        if (!spend) c.store.captchas.put(c.s("captchaUuid"), code);
    }

    private static Object sendSms(Call c) throws Fail {
        String mobile = c.s("mobile");
        int type = c.i("code_type");
        if (!mobile.matches("1\\d{10}")) throw new Fail(-1, "请输入正确的手机号");
        if (type == 3) {
            c.user();
            if (c.store.usersByMobile.containsKey(mobile)) throw new Fail(-1, "该手机号已被绑定");
        } else if (type != 2) {
            throw new Fail(-1, "验证码类型错误");
        }
        if (type == 2) checkCaptcha(c, false);
        Object[] last = c.store.sms.get(mobile);
        if (last != null && c.store.now() - (Long) last[1] < SMS_GAP) throw new Fail(-1, "发送太频繁，请稍后再试");
        String code = String.format("%06d", c.store.random.nextInt(1000000));
        c.store.sms.put(mobile, new Object[]{code, c.store.now(), type});
        if (type == 2) strike(c);
        StubServer.log("SMS to " + mobile + ": " + code);
        c.message = "验证码已发送";
        return null;
    }

    private static void checkSms(Call c, String mobile, int type) throws Fail {
        Object[] sent = c.store.sms.get(mobile);
        if (sent == null || !sent[0].equals(c.s("auth_code")) || (Integer) sent[2] != type
                || c.store.now() - (Long) sent[1] > SMS_VALID) {
            if (type == 2) strike(c);
            throw new Fail(-1, "短信验证码错误或已过期");
        }
        c.store.sms.remove(mobile);
    }

    private static Object login(Call c) throws Fail {
        String mobile = c.s("mobile");
        checkCaptcha(c, true);
        checkSms(c, mobile, 2);
        c.store.strikes.remove(c.device);
        Store.User u = c.store.usersByMobile.get(mobile);
        if (u == null) u = c.store.register(mobile, c.store.now());
        String token = c.store.login(u);
        c.message = "登录成功";
        return map("headimgurl", u.avatar, "nickname", u.nickname, "sex", u.sex, "token", token, "uid", u.uid,
                "ivt_uid", "", "mobile", u.mobile, "hosting_url", "");
    }

    private static Object notice(Call c) throws Fail {
        Store.User u = c.user();
        Store s = c.store;
        int waitfor = 0, publish = 0, notapplied = 0, applied = 0, sent = 0, usable = 0;
        for (Store.Join j : s.joins) {
            if (j.u != u) continue;
            int state = s.state(j.p);
            if (state == 0) waitfor++;
            if (state == 1) publish++;
        }
        Store.Period latest = null;
        for (Store.Period p : s.won(u)) {
            int status = s.exchangeStatus(p);
            if (status < 0) {
                notapplied++;
                if (latest == null || p.drawAt > latest.drawAt) latest = p;
            } else if (status == 0) {
                applied++;
            } else {
                sent++;
            }
        }
        for (Store.Coupon k : s.coupons) if (s.usable(k, u, Integer.MAX_VALUE)) usable++;
        return map("msg_state", 0, "usr_state", 0, "total_black", String.valueOf(u.balance), "user_flux", String.valueOf(u.flux),
                "waitfor", waitfor, "publish", publish, "notapplied", notapplied, "applied_num", applied, "send_num", sent,
                "coupon_num", usable, "luck_tip", latest != null, "luck_txt", latest == null ? "" : "恭喜您获得 " + latest.g.name,
                "luck_pid", latest == null ? 0 : latest.id, "pic_url", latest == null ? "" : Store.pic("goods_" + latest.g.id));
    }

    static Map<String, Object> address(Store.Address a) {
        return map("address_id", a.id, "address", a.address, "nickname", a.nickname, "mobile", a.mobile, "province", a.province,
                "province_id", a.provinceId, "city", a.city, "city_id", a.cityId, "dist", a.dist, "dist_id", a.distId,
                "is_default", a.isDefault ? 1 : 0);
    }

    static Store.Address ownAddress(Call c) throws Fail {
        Store.User u = c.user();
        int id = c.i("address_id");
        for (Store.Address a : c.store.addresses) if (a.id == id && a.u == u) return a;
        throw new Fail(-1, "地址不存在");
    }

    private static Object saveAddress(Call c) throws Fail {
        Store.User u = c.user();
        if (c.s("nickname").isEmpty()) throw new Fail(-1, "请填写收货人");
        if (!c.s("mobile").matches("1\\d{10}")) throw new Fail(-1, "请填写正确的手机号");
        if (c.s("province").isEmpty() || c.s("address").isEmpty()) throw new Fail(-1, "请填写完整地址");
        Store.Address a;
        if (c.i("address_id") > 0) {
            a = ownAddress(c);
        } else {
            a = new Store.Address();
            a.id = c.store.seq();
            a.u = u;
            a.isDefault = true;
            for (Store.Address o : c.store.addresses) if (o.u == u) a.isDefault = false;
            c.store.addresses.add(a);
        }
        a.nickname = c.s("nickname");
        a.mobile = c.s("mobile");
        a.province = c.s("province");
        a.city = c.s("city");
        a.dist = c.s("dist");
        a.address = c.s("address");
        a.provinceId = c.i("province_id", -1);
        a.cityId = c.i("city_id", -1);
        a.distId = c.i("dist_id", -1);
        c.message = "保存成功";
        return address(a);
    }

    private static Object share(Call c) throws Fail {
        Store.User u = c.user();
        Store.Period p = c.period("period_id");
        if (p.winner == null || p.winner.u != u) throw new Fail(-1, "只有中奖用户才能晒单");
        if (p.share != null) throw new Fail(-1, "本期已晒单");
        if (c.s("content").isEmpty()) throw new Fail(-1, "请填写晒单内容");
        Store.Share sh = new Store.Share();
        for (String name : c.s("share_imgs").split(";")) {
            if (name.isEmpty()) continue;
            if (!c.store.pictures.containsKey(name)) throw new Fail(-1, "图片不存在，请重新上传");
            sh.pics.add(name);
        }
        if (sh.pics.isEmpty() && p.g.type == 1) throw new Fail(-1, "请至少上传一张图片");
        sh.p = p;
        sh.content = c.s("content");
        sh.time = c.store.now();
        p.share = sh;
        c.store.shares.add(sh);
        c.message = "晒单成功";
        return map("share_tip", "晒单成功，感谢您的分享");
    }

    static String day(long t) {
        return new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(t));
    }

    static String week(long t) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
