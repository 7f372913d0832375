/*
 * Represents one order-status tab: a title text and a selection marker inflated from a layout and
 * bound by ButterKnife, plus a stored category position that OrderSelectedView matches against.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;

public class OrderTitleView extends FrameLayout
{
    @BindView(R.id.order_title)
    TextView mTitle;

    @BindView(R.id.order_tag)
    View mChooseTag;

    private String title = "";
    /**
     * Defaults to 0, so a tab whose catepos is never set matches position 0 in changeSelectedPos.
     */
    private int catepos = 0;

    public OrderTitleView(@NonNull Context context)
    {
        super(context);
        initBaseView(context);
    }

    public OrderTitleView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initBaseView(context);
    }

    private void initBaseView(Context context)
    {
        // Passing this as the root attaches the layout to the tab itself; binding has to happen
        // here, before any setter touches mTitle or mChooseTag.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_order_title, this);

        ButterKnife.bind(this, view);
    }

    public void setTitleText(String title)
    {
        this.mTitle.setText(title);
        this.title = title;
    }

    public int getCatepos()
    {
        return catepos;
    }

    public void setCatepos(int catepos)
    {
        this.catepos = catepos;
    }

    public void setIsChoose(boolean isChoose)
    {
        if (isChoose)
        {
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mChooseTag.setVisibility(VISIBLE);
        } else
        {
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE keeps the marker's space, so the tab's layout does not shift when the
            // selection changes.
            mChooseTag.setVisibility(INVISIBLE);
        }
    }
}
