package com.kf5.sdk.helpcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.system.base.BaseListAdapter;

import java.util.List;

/**
 * Stand-in for the KF5 SDK's help-center adapter: one title per row.
 */
public class HelpCenterAdapter extends BaseListAdapter<HelpCenterItem> {
    public HelpCenterAdapter(Context context, List<HelpCenterItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflate(convertView, android.R.layout.simple_list_item_1, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        return view;
    }
}
