/*
 * Checks the server for a newer app build, prompts the user, then downloads and installs the
 * package. Each of the three check entry points calls HttpInterface.checkAppUpdate, parses the
 * reply into UpdateInfo with Gson, and compares its app_vercode with the installed version code.
 * They differ only in how they report the outcome: through a callback, silently, or with dialogs.
 * showUpgradeDialog builds the prompt and asks for storage permission on confirm, then hands off
 * to downloadApk, which drives a progress dialog and offers the app market on failure. The class
 * holds no state of its own.
 */
package com.ralvozo.koudai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IHttpDownloadCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.updateinfo.UpdateInfo;
import com.ralvozo.koudai.views.ProgressDialog;
import com.ralvozo.koudai.views.UIAlertView;
import com.ralvozo.koudai.views.UpgradeAlertView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * @Description 版本升级工具类
 */

public class UpgradeUtils {

    /**
     * Reports the check through the callback instead of UI. Without network only onComplete fires,
     * with no onStart before it; otherwise onStart fires first and onSuccess or onError follows
     * when the result arrives.
     */
    public static void checkForUpdate(final Context context, final IRequestModelCallBack callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onComplete();
            return;
        }
        callback.onStart();
        HttpInterface.checkAppUpdate(context, new IHttpCallBack() {
            @Override
            public void onResult(int code, String ret) {
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // The body is parsed even when code is non-zero so the server's message can be
                    // passed to onError. A parse failure or a missing data object lands in the
                    // catch and reports the generic JSON error string instead.
                    UpdateInfo updateInfo = gson.fromJson(ret, UpdateInfo.class);
                    if (code == 0) {
                        // Only a strictly greater server version code counts as an update; an
                        // equal code, e.g. 42 against an installed 42, goes to onError with the
                        // server message.
                        if (updateInfo.getData().getApp_vercode() > PhoneUtils.getVersionCode(context)) {
                            callback.onSuccess(updateInfo);
                        } else {
                            callback.onError(updateInfo.getMessage());
                        }
                    } else {
                        callback.onError(updateInfo.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.error_json));
                }
            }
        });
    }

    /**
     * 若有新版本提醒升级
     */
    public static void promptUpgradeIfAvailable(final Activity activity) {
        // Background check with no feedback when already up to date: it shows the upgrade dialog
        // only for a newer version, toasts the server message on a non-zero code, and only prints
        // parse errors.
        HttpInterface.checkAppUpdate(activity, new IHttpCallBack() {
            @Override
            public void onResult(int code, String ret) {
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    UpdateInfo updateInfo = gson.fromJson(ret, UpdateInfo.class);
                    if (code == 0) {
                        if (updateInfo.getData().getApp_vercode() > PhoneUtils.getVersionCode(activity)) {
                            showUpgradeDialog(activity, updateInfo.getData().getApp_updateinfo(), updateInfo.getData().getApp_pkgsize(), updateInfo.getData().getApp_vername(), updateInfo.getData().getApp_addtime(), updateInfo.getData().getApp_downurl());
                        }
                    } else {
                        // 数据有问题
                        ToastUtils.showShortToast(activity, updateInfo.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @Description 手动检测是否有新版本
     */
    public static void checkUpdateManually(final Activity activity) {
        // Dismissed first thing in onResult so the spinner closes on every outcome, including the
        // parse-failure branch.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "加载中，请稍后");
        HttpInterface.checkAppUpdate(activity, new IHttpCallBack() {
            @Override
            public void onResult(int code, String ret) {
                progressDialog.dismiss();
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    UpdateInfo updateInfo = gson.fromJson(ret, UpdateInfo.class);
                    if (code == 0) {
                        if (updateInfo.getData().getApp_vercode() > PhoneUtils.getVersionCode(activity)) {
                            showUpgradeDialog(activity, updateInfo.getData().getApp_updateinfo(), updateInfo.getData().getApp_pkgsize(), updateInfo.getData().getApp_vername(), updateInfo.getData().getApp_addtime(), updateInfo.getData().getApp_downurl());
                        } else {
                            // Unlike the background check, a manual check tells the user the
                            // installed build is already current.
                            showMessageDialog(activity, "当前已是最新版本");
                        }
                    } else {
                        // 数据有问题
                        ToastUtils.showShortToast(activity, updateInfo.getMessage());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity, "客户端解析数据异常，请联系客服！");
                }
            }
        });
    }

    /**
     * Shows a non-cancelable horizontal progress dialog scaled 0 to 100 and downloads into a file
     * name built from the version name. Success installs the saved file; failure, or an exception
     * while starting the download, closes the dialog and offers a jump to the app market.
     */
    public static void downloadApk(final Context context, final String downloadUrl, final String versionName, final String fileSize) {
        final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(context, android.app.ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMax(100);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        final String destFileName = "KDYX_Release_v"+versionName+".apk";
        try {
            HttpInterface.downloadApk(context, downloadUrl, destFileName, new IHttpDownloadCallBack() {
                @Override
                public void onProgress(long contentLength, long progress) {
                    // When the response reports no usable length, the server-supplied fileSize is
                    // used as the total; with neither, the bar is left unchanged. Example:
                    // progress 2,000,000 against fileSize "8000000" gives 2,000,000*100/8,000,000
                    // = 25.
                    if (contentLength <= 0) {
                        long totalSize = TextUtils.isEmpty(fileSize) ? 0 : Long.valueOf(fileSize);
                        if (totalSize > 0) {
                            progressDialog.setProgress((int) (progress * 100 / totalSize));
                        }
                    } else {
                        // Multiplying by 100 in long arithmetic before dividing keeps the
                        // percentage from truncating to 0; e.g. 2,500,000 of 10,000,000 gives 25.
                        progressDialog.setProgress((int) (progress * 100 / contentLength));
                    }
                }

                @Override
                public void onResult(int code, final String savePath) {
                    // The dialog is dismissed only while its host is alive and it is still
                    // showing, so a finished download never touches a window that has already
                    // gone.
                    if (CommonUtils.isActivityAlive(context) && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (code == 0) {
                        //下载成功，安装APK
                        PhoneUtils.installApk(context, savePath);
                    } else {
                        //下载失败跳转应用市场下载
                        final UIAlertView dialog = new UIAlertView(context, 2);
                        dialog.setContent("下载失败，即将跳转到应用商店下载");
                        dialog.setRightButton("取 消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtils.showShortToast(context, "下载失败，请稍后再试！");
                            }
                        });
                        dialog.setLeftButton("确 定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                PhoneUtils.openAppMarket(context);
                            }
                        });
                        dialog.show();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while the download call itself runs reach this block; results
            // delivered later come through onResult instead.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            final UIAlertView dialog = new UIAlertView(context, 2);
            dialog.setContent("下载发生异常，即将跳转到应用商店下载");
            dialog.setRightButton("取 消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ToastUtils.showShortToast(context, "下载失败，请稍后再试！");
                }
            });
            dialog.setLeftButton("确 定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PhoneUtils.openAppMarket(context);
                }
            });
            dialog.show();
        }
    }

    /**
     * @Description 提醒升级弹窗
     */
    public static void showUpgradeDialog(final Activity activity, String content,
                                         final String pkgSize,final String versionName,
                                         String addTime, final String downloadUrl) {
        // The body lists whichever fields are non-empty, then the release notes after a blank
        // line. pkgSize must be a decimal integer string because it is parsed with Long.parseLong
        // before formatting.
        final UpgradeAlertView dialog = new UpgradeAlertView(activity);
        //说明
        StringBuilder msg = new StringBuilder();
        if (!TextUtils.isEmpty(versionName))
            msg.append("新版本：").append(versionName).append("\n");
        if (!TextUtils.isEmpty(addTime))
            msg.append("更新时间：").append(addTime).append("\n");
        if (!TextUtils.isEmpty(pkgSize))
            msg.append("安装包大小：").append(CalculateUtils.formatSizeMb(Long.parseLong(pkgSize))).append("\n");
        if (!TextUtils.isEmpty(content))
            msg.append("\n").append(content).append("\n");

        dialog.setContent(msg.toString());
        // Only the release-notes length decides the font: 250 or more characters use size 12,
        // anything shorter or null uses 15.
        if (content != null && content.length() >= 250) {
            dialog.setContentTextSize(12);
        } else {
            dialog.setContentTextSize(15);
        }
        dialog.setContentAlignment(Gravity.START);
        dialog.setLeftButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked before permission is requested, and the prompt stays open on
                // every path except a granted permission, so the user can retry.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
                } else {
                    RxPermissions rxPermissions = new RxPermissions(activity); // where this is an Activity or Fragment instance

                    // requestEach emits a Permission result for the single requested permission.
                    // Granted starts the download and closes the prompt; a denial that can still
                    // show a rationale gives a toast; a denial without rationale opens the
                    // permission dialog.
                    rxPermissions
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission){
                                    if (permission.granted){
                                        downloadApk(activity, downloadUrl, versionName, pkgSize);
                                        dialog.dismiss();
                                    }else if (permission.shouldShowRequestPermissionRationale){
                                        ToastUtils.showLongToast(activity, "更新功能需允许存储权限哦~");
                                    }else {
                                        CommonUtils.showPermissionDialog(activity, "更新功能需允许存储权限哦~");
                                    }
                                }
                            });
                }
            }
        });
        dialog.show();
    }

    /**
     * @param message 消息内容
     * @Description 普通弹窗
     */
    private static void showMessageDialog(Context context, String message) {
        // One-button notice, used here for the already-up-to-date result; its only button just
        // closes it.
        final UIAlertView dialog = new UIAlertView(context, 1);
        dialog.setContent(message);
        dialog.setFullButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
