/*
 * Operations the goods presenter calls to toggle the refresh, content, loading and no-result
 * views, set empty-state text and list goods.
 */
package com.ralvozo.koudai.activitys.tolottery;

import java.util.List;

public interface IToLotteryView {

    void setRefreshing(boolean refreshing);

    void setContentVisible(boolean visible);

    void setLoadingVisible(boolean visible);

    void setNoResultVisible(boolean visible);

    void showEmptyState(boolean show, String msg);

    void showGoods(List<Object> list);
}
