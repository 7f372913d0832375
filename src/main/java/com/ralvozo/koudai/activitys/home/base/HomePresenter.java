/*
 * Holds the paging and sort state for the home list, turns it into requests through HomeModel, and
 * drives an IHomeView from the replies. pageNum decides the path: page one replaces the list with
 * banner, menu icons, bars and goods rows, while later pages append goods rows only. loadedCount
 * totals the goods received since the last resetPaging and is compared with the server's max_count
 * to choose the footer state. Callers run resetPaging before loadData to get a fresh list, or
 * loadNextPage before it to fetch the next page.
 */
package com.ralvozo.koudai.activitys.home.base;

import android.content.Context;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.models.home.HomeItem;
import com.ralvozo.koudai.models.home.HomeItemBanner;
import com.ralvozo.koudai.models.home.HomeItemGoods;
import com.ralvozo.koudai.models.home.HomeItemMenuIcon;
import com.ralvozo.koudai.response.homeindex.HomeIndex;
import com.ralvozo.koudai.response.homeindex.HomeIndexData;
import com.ralvozo.koudai.response.homeindex.HomeIndexDataGoods;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class HomePresenter
 * @Description HomeFragment Presenter
 */
public class HomePresenter {

  private HomeModel model;
  private IHomeView view;
  private Context context;
  private HomeIndex homeIndex; //请求后的数据
  /**
   * Compared with max_count after each page: pages of 10, 10 and 5 with max_count 25 reach 25 on
   * page three, which sets the end footer.
   */
  private int loadedCount = 0; //当前已加载的商品数量
  private int pageNum = 1; //当前页码
  /**
   * Defaults to 1, though HomeFragment sets 0 before its first load.
   */
  private int sortType = 1; //排序类型
  private int category = 0; //排序类型

  public HomePresenter(Context context, IHomeView view) {
    this.context = context;
    this.view = view;
    model = new HomeModel(context);
  }

  /**
   * 加载下一页
   */
  public void loadNextPage() {
    // Only changes state; the caller sends the request with loadData.
    ++pageNum;
  }

  /**
   * 设置排序类型
   *
   * @param type 排序类型
   */
  public void setSortType(int type) {
    sortType = type;
  }

  /**
   * 设置排序类型
   *
   * @param category 排序类型
   */
  public void setCategory(int category) {
    this.category = category;
  }

  /**
   * 加载初始数据
   */
  public void loadData() {
    // The callbacks read pageNum when the reply arrives, not when the request is sent, so a change
    // in between alters which path they take.
    model.requestHomeIndex(pageNum, sortType, category, new IRequestModelCallBack() {
      @Override public void onSuccess(Object data) {
        view.setLoadingVisible(false);
        view.setRefreshing(false);
        homeIndex = (HomeIndex) data;
        // A null data_list counts as no goods: page one shows the empty-state panel, and later
        // pages set the end footer.
        if (homeIndex.getData().getData_list() != null) {
          // The count is added before the footer check, so the footer state already includes this
          // page.
          loadedCount += homeIndex.getData().getData_list().size();
          if (loadedCount < homeIndex.getData().getMax_count()) {
            view.setFooterState(2);
          } else {
            view.setFooterState(4);
          }
          if (pageNum == 1) {
            view.setItems(buildItems(homeIndex.getData()));
            view.updateChooseState(sortType, category);
          } else {
            view.appendItems(buildGoodsRows(homeIndex.getData().getData_list()));
          }
          view.setRefreshVisible(true);
          view.setNoResultVisible(false);
        } else {
          if (pageNum == 1) {
            view.setRefreshVisible(false);
            view.setNoResultVisible(true);
            view.showNoResult(true, "");
          } else {
            view.setFooterState(4);
          }
        }
      }

      // A page-one failure replaces the list area with the no-result panel and the message. A
      // later-page failure keeps the list and shows a retry footer (3).
      @Override public void onError(String msg) {
        ToastUtils.showShortToast(context, msg);
        if (pageNum == 1) {
          view.setLoadingVisible(false);
          view.setNoResultVisible(true);
          view.showNoResult(true, msg);
          view.setRefreshVisible(false);
        } else {
          view.setLoadingVisible(false);
          view.setFooterState(3);
          view.setRefreshing(false);
        }
      }

      @Override public void onStart() {
        if (pageNum == 1) {
          view.setLoadingVisible(true);
        }
      }

      // HomeModel calls this only from its no-network branch, so it always reports no network.
      @Override public void onComplete() {
        view.setLoadingVisible(false);
        if (pageNum == 1) {
          view.setNoResultVisible(true);
          view.showNoResult(true, context.getResources().getString(R.string.net_no_network));
          view.setRefreshVisible(false);
          ToastUtils.showShortToast(context, context.getResources()
              .getString(R.string.net_no_network));
        } else {
          view.setFooterState(3);
          ToastUtils.showShortToast(context, context.getResources()
              .getString(R.string.net_no_network));
        }
      }
    });
  }

