/*
 * Feeds a RecyclerView with a mixed list of join-record rows: a header, data rows of up to four
 * text cells, a check-more footer and padding rows. Each item's type enum ordinal serves as the
 * view type, and onCreateViewHolder maps that ordinal back to a layout and holder. bindItem picks
 * the binder by holder class and casts the item to the matching model. Tapping check-more marks
 * that footer item as checked, refreshes its row and then calls the registered callback.
 */
package com.ralvozo.koudai.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.models.joinnumber.JoinNumberCheckItem;
import com.ralvozo.koudai.models.joinnumber.JoinNumberDataItem;
import com.ralvozo.koudai.models.joinnumber.JoinNumberItem;
import com.ralvozo.koudai.models.joinnumber.JoinNumerTopItem;

/**
 * JoinNumberAdapter
 */
public class JoinNumberAdapter extends BaseRecyclerAdapter<JoinNumberItem, RecyclerView.ViewHolder> {

    /**
     * Receives the check-more tap after the footer item has been marked checked and its row
     * refresh has been requested.
     */
    public interface JoinNumberCallBack {
        void onCheckMore();
    }

    /**
     * Stays null until setCallBack is called. While it is null, check-more taps do nothing and the
     * footer stays visible.
     */
    private JoinNumberCallBack callBack;

