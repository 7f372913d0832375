/*
 * Shows an upgrade dialog built from the launching intent's extras and keeps the user on this
 * screen until they update. The dialog is built once, on the first window focus. Its only button
 * checks the network, then the storage permission, then either downloads the package from
 * extra_url through UpgradeUtils or opens the app market. A permission request started by that
 * button is answered in onRequestPermissionsResult, which makes the same download-or-market
 * choice. Back presses are swallowed, so the screen cannot be left.
 */
package com.ralvozo.koudai.activitys.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.utils.CalculateUtils;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UpgradeUtils;
import com.ralvozo.koudai.views.UpgradeAlertView;

/**
 * 版本强制升级流程
 *
 */

public class ForceUpdateActivity extends BaseActivity {
    /**
     * Created on the first window focus and reused after that; the image click handler in
     * initViews expects it to be set by then.
     */
    private UpgradeAlertView alertView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_force_update;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The null check limits construction to the first focus gain, so later focus returns, such
        // as after the permission prompt closes, leave the existing dialog alone.
        if (hasFocus && alertView == null) {
            alertView = new UpgradeAlertView(activity);
            // Each extra is added only when it is non-empty, so the message lists just the details
            // the caller supplied, and the release notes get a blank line before them.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_version"))) {
                builder.append("新版本：").append(getIntent().getStringExtra("extra_version")).append("\n");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_addtime"))) {
                builder.append("更新时间：").append(getIntent().getStringExtra("extra_addtime")).append("\n");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_pksize"))) {
                // extra_pksize must be a string of decimal digits, because it is parsed with
                // Long.parseLong before it is formatted.
                builder.append("安装包大小：").append(CalculateUtils.formatSizeMb(Long.parseLong(getIntent().getStringExtra("extra_pksize")))).append("\n");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_info"))) {
                builder.append("\n");
                builder.append(getIntent().getStringExtra("extra_info")).append("\n");
            }

            alertView.setContent(builder.toString());
            alertView.setContentAlignment(Gravity.START);
            // Long text gets the smaller size: a 300-character message is shown at 12, a
            // 120-character one at 14.
            if (builder.toString().length() >= 250) {
                alertView.setContentTextSize(12);
            } else {
                alertView.setContentTextSize(14);
            }
            // With the left button hidden, the dialog offers no choice except acting on the
            // upgrade.
            alertView.setLeftButton(false, null);
            alertView.setRightButton(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isNetworkConnected(ForceUpdateActivity.this)) {
                        ToastUtils.showShortToast(ForceUpdateActivity.this, "亲，您的网络连接不佳！");
                    } else if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 4120 is the one onRequestPermissionsResult matches, so the
                        // download resumes there after a grant.
                        ActivityCompat.requestPermissions(ForceUpdateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4120);
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
                        UpgradeUtils.downloadApk(ForceUpdateActivity.this, getIntent().getStringExtra("extra_url"),
                                getIntent().getStringExtra("extra_version"),
                                getIntent().getStringExtra("extra_pksize")
                        );
                    } else {
                        // With no download URL, the user is sent to the app market instead.
                        PhoneUtils.openAppMarket((Context) ForceUpdateActivity.this);
                    }
                }
            });
            alertView.show();
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.force_update_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image brings the dialog back if it is no longer showing.
                if (!alertView.isShowing()) {
                    alertView.show();
                }
            }
        });
    }

    /**
     * Left empty so the back key neither closes this screen nor skips the upgrade.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is checked. A denial falls back to the app market
        // instead of asking again. Once the system will no longer ask, the app's own storage tip
        // is shown as well.
        if (requestCode == 4120 && permissions.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                CommonUtils.showStoragePermissionTip(this);
            }
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && !TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
                UpgradeUtils.downloadApk(ForceUpdateActivity.this,
                        getIntent().getStringExtra("extra_url"),
                        getIntent().getStringExtra("extra_version"),
                        getIntent().getStringExtra("extra_pksize")
                );
            } else {
                PhoneUtils.openAppMarket((Context) this);
            }
        }
    }
}
