package com.kf5.sdk.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.system.base.BaseListAdapter;
import com.kf5.sdk.ticket.entity.UserField;

import java.util.List;

/**
 * Stand-in for the KF5 SDK's ticket fields adapter: a field's name over its value.
 */
public class UserFieldAdapter extends BaseListAdapter<UserField> {
    public UserFieldAdapter(Context context, List<UserField> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflate(convertView, android.R.layout.simple_list_item_2, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getValue());
        return view;
    }
}
