package com.kf5.sdk.helpcenter.mvp.presenter;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;
import com.kf5.sdk.helpcenter.mvp.view.IHelpCenterTypeView;
import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the KF5 SDK's help-center list presenter: loads the page the view asks for from its
 * use case, or searches the articles (Kf5/search) by the view's text, within the view's category.
 */
public class HelpCenterTypePresenter extends BasePresenter<IHelpCenterTypeView> {
    private final UseCase listCase;
    private final UseCase searchCase = new UseCase("search");

    public HelpCenterTypePresenter(UseCase listCase) {
        this.listCase = listCase;
    }

    public void loadList(HelpCenterRequestType type) {
        request(type);
    }

    public void search(HelpCenterRequestType type) {
        request(type);
    }

    private void request(HelpCenterRequestType type) {
        if (view == null) return;
        Map<String, String> params = new HashMap<>(view.getRequestParams());
        params.put("category_id", String.valueOf(view.getCategoryId()));
        if (type == HelpCenterRequestType.SEARCH) params.put("query", view.getSearchText());
        execute(type == HelpCenterRequestType.SEARCH ? searchCase : listCase, params, new Result<IHelpCenterTypeView>() {
            @Override
            public void onResult(IHelpCenterTypeView view, int code, String message, JSONObject data) {
                if (code != 0) {
                    view.showError(code, message);
                    return;
                }
                JSONArray items = UseCase.items(data);
                List<HelpCenterItem> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) list.add(new HelpCenterItem(items.optJSONObject(i)));
                view.onDataLoaded(data.optInt("next_page", -100), list);
            }
        });
    }
}
