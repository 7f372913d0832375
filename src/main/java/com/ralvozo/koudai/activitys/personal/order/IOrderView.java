package com.ralvozo.koudai.activitys.personal.order;

import java.util.List;

/**
 * View side of the order screen, driven by its presenter. setOrders replaces the list, while
 * appendOrders adds a page after it. OrderActivity ignores footer states other than 1 to 4.
 */
public interface IOrderView {

    /**
     * 设置刷新状态
     *
     * @param isRefresh 是否刷新
     */
    void setRefreshing(boolean isRefresh);

    /**
     * 设置列表是否显示
     *
     * @param isShow 是否显示
     */
    void setListVisible(boolean isShow);

    /**
     * 设置加载布局是否显示
     *
     * @param isShow 是否显示
     */
    void setLoadingVisible(boolean isShow);

    /**
     * 设置空布局是否显示
     *
     * @param isShow 是否显示
     */
    void setEmptyVisible(boolean isShow);

    /**
     * 设置空布局数据
     *
     * @param isShowBtn 是否显示按钮
     * @param msg       显示信息
     */
    void setEmptyState(boolean isShowBtn, String msg);

    /**
     * 设置订单数据
     *
     * @param orders 订单数据
     */
    void setOrders(List<Object> orders);

    /**
     * 给列表追加数据
     *
     * @param orders 订单数据
     */
    void appendOrders(List<Object> orders);

    /**
     * 设置脚布局
     *
     * @param footerState 脚布局状态 1:加载中 2:正常 3:网络错误 4:到底了
     */
    void setFooterState(int footerState);

    /**
     * 列表回到顶部并切换选中的状态项
     *
     * @param itemIndex 选中项位置
     */
    void setSelectedPosition(int itemIndex);

}