    public void setCallBack(JoinNumberCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, JoinNumberItem item) {
        // Dispatches on holder class. The item at this position must be the model matching its
        // type, or the cast throws ClassCastException. Padding holders match no branch and get
        // nothing bound.
        if (holder instanceof JoinNumberTopViewHolder) {
            ((JoinNumberTopViewHolder) holder).bindTopItem((JoinNumerTopItem) item);
        } else if (holder instanceof JoinNumberDataViewHolder) {
            ((JoinNumberDataViewHolder) holder).bindDataItem((JoinNumberDataItem) item);
        } else if (holder instanceof JoinNumerCheckMoreViewHolder) {
            ((JoinNumerCheckMoreViewHolder) holder).bindCheckItem((JoinNumberCheckItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so the same enum drives both sides.
        // For example, an item whose type is ITEM_TYPE_DATA yields that constant's ordinal here
        // and gets the count layout.
        if (viewType == JoinNumberItem.JoinNumberItemType.ITEM_TYPE_TOP.ordinal()) {
            return new JoinNumberTopViewHolder(inflateView(parent, R.layout.list_item_joindetail_title));
        } else if (viewType == JoinNumberItem.JoinNumberItemType.ITEM_TYPE_DATA.ordinal()) {
            return new JoinNumberDataViewHolder(inflateView(parent, R.layout.list_item_joindetail_count));
        } else if (viewType == JoinNumberItem.JoinNumberItemType.ITEM_TYPE_CHECKMORE.ordinal()) {
            return new JoinNumerCheckMoreViewHolder(inflateView(parent, R.layout.list_item_joindetail_checkmore));
        } else if (viewType == JoinNumberItem.JoinNumberItemType.ITEM_TYPE_PADDING.ordinal()){
            return new JoinNumberPadding(inflateView(parent, R.layout.list_item_joindetail_padding));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type straight from the stored item. An item's type therefore decides both its
        // layout and which bindItem branch runs.
        return items.get(position).getmItemType().ordinal();
    }

    /**
     * Header row showing the period, goods name, counts and creation time. It also has a message
     * area and a divider, both hidden when the item's from-detail flag is set.
     */
    class JoinNumberTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.joindetail_title)
        TextView mPeriodTitle;
        @BindView(R.id.joindetail_goodsname)
        TextView mGoodsName;
        @BindView(R.id.joindetail_times)
        TextView mJoinTimes;
        @BindView(R.id.joindetail_title_createtime)
        TextView mJoinCreateTime;
        @BindView(R.id.joindetail_people)
        TextView mJoinPeople;
        @BindView(R.id.joindetail_message)
        LinearLayout mMessageLayout;
        @BindView(R.id.joindetail_line)
        View mLine;

        public JoinNumberTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTopItem(JoinNumerTopItem topItem) {
            // Wraps the goods number in the period label; for example, goods_no 12 shows as 第12期.
            mPeriodTitle.setText("第" + topItem.getGoods_no() + "期");
            mJoinCreateTime.setText(topItem.getCreate_time());
            mGoodsName.setText(topItem.getGoods_name());
            // Converting to a string first keeps a numeric value from reaching setText(int), which
            // reads its argument as a string resource id.
            mJoinTimes.setText(String.valueOf(topItem.getSell_number()));
            mJoinPeople.setText(String.valueOf(topItem.getPartake_times()));

            // Both branches set visibility explicitly because holders are recycled. Otherwise a
            // row could keep the state of an earlier item.
            if (topItem.isFrom_detail()) {
                mLine.setVisibility(View.GONE);
                mMessageLayout.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
                mMessageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row of up to four text cells. An empty cell is hidden but keeps its space.
     */
    class JoinNumberDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_joinnum_1)
        TextView mText1;
        @BindView(R.id.list_item_joinnum_2)
        TextView mText2;
        @BindView(R.id.list_item_joinnum_3)
        TextView mText3;
        @BindView(R.id.list_item_joinnum_4)
        TextView mText4;

        public JoinNumberDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDataItem(JoinNumberDataItem dataItem) {
            // TextUtils.isEmpty treats null and "" alike. INVISIBLE rather than GONE keeps each
            // cell's slot, so filled cells stay in their columns; with only text_one and
            // text_three set, the second and fourth cells become blank gaps. A hidden cell keeps
            // the text from an earlier bind, but that text is not shown.
            if (!TextUtils.isEmpty(dataItem.getText_one())) {
                mText1.setText(dataItem.getText_one());
                mText1.setVisibility(View.VISIBLE);
            } else {
                mText1.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(dataItem.getText_two())) {
                mText2.setText(dataItem.getText_two());
                mText2.setVisibility(View.VISIBLE);
            } else {
                mText2.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(dataItem.getText_three())) {
                mText3.setText(dataItem.getText_three());
                mText3.setVisibility(View.VISIBLE);
            } else {
                mText3.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(dataItem.getText_four())) {
                mText4.setText(dataItem.getText_four());
                mText4.setVisibility(View.VISIBLE);
            } else {
                mText4.setVisibility(View.INVISIBLE);
            }

        }

    }


    /**
     * Footer row whose check-more text is shown until the item is checked.
     */
    class JoinNumerCheckMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.joindetail_checkmore)
        TextView mCheckMore;

        public JoinNumerCheckMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is added once per holder at creation. It therefore looks up the item
            // from the holder's current layout position at tap time rather than capturing a single
            // item.
            mCheckMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // Assumes the item at the tapped position is a JoinNumberCheckItem.
                        // Setting it checked and then calling notifyItemChanged rebinds the row
                        // through bindCheckItem, which hides the text.
                        JoinNumberCheckItem checkItem = (JoinNumberCheckItem) items.get(getLayoutPosition());
                        checkItem.setChecked(true);
                        notifyItemChanged(getLayoutPosition());

                        // The callback runs after the row update has been requested, so the footer
                        // item is already marked checked when the callback is invoked.
                        callBack.onCheckMore();
                    }
                }
            });
        }

        public void bindCheckItem(JoinNumberCheckItem checkItem) {
            // INVISIBLE keeps the text view's space, so the row keeps its size when the text
            // disappears.
            if (checkItem.isChecked()) {
                mCheckMore.setVisibility(View.INVISIBLE);
            } else {
                mCheckMore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds only the inflated spacer layout; bindItem binds nothing to it.
     */
    class JoinNumberPadding extends RecyclerView.ViewHolder {
        public JoinNumberPadding(View itemView) {
            super(itemView);
        }
    }

}
