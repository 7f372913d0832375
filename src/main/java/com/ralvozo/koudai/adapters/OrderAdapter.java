/*
 * Shows a list of orders in a RecyclerView, choosing one of five row layouts for each item from
 * its state and lucky flag. getItemViewType maps each item to a type constant,
 * createOrderViewHolder inflates the matching layout and holder, and bindItem fills the shared
 * fields before dispatching to the holder's own bind. The holders are inner classes, so their
 * click handlers read the adapter's items list and listener at click time. They report the clicked
 * row, its data or one of its button entries through OrderListener.
 */
package com.ralvozo.koudai.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.OrderBean.OrderData.OrderSubData;
import com.ralvozo.koudai.utils.DimenUtils;

import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter<OrderSubData, RecyclerView.ViewHolder> {

    /**
     * Supplied by the constructor; used for image loading, drawable lookups and dp conversion
     * inside the holders.
     */
    private Context context;
    /**
     * Null until setOrderListener is called; every click handler checks it, so clicks before then
     * are ignored.
     */
    private OrderListener listener;

    /**
     * View type codes: getItemViewType returns them and createOrderViewHolder tests for the same
     * values, so changing one means changing both. No constant uses 0, which getItemViewType
     * returns for an unmatched state.
     */
    private final int viewTypeIng = 1;
    private final int viewTypeWait = 2;
    private final int viewTypeUnlucky = 3;
    private final int viewTypeLucky = 4;
    private final int viewTypeCancel = 5;


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, OrderSubData obj) {
        // The first cast holds because every holder createOrderViewHolder builds extends
        // OrderBaseViewHolder; obj is already an OrderSubData, so the second cast changes nothing.
        bindOrderData((OrderBaseViewHolder) holder, (OrderSubData) obj);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }


    public OrderAdapter(Context mContext) {

        this.context = mContext;
    }


    /**
     * Can be called after rows exist, because the handlers read this field at click time rather
     * than capturing it.
     */
    public void setOrderListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the views every row shares, then picks the state-specific bind by the holder's runtime
     * class. The five holder classes are siblings, so the order of the instanceof tests does not
     * change which branch runs.
     */
    protected void bindOrderData(OrderBaseViewHolder holder, OrderSubData datas) {
        // Glide replaces any earlier request into the same ImageView, which matters because
        // holders are reused for other items.
        Glide.with(context).load(datas.getPic_url()).centerCrop().into(holder.goods_img);
        holder.goods_name.setText(datas.getGoods_name());
        holder.goods_issue.setText(datas.getGoods_no());
        // String.valueOf is needed: passing a bare int to setText would be read as a string
        // resource id.
        holder.goods_join_times.setText(String.valueOf(datas.getPartake_times()));

        if (holder instanceof OrderIngViewHolder) {
            ((OrderIngViewHolder) holder).bind(datas);
        } else if (holder instanceof OrderWaitViewHolder) {
            ((OrderWaitViewHolder) holder).bind(datas);
        } else if (holder instanceof OrderLuckyViewHolder) {
            ((OrderLuckyViewHolder) holder).bind(datas);
        } else if (holder instanceof OrderUnluckyViewHolder) {
            ((OrderUnluckyViewHolder) holder).bind(datas);
        } else if (holder instanceof OrderCancelViewHolder) {
            ((OrderCancelViewHolder) holder).bind(datas);
        }

    }


    /**
     * Inflates the layout for the given type and wraps it in the matching holder, whose
     * constructor binds the views and attaches click handlers. Unlucky rows use
     * list_item_order_done. For example, an item with state 2 and lucky flag false gets type 3 and
     * a done-layout row.
     */
    public OrderBaseViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeIng) {
            return new OrderIngViewHolder(inflateView(parent, R.layout.list_item_order_ing));
        } else if (viewType == viewTypeWait) {
            return new OrderWaitViewHolder(inflateView(parent, R.layout.list_item_order_wait));
        } else if (viewType == viewTypeLucky) {
            return new OrderLuckyViewHolder(inflateView(parent, R.layout.list_item_order_lucky));
        } else if (viewType == viewTypeUnlucky) {
            return new OrderUnluckyViewHolder(inflateView(parent, R.layout.list_item_order_done));
        } else if (viewType == viewTypeCancel) {
            return new OrderCancelViewHolder(inflateView(parent, R.layout.list_item_order_cancel));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // State 2 splits on the lucky flag: true gives 4, false gives 3. States 0, 1 and 3 give 1,
        // 2 and 5.
        OrderSubData data = (OrderSubData) items.get(position);
        if (data.getState() == 0) {
            return viewTypeIng;
        } else if (data.getState() == 1) {
            return viewTypeWait;
        } else if (data.getState() == 2 && !data.isLucky_state()) {
            return viewTypeUnlucky;
        } else if (data.getState() == 2 && data.isLucky_state()) {
            return viewTypeLucky;
        } else if (data.getState() == 3) {
            return viewTypeCancel;
        }
        return 0;
    }

    /**
     * Callbacks for row taps. A tap on the whole row passes its position and the item's period id,
     * and the join-detail text passes the position and the item. A row button passes the button
     * entry it displays along with the item.
     */
    public interface OrderListener {
        void onItemClick(int position, int periodId);

        void onJoinDetailClick(int position, OrderSubData orderSubDatas);

        void onButtonClick(OrderSubData.OrderButton button, OrderSubData orderSubData);
    }

    /**
     * Shared by all five row types; holds the views every order layout declares and wires the row
     * and join-detail taps.
     */
    class OrderBaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_order_layout)
        RelativeLayout goods_root_layout;
        @BindView(R.id.list_item_order_img)
        ImageView goods_img;
        @BindView(R.id.list_item_order_goodsname)
        TextView goods_name;
        @BindView(R.id.list_item_order_issue)
        TextView goods_issue;
        @BindView(R.id.list_item_order_join_count)
        TextView goods_join_times;
        @BindView(R.id.list_item_order_join_detail)
        TextView mJoinDetail;

        public OrderBaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds the fields of the runtime class, so a subclass's own fields are
            // already set when its constructor body runs. This call must precede the listener
            // setup below, which uses the bound views.
            ButterKnife.bind(this, itemView);
            goods_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition returns -1 (NO_POSITION) when the holder is not laid out,
                    // and items.get(-1) would throw. The item is looked up at click time, so a
                    // reused holder reports its current row.
                    if (getLayoutPosition() >= 0) {
                        if (listener != null) {
                            listener.onItemClick(getLayoutPosition(), items.get(getLayoutPosition()).getPeriod_id());
                        }
                    }

                }
            });
            mJoinDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same position guard as the row tap; here the full item is passed rather than
                    // only its period id.
                    if (getLayoutPosition() >= 0) {
                        if (listener != null) {
                            listener.onJoinDetailClick(getLayoutPosition(), items.get(getLayoutPosition()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Row for state 0; adds the counts, a progress bar and one button driven by the item's first
     * button entry.
     */
    class OrderIngViewHolder extends OrderBaseViewHolder {

        @BindView(R.id.list_item_order_btn1)
        TextView goods_btn1;
        @BindView(R.id.list_item_order_goods_all_amounts)
        TextView goods_all_amounts;
        @BindView(R.id.list_item_order_goods_surplus_amounts)
        TextView goods_surplus;
        @BindView(R.id.list_item_order_goods_progress)
        ProgressBar goods_join_progress;


        OrderIngViewHolder(View itemView) {
            super(itemView);

            // Sends only the first button entry, matching what bind displays; a null or empty list
            // makes the tap do nothing.
            goods_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() >= 0) {
                        List<OrderSubData.OrderButton> buttons = items.get(getLayoutPosition()).getButtons();
                        if (buttons != null && buttons.size() > 0) {
                            OrderSubData.OrderButton orderButton = buttons.get(0);
                            if (listener != null) {
                                listener.onButtonClick(orderButton, items.get(getLayoutPosition()));
                            }
                        }
                    }

                }
            });
        }


        void bind(OrderSubData datas) {
            goods_surplus.setText(String.valueOf(datas.getSurplus_num()));
            goods_all_amounts.setText(String.valueOf(datas.getTotal_number()));

            // Truncates the parsed rate toward zero, then lifts 1 to 5 up to 5 so a small nonzero
            // share stays visible. For example, "3.7" gives 3 and shows 5, "62.5" shows 62, but
            // "0.4" truncates to 0 and shows 0. A rate string that is not a number throws
            // NumberFormatException.
            int process = (int) Double.parseDouble(datas.getProcess_rate());
            if (process <= 5 && process > 0) {
                goods_join_progress.setProgress(5);
            } else {
                goods_join_progress.setProgress(process);
            }

            // Visibility is set on every path because holders are recycled; a button left visible
            // from another item would otherwise keep showing its old text.
            if (datas.getButtons() != null) {
                if (datas.getButtons().size() > 0) {
                    goods_btn1.setVisibility(View.VISIBLE);
                    OrderSubData.OrderButton commonButton = datas.getButtons().get(0);
                    goods_btn1.setText(commonButton.getBtxt());
                } else {
                    goods_btn1.setVisibility(View.GONE);
                }
            } else {
                goods_btn1.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Row for state 1; uses the same counts and progress rule as the in-progress row, but has no
     * button or button listener.
     */
    class OrderWaitViewHolder extends OrderBaseViewHolder {


        @BindView(R.id.list_item_order_goods_all_amounts)
        TextView goods_all_amounts;
        @BindView(R.id.list_item_order_goods_surplus_amounts)
        TextView goods_surplus;
        @BindView(R.id.list_item_order_goods_progress)
        ProgressBar goods_join_progress;


        OrderWaitViewHolder(View itemView) {
            super(itemView);

        }


        void bind(OrderSubData datas) {
            goods_surplus.setText(String.valueOf(datas.getSurplus_num()));
            goods_all_amounts.setText(String.valueOf(datas.getTotal_number()));

            // Same rule as the in-progress row: keep the whole-number part, and raise values 1 to
            // 5 to 5.
            int process = (int) Double.parseDouble(datas.getProcess_rate());
            if (process <= 5 && process > 0) {
                goods_join_progress.setProgress(5);
            } else {
                goods_join_progress.setProgress(process);
            }
        }
    }

    /**
     * Row for state 2 without the lucky flag; shows the lucky name and count plus one button taken
     * from the first entry.
     */
    class OrderUnluckyViewHolder extends OrderBaseViewHolder {

        @BindView(R.id.list_item_order_luckyname)
        TextView lucky_name;
        @BindView(R.id.list_item_order_luckybuyname)
        TextView lucky_num;
        @BindView(R.id.list_item_order_btn1)
        TextView goods_btn1;

        OrderUnluckyViewHolder(View itemView) {
            super(itemView);


            // Same first-entry rule as the in-progress button; a null or empty list makes the tap
            // a no-op.
            goods_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() >= 0) {
                        List<OrderSubData.OrderButton> buttons = items.get(getLayoutPosition()).getButtons();
                        if (buttons != null && buttons.size() > 0) {
                            OrderSubData.OrderButton orderButton = buttons.get(0);
                            if (listener != null) {
                                listener.onButtonClick(orderButton, items.get(getLayoutPosition()));
                            }
                        }
                    }

                }
            });
        }


        void bind(OrderSubData orderSubDatas) {
            lucky_name.setText(orderSubDatas.getLucky_nickname());
            lucky_num.setText(String.valueOf(orderSubDatas.getLucky_buynum()));

            // Narrow screens get tighter limits on the winner's name and count
            if(DimenUtils.getScreenWidth(context) < 720){
                // The limits are given in dp and converted to pixels, since setMaxWidth takes
                // pixels.
                lucky_name.setMaxWidth(DimenUtils.dip2px(context,60));
                lucky_num.setMaxWidth(DimenUtils.dip2px(context,40));
            }else{
                lucky_name.setMaxWidth(DimenUtils.dip2px(context,100));
                lucky_num.setMaxWidth(DimenUtils.dip2px(context,50));
            }

            // Shows the button only for a non-empty list, using the first entry's text; both hide
            // branches are needed for reused holders.
            if (orderSubDatas.getButtons() != null) {
                if (orderSubDatas.getButtons().size() > 0) {
                    goods_btn1.setVisibility(View.VISIBLE);
                    OrderSubData.OrderButton commonButton = orderSubDatas.getButtons().get(0);
                    goods_btn1.setText(commonButton.getBtxt());
                } else {
                    goods_btn1.setVisibility(View.GONE);
                }
            } else {
                goods_btn1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for state 2 with the lucky flag; shows the lucky text and up to two buttons, each styled
     * from its entry's btype.
     */
    class OrderLuckyViewHolder extends OrderBaseViewHolder {
        @BindView(R.id.item_list_order_lucky_btn1)
        TextView goods_btn1;
        @BindView(R.id.item_list_order_lucky_btn2)
        TextView goods_btn2;
        @BindView(R.id.item_list_order_lucky)
        TextView mLuckText;


        OrderLuckyViewHolder(View itemView) {
            super(itemView);


            goods_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() >= 0) {
                        List<OrderSubData.OrderButton> buttons = items.get(getLayoutPosition()).getButtons();
                        if (buttons != null && buttons.size() >= 1) {
                            OrderSubData.OrderButton orderButton = buttons.get(0);
                            if (listener != null) {
                                listener.onButtonClick(orderButton, items.get(getLayoutPosition()));
                            }
                        }
                    }

                }
            });
            goods_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() >= 0) {
                        List<OrderSubData.OrderButton> buttons = items.get(getLayoutPosition()).getButtons();
                        // Needs at least two entries and sends index 1, mirroring bind, which
                        // shows this button only for two or more entries.
                        if (buttons != null && buttons.size() >= 2) {
                            OrderSubData.OrderButton orderButton = buttons.get(1);
                            if (listener != null) {
                                listener.onButtonClick(orderButton, items.get(getLayoutPosition()));
                            }
                        }
                    }

                }
            });
        }

        void bind(OrderSubData orderSubDatas) {

            mLuckText.setText(orderSubDatas.getLucky_no());


            if (orderSubDatas.getButtons() != null) {

                // Counts 2 to 4 share one branch that reads only the first two entries. A count of
                // 1 hides the second button so a reused row does not keep one from an earlier
                // item.
                switch (orderSubDatas.getButtons().size()) {
                    case 0:
                        goods_btn1.setVisibility(View.GONE);
                        goods_btn2.setVisibility(View.GONE);
                        break;
                    case 1:

                        goods_btn1.setVisibility(View.VISIBLE);
                        goods_btn2.setVisibility(View.GONE);
                        goods_btn1.setText(orderSubDatas.getButtons().get(0).getBtxt());
                        // btype selects the border: 4, 5, 8, 10 or 12 give lineborder_order_333,
                        // 6, 7, 9 or 11 give lineborder_order_yellow, and any other value gives
                        // lineborder_order_red. As the only button, the yellow style keeps text
                        // 0xff111111.
                        if (orderSubDatas.getButtons().get(0).getBtype() == 4 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 5 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 8 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 10 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 12) {

                            goods_btn1.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_333));
                            goods_btn1.setTextColor(0xff111111);
                        } else if (orderSubDatas.getButtons().get(0).getBtype() == 6 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 7 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 9 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 11) {
                            goods_btn1.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_yellow));
                            goods_btn1.setTextColor(0xff111111);
                        } else {
                            goods_btn1.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_red));
                            goods_btn1.setTextColor(0xfff6334d);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        goods_btn1.setVisibility(View.VISIBLE);
                        goods_btn2.setVisibility(View.VISIBLE);
                        goods_btn1.setText(orderSubDatas.getButtons().get(0).getBtxt());
                        goods_btn2.setText(orderSubDatas.getButtons().get(1).getBtxt());
                        // Same grouping as the single-button case, but here the yellow style uses
                        // text 0xffffffff. A btype 7 entry shown alone gets 0xff111111; shown
                        // first of two, it gets 0xffffffff.
                        if (orderSubDatas.getButtons().get(0).getBtype() == 4 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 5 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 8 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 10 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 12) {

                            goods_btn1.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_333));
                            goods_btn1.setTextColor(0xff111111);
                        } else if (orderSubDatas.getButtons().get(0).getBtype() == 6 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 7 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 9 ||
                                orderSubDatas.getButtons().get(0).getBtype() == 11) {
                            goods_btn1.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_yellow));
                            goods_btn1.setTextColor(0xffffffff);
                        } else {
                            goods_btn1.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_red));
                            goods_btn1.setTextColor(0xfff6334d);
                        }


                        // The second entry is styled independently by the same rule, so the two
                        // buttons may differ. For example, btype 4 then btype 1 gives a 333 border
                        // and a red border.
                        if (orderSubDatas.getButtons().get(1).getBtype() == 4 ||
                                orderSubDatas.getButtons().get(1).getBtype() == 5 ||
                                orderSubDatas.getButtons().get(1).getBtype() == 8 ||
                                orderSubDatas.getButtons().get(1).getBtype() == 10 ||
                                orderSubDatas.getButtons().get(1).getBtype() == 12) {

                            goods_btn2.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_333));
                            goods_btn2.setTextColor(0xff111111);
                        } else if (orderSubDatas.getButtons().get(1).getBtype() == 6 ||
                                orderSubDatas.getButtons().get(1).getBtype() == 7 ||
                                orderSubDatas.getButtons().get(1).getBtype() == 9 ||
                                orderSubDatas.getButtons().get(1).getBtype() == 11) {
                            goods_btn2.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_yellow));
                            goods_btn2.setTextColor(0xffffffff);
                        } else {
                            goods_btn2.setBackground(context.getResources().getDrawable(R.drawable.lineborder_order_red));
                            goods_btn2.setTextColor(0xfff6334d);
                        }
                        break;
                }
            } else {
                // A null list hides both buttons, the same as a count of 0.
                goods_btn1.setVisibility(View.GONE);
                goods_btn2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for state 3; it shows only the shared fields, so its bind is empty and exists only for
     * the dispatch in bindOrderData.
     */
    class OrderCancelViewHolder extends OrderBaseViewHolder {

        OrderCancelViewHolder(View itemView) {
            super(itemView);

        }


        void bind(OrderSubData orderSubDatas) {

        }
    }

}
