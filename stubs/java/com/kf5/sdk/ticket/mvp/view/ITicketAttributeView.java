package com.kf5.sdk.ticket.mvp.view;

import com.kf5.sdk.system.mvp.view.BaseView;
import com.kf5.sdk.ticket.entity.UserField;

import java.util.List;

/**
 * Stand-in for the KF5 SDK's ticket fields view (OrderAttributeActivity).
 */
public interface ITicketAttributeView extends BaseView {
    int getTicketId();

    void onUserFieldsLoaded(List<UserField> userFields);

    void onError(int code, String message);
}
