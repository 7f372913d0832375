package com.ralvozo.koudai.activitys.home.pay;

import com.ralvozo.koudai.utils.CommonUtils;

/**
 * 支付宝手机网页(WAP)支付：the QQWebPayActivity flow with the Alipay app. Unlike
 * AliyWebPayActivity it gets only a page URL, no form; the page's Alipay app link
 * (platformapi/startapp, in an alipays:// or intent: URL) is handed to the system.
 */
public class WPAliyWebPayActivity extends QQWebPayActivity {

    @Override
    protected boolean isAppInstalled() {
        return CommonUtils.isAlipayInstalled(this);
    }

    @Override
    protected String getAppMissingTip() {
        return "请先安装支付宝！";
    }

    @Override
    protected boolean isAppLink(String url) {
        return url.toLowerCase().contains("platformapi/startapp");
    }
}
