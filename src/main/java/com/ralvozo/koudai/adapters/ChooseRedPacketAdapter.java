/*
 * Lists red packets for a payment and keeps at most one selected, tracked by record id with -1
 * meaning none. Binding ticks the row whose record id equals the selection. A click toggles the
 * selection, redraws every row and reports the new state to the listener, so the selection lives
 * only in this adapter, not in the items.
 */
package com.ralvozo.koudai.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.redpacketpay.RedPacketPayDataRep;
import com.ralvozo.koudai.utils.DimenUtils;

public class ChooseRedPacketAdapter extends BaseRecyclerAdapter<RedPacketPayDataRep, ChooseRedPacketAdapter.ChooseRedPacketViewHolder> {

    private onChooseRedPacketListener listener;

    private Context mContext;

    /**
     * -1 means no selection; the constructor replaces it with the caller's id, which may itself be
     * -1.
     */
    private int selectedRecordId = -1;


    public ChooseRedPacketAdapter(Context context, int recordId) {
        mContext = context;
        selectedRecordId = recordId;
    }

    @Override
    public ChooseRedPacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setListener(onChooseRedPacketListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ChooseRedPacketViewHolder holder, RedPacketPayDataRep item) {
        // All rows compare against one shared id, so a change of selection needs every visible row
        // rebound, which the click handler does with notifyDataSetChanged.
        if (selectedRecordId == item.getRecord_id()) {
            holder.mSelectedTag.setChecked(true);
        } else {
            holder.mSelectedTag.setChecked(false);
        }

        holder.mMoney.setText(item.getCoupon_price());
        holder.mTitle.setText(item.getCoupon_name());
        holder.mDate.setText("有效期: " + item.getRecord_starttime() + "-" + item.getRecord_endtime());
    }

    public ChooseRedPacketViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChooseRedPacketViewHolder(inflateView(parent, R.layout.list_item_choose_redpackage));
    }

    class ChooseRedPacketViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.redpackage_selected)
        CheckedTextView mSelectedTag;
        @BindView(R.id.redpackage_money)
        TextView mMoney;
        @BindView(R.id.redpackage_title)
        TextView mTitle;
        @BindView(R.id.redpackage_date)
        TextView mDate;
        @BindView(R.id.choose_redpackage_layout)
        LinearLayout mRootLayout;

        ChooseRedPacketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Checked once per holder: when DimenUtils reports a width of 750 or less, the amount
            // text drops to 30sp; otherwise the layout's size stays.
            int size = DimenUtils.getScreenWidth(mContext);
            if (size <= 750) {
                mMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }

            mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() >= 0) {
                        // Toggle example: with 12 selected, tapping record 12 clears the selection
                        // to -1, while tapping record 7 selects 7.
                        if (selectedRecordId == items.get(getLayoutPosition()).getRecord_id()) {
                            selectedRecordId = -1;
                        } else {
                            selectedRecordId = items.get(getLayoutPosition()).getRecord_id();
                        }
                        notifyDataSetChanged();

                        if (listener != null) {
                            // Selecting sends the id, that row's coupon price and true; clearing
                            // sends -1, the string "-1" and false.
                            if (selectedRecordId != -1) {
                                listener.onRedPacketSelected(selectedRecordId, items.get(getLayoutPosition()).getCoupon_price(), true);
                            } else {
                                listener.onRedPacketSelected(selectedRecordId, "-1", false);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Called once per click, after the rows have been told to redraw.
     */
    public interface onChooseRedPacketListener {

        /**
         * 红包被选中或取消选中
         */
        void onRedPacketSelected(int recordId, String couponPrice, boolean isSelected);
    }
}
