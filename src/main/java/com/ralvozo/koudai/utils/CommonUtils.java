/*
 * Static helpers that move the user between screens and outside apps: returning to a main-screen
 * page, sharing through WeChat or QQ, opening the customer-service chat, asking for storage or
 * phone permission, and checking which third-party apps are installed. Sharing and customer
 * service first send logged-out users to LoginActivity. Both permission flows end, once the system
 * will no longer ask, in an alert that opens this app's system settings page. Several entry points
 * cast their Context to Activity, so callers must pass one. Page switches and share events are
 * sent as local broadcasts rather than direct calls.
 */
package com.ralvozo.koudai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.helper.kf5.KF5SDKHelper;
import com.ralvozo.koudai.views.ProgressDialog;
import com.ralvozo.koudai.views.ShareView;
import com.ralvozo.koudai.views.UIAlertView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CommonUtils {

    /** 将APP导航到主界面某个页面 */
    public static void navigateToMainPage(Context context, int toPage) {
        // CLEAR_TOP brings an existing MainActivity in the task to the front and removes the
        // activities above it, so a second copy is not stacked.
        Intent intent0 = new Intent(context, MainActivity.class);
        intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        // The caller is finished before this start, so it leaves the back stack and the slide-out
        // animation set for it above plays.
        context.startActivity(intent0);

        // The chosen page is sent as a local broadcast rather than as an extra on intent0, so a
        // receiver already registered in this process can switch to toPage. If no receiver is
        // registered, nothing is delivered.
        Intent intent = new Intent("com.ralvozo.koudai.Action_MainDataSelected_page");
        intent.putExtra("extra_selected_page", toPage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** 发送分享广播 */
    public static void sendShareBroadcast(Context context, int code, int type) {
        // Carries code and type under extra_code and extra_type, and reaches only receivers
        // registered with LocalBroadcastManager in this process.
        Intent intent = new Intent("com.ralvozo.koudai.Action_Share");
        intent.putExtra("extra_code", code);
        intent.putExtra("extra_type", type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** 显示分享对话框 */
    public static void showShareDialog(final Activity activity, final String title, final String desc, final String url, final String icon) {
        // Without storage permission this call only requests it, and the share
        // sheet is not shown. The user has to trigger sharing again after granting.
        if (ContextCompat.checkSelfPermission(activity.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 检测是否授予APP执行某项权限
            requestStoragePermission(activity);// 申请该权限
        } else {
            // A logged-out user is sent to login with IsGo2Home set to false and nothing is
            // shared, so sharing must be triggered again after login.
            if (!UserInfoUtils.isLoggedIn()) {// 未登录
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("IsGo2Home", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                return;
            }

            // Each platform listener dismisses the sheet before passing title, desc, url and icon
            // to ShareUtils, so the sheet closes whichever target is picked.
            final ShareView shareView = new ShareView(activity);
            shareView.setTuwenVisible(false);
            shareView.show();
            shareView.setWeChatCircleOnClickListener(new View.OnClickListener() {// 微信朋友
                @Override
                public void onClick(View view) {
                    shareView.dismiss();
                    ShareUtils.getInstance().shareToWeChat(activity, title, desc, url, icon);
                }
            });
            shareView.setWeChatTimelineOnClickListener(new View.OnClickListener() {// 朋友圈
                @Override
                public void onClick(View view) {
                    shareView.dismiss();
                    ShareUtils.getInstance().shareToWeChatCircle(activity, title, desc, url, icon);
                }
            });
            shareView.setQQOnClickListener(new View.OnClickListener() {// qq好友
                @Override
                public void onClick(View view) {
                    shareView.dismiss();
                    ShareUtils.getInstance().shareToQQ(activity, title, desc, url, icon);
                }
            });
        }
    }

    /** 客服 */
    public static void contactCustomerService(final Context context) {
        // The checks run in the order login, network, caller type. The first one that fails shows
        // its own screen or toast and returns, and the phone permission is requested only after
        // all three pass.
        if (!UserInfoUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, context.getString(R.string.net_no_network));
            return;
        }

        if (!(context instanceof Activity)) {
            ToastUtils.showShortToast(context, "调用来源错误");
            return;
        }

        // requestEach emits one Permission for CALL_PHONE once the user answers, or at once if the
        // permission is already granted.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (permission.granted) {
                    // The loading dialog stays up until KF5SDKHelper reports back. The callback
                    // dismisses it only while the activity is alive and the dialog is still
                    // showing, so a destroyed window is never dismissed.
                    final ProgressDialog dialog = ProgressDialog.show(context, "加载中");
                    try {
                        KF5SDKHelper.login((Activity) context, new KF5SDKHelper.onLoginCallBack() {
                            @Override
                            public void onLoginResult(boolean result, String msg) {
                                if (CommonUtils.isActivityAlive(context) && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // A successful login opens the KF5 chat screen; any failure shows
                                // one generic toast.
                                if (result) {
                                    context.startActivity(new Intent(context, KF5ChatActivity.class));
                                } else {
                                    ToastUtils.showShortToast(context, "客服系统异常，请稍后再试！");
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception thrown by the login call is printed and sent to Bugly as a
                        // caught exception. The dialog is then closed and the same error toast as
                        // a failed login is shown.
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                        dialog.dismiss();
                        ToastUtils.showShortToast(context, "客服系统异常，请稍后再试！");
                    }
                } else {
                    // After a denial, a true rationale flag means the system will ask again next
                    // time, so a toast is enough. A false flag means the user chose not to be
                    // asked again, so only the settings page can grant the permission.
                    if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showLongToast(context, "客服功能需允许电话权限哦~");
                    } else {
                        showPermissionDialog((Activity) context, "客服功能需允许电话权限哦~");
                    }
                }
            }
        });
    }

    /** 申请存储空间权限 */
    public static void requestStoragePermission(final Activity activity) {
        new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                // Checked after the user answers, so the settings tip is shown only once the
                // system will no longer ask for this permission.
                if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {// 检测系统是否记住并在下次不再询问有关该权限的提示
                    showStoragePermissionTip(activity);// 显示弹窗，提示用户去操作系统设置程序给APP赋予权限
                }
            }
        });
    }

    /** 显示存储空间权限提示 */
    public static void showStoragePermissionTip(final Activity activity) {
        // Confirm opens this app's details page in system settings, where storage can be granted
        // by hand. showPermissionDialog uses the same request code, 4131.
        final UIAlertView alertView = new UIAlertView(activity, 2);
        alertView.setContent("开启应用所有权限后App方可正常使用喔");
        alertView.setRightButton("取 消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertView.dismiss();
            }
        });
        alertView.setLeftButton("确 定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertView.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);// 打开系统设置程序
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));// 跳到本APP设置界面(名称为包名)
                activity.startActivityForResult(intent, 4131);
            }
        });
        alertView.show();
    }

    /** 权限提示 */
    public static void showPermissionDialog(final Activity activity, String content) {
        // Same two-button dialog as showStoragePermissionTip, but with text from the caller.
        // contactCustomerService shows it after CALL_PHONE is permanently denied.
        final UIAlertView alertView = new UIAlertView(activity, 2);
        alertView.setContent(content);
        alertView.setRightButton("取 消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertView.dismiss();
            }
        });
        alertView.setLeftButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertView.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);// 打开系统设置程序
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));// 跳到本APP设置界面(名称为包名)
                activity.startActivityForResult(intent, 4131);
            }
        });
        alertView.show();
    }

    /** 打开QQ二维码 */
    public static boolean openQQQrCode(Activity activity, String qrCode) {
        // Returns true only when QQ is installed and an activity accepted the intent. Every other
        // path returns false, including a missing QQ, which also shows a toast.
        boolean result = false;
        try {
            if (!isQQInstalled(activity)) {
                ToastUtils.showShortToast(activity, "请先安装QQ！");
                return result;
            }

            Intent intent = new Intent();
            // qrCode is appended as given, as the value of the final k parameter inside the
            // percent-encoded inner URL.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qrCode));
            try {
                activity.startActivity(intent);
                result = true;
            } catch (Exception e) {
                // 无法打开时返回false
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** 检查是否安装支付宝 */
    public static boolean isAlipayInstalled(Context ctx) {
        // Starts at true, so an exception during the check reports Alipay as installed. Only a
        // failed resolve of the alipays URI sets false.
        boolean result = true;
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and up this installs a VM policy built with no checks, which replaces
                // any VM policy set earlier for the whole process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }

            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed activity handles the alipays URI, and
            // that is taken to mean Alipay is absent.
            ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
            if (componentName == null) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** 是否安装微信 */
    public static boolean isWeChatInstalled(Context context) {
        boolean result = false;
        // Scans every installed package for the exact name com.tencent.mm; a null list leaves the
        // result false.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /** 是否安装QQ */
    public static boolean isQQInstalled(Context context) {
        boolean result = false;
        // Same scan as isWeChatInstalled, matching com.tencent.mobileqq.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /** Activity是否仍有效(未销毁且未结束) */
    public static boolean isActivityAlive(Context context) {
        boolean result = false;
        // The cast requires an Activity; any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        // isDestroyed exists only from API 17, so older devices are judged by isFinishing alone.
        if (Build.VERSION.SDK_INT < 17) {
            if (!activity.isFinishing()) {
                result = true;
            }
        } else {
            // this methods only apply 4.2 or higher version
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                result = true;
            } else {
                Log.i("legou", "Activity is invalid. isDestoryed-->" + activity.isDestroyed() + " isFinishing-->" + activity.isFinishing());
            }
        }
        return result;
    }
}
