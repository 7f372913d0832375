/*
 * Shows a ranking of goods whose row number comes from its adapter position. bindItem passes each
 * item to bindRankGoods, which loads the picture with Glide, fills in the name and counts, and
 * picks a rank badge. The holder's onJoin, reached through the join button, opens the goods detail
 * screen for that item's next period. context serves image loading, resources and the detail
 * launch, and is cast to Activity for the slide transition.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.rankgoods.RankGoodsDataRep;

public class RankGoodsAdapter extends BaseRecyclerAdapter<RankGoodsDataRep,RankGoodsAdapter.RankGoodsViewHolder>{
    @Override
    protected void bindItem(RankGoodsAdapter.RankGoodsViewHolder viewHolder, RankGoodsDataRep rankGoodsDataRep) {
        bindRankGoods(viewHolder,rankGoodsDataRep);
    }

    @Override
    public RankGoodsAdapter.RankGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankGoodsViewHolder(parent,viewType);
    }

    /**
     * Needed by Glide, getResources and startActivity; onJoin casts it to Activity, so it must be
     * one.
     */
    private Context context;

    public RankGoodsAdapter(Context context){
        this.context = context;
    }
    protected void bindRankGoods(RankGoodsViewHolder viewHolder,RankGoodsDataRep rankGoods){
        // The placeholder shows until the picture loads and crossFade blends the picture in; a
        // reused row gets the placeholder again first.
        Glide.with(context).load(rankGoods.getPic()).placeholder(R.mipmap.common_default_img_1)
                .crossFade()
                .into(viewHolder.mGoodsImg);

        viewHolder.mGoodsName.setText(rankGoods.getName());
        viewHolder.mJoinTimes.setText(String.valueOf(rankGoods.getNumber() ));
        viewHolder.mOpenTimes.setText(String.valueOf(rankGoods.getTc_count() ));
        // Rank is position plus one: position 0 shows 1 with the rank_goods_1 badge. Positions 0
        // to 2 each get their own badge, and any later one, such as position 5 showing 6, gets
        // rank_goods_4.
        int num = viewHolder.getAdapterPosition() + 1;
        viewHolder.mRankNum.setText(String.valueOf(num));
        if(num == 1){
            viewHolder.mRankNum.setBackground(context.getResources().getDrawable(R.mipmap.rank_goods_1));
        }else if(num ==2){
            viewHolder.mRankNum.setBackground(context.getResources().getDrawable(R.mipmap.rank_goods_2));
        }else if(num == 3){
            viewHolder.mRankNum.setBackground(context.getResources().getDrawable(R.mipmap.rank_goods_3));
        }else
            viewHolder.mRankNum.setBackground(context.getResources().getDrawable(R.mipmap.rank_goods_4));
    }
    public RankGoodsViewHolder createRankGoodsViewHolder(ViewGroup parent,int viewType){
        return new RankGoodsViewHolder(inflateView(parent, R.layout.list_item_rank_goods));
    }

    class RankGoodsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.list_item_goosd_img)
        ImageView mGoodsImg;
        @BindView(R.id.list_item_goosd_name)
        TextView mGoodsName;
        @BindView(R.id.list_item_goosd_opentimes)
        TextView mOpenTimes;
        @BindView(R.id.list_item_goosd_jointimes)
        TextView mJoinTimes;
        @BindView(R.id.list_item_ranknum)
        TextView mRankNum;


        /**
         * Skips clicks while the holder has no position, when getAdapterPosition returns -1, so
         * items.get never receives it.
         */
        @OnClick(R.id.list_item_goosd_join_btn)
        void onJoin(){
            if(getAdapterPosition() >= 0) {
                TalkingDataHelper.getInstance().trackEvent(context, "排行榜-进入商品详情", "");
                Intent intent=new Intent(context,GoodsDetailActivity.class);
                // The detail screen receives the item's next-period value under extra_period_id,
                // looked up by the current adapter position.
                intent.putExtra("extra_period_id", items.get(getAdapterPosition()).getNext_period());
                context.startActivity(intent);
                // The slide animation must follow startActivity to apply to that transition.
                Activity host = (Activity) context;
                host.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
        public RankGoodsViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
