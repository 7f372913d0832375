/*
 * Contract the detail screen implements for GoodsDetailPresenter. It covers the loading and
 * refresh indicators, the list rows (header items, appended records, history, no-data rows,
 * clearing), the selected tab and footer state, and the bottom action chosen from the period's
 * state.
 */
package com.ralvozo.koudai.activitys.home.goodsdetail;

import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemHistroyRcord;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemNoData;

import java.util.List;

public interface IGoodsDetailView {

    void setLoadingVisible(boolean isVisible);

    void setContentVisible(boolean isVisible);

    void setRefreshing(boolean isRefreshing);

    /**
     * @param footerState 2-还有更多 3-无网络 4-已到底部 5-无数据
     */
    void setFooterState(int footerState);

    void showError(String error);

    void showNextPeriod();

    void showNormalState();

    void showFinishedState();

    void showNoData(List<GoodsDetailItemNoData> data);

    void showTab(int tabType);

    void showItems(List<GoodsDetailItem> data);

    void appendItems(List<GoodsDetailItem> data);

    void appendHistory(List<GoodsDetailItemHistroyRcord> data);

    void clearItems();

    void showSegments(boolean isSegments);
}
