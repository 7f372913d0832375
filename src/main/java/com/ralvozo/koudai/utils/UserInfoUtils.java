/*
 * Keeps the signed-in user's session and profile in the preference store behind
 * DefaultSharedUtils, one key per field, with each getter supplying a default when its key is
 * absent. setLoginState switches between states. Logging in sets the flag, tags analytics and
 * crash reports with the stored user id, and broadcasts a login action. Logging out clears web
 * cookies, the flag and the profile keys, then broadcasts a logout action. Store the id with
 * setUserMid before calling setLoginState(true); otherwise analytics receives "0" and the
 * crash-report id is skipped.
 */
package com.ralvozo.koudai.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvozo.koudai.MainApplication;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * @Description 用户信息工具类
 */

public class UserInfoUtils {
    /**
     * 判断用户是否登录
     * @return true 已登录
     */
    public static boolean isLoggedIn() {
        // Reads only the stored flag; it does not check that a token or user id is present.
        return DefaultSharedUtils.getInstance().getBoolean("user_login_status", false);
    }

    /**
     * Same result as isLoggedIn, which it delegates to.
     */
    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Synchronized on the class so two login or logout calls cannot interleave their preference
     * writes and broadcasts.
     */
    public static synchronized void setLoginState(boolean state){
        if (state){
            TalkingDataHelper.getInstance().onLogin(String.valueOf(getUserMid()));
            // The flag is written before the broadcast so receivers calling isLoggedIn already see
            // true.
            DefaultSharedUtils.getInstance().setBoolean("user_login_status", true);
            //登录成功发送广播
            LocalBroadcastManager.getInstance(MainApplication.context).sendBroadcast(new Intent("com.ralvozo.koudai.Action_Login"));
            // A missing id reads as 0, so the crash-report user id is set only for a stored
            // positive id.
            if (getUserMid() > 0){
                CrashReport.setUserId(String.valueOf(getUserMid()));
            }
        }else {
            //移除Cookie
            H5Utils.clearCookies();
            // Cookies, flag and every profile key are cleared before the logout broadcast, so
            // listeners find the data already gone.
            DefaultSharedUtils.getInstance().setBoolean("user_login_status", false);
            DefaultSharedUtils.getInstance().remove("user_mid");
            DefaultSharedUtils.getInstance().remove("user_union_id");
            DefaultSharedUtils.getInstance().remove("user_sex");
            DefaultSharedUtils.getInstance().remove("user_token");
            DefaultSharedUtils.getInstance().remove("user_head_img");
            DefaultSharedUtils.getInstance().remove("user_nickname");
            DefaultSharedUtils.getInstance().remove("user_ivt_uid");
            DefaultSharedUtils.getInstance().remove("user_mobile");
            DefaultSharedUtils.getInstance().remove("user_cupon_num");
            DefaultSharedUtils.getInstance().remove("user_exchange_qq");
            DefaultSharedUtils.getInstance().remove("user_exchange_phone");
            DefaultSharedUtils.getInstance().remove("user_exchange_user_id");
            DefaultSharedUtils.getInstance().remove("user_exchange_aily_id");
            DefaultSharedUtils.getInstance().remove("user_exchange_flux_id");
            DefaultSharedUtils.getInstance().remove("user_exchange_entity_id");

            //登出成功发送广播
            LocalBroadcastManager.getInstance(MainApplication.context).sendBroadcast(new Intent("com.ralvozo.koudai.Action_Logout"));
        }
    }

    public static void setToken(String token){
        DefaultSharedUtils.getInstance().setString("user_token", token);
    }

    public static String getToken(){
        // Falls back to a fixed default string, not an empty one, when no token is stored.
        return DefaultSharedUtils.getInstance().getString("user_token", "YOUR_DEFAULT_TOKEN");
    }

    public static void setUserMid(int mid){
        DefaultSharedUtils.getInstance().setInt("user_mid", mid);
    }

    public static int getUserMid(){
        // 0 stands for no stored id; setLoginState relies on this to skip crash-report tagging.
        return DefaultSharedUtils.getInstance().getInt("user_mid", 0);
    }

    public static void setInviteUid(String uid){
        DefaultSharedUtils.getInstance().setString("user_ivt_uid", uid);
    }

    public static String getInviteUid(){
        return DefaultSharedUtils.getInstance().getString("user_ivt_uid", "");
    }

    public static void setNickname(String nickname) {
        DefaultSharedUtils.getInstance().setString("user_nickname", nickname);
    }

    public static String getNickname() {
        // Falls back to a "not set" display label rather than an empty string.
        return DefaultSharedUtils.getInstance().getString("user_nickname", "未设置");
    }

    public static void setHeadImage(String headImage) {
        DefaultSharedUtils.getInstance().setString("user_head_img", headImage);
    }

    public static String getHeadImage() {
        // Unlike the other string getters this one falls back to null, so callers must handle a
        // missing image.
        return DefaultSharedUtils.getInstance().getString("user_head_img", null);
    }

    /**
     * Stored as an int with no getter here; logout removes it with the rest of the profile.
     */
    public static void setSex(int sex) {
        DefaultSharedUtils.getInstance().setInt("user_sex", sex);
    }

    public static void setMobile(String mobile) {
        DefaultSharedUtils.getInstance().setString("user_mobile", mobile);
    }

    public static String getMobile() {
        return DefaultSharedUtils.getInstance().getString("user_mobile", "");
    }

    /**
     * The exchange fields are plain strings that fall back to empty and are each removed on
     * logout.
     */
    public static void setExchangePhone(String phone) {
        DefaultSharedUtils.getInstance().setString("user_exchange_phone", phone);
    }

    public static String getExchangePhone() {
        return DefaultSharedUtils.getInstance().getString("user_exchange_phone", "");
    }

    public static void setExchangeQq(String qq) {
        DefaultSharedUtils.getInstance().setString("user_exchange_qq", qq);
    }

    public static String getExchangeQq() {
        return DefaultSharedUtils.getInstance().getString("user_exchange_qq", "");
    }

    public static void setExchangeUserId(String mid) {
        DefaultSharedUtils.getInstance().setString("user_exchange_user_id", mid);
    }

    public static String getExchangeUserId() {
        return DefaultSharedUtils.getInstance().getString("user_exchange_user_id", "");
    }

    public static void setExchangeAilyId(String mobile) {
        DefaultSharedUtils.getInstance().setString("user_exchange_aily_id", mobile);
    }

    public static String getExchangeAilyId() {
        return DefaultSharedUtils.getInstance().getString("user_exchange_aily_id", "");
    }

    public static void setExchangeFluxId(String number) {
        DefaultSharedUtils.getInstance().setString("user_exchange_flux_id", number);
    }

    public static String getExchangeFluxId() {
        return DefaultSharedUtils.getInstance().getString("user_exchange_flux_id", "");
    }

    public static void setExchangeEntityId(String integral) {
        DefaultSharedUtils.getInstance().setString("user_exchange_entity_id", integral);
    }

    public static String getExchangeEntityId() {
        return DefaultSharedUtils.getInstance().getString("user_exchange_entity_id", "");
    }
}
