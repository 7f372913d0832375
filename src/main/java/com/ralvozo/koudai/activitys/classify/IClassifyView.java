/*
 * Screen operations ClassifyPresenter calls on its view: building the category tabs, marking the
 * selected position, filling or clearing goods, and switching the loading, empty and content
 * states.
 */
package com.ralvozo.koudai.activitys.classify;

import com.ralvozo.koudai.response.category.CateDetailSubData;

import java.util.List;
import java.util.Map;

public interface IClassifyView {
    void selectCategory(int pos);
    void showCategories(List<Map<String, String>> titles);
    void setLoading(boolean isShow);
    void showEmptyState(boolean isNetwork, String message);
    void showGoods(List<CateDetailSubData> goods);
    void setEmptyVisible(boolean isEmpty);
    void setContentVisible(boolean isContent);
    void clearGoods();
}
