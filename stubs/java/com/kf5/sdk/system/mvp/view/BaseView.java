package com.kf5.sdk.system.mvp.view;

/**
 * Part of the KF5 SDK stand-in: what every KF5 view offers its presenter (BaseActivity holds it).
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
