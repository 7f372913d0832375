package com.ralvozo.koudai.activitys.home.base;

import com.ralvozo.koudai.models.home.HomeItem;

import java.util.List;

/**
 * @Interface IHomeView
 * @Description HomeFragment View
 */
public interface IHomeView {

  /**
   * 加载中状态（等待请求第一页数据）
   */
  public void setLoadingVisible(boolean visible);

  /**
   * 刷新控件是否可见
   */
  public void setRefreshVisible(boolean visible);

  /**
   * 无网络/无数据提示区域是否可见
   */
  public void setNoResultVisible(boolean visible);

  /**
   * 设置刷新状态
   */
  public void setRefreshing(boolean refreshing);

  /**
   * 显示无网络/无数据提示
   */
  public void showNoResult(boolean response, String text);

  /**
   * 设置item列表
   */
  public void setItems(List<HomeItem> items);

  /**
   * 添加item列表
   */
  public void appendItems(List<HomeItem> items);

  /**
   * 设置底部状态
   */
  public void setFooterState(int state);

  /**
   * 更新点击了哪个筛选项
   */
  public void updateChooseState(int state, int type);
}
