package com.ralvozo.koudai.activitys.common;

import android.app.Activity;

/**
 * 退出页：MainActivity's back finishes it and opens this page. Once this page's window is up, the
 * input method serves it instead of the closed MainActivity's views, so those can be freed; then
 * the page closes itself, which leaves the app.
 */
public class CleanLeakActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the decor view, so it runs after the window is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
