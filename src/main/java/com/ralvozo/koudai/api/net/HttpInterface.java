/*
 * Builds the request for each backend call of the app and hands it to a single shared HttpClient.
 * Most methods copy their arguments into a fresh string-to-string map, turning ints into decimal
 * text, and pass the map with a fixed endpoint to sendRequest. Calls that take no arguments pass
 * null instead of a map. Image uploads go through uploadImage and the APK download goes through
 * downloadFile. No method returns a value: each hands the caller's callback to the client, and no
 * state is kept between calls.
 */
package com.ralvozo.koudai.api.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IHttpDownloadCallBack;
import com.ralvozo.koudai.api.callback.IHttpUploadImgCallBack;

import java.io.File;
import java.util.Map;

public class HttpInterface {

    /**
     * Holds the simple class name, "HttpInterface", taken from the class literal so it stays
     * correct if the class is renamed.
     */
    public static final String TAG = HttpInterface.class.getSimpleName();

    /**
     * Set once, when the class is initialised, from HttpClient.getInstance(). Every request method
     * below uses this same object.
     */
    private static HttpClient httpClient = HttpClient.getInstance();

    /**
     * 首页商品列表
     */
    public static void getIndexList(Context context, int curPage, int fixTab, int orderSort, int orderRank,
            IHttpCallBack callBack) {
        // A new map is built on every call, so concurrent calls never share parameters. ArrayMap
        // orders its entries by key hash, not by insertion order, so the order of the put calls
        // has no effect. Ints are sent as decimal text; for example, curPage 2 is sent as "2"
        // under curpage.
        Map<String, String> params = new ArrayMap<>();
        params.put("curpage", String.valueOf(curPage));
        params.put("fixtab", String.valueOf(fixTab));
        params.put("ordersort", String.valueOf(orderSort));
        params.put("orderrank", String.valueOf(orderRank));
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Index/index", params, callBack);
    }

    /**
     * 获取短信验证码
     */
    public static void sendSmsCode(Context context, String mobile, int codeType, IHttpCallBack callBack) {
        // Uses the same endpoint as sendSmsCodeWithCaptcha, but sends only mobile and code_type,
        // with no captcha fields.
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("code_type", String.valueOf(codeType));
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Public/sendsmscode", params, callBack);
    }

    /**
     * 获取短信验证码(带图片验证码)
     */
    public static void sendSmsCodeWithCaptcha(Context context, String mobile, int codeType, String captchCode,
            String captchUuid, IHttpCallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("code_type", String.valueOf(codeType));
        // The captcha keys are camelCase while mobile and code_type are snake_case. Changing
        // either spelling changes the keys the server receives.
        params.put("captchaCode", captchCode);
        params.put("captchaUuid", captchUuid);
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Public/sendsmscode", params, callBack);
    }

    /**
     * 登录/注册
     */
    public static void loginWithCaptcha(Context context, String mobile, String authCode, String captchaCode,
            String captchaUuid, IHttpCallBack callBack) {
        // Uses the same endpoint as loginWithAuthCode and adds the captcha code and its id to the
        // mobile number and SMS code.
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("auth_code", authCode);
        params.put("captchaCode", captchaCode);
        params.put("captchaUuid", captchaUuid);
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/dynamic", params, callBack);
    }

    /**
     * 登录/注册
     */
    public static void loginWithAuthCode(Context context, String mobile, String authCode, IHttpCallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("auth_code", authCode);
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/dynamic", params, callBack);
    }

    /**
     * 退出登录
     */
    public static void logout(Context context, IHttpCallBack callBack) {
        // Sends no parameters. It passes null rather than an empty map, as every parameterless
        // call in this class does.
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/outlogin", null, callBack);
    }

