package com.kf5.sdk.ticket.mvp.view;

import com.kf5.sdk.system.mvp.view.BaseView;
import com.kf5.sdk.ticket.entity.Requester;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the KF5 SDK's ticket list view (LookFeedBackActivity). onTicketsLoaded gets the
 * next page to ask for, or -100 when the last page came.
 */
public interface ITicketListView extends BaseView {
    Map<String, String> getQueryParams();

    void onTicketsLoaded(int page, List<Requester> requesters);

    void onError(int code, String message);
}
