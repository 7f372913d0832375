/*
 * Activity version of the two-tab ranking screen: a ViewPager holding RankUserFragment and
 * RankGoodsFragment, two tabs, and a top-bar back button. It binds views in loadData, blocks swipe
 * gestures with a touch listener, and plays a slide animation when going back. Tab clicks and page
 * changes both go through selectTab.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseFragmentActivity {

    @BindView(R.id.rank_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rank_user)
    CheckedTextView mRankUser;
    @BindView(R.id.rank_goods)
    CheckedTextView mRankGoods;
    private List<Fragment> fragments = new ArrayList<>();

    @OnClick(R.id.main_topbar_back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.rank_user)
    void onClickRankUser() {
        selectTab(0);
    }

    @OnClick(R.id.rank_goods)
    void onClickGoods() {
        selectTab(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this transition is used for the exit.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void getLayoutId() {
        setContentView(R.layout.activity_rank);
    }

    @Override
    public void loadData() {
        // Views are bound here rather than in initViews, so the @BindView fields are null until
        // loadData runs.
        ButterKnife.bind(this);
        fragments.add(new RankUserFragment());
        fragments.add(new RankGoodsFragment());
        mViewPager.setOffscreenPageLimit(2);
        // 禁止手势滑动切换页面
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming every touch means swipes never reach the pager, so pages change only
                // through selectTab.
                return true;
            }
        });
        mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectTab(int type) {
        // Jumps without animation; values other than 0 or 1 move the pager but leave both tabs
        // unchanged.
        mViewPager.setCurrentItem(type, false);
        switch (type) {
            case 0:
                mRankUser.setChecked(true);
                mRankGoods.setChecked(false);
                break;
            case 1:
                mRankUser.setChecked(false);
                mRankGoods.setChecked(true);
                break;
        }
    }

    private class TabFragmentAdapter extends FragmentPagerAdapter {
        TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the two fragments added in loadData.
            return 2;
        }
    }
}
