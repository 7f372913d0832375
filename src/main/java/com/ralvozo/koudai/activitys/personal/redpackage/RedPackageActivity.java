/*
 * Runs the red-packet screen: two tab labels over a ViewPager, one list fragment per page, and a
 * red underline that follows paging. initViews binds the views, draws the underline and wires up
 * the pager. Tab taps and page changes both go through selectTab, which moves the pager and
 * restyles the two labels. The back button and the system back both end in onBackPressed, which
 * adds a slide-out animation.
 */
package com.ralvozo.koudai.activitys.personal.redpackage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseFragmentActivity;
import com.ralvozo.koudai.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 - 红包
 */
public class RedPackageActivity extends BaseFragmentActivity {
    @BindView(R.id.img_tabLine) ImageView mTabLine;
    @BindView(R.id.personal_redpackage_useful) TextView mUsefulBtn;
    @BindView(R.id.personal_redpackage_useless) TextView mUselessBtn;
    @BindView(R.id.personal_redpackage_pager) ViewPager mViewPager;
    @BindView(R.id.main_topbar_title) TextView mPageTitle;//标题

    /**
     * The page order is the order in which initViews adds fragments; getItem indexes this list
     * while getCount uses tabTitles, so the two must stay the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = { "未使用", "已失效"};

    @OnClick(R.id.main_topbar_back) void onBack(){
        onBackPressed();
    }

    @OnClick(R.id.main_topbar_back) void backButtonAction(){
        onBackPressed();
    }

    @OnClick(R.id.personal_redpackage_useful) void onClickUseful(){
        selectTab(0);
    }

    @OnClick(R.id.personal_redpackage_useless) void onClickUseless(){
        selectTab(1);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // This runs after super starts finishing, so the closing transition uses the left-in,
        // right-out pair.
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    @Override
    public void getLayoutId() {
        setContentView(R.layout.activity_red_package);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        mPageTitle.setText("我的红包");
        findViewById(R.id.main_top_titleline).setVisibility(View.GONE);

        //滑动线
        Bitmap myBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A single pixel filled with the accent color is stretched into the underline, so no
        // drawable resource is needed.
        myBitmap.eraseColor(Color.parseColor("#f6334d"));
        // The width is half the screen minus 100dp and the height is 3dp; e.g. a 1080px screen at
        // density 3 gives 540 - 300 = 240px.
        mTabLine.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, DimenUtils.getScreenWidth(activity)/2- DimenUtils.dpToPx(activity,100.0F), DimenUtils.dpToPx(activity,3.0F), true));

        //viewpager
        fragments.add(RedPackageFragment.newInstance(1));
        // Page 0 holds the fragment built with viewType 1, and page 1 the one built with viewType
        // 0.
        fragments.add(RedPackageFragment.newInstance(0));
        // With only two pages, a limit of 2 keeps both fragments' views alive when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // setTranslate and postTranslate each add 25dp, 50dp in all, which centres the
                // line in its half; in the example above it sits at 150px on page 0, at 690px on
                // page 1, and at 150 + 540 × offset while dragging between them.
                Matrix mMatrix = new Matrix();
                mMatrix.setTranslate(DimenUtils.dpToPx(activity,25.0F)+(DimenUtils.getScreenWidth(activity)/2)*position, 0);
                mMatrix.postTranslate((DimenUtils.dpToPx(activity,25.0F)+(DimenUtils.getScreenWidth(activity)/2)*positionOffset), 0);
                mTabLine.setImageMatrix(mMatrix);
            }
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }

    @Override
    public void loadData() {}

    class TabFragmentAdapter extends FragmentPagerAdapter{
        public TabFragmentAdapter(FragmentManager fm) { super(fm); }
        @Override public Fragment getItem(int position) { return fragments.get(position); }
        @Override public CharSequence getPageTitle(int position) { return tabTitles[position%tabTitles.length]; }
        @Override public int getCount() { return tabTitles.length; }
    }

    /**
     * setCurrentItem moves the pager and, with it, the underline; the active label then gets the
     * darker color and a bold face. Positions other than 0 and 1 move the pager but leave the
     * labels unchanged.
     */
    private void selectTab(int position){
        mViewPager.setCurrentItem(position);
        switch (position){
            case 0:
                mUsefulBtn.setTextColor(getResources().getColor(R.color.lg_color_333));
                mUselessBtn.setTextColor(getResources().getColor(R.color.lg_color_666));
                mUsefulBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mUselessBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                mUsefulBtn.setTextColor(getResources().getColor(R.color.lg_color_666));
                mUselessBtn.setTextColor(getResources().getColor(R.color.lg_color_333));
                mUsefulBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mUselessBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

}
