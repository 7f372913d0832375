package com.kf5.sdk.system.mvp.presenter;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * Stand-in for the KF5 SDK's presenter loader: creates the presenter once through its factory and
 * keeps it for the screen's loader, so it is delivered once and outlives a configuration change.
 */
public class PresenterLoader<T extends Presenter> extends Loader<T> {
    private final PresenterFactory<T> factory;
    private T presenter;

    public PresenterLoader(Context context, PresenterFactory<T> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        if (presenter == null) forceLoad();
    }

    @Override
    protected void onForceLoad() {
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        if (presenter != null) presenter.detachView();
        presenter = null;
    }
}
