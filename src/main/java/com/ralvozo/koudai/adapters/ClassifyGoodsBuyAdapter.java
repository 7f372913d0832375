/*
 * Shows category goods as rows of image, name, total amount and a progress bar. Binding fills each
 * row from a CateDetailSubData, and a tap on a row passes its position and item to the optional
 * click listener. clearItems empties the list for callers that reload it.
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
import com.ralvozo.koudai.response.category.CateDetailSubData;

public class ClassifyGoodsBuyAdapter extends BaseRecyclerAdapter<CateDetailSubData, ClassifyGoodsBuyAdapter.ClassifyGoodsBuyViewHolder> {

    /**
     * Optional; when unset, taps are ignored.
     */
    private OnRecyclerViewItemClickListener listener;

    private Context mContext;

    public ClassifyGoodsBuyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ClassifyGoodsBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public ClassifyGoodsBuyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyGoodsBuyViewHolder(inflateView(parent, R.layout.list_item_classify_content));
    }

    @Override
    protected void bindItem(ClassifyGoodsBuyViewHolder holder, CateDetailSubData item) {
        Glide.with(mContext).load(item.getPic_url()).centerCrop().placeholder(R.mipmap.common_default_img_1).into(holder.mImg);
        holder.mTitle.setText(item.getGoods_name());
        // String.valueOf is needed because an int passed to setText would be read as a string
        // resource id.
        holder.mAllAmounts.setText(String.valueOf(item.getTotal_number()));

        // process_rate is parsed as a double and truncated; a value in (0, 5] is raised to 5 so a
        // small nonzero rate stays visible. Examples: "2.7" gives 2 and shows 5, "0.4" gives 0 and
        // shows 0, "37.9" shows 37. A non-numeric rate throws NumberFormatException.
        int process = (int) Double.parseDouble(item.getProcess_rate());
        if (process <= 5 && process > 0) {
            holder.mProgress.setProgress(5);
        } else {
            holder.mProgress.setProgress(process);
        }
    }

    class ClassifyGoodsBuyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.classify_goods_img)
        ImageView mImg;
        @BindView(R.id.classify_goods_title)
        TextView mTitle;
        @BindView(R.id.classify_goods_all_amounts)
        TextView mAllAmounts;
        @BindView(R.id.classify_goods_progress)
        ProgressBar mProgress;
        @BindView(R.id.classify_layout)
        RelativeLayout mRootView;

        ClassifyGoodsBuyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative layout position means the holder currently has no place in the
                    // list, so it must not index items.
                    if (getLayoutPosition() >= 0) {
                        if (listener != null) {
                            listener.onItemClick(getLayoutPosition(), items.get(getLayoutPosition()));
                        }
                    }
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position, CateDetailSubData subData);
    }
}