  /**
   * 重置分页参数
   */
  public void resetPaging() {
    // Also clears loadedCount, so the footer decision starts over with the new list.
    pageNum = 1;
    loadedCount = 0;
  }

  /**
   * 构建list数据源
   */
  private List<HomeItem> buildItems(HomeIndexData data) {
    List<HomeItem> list = new ArrayList<>();
    HomeItem item;
    HomeItemBanner bannerItem;
    HomeItemGoods goodsItem;
    HomeItemMenuIcon autoToolsItem;

    // Page one is built in this order: banner, menu icons, more bar, choose bar, then goods rows.
    // Each section is skipped when its data is null, and the two bars are added only when goods
    // exist.
    if (data.getSlider_list() != null) {
      bannerItem = new HomeItemBanner();
      bannerItem.setmItemType(HomeItem.HomeItemType.ITEM_TYPE_HEADER_BANNER);
      bannerItem.setBanners(data.getSlider_list());
      list.add(bannerItem);
    }

    if (data.getMenu_icon() != null) {
      autoToolsItem = new HomeItemMenuIcon();
      autoToolsItem.setmItemType(HomeItem.HomeItemType.ITEM_TYPE_AUTO_TOOLS);
      autoToolsItem.setData(data.getMenu_icon());
      list.add(autoToolsItem);
    }

    if (data.getData_list() != null) {
      item = new HomeItem();
      item.setmItemType(HomeItem.HomeItemType.ITEM_TYPE_MORE_BAR);
      list.add(item);

      item = new HomeItem();
      item.setmItemType(HomeItem.HomeItemType.ITEM_TYPE_CHOOSE_BAR);
      list.add(item);

      final int goodsCount = data.getData_list().size();
      // Packs two goods per row, rounding up: 5 goods give 5/2 + 5%2 = 3 rows, and the last row
      // holds goods index 4 in mGoods1 with no mGoods2.
      final int rowCount = goodsCount / 2 + goodsCount % 2; //行数

      for (int r = 0; r < rowCount; ++r) {
        goodsItem = new HomeItemGoods();
        goodsItem.setmItemType(HomeItem.HomeItemType.ITEM_TYPE_GOODS);
        if (r * 2 < goodsCount) {
          //第一个商品
          goodsItem.setmGoods1((HomeIndexDataGoods) data.getData_list().get(r * 2));
        }
        if (r * 2 + 1 < goodsCount) {
          //第二个商品
          goodsItem.setmGoods2((HomeIndexDataGoods) data.getData_list().get(r * 2 + 1));
        }
        list.add(goodsItem); //添加到list中
      }
    }
    return list;
  }

  /**
   * 构建商品行数据源
   */
  private List<HomeItem> buildGoodsRows(List<HomeIndexDataGoods> goodsList) {
    // Uses the same two-per-row packing as buildItems but without the header sections; a null list
    // yields an empty list.
    List<HomeItem> list = new ArrayList<>();
    HomeItemGoods goodsItem;

    if (goodsList != null) {
      final int goodsCount = goodsList.size();
      final int rowCount = goodsCount / 2 + goodsCount % 2; //行数

      for (int r = 0; r < rowCount; ++r) {
        goodsItem = new HomeItemGoods();
        goodsItem.setmItemType(HomeItem.HomeItemType.ITEM_TYPE_GOODS);
        if (r * 2 < goodsCount) {
          //第一个商品
          goodsItem.setmGoods1(goodsList.get(r * 2));
        }
        if (r * 2 + 1 < goodsCount) {
          //第二个商品
          goodsItem.setmGoods2(goodsList.get(r * 2 + 1));
        }
        list.add(goodsItem); //添加到list中
      }
    }
    return list;
  }
}
