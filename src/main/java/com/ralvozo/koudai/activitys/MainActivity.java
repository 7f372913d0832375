/*
 * Shows three tab fragments in a MainViewPager, and selectPage keeps the pager and the three radio
 * buttons in step. Tab switches requested by a local broadcast are stored in pendingPage and
 * applied on the next onResume. Each time the window gains focus while the third tab is not
 * showing, onWindowFocusChanged shows at most one of four things. These are the extra_href page, a
 * login advert, a once-a-day advert for logged-in users, or an upgrade prompt, chosen from the
 * launch intent's extras and the flags advertShown and hrefPending.
 */
package com.ralvozo.koudai.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.common.CleanLeakActivity;
import com.ralvozo.koudai.activitys.home.base.HomeFragment;
import com.ralvozo.koudai.activitys.personal.base.PersonalFragment;
import com.ralvozo.koudai.activitys.tolottery.ToLotteryFragment;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.UpgradeUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.AdvertiseDialog;
import com.ralvozo.koudai.views.AdvertiseLoginDialog;
import com.ralvozo.koudai.views.MainViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 首页Activity页面
 * 总共包括三个tablicon：首页，到购彩，个人中心
 */
public class MainActivity extends FragmentActivity {
    public static final String TAG = MainActivity.class.getSimpleName();

    private MainViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index last passed to selectPage; while it is 2, the focus-time popups are skipped.
     */
    private int currentPage = 0;
    /**
     * -1 means no tab switch is waiting; the broadcast receiver sets it and onResume consumes it.
     */
    private int pendingPage = -1;

    /**
     * Re-armed by onNewIntent, and cleared once the user is found logged in or the login advert
     * has been shown.
     */
    private boolean advertShown = true; //是否展示广告弹窗
    /**
     * Read from extra_href_show by readExtras, and cleared after the extra_href page opens.
     */
    private boolean hrefPending = false; //是否需要打开extra_href页面

    /**
     * 首页
     */
    @BindView(R.id.main_tabbar_home_radiobtn)
    RadioButton mHomeRBtn;
    /**
     * A click on a tab container selects its page; the radio buttons are checked by selectPage,
     * not by their own clicks.
     */
    @OnClick(R.id.main_tabbar_home)
    void onClickHome() {
        selectPage(0);
    }

    /**
     * 到购彩
     */
    @BindView(R.id.main_tabbar_tolottery_radiobtn)
    RadioButton mToLotteryBtn;
    @OnClick(R.id.main_tabbar_tolottery)
    void onClickToLottery() {
        selectPage(1);
    }

    /**
     * 个人中心
     */
    @BindView(R.id.main_tabbar_personal_radiobtn)
    RadioButton mPerlRBtn;
    @OnClick(R.id.main_tabbar_personal)
    void onClickPersonal() {
        selectPage(2);
    }

    /*****************************************广播相关**************************************/
    private MainActivityReceiver receiver;

