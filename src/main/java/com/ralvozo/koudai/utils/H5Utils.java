/*
 * Launches the app's web, payment, game and native screens from plain arguments, H5 JSON actions
 * and banner clicks, and writes or clears WebView cookies. Each launcher builds an explicit Intent
 * with extras and then casts the Context to Activity for overridePendingTransition, so callers
 * must pass an Activity. Most payment and game launchers first check login; if the user is logged
 * out, they open the login screen and return instead. handleJsonAction and handleBannerClick
 * decode a type code and delegate to the open* methods, and openPay chooses between two Alipay
 * launchers. syncCookies writes user id, invite id, token and version cookies for a domain, and
 * clearCookies removes all cookies.
 */
package com.ralvozo.koudai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseBrowseActivity;
import com.ralvozo.koudai.activitys.BaseWebViewActivity;
import com.ralvozo.koudai.activitys.common.GameWebViewActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.home.pay.AliyWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.AliyWebSPayActivity;
import com.ralvozo.koudai.activitys.home.pay.CommonBrowsePayActivity;
import com.ralvozo.koudai.activitys.home.pay.CommonWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.H5PayActivity;
import com.ralvozo.koudai.activitys.home.pay.QQTWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.QQWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.WPAliyWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.WechatWebPayActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDataActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeActivity;
import com.ralvozo.koudai.activitys.personal.redpackage.RedPackageActivity;
import com.ralvozo.koudai.activitys.rank.RankActivity;
import com.ralvozo.koudai.activitys.rank.RankPersonalActivity;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;

import org.json.JSONObject;

/**
 * 调用webview的方式进行跳转的帮助类
 */
public class H5Utils {

