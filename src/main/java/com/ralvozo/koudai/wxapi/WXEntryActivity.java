/*
 * An empty activity that takes all its WeChat callback handling from WXCallbackActivity.
 */
package com.ralvozo.koudai.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity  extends WXCallbackActivity{
}
