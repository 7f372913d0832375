package com.kf5.sdk.system.mvp.presenter;

/**
 * Stand-in for the KF5 SDK's presenter type: the screen attaches itself once the loader hands the
 * presenter over, and detaches when it is destroyed.
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
