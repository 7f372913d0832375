/*
 * A three-tab menu bar for the goods-detail page, with tabs for join records, history and show
 * orders. Clicking a tab only reports its index 1, 2 or 3 through the registered callback. The
 * bold title and visible tag stay on the old tab until the owner calls changeSelectedPage with the
 * new index. Both constructors inflate the layout into this view and bind the fields before
 * anything else can use them.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Typeface;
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
 *  商品详情页面菜单类
 */
public class GoodsDetailMenuView extends LinearLayout{

    /**
     * Each tab pairs a title that turns bold with a tag view that is shown while it is selected;
     * ButterKnife.bind in initBaseView fills these fields.
     */
    @BindView(R.id.goodsdetail_joinrecrod_title)TextView mJoinRecordTitle;
    @BindView(R.id.goodsdetail_joinrecrod_tag)View mJoinRecordChooseTag;

    @BindView(R.id.goodsdetail_history_title)TextView mHistoryRecord;
    @BindView(R.id.goodsdetail_history_tag)View mHistoryRecordChooseTag;

    @BindView(R.id.goodsdetail_showorder_title)TextView mShowOrder;
    @BindView(R.id.goodsdetail_showorder_tag)View mShowOrderTag;

    private Context mContext;
    /**
     * Null until setGoodsDetailMenuCallBack is called, and any click before then is ignored.
     */
    private GoodsDetailMenuCallBack mCallBack;



    public GoodsDetailMenuView(Context context) {
        super(context);
        initBaseView(context);
    }

    public GoodsDetailMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
    }



    // 监听事件
    @OnClick(R.id.goodsdetail_joinrecrod_layout)void onClickJoinRecord(){
        if(mCallBack !=null){
            mCallBack.onSelected(1);
        }
    }
    @OnClick(R.id.goodsdetail_history_layout)void onClickHistoryRecord(){
        if(mCallBack !=null){
            mCallBack.onSelected(2);
        }
    }
    @OnClick(R.id.goodsdetail_showorder_layout)void onClickShowOrder(){
        if(mCallBack !=null){
            mCallBack.onSelected(3);
        }
    }
    // 设置回调接口
    public void setGoodsDetailMenuCallBack(GoodsDetailMenuCallBack callBack){
        // Replaces any earlier callback; passing null turns click reporting off.
        this.mCallBack = callBack;
    }
    // 切换选中页：加粗标题并显示对应标记
    public void changeSelectedPage(int page){
        // Any value other than 1, 2 or 3 leaves the current styles and tags unchanged. Tags become
        // INVISIBLE rather than GONE, so they keep their space when the selection moves.
        if(page ==1){
            mJoinRecordTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mHistoryRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mShowOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            mJoinRecordChooseTag.setVisibility(VISIBLE);
            mHistoryRecordChooseTag.setVisibility(INVISIBLE);
            mShowOrderTag.setVisibility(INVISIBLE);

        }else if(page ==2){
            mJoinRecordTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mHistoryRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mShowOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            mJoinRecordChooseTag.setVisibility(INVISIBLE);
            mHistoryRecordChooseTag.setVisibility(VISIBLE);
            mShowOrderTag.setVisibility(INVISIBLE);
        }else if(page ==3){
            mJoinRecordTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mHistoryRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mShowOrder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mJoinRecordChooseTag.setVisibility(INVISIBLE);
            mHistoryRecordChooseTag.setVisibility(INVISIBLE);
            mShowOrderTag.setVisibility(VISIBLE);
        }
    }
    // 初始化view
    private void initBaseView( Context context){
        this.mContext = context;
        // Passing this as the parent attaches the inflated layout directly under this
        // LinearLayout. Binding must follow so the annotated fields and click handlers exist
        // before changeSelectedPage is used.
        View view = LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_menu,this);
        ButterKnife.bind(this,view);
    }

    // 自定义接口，方便调用
    public interface GoodsDetailMenuCallBack{
        /*
        *   选择索引
        *   1:参与记录
        *   2:历史记录
        *   3:晒单
        * */
        void onSelected(int index);
    }
}
