/*
 * Runs the settings screen: it shows a logout button that depends on login state, the bound mobile
 * number, the cache size and a new-version badge, and it handles update check, cache clearing,
 * service terms and logout. loadData reads views that initViews binds and hides, so binding must
 * come first. The badge appears only when UpgradeUtils.checkForUpdate reports success. The cache
 * size is summed over six directories on a background thread. Clearing deletes those directories
 * on an Rx io thread and re-measures them, and both paths post the result to the main thread.
 * Tapping the number opens ChangePhoneActivity, and onRestart shows the number it stored.
 */
package com.ralvozo.koudai.activitys.personal.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.utils.CalculateUtils;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UpgradeUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.UIAlertView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseTitleBarActivity {
    @BindView(R.id.login_user_out_button)
    TextView mLogoutBtn;
    @BindView(R.id.setting_mobile)
    TextView mMobile;
    @BindView(R.id.setting_cache)
    TextView mCache;
    @BindView(R.id.setting_newversion_tag)
    LinearLayout mNewVersionLayout;
    @BindView(R.id.setting_version_text)
    TextView mNewVersionText;

    @OnClick(R.id.setting_check_update)
    void onCheckUpdate() {
        UpgradeUtils.checkUpdateManually(this);
    }

    @OnClick(R.id.setting_clean_cache)
    void onCleanCache() {
        final UIAlertView dialog = new UIAlertView(activity, 2);
        dialog.setContent("是否清除缓存？");
        // The left button confirms and runs clearCache only after the dialog is dismissed; the
        // right button only dismisses.
        dialog.setLeftButton("确 定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearCache();
            }
        });
        dialog.setRightButton("取 消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.login_user_out_button)
    void onLogout() {
        final UIAlertView dialog = new UIAlertView(activity, 2);
        dialog.setContent("是否退出登录？");
        dialog.setRightButton("取 消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming sends the logout request but does not wait for it: the local login state is
        // cleared and the screen is left at once, and the response is only logged.
        dialog.setLeftButton("确 定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HttpInterface.logout(activity, new IHttpCallBack() {
                    @Override
                    public void onResult(int status, String response) {
                        // Null responses are skipped because Log.d throws on a null message.
                        if (response != null) {
                            Log.d("login", response);
                        }
                    }
                });
                UserInfoUtils.setLoginState(false);
                onBackPressed();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.setting_service_layout)
    void onClickService() {
        H5Utils.openWebViewWithTitle(activity, "http://m.shop.example/?s=/App/services", "服务协议");
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void loadData() {
        // Logout is offered only while a user is logged in.
        if (UserInfoUtils.isLoggedIn()) {
            mLogoutBtn.setVisibility(View.VISIBLE);
        } else {
            mLogoutBtn.setVisibility(View.GONE);
        }
        // Both branches remove compound drawables, so the label shows plain text whether or not a
        // number is set.
        if (!TextUtils.isEmpty(UserInfoUtils.getMobile())) {
            mMobile.setText(UserInfoUtils.getMobile());
            mMobile.setCompoundDrawables(null, null, null, null);
        } else {
            mMobile.setText("未设置");
            mMobile.setCompoundDrawables(null, null, null, null);
        }
        calculateCacheSize();
        mNewVersionText.setText(String.valueOf("当前版本号：1.7.1" ));
        // Only onSuccess acts; start, error and complete are ignored, so a failed check leaves the
        // badge hidden as initViews set it.
        UpgradeUtils.checkForUpdate(activity, new IRequestModelCallBack() {
            @Override
            public void onSuccess(Object model) {
                mNewVersionLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // This listener is attached directly instead of through the binding class;
        // ChangePhoneActivity saves a new number via UserInfoUtils, which onRestart reads when
        // this screen comes back.
        mMobile.setOnClickListener(v -> startActivity(new Intent(activity, ChangePhoneActivity.class)));
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so showing it later
        // does not shift neighbouring views.
        mNewVersionLayout.setVisibility(View.INVISIBLE);
    }

    /** Back from ChangePhoneActivity: the bound number it stored. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // An empty stored number leaves the current label unchanged instead of switching back to
        // "未设置".
        if (!TextUtils.isEmpty(UserInfoUtils.getMobile())) {
            mMobile.setText(UserInfoUtils.getMobile());
        }
    }

    private void calculateCacheSize() {
        // Placeholder text, shown until the background sum arrives.
        mCache.setText("正在计算中");
        // Directory sizes are read off the main thread, and the result is posted back with
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is the sum of the four hg_Legou subfolders, the app cache dir and the 口袋U选
                // folder. clearCache deletes and re-measures the same six, so the two lists must
                // stay in step.
                final long size = FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/logs/"))
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/crash/"))
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/images/"))
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/apks/"))
                        + FileUtils.getFolderSize(getApplicationContext().getCacheDir())
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/口袋U选/"));
                ((Activity)activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A zero or negative total shows "0MB" directly instead of going through
                        // formatSizeMb.
                        if (size > 0) {
                            mCache.setText(CalculateUtils.formatSizeMb(size));
                        } else {
                            mCache.setText("0MB");
                        }
                    }
                });
            }
        }).start();
    }

    private void clearCache() {
        mCache.setText("正在清除中");

        // Deletion and re-measuring run on Schedulers.io(); the single emitted size is delivered
        // on the main thread, where the toast and label are updated.
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) {
                FileUtils.deleteFile(FileUtils.getOrCreateExternalDir("/hg_Legou/logs/"));
                FileUtils.deleteFile(FileUtils.getOrCreateExternalDir("/hg_Legou/crash/"));
                FileUtils.deleteFile(FileUtils.getOrCreateExternalDir("/hg_Legou/images/"));
                FileUtils.deleteFile(FileUtils.getOrCreateExternalDir("/hg_Legou/apks/"));
                FileUtils.deleteFile(FileUtils.getOrCreateExternalDir("/口袋U选/"));
                FileUtils.deleteFile(getApplicationContext().getCacheDir());
                // Measuring after the deletes means the emitted size is whatever the deletes left
                // behind in the six directories.
                final long size = FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/logs/"))
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/crash/"))
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/images/"))
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/hg_Legou/apks/"))
                        + FileUtils.getFolderSize(getApplicationContext().getCacheDir())
                        + FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir("/口袋U选/"));
                e.onNext(size);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long size) {
                        ToastUtils.showShortToast(activity, "清除成功！");
                        if (size > 0) {
                            mCache.setText(CalculateUtils.formatSizeMb(size));
                        } else {
                            mCache.setText(String.valueOf("0MB"));
                        }
                    }
                });

    }

}
