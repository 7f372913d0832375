/*
 * Hosts two ranking pages, RankUserFragment and RankGoodsFragment, in a NoScrollViewPager with two
 * CheckedTextView tabs above it. initData builds both child fragments and the pager adapter. Tab
 * clicks and page changes both go through selectTab, which moves the pager and checks one tab. A
 * tab click also calls the chosen fragment's tryInitData, and visibility changes are reported to
 * TalkingDataHelper and reset the status bar colour.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseLazyFragment;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseLazyFragment {

    @BindView(R.id.rank_viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.rank_user)
    CheckedTextView mRankUser;
    @BindView(R.id.rank_goods)
    CheckedTextView mRankGoods;
    /**
     * Index 0 is the user ranking and index 1 the goods ranking, matching the tab indices passed
     * to selectTab.
     */
    private List<Fragment> tabFragments = new ArrayList<>();

    /**
     * Null until initData runs, hence the checks in the click handlers.
     */
    RankUserFragment rankUserFragment;
    RankGoodsFragment rankGoodsFragment;

    @OnClick(R.id.rank_user)
    void onClickRankUser() {
        selectTab(0);
        if (rankUserFragment != null) {
            rankUserFragment.tryInitData();
        }
    }

    @OnClick(R.id.rank_goods)
    void onClickGoods() {
        selectTab(1);
        if (rankGoodsFragment != null) {
            rankGoodsFragment.tryInitData();
        }
    }

    @Override
    protected void onVisible() {
        TalkingDataHelper.getInstance().pageStart(context, "排行榜");
        // Reapplied each time the fragment becomes visible.
        Eyes.setStatusBarColor(getActivity(), 0xffffe150);
    }

    @Override
    protected void onInvisible() {
        TalkingDataHelper.getInstance().pageEnd(context, "排行榜");
    }

    @Override
    protected void initData() {
        rankUserFragment = new RankUserFragment();
        rankGoodsFragment = new RankGoodsFragment();
        tabFragments.add(rankUserFragment);
        tabFragments.add(rankGoodsFragment);
        // A limit of 2 with only two pages keeps both pages alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager()));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab checks in step when the page changes by any route other than a tab
                // click.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void selectTab(int index) {
        // Passing false jumps without animation; an index other than 0 or 1 moves the pager but
        // leaves the tab checks as they were.
        mViewPager.setCurrentItem(index, false);
        switch (index) {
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
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the two fragments added in initData; getItem indexes that list
            // directly.
            return 2;
        }
    }
}
