package com.kf5.sdk.helpcenter.mvp.view;

/**
 * Stand-in for the KF5 SDK's article list view (HelpCenterTypeChildActivity): the same members as
 * the category list view.
 */
public interface IHelpCenterTypeChildView extends IHelpCenterTypeView {
}
