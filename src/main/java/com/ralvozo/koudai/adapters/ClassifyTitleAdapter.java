/*
 * Selection state lives only in selectedPosition. A tap reports the position and item to the
 * listener but does not move the mark itself; the caller calls updateSelection to do that. Each
 * cell is a ClassifyTitleView built in code with full width and wrapped height, not inflated from
 * a layout.
 */
package com.ralvozo.koudai.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvozo.koudai.views.ClassifyTitleView;

import java.util.Map;

/**
 * Category grid of the classify popup. Each cell is a ClassifyTitleView showing the item's
 * "title"; the selected cell is marked, and a tap hands the position and item to the listener.
 */
public class ClassifyTitleAdapter extends BaseRecyclerAdapter<Map<String, String>, ClassifyTitleAdapter.ClassifyTitleViewHolder> {

    private OnRecyclerViewItemClickListener listener;
    /**
     * Starts at 0, so the first cell is marked before any tap. A position outside the list marks
     * no cell.
     */
    private int selectedPosition = 0;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void updateSelection(int position) {
        selectedPosition = position;
        // Rebinds every cell so that the previously marked one is cleared as well as the new one
        // marked.
        notifyDataSetChanged();
    }

    @Override
    public ClassifyTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassifyTitleView titleView = new ClassifyTitleView(parent.getContext());
        titleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ClassifyTitleViewHolder(titleView);
    }

    @Override
    protected void bindItem(ClassifyTitleViewHolder holder, Map<String, String> item) {
        holder.titleView.setTitleText(item.get("title"));
        // Compared against the holder's current layout position, so the mark follows the cell's
        // place in the list.
        holder.titleView.setIsChoose(holder.getLayoutPosition() == selectedPosition);
    }

    class ClassifyTitleViewHolder extends RecyclerView.ViewHolder {
        final ClassifyTitleView titleView;

        ClassifyTitleViewHolder(ClassifyTitleView itemView) {
            super(itemView);
            titleView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 while the holder has no position; the tap is then dropped.
                    if (getLayoutPosition() >= 0 && listener != null) {
                        // The item is read from the adapter's items list at the same position that
                        // is passed.
                        listener.onItemClick(getLayoutPosition(), items.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position, Map<String, String> item);
    }
}
