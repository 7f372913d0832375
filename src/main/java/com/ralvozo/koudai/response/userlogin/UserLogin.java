/*
 * BaseResponse subclass whose nested UserLoginData holds the signed-in user's profile: avatar URL,
 * nickname, sex and phone. It also holds the session token, the numeric uid, an inviter id string
 * and a hosting URL, all read-only.
 */
package com.ralvozo.koudai.response.userlogin;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 登录（注册）接口返回：code、message 与登录用户的信息
 */
public class UserLogin extends BaseResponse {

    private UserLoginData data;

    public UserLoginData getData() {
        return data;
    }

    public static class UserLoginData {

        private String headimgurl;
        private String nickname;
        /**
         * Sex is an int code; with no setter it reads 0 if never assigned.
         */
        private int sex;
        private String token;
        private int uid;
        /**
         * Kept as a string, even though uid is an int.
         */
        private String ivt_uid;
        private String mobile;
        /**
         * 不为空时登录后打开该网页
         */
        private String hosting_url;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }

        public String getIvt_uid() {
            return ivt_uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHosting_url() {
            return hosting_url;
        }
    }
}
