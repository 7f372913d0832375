/*
 * Shows latest-announcement entries as uniform rows, each loading an image with Glide and filling
 * six text fields. New pages go through addItems, which merges them with the current items and
 * drops equal entries. It then re-sorts the whole list by the draw-time string and redraws
 * everything.
 */
package com.ralvozo.koudai.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.response.lastestannounce.LastestAnnounceSubData;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * LastestAnnounceAdapter
 */
public class LastestAnnounceAdapter extends BaseRecyclerAdapter{

    /**
     * Used only for the Glide request in bindData.
     */
    private Context context;

    public LastestAnnounceAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The raw-typed base class accepts any object, so items must be LastestAnnounceSubData or
        // this cast throws.
        bindData((LastestAnnounceViewHolder)holder, (LastestAnnounceSubData) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    // merges without duplicates, then sorts by draw time, newest first
    @Override
    public void addItems(List items) {
        // Duplicates are judged by LastestAnnounceSubData's equals and hashCode. The set also
        // discards the previous order, which the sort then rebuilds.
        Set<LastestAnnounceSubData> datas = new HashSet<>();
        datas.addAll(this.items);
        datas.addAll(items);
        this.items.clear();
        this.items.addAll(datas);
        Collections.sort(this.items, new Comparator<LastestAnnounceSubData>() {
            @Override
            public int compare(LastestAnnounceSubData lastestAnnounceSubData, LastestAnnounceSubData t1) {
                // The arguments are reversed so the larger time string comes first. The comparison
                // is plain String order, and an item with a null time throws here. Items with
                // equal times can end up in any order, because they come out of the set in no
                // defined order.
                return t1.getKaijang_time().compareTo(lastestAnnounceSubData.getKaijang_time());
            }
        });
        // The whole list is redrawn because merging and sorting can move any item.
        notifyDataSetChanged();
    }

    protected void bindData(LastestAnnounceViewHolder holder, LastestAnnounceSubData subData) {
        // The placeholder shows until the image loads, and fitCenter scales the image to fit
        // inside the view.
        Glide.with(context).load(subData.getHeadimgurl()).fitCenter().placeholder(R.mipmap.common_default_img_1).into(holder.mGoodsImg);
        holder.mGoodsCreateTime.setText(subData.getKaijang_time());
        holder.mGoodsNo.setText(subData.getGoods_no());
        holder.mGoodsTitle.setText(subData.getGoods_name());
        holder.mGoodsLuckyNum.setText(subData.getKaijang_num());
        holder.mGoodsJoinTimes.setText(String.valueOf(subData.getBuy_num()));
        holder.mNickname.setText(subData.getNickname());
    }

    public LastestAnnounceViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return new LastestAnnounceViewHolder(inflateView(parent, R.layout.list_item_lastest_announce));
    }

    class LastestAnnounceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        ImageView mGoodsImg;
        @BindView(R.id.goods_title)
        TextView mGoodsTitle;
        @BindView(R.id.goods_no)
        TextView mGoodsNo;
        @BindView(R.id.goods_nickname)
        TextView mNickname;
        @BindView(R.id.goods_lucky_num)
        TextView mGoodsLuckyNum;
        @BindView(R.id.goods_jointimes)
        TextView mGoodsJoinTimes;
        @BindView(R.id.goods_createtime)
        TextView mGoodsCreateTime;

        public LastestAnnounceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