    /**
     * 跳转至浏览器支付页面
     */
    public static void openCommonBrowsePay(Context context, int periodId, String payId, String url) {
        // Logged-out users are sent to LoginActivity and the payment request is dropped, so the
        // caller has to call this again after login; the same guard opens most payment and game
        // launchers below.
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }
        // Payment screens start for result with request code 4136, so the calling Activity gets
        // the outcome in onActivityResult under that code; they use a fade transition rather than
        // the slide used for plain pages.
        Intent intent = new Intent(context, CommonBrowsePayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        ((Activity) context).startActivityForResult(intent, 4136);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转至H5通用支付页面
     */
    public static void openCommonWebPay(Context context, int periodId, String payId, String url, String from) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }
        // Same extras as openCommonBrowsePay plus extra_from, and the same request code 4136, so
        // the two screens report back under one code.
        Intent intent = new Intent(context, CommonWebPayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        ((Activity) context).startActivityForResult(intent, 4136);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转至浏览器页面
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openBrowseActivity(Context context, String url, String title) {
        // No login check here: plain browse and web pages open for any user. extra_url is set
        // here, while openBrowseActivityWithForm sets extra_form instead.
        Intent intent = new Intent(context, BaseBrowseActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Passes form content under extra_form in place of a URL; both browse variants share
     * extra_title.
     */
    public static void openBrowseActivityWithForm(Context context, String form, String title) {
        Intent intent = new Intent(context, BaseBrowseActivity.class);
        intent.putExtra("extra_form", form);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 跳转至webview页面
     *
     * @param context
     * @param url
     */
    public static void openWebView(Context context, String url) {
        // Only extra_url is put, so the web screen gets no title, unlike openWebViewWithTitle.
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void openWebViewWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * 跳转至H5游戏页面
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openGameWebView(Context context, String url, String title) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }
        Intent intent = new Intent(context, GameWebViewActivity.class);
        intent.putExtra("extra_url", url);
        // extra_swpie is put as a boolean false, so the game screen must read it with
        // getBooleanExtra under this exact key spelling.
        intent.putExtra("extra_swpie", false);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 跳转至H5支付页面
     *
     * @param context
     * @param periodId
     * @param goodsType
     * @param amountPrice
     */
    public static void openH5Pay(Context context, String periodId, String goodsType, String amountPrice) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }
        // Unlike the other pay launchers, this one takes periodId as a String and uses
        // startActivity, so no result code comes back to the caller.
        Intent intent = new Intent(context, H5PayActivity.class);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_goods_type", goodsType);
        intent.putExtra("extra_amount_price", amountPrice);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * 跳转至支付宝网页支付页面
     *
     * @param context
     * @param periodId
     * @param payId     支付订单id
     * @param url       支付页面url
     */
    public static void openWPAliyWebPay(Context context, int periodId, String payId, String url) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        // The three Alipay launchers, this one, openAliyWebPay and openAliySPay, all share request
        // code 4132.
        Intent intent = new Intent(context, WPAliyWebPayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        ((Activity) context).startActivityForResult(intent, 4132);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void openAliyWebPay(Context context, int periodId, String payId, String url, String form) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        // Both extra_url and extra_form are put, so when openPay passes both values the URL screen
        // still receives the form data.
        Intent intent = new Intent(context, AliyWebPayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_form", form);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        ((Activity) context).startActivityForResult(intent, 4132);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void openPay(Context context, int periodId, String payId, String url, String form) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        // URL takes precedence over form. With url "x" and form "y", the URL screen opens; with
        // url empty and form "y", the form screen opens; with both empty, only the error toast
        // shows. TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(url)) {
            openAliyWebPay(context, periodId, payId, url, form);
        } else if (!TextUtils.isEmpty(form)) {
            openAliySPay(context, periodId, payId, form);
        } else {
            ToastUtils.showShortToast(context, "支付参数错误，请联系客服！");
        }
    }

    public static void openAliySPay(Context context, int periodId, String payId, String form) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        // No extra_url is put, so this screen gets its content only from extra_form.
        Intent intent = new Intent(context, AliyWebSPayActivity.class);
        intent.putExtra("extra_form", form);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        ((Activity) context).startActivityForResult(intent, 4132);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转至微信网页支付页面
     *
     * @param context
     * @param periodId
     * @param payId    支付订单id
     * @param url      支付页面url
     * @param refer    微信支付所需之referer
     */
    public static void openWechatWebPay(Context context, int periodId, String payId, String url, String refer) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        // extra_refer carries the referer the WeChat page needs, and results come back under
        // request code 4134.
        Intent intent = new Intent(context, WechatWebPayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        intent.putExtra("extra_refer", refer);
        ((Activity) context).startActivityForResult(intent, 4134);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转至QQ网页支付页面
     *
     * @param context
     * @param periodId
     * @param payId    支付订单id
     * @param url      支付页面url
     */
    public static void openQQWebPay(Context context, int periodId, String payId, String url) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        // The QQ and QQT launchers share request code 4133 and differ only in the target screen.
        Intent intent = new Intent(context, QQWebPayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        ((Activity) context).startActivityForResult(intent, 4133);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转至QQT网页支付页面
     *
     * @param context
     * @param periodId
     * @param payId    支付订单id
     * @param url      支付页面url
     */
    public static void openQQTWebPay(Context context, int periodId, String payId, String url) {
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        Intent intent = new Intent(context, QQTWebPayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_pay_id", payId);
        ((Activity) context).startActivityForResult(intent, 4133);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 通过schema跳转页面操作
     *
     * @param context
     * @param jsonString
     */
    public static void handleJsonAction(Context context, String jsonString) {
        try {
            // Malformed JSON throws here and is caught by the outer catch, which only prints the
            // stack trace, so the user sees nothing. optInt returns 0 when type is missing or not
            // numeric, and since 0 has no case, it reaches the default toast.
            JSONObject object = new JSONObject(jsonString);
            switch (object.optInt("type")) {
                // Type 10 closes the current screen with the reverse slide animation.
                case 10:    // 返回页面
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    break;

                case 1:   // 跳转至商品
                    TalkingDataHelper.getInstance().trackEvent(context, "H5页面-进入商品详情", "");
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // optInt gives 0 when value is missing, so the goods screen then receives
                    // period id 0.
                    intent.putExtra("extra_period_id", object.optInt("value"));

                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;

                case 2:   // 跳转至排行榜
                    context.startActivity(new Intent(context, RankActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;

                case 3: // 跳转至充值
                    TalkingDataHelper.getInstance().trackEvent(context, "H5页面-进入充值", "");
                    context.startActivity(new Intent(context, RechargeActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;

                case 4: //跳转至红包页面
                    context.startActivity(new Intent(context, RedPackageActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;

                case 5:  // 跳转至登录页面
                    // Type 5 does nothing when the user is already logged in. IsGo2Home is set to
                    // false on this login intent, unlike the plain login redirects in the
                    // launchers.
                    if (!UserInfoUtils.isLoggedIn()) {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        loginIntent.putExtra("IsGo2Home", false);
                        context.startActivity(loginIntent);
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                    break;

                case 6:
                    // Types 6 and 11 both go to the main page, passing argument 2 and 0
                    // respectively.
                    CommonUtils.navigateToMainPage(context, 2);
                    break;

                case 11:
                    CommonUtils.navigateToMainPage(context, 0);
                    break;

                case 7: // 跳转至个人排行页面
                    // Types 7, 8 and 9 are skipped silently when value is empty or absent, because
                    // optString returns an empty string for a missing key.
                    if (!TextUtils.isEmpty(object.optString("value"))) {
                        Intent intent2 = new Intent(context, RankPersonalActivity.class);
                        intent2.putExtra("extra_url", object.optString("value"));
                        context.startActivity(intent2);
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                    break;

                case 8: // 跳转至webview页面
                    if (!TextUtils.isEmpty(object.optString("value"))) {
                        H5Utils.openWebView(context, object.optString("value"));
                    }
                    break;

                case 9:       // 跳转至H5支付页面
                    if (!TextUtils.isEmpty(object.optString("value"))) {
                        try {
                            TalkingDataHelper.getInstance().trackEvent(context, "H5页面-进入商品支付", "");
                            // For type 9, value is itself a JSON string, for example
                            // {"period_id":"12","goods_type":"1","amount_price":"10"}. A parse
                            // failure here is caught locally and shows a toast, unlike failures on
                            // the outer object.
                            JSONObject dataObject = new JSONObject(object.optString("value"));
                            H5Utils.openH5Pay(context, dataObject.optString("period_id"),
                                    dataObject.optString("goods_type"), dataObject.optString("amount_price"));
                        } catch (Exception e) {
                            ToastUtils.showShortToast(context, "客户端解析数据异常，请联系客服！");
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    // Any unknown type, including 0 from a missing or non-numeric field, asks the
                    // user to update the app.
                    ToastUtils.showShortToast(context, "更新app后方可使用此功能");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleBannerClick(Context context, String kind, String value, String title, String amountPrice) {
        // kind must not be null, since equals is called on it. Kinds 1 and 3 behave the same; kind
        // 4 and any unmatched kind open nothing but are still tracked at the end.
        if (kind.equals("1")) {
            H5Utils.openWebViewWithTitle(context, value, title);
        } else if (kind.equals("2")) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            // value must be decimal integer text here; otherwise Integer.valueOf throws
            // NumberFormatException, and this method does not catch it.
            intent.putExtra("extra_period_id", Integer.valueOf(value));
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (kind.equals("3")) {
            H5Utils.openWebViewWithTitle(context, value, title);
        } else if (kind.equals("5")) {
            CommonUtils.openQQQrCode((Activity) context, value);
        } else if (kind.equals("6")) {
            // Kind 6 treats value as the period id and fixes the goods type to "4"; the login
            // check happens inside openH5Pay.
            H5Utils.openH5Pay(context, value, "4", amountPrice);
        } else if (kind.equals("7")) {
            H5Utils.openGameWebView(context, value, title);
        } else if (kind.equals("8")) {
            context.startActivity(new Intent(context, RechargeActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (kind.equals("9")) {
            // Kind 9 is the only banner branch with its own login guard, and returning early here
            // also skips the tracking event at the end.
            if (!UserInfoUtils.isLoggedIn()) {
                context.startActivity(new Intent(context, LoginActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                return;
            }
            context.startActivity(new Intent(context, ExchangeDataActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (kind.equals("10")) {  // 在线客服跳转
            CommonUtils.contactCustomerService(context);
        }

        // Runs after every branch except the logged-out kind 9 return. The event name is the fixed
        // prefix followed by the raw title, so each distinct title is recorded as a separate
        // event.
        TalkingDataHelper.getInstance().trackEvent(context, "首页-点击Banner-" + title, "");
    }

    /**
     * 将用户信息存入webview
     *
     * @param context
     * @param domain
     * @return
     */
    public static boolean syncCookies(Context context, String domain){
        boolean boolHasCookie = false;

        long mid = UserInfoUtils.getUserMid();
        // Cookies are written only when the stored user mid is positive; otherwise nothing is
        // touched and false is returned.
        if (mid > 0) {
            CookieManager cookieManager = CookieManager.getInstance();

            // Each setCookie call stores one name=value pair for the domain, so these four calls
            // produce four separate cookies.
            cookieManager.setCookie(domain, "uid=" + String.valueOf(UserInfoUtils.getUserMid()));

            cookieManager.setCookie(domain, "ivt_uid=" + UserInfoUtils.getInviteUid());

            cookieManager.setCookie(domain, "token=" +  UserInfoUtils.getToken());

            cookieManager.setCookie(domain, "app_version=1.7.1");
            // Success is judged by reading back: the method returns true only if getCookie for the
            // domain is non-empty after the writes.
            String newCookie = cookieManager.getCookie(domain);

            // Below API 21, WebView cookies need an explicit CookieSyncManager sync to be flushed;
            // from API 21 on, CookieManager handles this itself, so the sync is skipped.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(context).sync();
            }

            if (!TextUtils.isEmpty(newCookie)) {
                boolHasCookie = true;
            }
        }

        return boolHasCookie;
    }


    /**
     * 两个地址的协议、主机和端口是否都相同
     */
    public static boolean isSameOrigin(String url, String otherUrl) {
        // Empty or null input on either side is never treated as the same origin.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(otherUrl)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri other = Uri.parse(otherUrl);
        // A null scheme or host on the first URL gives false, so relative URLs never match.
        // getPort returns -1 when no port is written, so a URL without a port and the same URL
        // with :443 count as different origins. Scheme and host compare case-insensitively.
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(other.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(other.getHost())
                && page.getPort() == other.getPort();
    }

    /**
     * 清除cookies
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie for every domain, including the uid and token cookies written by
        // syncCookies.
        cookieManager.removeAllCookie();
    }
}
