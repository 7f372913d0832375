package com.kf5.sdk.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.system.base.BaseListAdapter;
import com.kf5.sdk.ticket.db.KF5SDKtoHelper;
import com.kf5.sdk.ticket.entity.Requester;

import java.util.List;

/**
 * Stand-in for the KF5 SDK's ticket list adapter: title, status and time of each ticket, with the
 * update mark shown while its last comment is not the one the user last saw.
 */
public class FeedBackAdapter extends BaseListAdapter<Requester> {
    private final KF5SDKtoHelper helper;

    public FeedBackAdapter(Context context, List<Requester> list, KF5SDKtoHelper helper) {
        super(context, list);
        this.helper = helper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.kf5_look_feed_back_item, parent);
        Requester requester = getItem(position);
        ((TextView) view.findViewById(R.id.kf5_look_feed_back_listitem_title)).setText(requester.getTitle());
        String[] statuses = context.getResources().getStringArray(R.array.kf5_ticket_status);
        String status = requester.getStatus() >= 0 && requester.getStatus() < statuses.length ? statuses[requester.getStatus()] : "";
        ((TextView) view.findViewById(R.id.kf5_look_feed_back_listitem_status)).setText(status + "  " + requester.getUpdated_at());
        String seen = helper.getLastCommentId(String.valueOf(requester.getId()));
        view.findViewById(R.id.kf5_look_feed_back_listitem_update).setVisibility(
                String.valueOf(requester.getLast_comment_id()).equals(seen) ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
