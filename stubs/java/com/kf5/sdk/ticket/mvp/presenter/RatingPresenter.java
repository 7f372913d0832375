package com.kf5.sdk.ticket.mvp.presenter;

import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.mvp.view.IRatingView;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the KF5 SDK's rating presenter: sends the rating and hands the answer's code and
 * message to the view.
 */
public class RatingPresenter extends BasePresenter<IRatingView> {
    private final UseCase useCase;

    public RatingPresenter(UseCase useCase) {
        this.useCase = useCase;
    }

    public void submitRating(Map<String, String> params) {
        execute(useCase, params, new Result<IRatingView>() {
            @Override
            public void onResult(IRatingView view, int code, String message, JSONObject data) {
                view.onRatingSubmitted(code, message);
            }
        });
    }
}
