/*
 * Base for FragmentActivity screens: onCreate hides the window title, sets the status bar colour,
 * then calls getLayoutId, loadData and initViews in that order. Because getLayoutId returns
 * nothing, the subclass must set its own content view there, before loadData and initViews run.
 * Glide caches are cleared on each creation as in BaseActivity, and portrait is forced on resume.
 */
package com.ralvozo.koudai.activitys;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.utils.Eyes;

public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context activity;

    /**
     * 加载布局,加载控件,设置监听器,其他
     */
    public abstract void getLayoutId();

    public abstract void loadData();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any content view is set, which happens in
        // getLayoutId.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        Eyes.setStatusBarTranslucentColor(this,0xff333333);
        activity = this;
        getLayoutId();
        loadData();
        initViews();
        /***
         * 下面是使用Glide已经加载过的资源，可以进行的内存优化操作
         */
        try
        {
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
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
