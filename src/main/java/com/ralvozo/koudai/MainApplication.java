/*
 * Holds the app's startup logic as a Tinker ApplicationLike delegate run by EnterApplication.
 * onBaseContextAttached runs first and installs MultiDex and then Tinker through Bugly's Beta.
 * onCreate then stores the host Application in a static field, sets up LeakCanary, reads the
 * distribution channel into FLAVOR and starts Bugly. It also forwards activity lifecycle callbacks
 * to the host and can overwrite a Typeface static field by reflection.
 */
package com.ralvozo.koudai;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.meituan.android.walle.WalleChannelReader;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.lang.reflect.Field;

/**
 * 执行真正业务逻辑的Application
 */
public class MainApplication extends DefaultApplicationLike
{
    public static final String TAG = "Tinker.SampleApplicationLike";

    /**
     * Host Application, set in onCreate and null before it runs.
     */
    public static EnterApplication context;
    /**
     * Default channel name, replaced in onCreate when Walle finds a channel in the package.
     */
    public static String FLAVOR = "KDYX";

    public MainApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent)
    {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The cast holds because EnterApplication is the host that creates this delegate.
        context = (EnterApplication) getApplication();

        /**
         * LeakCanary的分析进程中不做初始化
         */
        if (LeakCanary.isInAnalyzerProcess((Context) context))
        {
            // The LeakCanary analysis process returns here, so it skips LeakCanary install,
            // channel reading and Bugly setup.
            return;
        }
        LeakCanary.install(context);

        // 读取渠道号
        if (WalleChannelReader.getChannel(context) != null)
            FLAVOR = WalleChannelReader.getChannel(context);

        // Bugly is started last, after the channel has been read.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);
    }


    @Override
    @TargetApi(value = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base)
    {
        // MultiDex is installed in this callback, before onCreate, so classes in secondary dex
        // files can load; Tinker is installed after it.
        super.onBaseContextAttached(base);
        /**
         * 多dex分包方案
         */
        MultiDex.install(base);
        // 安装Tinker热更新
        Beta.installTinker(this);
    }



    /**
     * 把生命周期回调注册到真正的Application
     * @param callback 生命周期回调
     */
    @TargetApi(value = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback)
    {
        // This class is a delegate, not an Application, so registration goes to the host
        // Application.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    private void replaceSystemDefaultFont(Context context, String defaultFontNameToOverride) {
        // Builds a Typeface from the named asset and writes it into the static Typeface.MONOSPACE
        // field.
        replaceTypefaceField("MONOSPACE", Typeface.createFromAsset(
                context.getAssets(), defaultFontNameToOverride));
    }

    private void replaceTypefaceField(String fieldName, Object value) {
        try {
            // Typeface fields are static, so set is called with a null instance; a missing field
            // or access failure only prints its stack trace.
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