    /**
     * 个人中心>>我的夺宝记录
     */
    public static void getPartakeList(Context context, int pageSize, int curPage, int tab, IHttpCallBack callBack) {
        // The tab value chooses both the endpoint and the filter key sent, as the two branches
        // below show.
        Map<String, String> params = new ArrayMap<>();
        params.put("pagesize", String.valueOf(pageSize));
        params.put("curpage", String.valueOf(curPage));
        // Tabs 0, 1 and 2 go to the participation list with state_tab 1, 2 and 3. A tab of 3 or
        // more goes to the winnings list instead. A negative tab also takes this branch; for
        // example, -1 sends state_tab "0".
        if (tab < 3) {
            params.put("state_tab", String.valueOf(tab + 1));
            httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/parttake", params, callBack);
        } else {//个人中心>>我的中奖记录
            // This branch subtracts one where the first adds one: tab 3 sends is_send "2" and tab
            // 4 sends is_send "3". state_tab is not sent here, only the paging fields and is_send.
            params.put("is_send", String.valueOf(tab - 1));
            httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/lucky_list", params, callBack);
        }
    }

    /**
     * 我的晒单/全部晒单
     *
     * @param period_id 仅在sharetype为2或3时提交
     */
    public static void getShareRecordList(Context context, int curPage, int pageSize, int sharetype, int period_id,
            IHttpCallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("pagesize", String.valueOf(pageSize));
        params.put("curpage", String.valueOf(curPage));
        params.put("sharetype", String.valueOf(sharetype));
        // period_id is dropped for any other sharetype, so the int passed then has no effect. For
        // example, sharetype 1 with period_id 42 sends only pagesize, curpage and sharetype.
        if (sharetype == 2 || sharetype == 3) {
            params.put("period_id", String.valueOf(period_id));
        }
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/share_record", params, callBack);
    }

    /**
     * 分类列表
     */
    public static void getCategoryList(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Category/cate_list", null, callBack);
    }

    /**
     * 商品列表页面
     */
    public static void getCategoryDetail(Context context, int cateId, IHttpCallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("cate_id", String.valueOf(cateId));
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Category/detail", params, callBack);
    }

    /**
     * 消息通知
     */
    public static void getMsgNotice(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/msg_notice", null, callBack);
    }

    /**
     * 充值记录
     */
    public static void getRechargeRecord(Context context, int curPage, int pageSize, IHttpCallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("pagesize", String.valueOf(pageSize));
        params.put("curpage", String.valueOf(curPage));
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/recharge_record", params, callBack);
    }

    /**
     * 个人中心>>收货地址
     */
    public static void updateShippingAddress(Context context, String nickname, String mobile, String province,
            String city, String dist, String address, int provinceId, int cityId, int distId, int addressId,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // form_submit is fixed at 1. Both the place names and their numeric ids are sent. The ids
        // are always included as decimal text, so addressId 0 is still sent as "0" rather than
        // left out.
        params.put("form_submit", String.valueOf(1));
        params.put("nickname", nickname);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("dist", dist);
        params.put("address", address);
        params.put("province_id", String.valueOf(provinceId));
        params.put("city_id", String.valueOf(cityId));
        params.put("dist_id", String.valueOf(distId));
        params.put("address_id", String.valueOf(addressId));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/shipping_addr", params, callBack);
    }

