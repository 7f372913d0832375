package com.kf5.sdk.ticket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the KF5 SDK's ticket receiver: "com.kf5sdk.ticket.REFRESH" (a ticket was created)
 * reloads the list, "com.kf5sdk.ticket.UPDATE" (extras "id", "last_comment_id") updates one ticket.
 */
public class TicketReceiver extends BroadcastReceiver {
    private RefreshTicketListener listener;

    public void setRefreshTicketListener(RefreshTicketListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) return;
        if ("com.kf5sdk.ticket.REFRESH".equals(intent.getAction())) {
            listener.autoRefresh();
        } else if ("com.kf5sdk.ticket.UPDATE".equals(intent.getAction())) {
            listener.updateLastCommentId(intent.getIntExtra("id", 0), intent.getIntExtra("last_comment_id", 0));
        }
    }

    public interface RefreshTicketListener {
        void autoRefresh();

        void updateLastCommentId(int ticketId, int lastCommentId);
    }
}
