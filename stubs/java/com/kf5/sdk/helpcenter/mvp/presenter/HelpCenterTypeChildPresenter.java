package com.kf5.sdk.helpcenter.mvp.presenter;

import com.kf5.sdk.system.mvp.usecase.UseCase;

/**
 * Stand-in for the KF5 SDK's article list presenter: the help-center list presenter run on the
 * articles use case.
 */
public class HelpCenterTypeChildPresenter extends HelpCenterTypePresenter {
    public HelpCenterTypeChildPresenter(UseCase listCase) {
        super(listCase);
    }
}
