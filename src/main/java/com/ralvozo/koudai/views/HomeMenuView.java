/*
 * A four-tab sort bar for the home list with hot, progress, price and newest tabs, where progress
 * and price also carry an up or down arrow. Clicks only report what was asked for through
 * HomeMenuCallBack. The highlight, curSelectedIndex and the stored directions change only when the
 * owner calls updateChooseUI and then updateChooseUpDownUI. That order matters because
 * updateChooseUI clears both arrows, so calling it second would erase the arrow just drawn. Each
 * tab's stored direction survives switching away, so returning to that tab first reports its last
 * order.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;

/**
 * @describe 首页菜单控件
 */

public class HomeMenuView extends LinearLayout {

    @BindView(R.id.home_menu_hot_txt)TextView mHotTxt;
    @BindView(R.id.home_menu_progress_txt)TextView mProgressTxt;
    @BindView(R.id.home_menu_price_txt)TextView mPriceTxt;
    @BindView(R.id.home_menu_newest_txt)TextView mNewestTxt;

    @BindView(R.id.home_menu_hot_line)View mHotLine;
    @BindView(R.id.home_menu_progress_line)View mProgressLine;
    @BindView(R.id.home_menu_price_line) View mPriceLine;
    @BindView(R.id.home_menu_newest_line)View mNewestLine;

    // 回调接口
    private HomeMenuCallBack menuCallBack;
    //  排序规则
    public static final int SEQUENCE_UP=100;
    /**
     * SEQUENCE_UP and SEQUENCE_DOWN are the only order values the arrow code recognises; any other
     * value draws nothing.
     */
    public static final int SEQUENCE_DOWN=101;
    /**
     * Last order shown for each tab; only updateChooseUpDownUI writes these, and both start at
     * SEQUENCE_UP.
     */
    private  int progressUpDown = SEQUENCE_UP;
    private  int priceUpDown    = SEQUENCE_UP;
    // 选择索引
    public static final int SELECTED_HOT =1;
    public static final int SELECTED_PROGRESS =2;
    public static final int SELECTED_PRICE =3;
    public static final int SELECTED_NEWEST =4;
    /**
     * Starts at SELECTED_HOT and changes only through updateChooseUI; the progress and price
     * clicks read it to decide whether to flip.
     */
    private int curSelectedIndex = SELECTED_HOT ;



