package com.kf5.sdk.ticket.mvp.view;

import com.kf5.sdk.system.mvp.view.BaseView;

/**
 * Stand-in for the KF5 SDK's rating view (RatingActivity): gets the server's code (0: rated) and
 * message.
 */
public interface IRatingView extends BaseView {
    void onRatingSubmitted(int code, String message);
}