    /**
     * Only the values 0, 1 and 2 of extra_selected_page are accepted; other values, and intents
     * without the extra, leave pendingPage unchanged.
     */
    private class MainActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralvozo.koudai.Action_MainDataSelected_page".equals(intent.getAction())) {
                if (intent.hasExtra("extra_selected_page")) {
                    // The switch is only stored here; selectPage runs for it in onResume.
                    switch (intent.getIntExtra("extra_selected_page", 0)) {
                        case 0: {
                            //首页
                            pendingPage = 0;
                        }
                        break;
                        case 1: {
                            //到购彩
                            pendingPage = 1;
                        }
                        break;
                        case 2: {
                            //个人中心
                            pendingPage = 2;
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered here and unregistered in onDetachedFromWindow, so broadcasts are received
        // while the window is attached, including while the activity is in the background.
        receiver = new MainActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralvozo.koudai.Action_MainDataSelected_page");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /******************************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        Eyes.setStatusBarDarkMode(this, true);

        // Applies and clears a tab switch that arrived while the activity was not resumed.
        if (pendingPage != -1) {
            selectPage(pendingPage);
            pendingPage = -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views must be bound before initViews, because its selectPage(0) checks the bound radio
        // buttons.
        ButterKnife.bind(this);

        initViews();

        readExtras();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //再次启动时按新的参数弹出链接和广告
        setIntent(intent);
        advertShown = true;
        readExtras();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, CleanLeakActivity is started and this activity is
        // finished.
        super.onBackPressed();

        Intent intent = new Intent(this, CleanLeakActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        //进行登录弹窗
        if (hasFocus && currentPage != 2) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_href")) && hrefPending) {
                H5Utils.openWebView(this, getIntent().getStringExtra("extra_href"));
                hrefPending = false;
            } else {
                // The login advert shows only to a user who is not logged in, and only with a
                // non-empty extra_adv_url. A logged-in user clears advertShown, so this check is
                // not repeated for this intent.
                if (getIntent().getBooleanExtra("extra_adv_show", false) && advertShown) {
                    if (UserInfoUtils.isLogin()) {
                        advertShown = false;
                    }

                    if (!UserInfoUtils.isLogin() && !TextUtils.isEmpty(getIntent().getStringExtra("extra_adv_url"))) {
                        new AdvertiseLoginDialog(this, getIntent().getStringExtra("extra_adv_url"));
                        advertShown = false;
                        // Returning here keeps the other popups from showing on the same focus
                        // gain.
                        return;
                    }
                }

                //活动广告弹窗
                if (getIntent().getBooleanExtra("extra_ladv_show", false) && !TextUtils.isEmpty(getIntent().getStringExtra("extra_ladv_pic"))) {
                    //判断是否登录了
                    if (UserInfoUtils.isLogin()) {
                        Date date = new Date();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                        // The date is formatted as the digits yyyyMMdd and read as an integer, so
                        // a later day always compares larger than the stored value.
                        int nowDate = Integer.valueOf(simpleDateFormat.format(date));
                        //判断当天日期是否已经展示了活动广告了
                        if (nowDate > DefaultSharedUtils.getInstance().getInt("common_date", 0)) {
                            DefaultSharedUtils.getInstance().setInt("common_date", nowDate);
                            new AdvertiseDialog(this, getIntent().getStringExtra("extra_ladv_pic"), getIntent().getStringExtra("extra_ladv_url"));
                            return;
                        }
                    }
                }

                // The flag is cleared before prompting, so the prompt appears once each time the
                // flag is set.
                if (DefaultSharedUtils.getInstance().getBoolean("common_upgrade_app", false)) {
                    DefaultSharedUtils.getInstance().setBoolean("common_upgrade_app", false);
                    UpgradeUtils.promptUpgradeIfAvailable(this);
                }
            }
        }
    }

    private void readExtras() {
        hrefPending = getIntent().getBooleanExtra("extra_href_show", false);
    }

    private void initViews() {
        viewPager = (MainViewPager) findViewById(R.id.viewpager);

        fragments.add(new HomeFragment());
        fragments.add(new ToLotteryFragment());
        fragments.add(new PersonalFragment());

        // A limit equal to the tab count keeps every fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances created in initViews, so each tab keeps one fixed
                // fragment.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        selectPage(0);
    }

    /**
     * 选择页面
     *
     * @param page 页面编码
     */
    private void selectPage(int page) {
        // Switches without a scroll animation; only pages 0 to 2 update the radio buttons, and
        // each case checks exactly one of them.
        viewPager.setCurrentItem(page, false);
        currentPage = page;

        switch (page) {
            case 0: {
                mHomeRBtn.setChecked(true);
                mToLotteryBtn.setChecked(false);
                mPerlRBtn.setChecked(false);
            }
            break;
            case 1: {
                mHomeRBtn.setChecked(false);
                mToLotteryBtn.setChecked(true);
                mPerlRBtn.setChecked(false);
            }
            break;
            case 2: {
                mHomeRBtn.setChecked(false);
                mToLotteryBtn.setChecked(false);
                mPerlRBtn.setChecked(true);
            }
            break;
        }
    }
}
