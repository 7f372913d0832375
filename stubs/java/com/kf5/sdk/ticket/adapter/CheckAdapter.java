package com.kf5.sdk.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.kf5.sdk.system.base.BaseListAdapter;
import com.kf5.sdk.ticket.entity.CheckItem;

import java.util.List;

/**
 * Stand-in for the KF5 SDK's rating choices adapter: one checkable row per choice.
 */
public class CheckAdapter extends BaseListAdapter<CheckItem> {
    public CheckAdapter(Context context, List<CheckItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) inflate(convertView, android.R.layout.simple_list_item_single_choice, parent);
        view.setText(getItem(position).getContent());
        view.setChecked(getItem(position).isSelected());
        return view;
    }
}
