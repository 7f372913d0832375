/*
 * An adapter that lists red packet coupons, each row showing the amount, the name and a validity
 * range. The layout type passed to the constructor decides which row layout is inflated. Each
 * holder binds its views on creation and enlarges the amount text on narrow screens.
 */
package com.ralvozo.koudai.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.redpacketlist.RedPacketSubDataRep;
import com.ralvozo.koudai.utils.DimenUtils;

/**
 * 红包adapter
 */

public class RedPacketAdapter extends BaseRecyclerAdapter<RedPacketSubDataRep, RedPacketAdapter.RedPacketViewHolder> {

    /**
     * The constructor always overwrites the default of 1. Mode 1 uses list_item_redpackage1, and
     * any other value uses list_item_redpackage2.
     */
    private int layoutType = 1;
    private Context context;

    public RedPacketAdapter(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;
    }

    @Override
    protected void bindItem(RedPacketViewHolder holder, RedPacketSubDataRep item) {
        // The amount and name pass through String.valueOf, so a null value is shown as the text
        // "null".
        holder.mMoney.setText(String.valueOf(item.getCoupon_price()));
        holder.mTitle.setText(String.valueOf(item.getCoupon_name()));
        // A coupon with a start time of 2 and an end time of 9 would read "有效期: 2-9", with the
        // values joined as returned.
        holder.mDate.setText("有效期: " + item.getRecord_starttime() + "-" + item.getRecord_endtime());
    }

    @Override
    public RedPacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public RedPacketViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        RedPacketViewHolder holder = null;
        // In mode 1 every view type gets the first layout. In any other mode only view type 0 is
        // matched, and any other type leaves the holder null.
        if (layoutType == 1) {
            holder = new RedPacketViewHolder(inflateView(parent, R.layout.list_item_redpackage1));
        } else {
            if (viewType == 0)
                holder = new RedPacketViewHolder(inflateView(parent, R.layout.list_item_redpackage2));
        }
        return holder;
    }

    class RedPacketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.redpackage_money)
        TextView mMoney;
        @BindView(R.id.redpackage_title)
        TextView mTitle;
        @BindView(R.id.redpackage_date)
        TextView mDate;

        RedPacketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getScreenWidth is called for each new holder, not once per adapter.
            int screenW = DimenUtils.getScreenWidth(context);
            // When the returned width is 750 or less, the amount text is fixed at 30sp in place of
            // the layout's own size.
            if (screenW <= 750) {
                mMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }
        }
    }

}
