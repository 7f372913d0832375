/*
 * Base for list adapters: it owns the item list that subclasses read by position, turns each
 * onBindViewHolder into a bindItem call with the item at that position, and reports the list size
 * as the item count. Each list change redraws every row through notifyDataSetChanged.
 */
package com.ralvozo.koudai.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<D, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    protected final List<D> items = new ArrayList<>();

    protected abstract void bindItem(V viewHolder, D item);

    protected View inflateView(ViewGroup parent, int layoutId) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void replaceItems(List<D> newItems) {
        items.clear();
        // ArrayList.addAll throws NullPointerException for a null list, after the clear above has
        // already emptied items.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(List<D> addItems) {
        items.addAll(addItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        bindItem(holder, items.get(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
