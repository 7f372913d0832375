/*
 * Shows goods as a grid of cards with an image, title, total and remaining counts, and a fill bar.
 * onCreateViewHolder delegates to createGoodsViewHolder, which records the parent's context and
 * inflates a card whose holder makes the image square. bindItem casts each holder and item and
 * hands them to bindGoodsItem. The context field is shared state: it must be set before a holder
 * is built, and Glide uses it again at bind time.
 */
package com.ralvozo.koudai.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.models.GoodsGridItem;
import com.ralvozo.koudai.utils.DimenUtils;

public class GoodsGridAdapter extends BaseRecyclerAdapter {
    private Context context;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindGoodsItem((GoodsGridViewHolder) holder, (GoodsGridItem) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    /**
     * 绑定商品列表
     */
    protected void bindGoodsItem(GoodsGridViewHolder holder, GoodsGridItem item) {
        // Counts go through String.valueOf because TextView.setText(int) would treat a bare int as
        // a string resource id.
        holder.mGoodsAllAmounts.setText(String.valueOf(item.getGoods_all_count()));
        holder.mGoodsSurAmounts.setText(String.valueOf(item.getGoods_surplus_count()));
        Glide.with(context).load(item.getGoods_img()).centerCrop().into(holder.mGoodsImgView);
        holder.mGoodsTilte.setText(item.getGoods_title());
        // The bar fills with the sold share: a total of 100 and a surplus of 30 give max 100 and
        // progress 70, and a surplus equal to the total leaves it empty.
        holder.mGoodsProgress.setMax(item.getGoods_all_count());
        holder.mGoodsProgress.setProgress(item.getGoods_all_count() - item.getGoods_surplus_count());
    }

    public GoodsGridViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // This must run before the holder is constructed, since the holder constructor reads
        // context to size the image.
        context = parent.getContext();
        return new GoodsGridViewHolder(inflateView(parent, R.layout.list_item_goods_grid));
    }

    class GoodsGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        ImageView mGoodsImgView;
        @BindView(R.id.goods_title)
        TextView mGoodsTilte;
        @BindView(R.id.goods_all_amounts)
        TextView mGoodsAllAmounts;
        @BindView(R.id.goods_surplus_amounts)
        TextView mGoodsSurAmounts;
        @BindView(R.id.goods_progress)
        ProgressBar mGoodsProgress;
        @BindView(R.id.goods_join_btn)
        TextView mGoodsJoinBtn;

        GoodsGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The square side is half of getScreenWidth minus dip2px(context, 48). For example,
            // results of 1080 and 144 give 540 - 144 = 396 for both width and height.
            int length = (DimenUtils.getScreenWidth(context) / 2) - DimenUtils.dip2px(context, 48.0F);
            mGoodsImgView.getLayoutParams().width = length;
            mGoodsImgView.getLayoutParams().height = length;
            mGoodsJoinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
