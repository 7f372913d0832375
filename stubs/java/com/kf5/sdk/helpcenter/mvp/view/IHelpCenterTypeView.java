package com.kf5.sdk.helpcenter.mvp.view;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.system.mvp.view.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the KF5 SDK's help-center list view, as HelpCenterTypeActivity implements it.
 * onDataLoaded gets the next page to ask for, or -100 when the last page came.
 */
public interface IHelpCenterTypeView extends BaseView {
    Map<String, String> getRequestParams();

    String getSearchText();

    int getCategoryId();

    void onDataLoaded(int page, List<HelpCenterItem> data);

    void showError(int code, String message);
}
