/*
 * Base for app screens: onCreate applies the status bar style, sets the layout from getLayoutId,
 * then calls initViews before loadData, so subclasses can use their views while loading. On each
 * creation it clears Glide's memory cache on the main thread and its disk cache on a new thread.
 * It forces portrait on resume, and back hides the keyboard and finishes with a slide-out
 * transition.
 */
package com.ralvozo.koudai.activitys;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.InputMethodManagerUtils;
import com.ralvozo.koudai.utils.PhoneUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Same object as this, set in onCreate before initViews and loadData, so subclasses can use it
     * from there on.
     */
    protected Context activity;

    /**
     * 加载布局,加载控件,设置监听器,其他
     */
    public abstract int getLayoutId();

    public abstract void loadData();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarDarkMode(this,false);
        activity = this;
        setContentView(getLayoutId());
        initViews();
        loadData();
        /***
         * 下面是使用Glide已经加载过的资源，可以进行的内存优化操作
         */
        try
        {
            // Only clearDiskCache() runs on the worker thread; the catch below covers clearMemory() on the main thread,
            // not exceptions thrown inside run().
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    Glide.get(activity).clearDiskCache();
                }
            }).start();
            Glide.get(activity).clearMemory();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Orientation is requested only when it is not already portrait, so a resume in
            // portrait makes no request.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // The isFinishing check keeps a second back press during finishing from hiding the
        // keyboard and finishing again.
        if (!isFinishing()) {
            // 收起键盘
            PhoneUtils.hideKeyboard(this);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the activity to InputMethodManagerUtils after destruction so it can drop
        // focused-view references.
        InputMethodManagerUtils.clearFocusedViewReferences(activity);
    }
}