    /**
     * 商品详情页
     */
    public static void getShopPeriodDetail(Context context, int period_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends only the period id, as decimal text.
        params.put("period_id", String.valueOf(period_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/detail", params, callBack);
    }

    /**
     * 购买记录
     */
    public static void getJoinRecord(Context context, int period_id, int curPage, int pageSize, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Takes the same three parameters under the same keys as getPeriodLuckyList; only the
        // endpoint differs.
        params.put("period_id", String.valueOf(period_id));
        params.put("curpage", String.valueOf(curPage));
        params.put("pagesize", String.valueOf(pageSize));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/join_record", params, callBack);
    }

    /**
     * 中奖纪录
     */
    public static void getPeriodLuckyList(Context context, int period_id, int curPage, int pageSize,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("period_id", String.valueOf(period_id));
        params.put("curpage", String.valueOf(curPage));
        params.put("pagesize", String.valueOf(pageSize));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/period_lucky", params, callBack);
    }

    /**
     * 订单确认接口
     */
    public static void confirmOrder(Context context, String amount_price, int period_id,
            int wraptail,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // amount_price is forwarded exactly as the caller's string, with no formatting. period_id
        // and wraptail are converted from int.
        params.put("amount_price", amount_price);
        params.put("period_id", String.valueOf(period_id));
        params.put("wraptail", String.valueOf(wraptail));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Payment/order_confirm", params, callBack);
    }

    /**
     * 用户参与详情
     */
    public static void getJoinDetail(Context context, int period_id, int user_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("period_id", String.valueOf(period_id));
        params.put("user_id", String.valueOf(user_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/join_detail", params, callBack);
    }

    /**
     * 夺宝记录>>用户参与详情
     */
    public static void getJoinDetailByRecord(Context context, int period_id, int user_id, int record_id,
            IHttpCallBack callBack) {

        // Uses the same endpoint as getJoinDetail and adds record_id, which is always sent, even
        // when it is zero.
        Map<String, String> params = new ArrayMap<>();
        params.put("period_id", String.valueOf(period_id));
        params.put("user_id", String.valueOf(user_id));
        params.put("record_id", String.valueOf(record_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/join_detail", params, callBack);
    }

    /**
     * 晒单图片上传
     */
    public static void uploadShareImage(Context context, File imgFile, IHttpUploadImgCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // pic_type and share_id are both fixed at "1". uploadAvatar calls the same endpoint with
        // pic_type "2" and no share_id, so the two uploads in this class differ only in these
        // fields.
        params.put("pic_type", "1");
        params.put("share_id", "1");

        // The file is sent under the field name pic_name, and the map travels with it. The result
        // goes to the upload callback type rather than IHttpCallBack.
        httpClient.uploadImage(context, "https://api.lottery.example/?s=/User/upload_img", "pic_name", imgFile, params,
                callBack);
    }

    /**
     * 提交晒单
     */
    public static void submitShare(Context context, int period_id, String content, String share_imgs,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // share_imgs is a single caller-supplied string sent unchanged. Nothing here builds it
        // from uploadShareImage results, so the caller assembles it beforehand.
        params.put("form_submit", "1");
        params.put("period_id", String.valueOf(period_id));
        params.put("content", content);
        params.put("share_imgs", share_imgs);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/share", params, callBack);
    }

    /**
     * 最新中奖
     */
    public static void getLuckyList(Context context, int curpage, int pagesize, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Takes curpage before pagesize in its signature, the reverse of getPartakeList and
        // getGiveList, so positional calls must follow this order.
        params.put("curpage", String.valueOf(curpage));
        params.put("pagesize", String.valueOf(pagesize));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/lucky", params, callBack);
    }

    /**
     * APP充值接口
     */
    public static void appBuy(Context context, int amount_id, String amount_price, String payment_code,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Uses the same endpoint as appBuyWithRecord. This variant sends the caller's amount_id
        // and never sends period_id, record_id or wraptail.
        params.put("amount_id", String.valueOf(amount_id));
        params.put("amount_price", amount_price);
        // String.valueOf returns a String argument unchanged, so the text sent is simply "1".
        params.put("amount_type", String.valueOf("1"));//1充值2购买
        params.put("payment_code", payment_code);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Payment/appbuy", params, callBack);
    }

    /**
     * 购买充值入口
     */
    public static void getRechargeInfo(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Payment/recharge", null, callBack);
    }

    /**
     * APP购买接口
     */
    public static void appBuyWithRecord(Context context, String amount_price,
            int period_id, int record_id,
            String payment_code,
            int wraptail,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // amount_id is fixed at "0" for this call, whereas appBuy sends the caller's value.
        params.put("amount_id", String.valueOf("0"));
        params.put("amount_price", amount_price);
        params.put("amount_type", String.valueOf("2"));//1充值2购买
        params.put("period_id", String.valueOf(period_id));
        params.put("payment_code", payment_code);
        // record_id is sent only when it is positive. A value of 0 or less leaves the key out
        // entirely instead of sending "0".
        if (record_id > 0) {
            params.put("record_id", String.valueOf(record_id));
        }
        params.put("wraptail", String.valueOf(wraptail));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Payment/appbuy", params, callBack);
    }

    /**
     * 充值判断接口
     */
    public static void checkOrder(Context context, String payid, int period_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // payid is passed through unchanged, together with period_id as decimal text.
        params.put("payid", payid);
        params.put("period_id", String.valueOf(period_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Payment/appcheckorder", params, callBack);
    }

    /**
     * app资源图
     */
    public static void getAppResource(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/System/app_resource", null, callBack);
    }

    /**
     * 换绑手机
     */
    public static void changePhone(Context context, String mobile, String authCode, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends the same two keys as loginWithAuthCode but to a different endpoint.
        params.put("mobile", mobile);
        params.put("auth_code", authCode);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/change_phone", params, callBack);
    }

    /**
     * 我的代金券
     */
    public static void getCouponList(Context context, int curpage, int type, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Unlike the other paged lists here, this call sends curpage without pagesize, together
        // with type.
        params.put("curpage", String.valueOf(curpage));
        params.put("type", String.valueOf(type));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Coupon/conpon_list", params, callBack);
    }

    /**
     * 代金券是否可用
     */
    public static void checkCouponValid(Context context, String amount_price, int period_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // amount_price is already a String, so String.valueOf chooses its Object overload. A
        // non-null value passes through unchanged, while a null reference is sent as the text
        // "null" instead of being left out.
        params.put("amount_price", String.valueOf(amount_price));
        params.put("period_id", String.valueOf(period_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Coupon/coupon_valid", params, callBack);
    }

    /**
     * 领取列表
     */
    public static void getGiveList(Context context, int pageSize, int curPage, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends the same two paging keys as getFluxDetail; the two calls differ only in endpoint.
        params.put("pagesize", String.valueOf(pageSize));
        params.put("curpage", String.valueOf(curPage));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Give/give_list", params, callBack);
    }

    /**
     * 个人中心>>流量明细
     */
    public static void getFluxDetail(Context context, int pageSize, int curPage, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("pagesize", String.valueOf(pageSize));
        params.put("curpage", String.valueOf(curPage));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/flux_detail", params, callBack);
    }

    /**
     * 图片验证码检测
     */
    public static void checkPicCode(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Public/checkpicode", null, callBack);
    }

    /**
     * 上传用户头像
     */
    public static void uploadAvatar(Context context, File imgFile, IHttpUploadImgCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends pic_type "2" to the endpoint uploadShareImage uses, with the file under the same
        // pic_name field.
        params.put("pic_type", "2");

        httpClient.uploadImage(context, "https://api.lottery.example/?s=/User/upload_img", "pic_name", imgFile, params,
                callBack);
    }

    /**
     * 修改用户昵称
     */
    public static void updateNickname(Context context, String nickname, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends the nickname as given. Nothing is trimmed or checked before sending.
        params.put("nickname", nickname);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/update_uinfo", params, callBack);
    }

    /**
     * 活动>>团长排行榜
     */
    public static void getTuanRanking(Context context, int show_tab, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends the same show_tab key as getHotSellRanking; only the endpoint differs.
        params.put("show_tab", String.valueOf(show_tab));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Ranking/tuanrking", params, callBack);
    }

    /**
     * 活动>>热卖商品排行榜
     */
    public static void getHotSellRanking(Context context, int show_tab, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("show_tab", String.valueOf(show_tab));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Ranking/hotsell", params, callBack);
    }

    /**
     * 检测更新
     */
    public static void checkAppUpdate(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/System/app_update", null, callBack);
    }

    /**
     * 下载Apk
     */
    public static void downloadApk(Context context, String url, String fileName, IHttpDownloadCallBack callBack) {
        // Unlike the other methods, the source url comes from the caller rather than being fixed.
        // The file is saved under the fixed folder /hg_Legou/apks/ with the caller's fileName, and
        // the result goes to the download callback.
        httpClient.downloadFile(context, url, "/hg_Legou/apks/", fileName, callBack);
    }

    /**
     * 购买步骤1(首页弹出框)
     */
    public static void buyStep1(Context context, String amount_price, int period_id, String goods_type,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // goods_type is a caller string sent unchanged, while period_id is converted from int.
        params.put("amount_price", amount_price);
        params.put("period_id", String.valueOf(period_id));
        params.put("goods_type", goods_type);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Buy/buy_step1", params, callBack);
    }

    /**
     * 购买步骤2(首页弹出框)
     */
    public static void buyStep2(Context context, String amount_price, int period_id, String goods_type,
            String payment_code, IHttpCallBack callBack) {

        // Sends the same three fields as buyStep1 and adds payment_code, on a separate endpoint.
        Map<String, String> params = new ArrayMap<>();
        params.put("amount_price", amount_price);
        params.put("period_id", String.valueOf(period_id));
        params.put("goods_type", goods_type);
        params.put("payment_code", payment_code);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Buy/buy_step2", params, callBack);
    }

    /**
     * 最新揭晓/最新抽奖
     */
    public static void getPeriodPublish(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Shop/period_publish", null, callBack);
    }

    /**
     * 地址列表
     */
    public static void getAddressList(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/address_list", null, callBack);
    }

    /**
     * 删除地址
     */
    public static void deleteAddress(Context context, int address_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends only the address id as decimal text. addressId 0 is still sent.
        params.put("address_id", String.valueOf(address_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/address_del", params, callBack);
    }

    /**
     * 我要换货
     */
    public static void exchangeGoods(Context context, int address_id, int period_id, String channel_id,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("address_id", String.valueOf(address_id));
        params.put("period_id", String.valueOf(period_id));
        // channel_id is a caller string sent as given, while the two other ids are ints converted
        // to text.
        params.put("channel_id", channel_id);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/exchange_goods", params, callBack);
    }

    /**
     * 换货申请详情
     */
    public static void getExchangeDetail(Context context, int period_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("period_id", String.valueOf(period_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/exchange_detail", params, callBack);
    }

    /**
     * 领取虚拟奖品(form_submit为0, 不提交)
     */
    public static void applyVirtual(Context context, int period_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("period_id", String.valueOf(period_id));
        // Sends form_submit "0" to the same endpoint submitVirtualApply uses with "1". Only
        // period_id goes with it; the selection fields are left out.
        params.put("form_submit", "0");

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/virtual_apply", params, callBack);
    }

    /**
     * 领取虚拟奖品选择
     */
    public static void submitVirtualApply(Context context, int period_id,
            int select_type,
            String exchange_account,   //领取帐户
            int exchange_type,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("period_id", String.valueOf(period_id));
        // Sends form_submit "1" with the selection fields. exchange_account is sent as given, and
        // the two type ints are converted to text.
        params.put("form_submit", "1");
        params.put("select_type", String.valueOf(select_type));
        params.put("exchange_account", exchange_account);
        params.put("exchange_type", String.valueOf(exchange_type));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/virtual_apply", params, callBack);
    }

    /**
     * 领取(兑换)详情
     */
    public static void getVirtualDetail(Context context, int period_id, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("period_id", String.valueOf(period_id));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/virtual_detail", params, callBack);
    }

    /**
     * 中奖广播
     */
    public static void getLuckNotice(Context context, IHttpCallBack callBack) {
        httpClient.sendRequest(context, "https://api.lottery.example/?s=/Index/luck_notice", null, callBack);
    }

    /**
     * 流量申请 已申请的记录列表
     */
    public static void getFluxList(Context context, int curpage, int pagesize, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("curpage", String.valueOf(curpage));
        params.put("pagesize", String.valueOf(pagesize));

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/flux_list", params, callBack);
    }

    /**
     * 流量申请
     */
    public static void applyFlux(Context context, int form_submit, String flux_phone, String flow_value,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("form_submit", String.valueOf(form_submit));
        // When form_submit is 0 or less, only form_submit is sent. For example, form_submit 1 with
        // a phone and a value of "100" adds flux_phone and flow_value, while form_submit 0 ignores
        // both strings.
        if (form_submit > 0) {
            // As with any String passed to String.valueOf, a null phone or value is sent as the
            // text "null" rather than being left out.
            params.put("flux_phone", String.valueOf(flux_phone));
            params.put("flow_value", String.valueOf(flow_value));
        }

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/flux_apply", params, callBack);
    }

    /**
     * 密卡提交兑换
     */
    public static void redeemCard(Context context, String cardNo, String cardPwd, String cardAmt,
            IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // The card number, password and amount are sent as the caller's strings under camelCase
        // keys, unlike most keys in this class.
        params.put("cardNo", cardNo);
        params.put("cardPwd", cardPwd);
        params.put("cardAmt", cardAmt);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/xcard_app", params, callBack);
    }

    /**
     * 充值密卡流程
     */
    public static void getCardDirection(Context context, String cardAmt, IHttpCallBack callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Sends only cardAmt, under the same key redeemCard uses.
        params.put("cardAmt", cardAmt);

        httpClient.sendRequest(context, "https://api.lottery.example/?s=/User/xcard_direction", params, callBack);
    }
}