    public HomeMenuView(Context context) {
        super(context);
        initBaseView(context);
    }
    public HomeMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
    }

    // 监听事件
    @OnClick(R.id.home_menu_hot)void onClickHot(){
        // Hot and newest carry no order, so their callbacks take no argument.
        if(menuCallBack!=null)
            menuCallBack.onSelecteHot();
    }
    @OnClick(R.id.home_menu_progress)void onClickProgress(){
        if(menuCallBack!=null) {
            if (curSelectedIndex == SELECTED_PROGRESS) {// 判断当前处于什么状态，如果时选中状态。那么设置相反的
                // Example: with progress already selected and progressUpDown at 100 (SEQUENCE_UP),
                // the click reports 101. If price was selected instead, the click reports the
                // stored 100 unchanged.
                if (progressUpDown == SEQUENCE_UP) {
                    menuCallBack.onSelecteProgress(SEQUENCE_DOWN);
                } else if (progressUpDown == SEQUENCE_DOWN) {
                    menuCallBack.onSelecteProgress(SEQUENCE_UP);
                }
            } else {// 非选中状态，使用当前记录的顺序(parent确定)
                menuCallBack.onSelecteProgress(progressUpDown);
            }
        }
    }

    /**
     * Same flip rule as onClickProgress, applied to priceUpDown and the price tab.
     */
    @OnClick(R.id.home_menu_price)void onClickPrice(){
        if(menuCallBack!=null) {
            if (curSelectedIndex == SELECTED_PRICE) {// 判断当前处于什么状态，如果时选中状态。那么设置相反的
                if (priceUpDown == SEQUENCE_UP) {
                    menuCallBack.onSelectePrice(SEQUENCE_DOWN);
                } else if (priceUpDown == SEQUENCE_DOWN) {
                    menuCallBack.onSelectePrice(SEQUENCE_UP);
                }
            } else {// 非选中状态，使用当前记录的顺序(parent确定)
                menuCallBack.onSelectePrice(priceUpDown);
            }
        }
    }
    @OnClick(R.id.home_menu_newest)void onClickNewest(){
        if(menuCallBack!=null)
            menuCallBack.onSelecteNewest();
    }

    public void setMenuCallBack(HomeMenuCallBack callBack){
        // Replaces any earlier callback; with none set, all four clicks do nothing.
        menuCallBack = callBack;
    }

    // 更新ui(最新/最热)
    public void updateChooseUI(int index){
        // Stored even when index matches no tab. In that case no line or title changes, but both
        // arrows are still cleared below.
        curSelectedIndex = index;
        // 选中线显示
        if(index ==SELECTED_HOT){
            mHotLine.setVisibility(View.VISIBLE);
            mProgressLine.setVisibility(View.INVISIBLE);
            mPriceLine.setVisibility(View.INVISIBLE);
            mNewestLine.setVisibility(View.INVISIBLE);

            mHotTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mProgressTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mPriceTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mNewestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if(index ==SELECTED_PROGRESS){
            mHotLine.setVisibility(View.INVISIBLE);
            mProgressLine.setVisibility(View.VISIBLE);
            mPriceLine.setVisibility(View.INVISIBLE);
            mNewestLine.setVisibility(View.INVISIBLE);

            mHotTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mProgressTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mPriceTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mNewestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if(index ==SELECTED_PRICE){
            mHotLine.setVisibility(View.INVISIBLE);
            mProgressLine.setVisibility(View.INVISIBLE);
            mPriceLine.setVisibility(View.VISIBLE);
            mNewestLine.setVisibility(View.INVISIBLE);

            mHotTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mProgressTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mPriceTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mNewestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if(index ==SELECTED_NEWEST){
            mHotLine.setVisibility(View.INVISIBLE);
            mProgressLine.setVisibility(View.INVISIBLE);
            mPriceLine.setVisibility(View.INVISIBLE);
            mNewestLine.setVisibility(View.VISIBLE);

            mHotTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mProgressTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mPriceTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mNewestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // 清除上下箭头
        Drawable drawable = getResources().getDrawable(R.mipmap.home_sequence_null);
        // One drawable instance is shared by both titles. setBounds to its minimum size is
        // required because setCompoundDrawables uses the bounds already set on the drawable.
        drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mProgressTxt.setCompoundDrawables(null,null,drawable,null);
        mPriceTxt.setCompoundDrawables(null,null,drawable,null);

    }

    // 更新ui(进度/价格)

    /*
    *   SELECTED_HOT =1;
    *   SELECTED_PROGRESS =2;
    *   SELECTED_PRICE =3;
    *   SELECTED_NEWEST =4;
    * */
    // upDown   SEQUENCE_UP=100; SEQUENCE_DOWN=101;
    public  void updateChooseUpDownUI(int curSelectedIndex, int upDown){
        // The parameter curSelectedIndex shadows the field, so this method never changes which tab
        // is selected; it draws on the tab named by the argument.
        Drawable drawable =null;
        if(upDown ==SEQUENCE_UP){
            drawable = getResources().getDrawable(R.mipmap.home_sequence_up);
            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }else if(upDown ==SEQUENCE_DOWN){
            drawable = getResources().getDrawable(R.mipmap.home_sequence_down);
            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }
        // 再更新ui
        if(drawable !=null) {
            if (curSelectedIndex == SELECTED_PROGRESS) {
                mProgressTxt.setCompoundDrawables(null, null, drawable, null);
                progressUpDown=upDown;
            } else if (curSelectedIndex == SELECTED_PRICE) {
                mPriceTxt.setCompoundDrawables(null, null, drawable, null);
                priceUpDown = upDown;
            }
        }

    }

    private void initBaseView( Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_home_menu_bar,this);
        // Binding must come before updateChooseUI, which touches the bound fields. Starting on hot
        // with both arrows cleared matches the field defaults.
        ButterKnife.bind(this,view);
        // 初始化
        updateChooseUI(SELECTED_HOT);
    }

    // 自定义接口，方便调用
    public interface HomeMenuCallBack{
        void onSelecteHot();
        /**
         * The updown values passed to the progress and price callbacks are SEQUENCE_UP or
         * SEQUENCE_DOWN.
         */
        void onSelecteProgress(int updown);
        void onSelectePrice(int updown);
        void onSelecteNewest();
    }
}
