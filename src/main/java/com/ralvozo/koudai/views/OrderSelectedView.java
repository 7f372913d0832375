/*
 * A horizontal scroll strip holds six tabs, each an OrderTitleView one sixth of the screen wide,
 * in a single row. A tap only reports the tab's position and title to the registered listener; the
 * highlight does not move until the caller answers with changeSelectedPos. changeInitSelectedPos
 * sets only the scroll offset, so the first highlight also needs changeSelectedPos.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ralvozo.koudai.utils.DimenUtils;

public class OrderSelectedView extends HorizontalScrollView
{
    /**
     * Holds the tab row so that changeSelectedPos can walk its children.
     */
    private LinearLayout mLinerLayout;

    /**
     * Null until setOnOrderStateListener is called; each tab checks it at tap time, so taps before
     * then are ignored.
     */
    private OrderStateListener mListener;

    public OrderSelectedView(Context context)
    {
        super(context);
        initBaseView(context);
    }

    public OrderSelectedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initBaseView(context);
    }

    /**
     * pos is the number the tab stores with setCatepos, from 0 to 5, and name is its title text.
     */
    public interface OrderStateListener
    {
        void onSelected(int pos, String name);
    }

    public void setOnOrderStateListener(OrderStateListener mListener)
    {
        this.mListener = mListener;
    }

    public void changeSelectedPos(int pos)
    {
        // Matches on each tab's catepos rather than its child index; every child is cast to
        // OrderTitleView, which holds because initMenuView adds nothing else. A pos outside 0 to 5
        // clears every highlight.
        for (int i = 0; i < mLinerLayout.getChildCount(); i++)
        {
            OrderTitleView orderTitleView = (OrderTitleView) mLinerLayout.getChildAt(i);
            if (pos == orderTitleView.getCatepos())
            {
                orderTitleView.setIsChoose(true);
            } else
            {
                orderTitleView.setIsChoose(false);
            }
        }

        // Positions 0 to 2 scroll to the left end of the strip and 3 and above to the right end.
        if (pos < 3)
        {
            fullScroll(FOCUS_LEFT);
        } else
        {
            fullScroll(FOCUS_RIGHT);
        }
    }

    public void changeInitSelectedPos(final int pos)
    {
        // Posted so it runs after the pending layout pass, when getWidth is known; scrollTo clamps
        // to the scroll range, so passing the full width lands on the right end.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (pos < 3)
                {
                    scrollTo(0, 0);
                } else
                {
                    scrollTo(getWidth(), 0);
                }
            }
        });
    }

    private void initBaseView(Context context)
    {
        this.setBackgroundColor(Color.WHITE);

        // LinearLayout defaults to horizontal orientation, which lines the tabs up in a row.
        LinearLayout linearLayout = new LinearLayout(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);

        addView(linearLayout);

        setHorizontalScrollBarEnabled(false); // 隐藏滚动条

        initMenuView(context, linearLayout);
    }

    private void initMenuView(Context context, LinearLayout linearLayout)
    {
        mLinerLayout = linearLayout;

        // Every tab is built the same way: width, title, unselected state, and a catepos equal to
        // the pos its listener reports; keep these two numbers in step when adding or reordering
        // tabs, since changeSelectedPos matches on catepos.
        OrderTitleView orderTitleView = new OrderTitleView(context);
        // Each tab's width is DimenUtils.getScreenWidth(context) / 6 in integer division.
        orderTitleView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(context) / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        orderTitleView.setTitleText("全部");
        orderTitleView.setIsChoose(false);
        orderTitleView.setCatepos(0);
        orderTitleView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onSelected(0, "全部");
                }
            }
        });

        linearLayout.addView(orderTitleView);

        OrderTitleView orderTitleWview = new OrderTitleView(context);
        orderTitleWview.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(context) / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        orderTitleWview.setTitleText("待揭晓");
        orderTitleWview.setIsChoose(false);
        orderTitleWview.setCatepos(1);
        orderTitleWview.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onSelected(1, "待揭晓");
                }
            }
        });

        linearLayout.addView(orderTitleWview);

        OrderTitleView orderTitleEView = new OrderTitleView(context);
        orderTitleEView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(context) / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        orderTitleEView.setTitleText("已揭晓");
        orderTitleEView.setIsChoose(false);
        orderTitleEView.setCatepos(2);
        orderTitleEView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onSelected(2, "已揭晓");
                }
            }
        });

        linearLayout.addView(orderTitleEView);

        OrderTitleView orderTitleRView = new OrderTitleView(context);
        orderTitleRView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(context) / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        orderTitleRView.setTitleText("未兑换");
        orderTitleRView.setIsChoose(false);
        orderTitleRView.setCatepos(3);
        orderTitleRView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onSelected(3, "未兑换");
                }
            }
        });

        linearLayout.addView(orderTitleRView);

        OrderTitleView orderTitleFView = new OrderTitleView(context);
        orderTitleFView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(context) / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        orderTitleFView.setTitleText("待发货");
        orderTitleFView.setIsChoose(false);
        orderTitleFView.setCatepos(4);
        orderTitleFView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onSelected(4, "待发货");
                }
            }
        });

        linearLayout.addView(orderTitleFView);

        OrderTitleView orderTitleIView = new OrderTitleView(context);
        orderTitleIView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(context) / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        orderTitleIView.setTitleText("已发货");
        orderTitleIView.setIsChoose(false);
        orderTitleIView.setCatepos(5);
        orderTitleIView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onSelected(5, "已发货");
                }
            }
        });

        linearLayout.addView(orderTitleIView);
    }
}
