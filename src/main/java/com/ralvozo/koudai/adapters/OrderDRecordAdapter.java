/*
 * Lists data-order purchase records using one holder type for every row. Each row loads a picture
 * with Glide and shows the flow name, purchase time, share count and data amount.
 */
package com.ralvozo.koudai.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.OrderDRecordBean;

/**
 * OrderDRecordAdapter
 */
public class OrderDRecordAdapter extends BaseRecyclerAdapter {

    /**
     * Used only for the Glide request in bindData.
     */
    private Context context;

    public OrderDRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Items must be OrderDRecordSubData. The raw base type lets anything through, so the cast
        // fails for any other item.
        bindData((OrderDRecordViewHolder) holder, (OrderDRecordBean.OrderDRecordData.OrderDRecordSubData) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    protected void bindData(OrderDRecordViewHolder holder, OrderDRecordBean.OrderDRecordData.OrderDRecordSubData subData) {
        Glide.with(context).load(subData.getFlow_pic_url()).placeholder(R.mipmap.common_default_img_1_1).into(holder.imageView);
        holder.goods_name.setText(subData.getFlow_txt());
        // The labels read purchase time and purchase count; for example, a flux_num of 3 shows as
        // 购买份数：3 份.
        holder.data_time.setText(String.valueOf("购买时间：" + subData.getCreate_time()));
        holder.data_count.setText(String.valueOf("购买份数：" + subData.getFlux_num() + " 份"));
        // Html.fromHtml turns the font tag into a colored span, so only the flux value is drawn in
        // that color, followed by the M unit.
        holder.data_flux.setText(Html.fromHtml("获得流量：" + "<font color='#f6334d'>" + subData.getFlux_val() + "</font> M"));
    }

    public OrderDRecordViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return new OrderDRecordViewHolder(inflateView(parent, R.layout.list_item_dataorder));
    }

    class OrderDRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dataorder_img)
        ImageView imageView;
        @BindView(R.id.dataorder_name)
        TextView goods_name;
        @BindView(R.id.dataorder_time)
        TextView data_time;
        @BindView(R.id.dataorder_counts)
        TextView data_count;
        @BindView(R.id.dataorder_fluxdata)
        TextView data_flux;

        public OrderDRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
