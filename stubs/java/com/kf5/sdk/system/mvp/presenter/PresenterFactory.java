package com.kf5.sdk.system.mvp.presenter;

/**
 * Stand-in for the KF5 SDK's presenter factory, which the screens hand to a PresenterLoader.
 */
public interface PresenterFactory<T extends Presenter> {
    T create();
}
