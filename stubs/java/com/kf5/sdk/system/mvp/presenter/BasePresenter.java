package com.kf5.sdk.system.mvp.presenter;

import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.system.mvp.view.BaseView;

import org.json.JSONObject;

import java.util.Map;

/**
 * Part of the KF5 SDK stand-in: what its presenters share. Runs a use case with the view's loading
 * shown meanwhile; the result arrives on a worker thread and is dropped once the view is detached.
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {
    protected volatile V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    protected void execute(UseCase useCase, Map<String, String> params, final Result<V> result) {
        if (view == null) return;
        view.showLoading();
        useCase.execute(params, new UseCase.Callback() {
            @Override
            public void onResult(int code, String message, JSONObject data) {
                V v = view;
                if (v == null) return;
                v.hideLoading();
                result.onResult(v, code, message, data);
            }
        });
    }

    protected interface Result<V> {
        void onResult(V view, int code, String message, JSONObject data);
    }
}
