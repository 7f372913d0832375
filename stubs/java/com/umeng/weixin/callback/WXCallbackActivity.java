// Stand-in for Umeng Share's WXCallbackActivity (com.umeng.weixin.callback, a social service that is not rebuilt here).
// WeChat would open it with a share's outcome; no share ever reaches WeChat here, so it just closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
