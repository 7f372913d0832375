package com.kf5.sdk.helpcenter.mvp.usecase;

import com.kf5.sdk.system.mvp.usecase.UseCase;

/**
 * Stand-in for the KF5 SDK's help-center use cases: the categories of a parent category, and the
 * articles of a category (server actions Kf5/categories and Kf5/articles).
 */
public class HelpUseCaseManager {
    public static UseCase createHelpCenterTypeCase() {
        return new UseCase("categories");
    }

    public static UseCase createHelpCenterTypeChildCase() {
        return new UseCase("articles");
    }
}
