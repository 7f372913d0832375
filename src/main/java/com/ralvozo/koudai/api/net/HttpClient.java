/*
 * Wraps OkHttpHelper to send signed form requests, upload files and download files, and returns
 * results on the calling Activity's UI thread. sendRequest and uploadImage copy the caller's
 * parameters, add a reqtime, a sign over them and then the token, and route the helper's result
 * through handleResponse. handleResponse turns network failures, empty bodies and unparsable JSON
 * into a code -1 JSON and handles the account, login-expiry and force-update codes itself. It
 * passes every other result on. The static isDialogShowing flag is shared by all calls so that
 * only one re-login dialog is open at a time. Every path casts the given Context to Activity.
 */
package com.ralvozo.koudai.api.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.MainApplication;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.common.ForceUpdateActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IHttpDownloadCallBack;
import com.ralvozo.koudai.api.callback.IHttpUploadImgCallBack;
import com.ralvozo.koudai.helper.okhttp.IDownloadListener;
import com.ralvozo.koudai.helper.okhttp.IRequestListener;
import com.ralvozo.koudai.helper.okhttp.IUploadListener;
import com.ralvozo.koudai.helper.okhttp.OkHttpHelper;
import com.ralvozo.koudai.response.updateinfo.UpdateInfo;
import com.ralvozo.koudai.utils.EncryptDecryptUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.UIAlertDialog;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    public static final String TAG = HttpClient.class.getSimpleName();

    private static HttpClient instance;
    /**
     * Static, so it spans all requests. It is set true when a re-login dialog opens and reset only
     * when that dialog's button is tapped. While it is true, further account or login-expiry
     * results still reach their callbacks but open no second dialog.
     */
    private static boolean isDialogShowing = false;  //是否已经显示弹窗的标记

    /**
     * Creates the instance on the first call and returns that same object to every later caller.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 发起网络请求
     */
    public void sendRequest(final Context context, String url, Map<String, String> params, final IHttpCallBack callBack) {
        // Both are required, because callBack is invoked unconditionally later and context is cast
        // to Activity in handleResponse.
        if (context == null || callBack == null) {
            ToastUtils.showShortToast(context, "请检查传入参数！");
            return;
        }

        // Stays null if building the device JSON throws, and null is then what postForm receives.
        String jsonParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sys_version", PhoneUtils.getSystemVersion());
            jsonObject.put("app_version", "v" + PhoneUtils.getVersionName(MainApplication.context));
            jsonObject.put("mobile_imsi", PhoneUtils.getImsi(MainApplication.context));
            jsonObject.put("device_type", 4);
            jsonObject.put("from_where", MainApplication.FLAVOR);
            jsonObject.put("user_agent", "KouDaiYouXuan");
            jsonParams = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //添加必要参数
        Map<String, String> paramMap = new ArrayMap<>();
        // params may be null. Keys and values pass through String.valueOf, so a null value is sent
        // as the text "null".
        if (params != null) {
            for (Map.Entry<String, String> el : params.entrySet()) {
                paramMap.put(String.valueOf(el.getKey()), String.valueOf(el.getValue()));
            }
        }
        // Whole seconds since the epoch; for example, a clock reading of 12345 ms is sent as "12".
        paramMap.put("reqtime", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is computed over the copied params plus reqtime before token is added, so the
        // token is not in what getSign receives. Reordering these puts would change the signed
        // set.
        paramMap.put("sign", EncryptDecryptUtils.getSign(paramMap));
        paramMap.put("token", UserInfoUtils.getToken());

        // The helper's result goes to handleResponse, which posts the callback to the Activity's
        // UI thread.
        OkHttpHelper.getInstance().postForm(url, paramMap, jsonParams, new IRequestListener() {
            @Override
            public void onRequestResult(int code, String resultString) {
                handleResponse(context, code, resultString, callBack);
            }
        });
    }

    /**
     * 发起图片上传请求
     */
    public void uploadImage(final Context context, String url, String type, File file, Map<String, String> params, final IHttpUploadImgCallBack callBack) {
        //添加必要参数
        Map<String, String> paramMap = new ArrayMap<>();
        // Unlike sendRequest, params is iterated without a null check, so callers must pass a map,
        // even an empty one.
        for (Map.Entry<String, String> el : params.entrySet()) {
            paramMap.put(String.valueOf(el.getKey()), String.valueOf(el.getValue()));
        }
        // Uses the same reqtime, sign and token order as sendRequest, so the token stays outside
        // the signed parameters.
        paramMap.put("reqtime", String.valueOf(System.currentTimeMillis() / 1000));
        paramMap.put("sign", EncryptDecryptUtils.getSign(paramMap));
        paramMap.put("token", UserInfoUtils.getToken());
        OkHttpHelper.getInstance().uploadFile(url, type, file, paramMap, new IUploadListener() {
            @Override
            public void onUploadProgress(final long total, final long loaded, final boolean done) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The total > 0 check avoids dividing by zero when the size is unknown; 0
                        // is reported in that case.
                        if (total > 0) {
                            callBack.onUploadProgress((int) (100 - (loaded * 100 / total)), total, loaded, done);
                        } else {
                            callBack.onUploadProgress(0, total, loaded, done);
                        }
                    }
                });
            }

            @Override
            public void onRequestResult(int code, String resultString) {
                // Upload results take the same handleResponse path as ordinary requests.
                handleResponse(context, code, resultString, callBack);
            }
        });
    }

    /**
     * 下载文件
     */
    public void downloadFile(final Context context, String url, String savePath, String saveName, final IHttpDownloadCallBack callBack) {
        // savePath is appended to the storage path as plain text, so it needs a leading separator.
        // "/apk" gives "<storage>/apk", while "apk" would be glued onto the last folder name.
        File dirFile = new File(Environment.getExternalStorageDirectory().toString() + savePath);
        if (!dirFile.exists()) {
            // mkdirs creates every missing folder on the path, not just the last one.
            dirFile.mkdirs();
        }

        File desFile = new File(dirFile, saveName);
        // Any existing file with this name is deleted first, so the download is written to a fresh
        // file.
        if (desFile.exists()) {
            desFile.delete();
        }

        // Download results bypass handleResponse. The helper's code and string reach the callback
        // unchanged, only moved to the UI thread, so no dialogs or -1 conversion happen here.
        OkHttpHelper.getInstance().downloadFile(url, desFile, new IDownloadListener() {
            @Override
            public void onDownloadProgress(final long downloaded, final long total) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(downloaded, total);
                    }
                });
            }

            @Override
            public void onRequestResult(final int code, final String resultString) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResult(code, resultString);
                    }
                });
            }
        });
    }

    /**
     * 统一处理Response（回调在UI线程中执行）
     */
    private void handleResponse(final Context context, int code, final String responseBody, final IHttpCallBack callBack) {
        // Code 1 from the helper is the network-failure case. Callers get code -1 with a fixed
        // JSON error body instead of the helper's string.
        if (code == 1) {//网络异常
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(-1, "{\"code\":-1,\"message\":\"网络异常，请稍后再试!\",\"data\":null}");
                }
            });
        } else if (code == 0 && TextUtils.isEmpty(responseBody)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //返回结果为空，统一进行处理
                    final UIAlertDialog alertDialog = new UIAlertDialog(context, 1);
                    // This is reached only for code 0 with a null or empty body. Unlike the
                    // re-login dialogs, it ignores isDialogShowing, so several failing requests
                    // can each open a dialog.
                    alertDialog.setContent("接口异常，请联系客服！");
                    alertDialog.setFullButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    // The caller is still notified with code -1 alongside the dialog.
                    callBack.onResult(-1, "{\"code\":-1,\"message\":\"接口异常，请联系客服！\",\"data\":null}");
                }
            });
        } else {
            // Any other code, or code 0 with a body, is parsed here. A non-JSON body or a missing
            // integer "code" throws into the catch below.
            try {
                //进行异常返回值的处理
                final JSONObject jsonObject = new JSONObject(responseBody);
                final int resultCode = jsonObject.getInt("code");
                // optString gives an empty string when "message" is absent, and only the
                // force-update branch uses it.
                final String message = jsonObject.optString("message");
                if (resultCode == -92001) {//账号异常
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //清除登录信息
                            UserInfoUtils.setLoginState(false);
                            // Login state is cleared and the callback runs before any dialog, so
                            // the caller sees the result even when a dialog is already open.
                            callBack.onResult(resultCode, "{\"code\":" + resultCode + ",\"message\":\"账号异常，请重新登录！\",\"data\":null}");
                            //未显示才显示
                            if (!isDialogShowing) {
                                final UIAlertDialog alertDialog = new UIAlertDialog(context, 1);
                                // Outside taps are disabled, so the button is the only way out and
                                // the only place that resets isDialogShowing.
                                alertDialog.setCanClickOutSide(false);
                                alertDialog.setContent("账号异常，请重新登录");
                                alertDialog.setFullButton("知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // LoginActivity is opened with IsTokenLogin set to true.
                                        // The same context must be an Activity for the transition
                                        // call that follows.
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.putExtra("IsTokenLogin", true);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                        isDialogShowing = false;
                                    }
                                });
                                alertDialog.show();
                                // Set after show, so any account or login-expiry result handled
                                // later skips its own dialog until this button is tapped.
                                isDialogShowing = true;
                            }
                        }
                    });
                } else if (resultCode == -92002) {//登录过期
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //清除登录信息
                            UserInfoUtils.setLoginState(false);
                            // Same flow as the account branch above, differing only in the message
                            // text; both branches share the isDialogShowing flag.
                            callBack.onResult(resultCode, "{\"code\":" + resultCode + ",\"message\":\"登录过期，请重新登录！\",\"data\":null}");
                            //未显示才显示
                            if (!isDialogShowing) {
                                final UIAlertDialog alertDialog = new UIAlertDialog(context, 1);
                                alertDialog.setCanClickOutSide(false);
                                alertDialog.setContent("登录过期，请重新登录");
                                alertDialog.setFullButton("知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.putExtra("IsTokenLogin", true);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                        isDialogShowing = false;
                                    }
                                });
                                alertDialog.show();
                                isDialogShowing = true;
                            }
                        }
                    });
                } else if (resultCode == -92007) {//当前版本需要强制更新，跳转到更新版本界面
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's message is copied into the callback JSON as is, and the
                            // callback runs before navigating away.
                            callBack.onResult(resultCode, "{\"code\":" + resultCode + ",\"message\":\"" + message + "\",\"data\":null}");
                            try {
                                // Any failure here, such as an unparsable body or a null data
                                // object, is caught and falls back to
                                // PhoneUtils.handleForceUpdate.
                                UpdateInfo updateInfo = new GsonBuilder().serializeNulls().create().fromJson(responseBody, UpdateInfo.class);
                                Intent intentUpdate = new Intent(context, ForceUpdateActivity.class);
                                intentUpdate.putExtra("extra_url", updateInfo.getData().getApp_downurl());
                                intentUpdate.putExtra("extra_info", updateInfo.getData().getApp_updateinfo());
                                intentUpdate.putExtra("extra_pksize", updateInfo.getData().getApp_pkgsize());
                                intentUpdate.putExtra("extra_version", updateInfo.getData().getApp_vername());
                                intentUpdate.putExtra("extra_addtime", updateInfo.getData().getApp_addtime());
                                // The current Activity is finished after ForceUpdateActivity is
                                // started, so pressing back does not return to it.
                                context.startActivity(intentUpdate);
                                ((Activity) context).finish();
                            } catch (Exception e) {
                                PhoneUtils.handleForceUpdate(context);
                            }
                        }
                    });
                } else {
                    //其他情况返回原始结果
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the re-serialized JSONObject rather than the raw
                            // responseBody, so whitespace and key order may differ from the
                            // server's text.
                            callBack.onResult(resultCode, jsonObject.toString());
                        }
                    });
                }
            } catch (Exception e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //返回数据解析出错，统一进行处理
                        final UIAlertDialog alertDialog = new UIAlertDialog(context, 1);
                        // A parse failure shows the same dialog as an empty body, again without
                        // checking isDialogShowing.
                        alertDialog.setContent("接口异常，请联系客服！");
                        alertDialog.setFullButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        // callBack is still given code -1 and a fixed error JSON on this failure
                        // path.
                        callBack.onResult(-1, "{\"code\":-1,\"message\":\"接口异常，请联系客服！\",\"data\":null}");
                    }
                });
            }
        }
    }
}
