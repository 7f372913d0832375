/*
 * Renders the home screen list of banners, menu icons and goods shown two per row, acting as the
 * view half of a presenter pair. User actions call into HomePresenter, which requests data and
 * calls back through the IHomeView methods implemented here. Sort menu taps, pull-to-refresh and
 * the retry button reset paging, so their results replace the list; reaching the list end advances
 * a page and appends rows. A floating HomeMenuView copy of the in-list choose bar appears once
 * that bar scrolls to the top, and updateChooseState keeps both copies in sync. The treasure view
 * thread and page timing start and stop with fragment visibility.
 */
package com.ralvozo.koudai.activitys.home.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseLazyFragment;
import com.ralvozo.koudai.activitys.classify.ClassifyActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.adapters.HomeAdapter;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.models.home.HomeItem;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.views.HomeMenuView;
import com.ralvozo.koudai.views.TreasureView;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import java.util.List;

public class HomeFragment extends BaseLazyFragment
    implements IHomeView {
  private static final String TAG = HomeFragment.class.getSimpleName();
  @BindView(R.id.home_swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
  @BindView(R.id.home_recycler_view) RecyclerView mHomeRecyclerView;
  @BindView(R.id.common_loadingview) LinearLayout mLodingView;
  @BindView(R.id.common_nodataview) LinearLayout mNoResultLayout;
  @BindView(R.id.home_menu_layout) HomeMenuView mHeadLayout;
  @BindView(R.id.home_treasureview) TreasureView mTreasureView;
  @BindView(R.id.main_home_titlebar) FrameLayout mTitleBarLayout;
  private HomePresenter presenter;
  private HomeAdapter adapter;
  /**
   * Shared by the floating header and the adapter's in-list choose bar, so a tap on either copy
   * triggers the same reload.
   */
  private HomeMenuView.HomeMenuCallBack menuCallBack = null;

  @Override protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override protected void initViews(View rootView) {
    ButterKnife.bind(this, rootView);

    // Height is the status bar height plus 48dp, for example 24dp + 48dp = 72dp; below API 19 the
    // status bar height is not added.
    mTitleBarLayout.getLayoutParams().height = DimenUtils.getStatusBarHeight(context) + DimenUtils.dip2px(context, 48.0F);

    if (Build.VERSION.SDK_INT < 19)
      mTitleBarLayout.getLayoutParams().height = DimenUtils.dip2px(context, 48.0F);

    mNoResultLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //拦截点击，避免穿透到下层
      }
    });

    // Each choice calls resetPaging first, so loadData takes the page-one path and replaces the
    // list instead of appending to it. Category codes are 0 hot, 1 progress, 2 price and 3 newest.
    menuCallBack = new HomeMenuView.HomeMenuCallBack() {

      @Override public void onSelecteHot() {
        presenter.resetPaging();
        presenter.setCategory(0);
        presenter.setSortType(0);
        presenter.loadData();
      }

      @Override public void onSelecteProgress(int type) {
        presenter.resetPaging();
        presenter.setCategory(1);
        // Ascending maps to sortType 1 and descending to 0; any other type leaves the previous
        // sortType in place.
        if (type == HomeMenuView.SEQUENCE_UP) {
          presenter.setSortType(1);
        } else if (type == HomeMenuView.SEQUENCE_DOWN) {
          presenter.setSortType(0);
        }
        presenter.loadData();
      }

      @Override public void onSelectePrice(int type) {
        presenter.resetPaging();
        presenter.setCategory(2);
        if (type == HomeMenuView.SEQUENCE_UP) {
          presenter.setSortType(1);
        } else if (type == HomeMenuView.SEQUENCE_DOWN) {
          presenter.setSortType(0);
        }
        presenter.loadData();
      }

      @Override public void onSelecteNewest() {
        presenter.resetPaging();
        presenter.setCategory(3);
        presenter.setSortType(0);
        presenter.loadData();
      }
    };

    mLodingView = (LinearLayout) rootView.findViewById(R.id.common_loadingview);
    // Hidden until the in-list choose bar reaches the top of the list; onScrolled toggles it.
    mHeadLayout.setVisibility(View.INVISIBLE);
    mHeadLayout.setMenuCallBack(menuCallBack);

    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        presenter.resetPaging();
        presenter.loadData();
      }
    });

    adapter = new HomeAdapter(context);
    adapter.setMenuCallBack(menuCallBack);
    mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    // The wrapper adds header and footer support; RecyclerViewStateUtils reads and sets that
    // footer to track paging.
    mHomeRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter)); //添加header功能
    mHomeRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
      @Override public void onLoadNextPage(View view) {
        super.onLoadNextPage(view);
        RecyclerViewLoadingFooter.State state =
            RecyclerViewStateUtils.getFooterViewState(mHomeRecyclerView);

        // Only a Normal footer starts a load, so repeated end-of-list events do nothing while a
        // page is Loading, has failed or has reached TheEnd. Setting Loading first blocks
        // duplicate requests until the presenter sets a new footer state.
        if (state == RecyclerViewLoadingFooter.State.Normal) {
          RecyclerViewStateUtils.setFooterViewState((Activity) context, mHomeRecyclerView,
              RecyclerViewLoadingFooter.State.Loading, null);

          // pageNum must advance before loadData, because loadData sends the current page number.
          presenter.loadNextPage();
          presenter.loadData();
        }
      }

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (mTreasureView != null) {
          // The treasure view hides during any drag or fling and reappears once scrolling stops.
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mTreasureView.setViewState(TreasureView.STATE_SHOW);
          } else {
            mTreasureView.setViewState(TreasureView.STATE_HIDE);
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Uses the top of the first attached child, or 0 when the list is empty. Pull-to-refresh
        // is enabled only when that top is at or below the list edge (top >= 0), so a downward
        // drag in mid-list scrolls instead of refreshing.
        int topRowVerticalPosition =
            (recyclerView == null || recyclerView.getChildCount() == 0) ? 0
                : recyclerView.getChildAt(0).getTop();
        mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
        // A value of -1 means the adapter has no choose bar, and the floating header is then not
        // changed by this block.
        int position = adapter.findChooseBarPosition();
        if (position != -1) {
          LinearLayoutManager mLinearLayoutManager =
              (LinearLayoutManager) mHomeRecyclerView.getLayoutManager();
          int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
          if (firstPosition < adapter.findChooseBarPosition()) {
            mHeadLayout.setVisibility(View.INVISIBLE);
          } else {
            mHeadLayout.setVisibility(View.VISIBLE);
          }
        }
        // When the choose bar row is attached, its own offset decides: top 30 keeps the floating
        // header hidden, while top 0 or -5 means the bar has reached the top, so the header is
        // shown.
        View view = mHomeRecyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
          if (view.getTop() > 0) {
            mHeadLayout.setVisibility(View.INVISIBLE);
          } else {
            mHeadLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  @Override protected void initData() {
    // The menu, refresh and scroll callbacks set up in initViews read presenter when they fire, so
    // they depend on this line having run first.
    presenter = new HomePresenter(context, this);
    // Starts on hot with sort 0, overriding the presenter's own default sortType of 1.
    presenter.setCategory(0);
    presenter.setSortType(0);
    presenter.loadData();

    mTreasureView.setOnTreasureClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        TalkingDataHelper.getInstance().trackEvent(context, "", "");
        Intent intent = new Intent(context, OrderActivity.class);
        // Opens the order screen with extra_state 3, using a right-to-left slide.
        intent.putExtra("extra_state", 3);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
      }
    });
  }

  @OnClick(R.id.main_home_classify) void onClickClassify() {
    context.startActivity(new Intent(context, ClassifyActivity.class));
    ((Activity) context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
  }

  /**
   * Paired with onInvisible, so the treasure view thread and page timing stop whenever the
   * fragment is hidden.
   */
  @Override protected void onVisible() {
    Log.d(TAG, "onVisible");
    TalkingDataHelper.getInstance().pageStart(context, ""); //开始统计页面
    mTreasureView.startThread();
  }

  @Override protected void onInvisible() {
    Log.d(TAG, "onInVisible");
    TalkingDataHelper.getInstance().pageEnd(context, ""); //结束统计页面
    mTreasureView.stopThread();
  }

  @Override public void setRefreshing(boolean refreshing) {
    mSwipeRefresh.setRefreshing(refreshing);
  }

  @Override public void setRefreshVisible(boolean visible) {
    if (visible) {
      mSwipeRefresh.setVisibility(View.VISIBLE);
    } else {
      mSwipeRefresh.setVisibility(View.GONE);
    }
  }

  @Override public void setLoadingVisible(boolean visible) {
    if (visible) {
      mLodingView.setVisibility(View.VISIBLE);
    } else {
      mLodingView.setVisibility(View.GONE);
    }
  }

  @Override public void setNoResultVisible(boolean visible) {
    if (visible) {
      mNoResultLayout.setVisibility(View.VISIBLE);
    } else {
      mNoResultLayout.setVisibility(View.GONE);
    }
  }

  /**
   * When visible is true, the retry button is shown and wired to show the loading panel and reload
   * page one; the message text is set in both cases.
   */
  @Override public void showNoResult(boolean visible, String text) {

    if (visible) {
      mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
      mNoResultLayout.findViewById(R.id.common_nodata_btn)
          .setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

              setLoadingVisible(true);
              presenter.resetPaging();
              presenter.loadData();
            }
          });
    } else {
      mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
    }

    TextView txtNoData = (TextView) mNoResultLayout.findViewById(R.id.common_nodata_text);
    txtNoData.setText(text);
  }

  /**
   * Replaces the whole list and is used for page one; appendItems adds goods rows for later pages.
   */
  @Override public void setItems(List<HomeItem> items) {
    adapter.replaceItems(items);
  }

  @Override public void appendItems(List<HomeItem> items) {
    adapter.addItems(items);
  }

  /**
   * Footer codes sent by HomePresenter are 1 Loading, 2 Normal (more to load), 3 NetWorkError with
   * retry, and 4 TheEnd.
   */
  @Override public void setFooterState(int state) {

    if (state == 1) {
      RecyclerViewStateUtils.setFooterViewState((Activity) context, mHomeRecyclerView,
          RecyclerViewLoadingFooter.State.Loading, null);
    } else if (state == 2) {
      RecyclerViewStateUtils.setFooterViewState((Activity) context, mHomeRecyclerView,
          RecyclerViewLoadingFooter.State.Normal, null);
    } else if (state == 3) {
      RecyclerViewStateUtils.setFooterViewState((Activity) context, mHomeRecyclerView,
          RecyclerViewLoadingFooter.State.NetWorkError, new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Retries with the same pageNum, which was already advanced before the failed
              // request, so the missing page is fetched again.
              presenter.loadData();
            }
          });
    } else if (state == 4) {
      RecyclerViewStateUtils.setFooterViewState((Activity) context, mHomeRecyclerView,
          RecyclerViewLoadingFooter.State.TheEnd, null);
    }
  }

  /**
   * Called after page one loads. If the first visible row is at or past the choose bar, the list
   * scrolls back so the bar is the first row shown, with the new results directly beneath it. Both
   * the floating header and the in-list bar are then set to the category and direction.
   */
  @Override public void updateChooseState(int sortType, int category) {
    LinearLayoutManager mLinearLayoutManager =
        (LinearLayoutManager) mHomeRecyclerView.getLayoutManager();
    int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
    if (firstPosition >= adapter.findChooseBarPosition()) {
      mHomeRecyclerView.scrollToPosition(adapter.findChooseBarPosition());
      mHomeRecyclerView.scrollBy(0, 0);
    }
    // Hot and newest have no direction, so the in-list bar gets SEQUENCE_DOWN. For progress and
    // price, sortType 1 means up and 0 means down; any other value updates only the selected tab.
    if (category == 0) {
      mHeadLayout.updateChooseUI(HomeMenuView.SELECTED_HOT);
      adapter.updateChooseBar(HomeMenuView.SELECTED_HOT, HomeMenuView.SEQUENCE_DOWN);
    } else if (category == 1) {
      mHeadLayout.updateChooseUI(HomeMenuView.SELECTED_PROGRESS);
      if (sortType == 0) {
        mHeadLayout.updateChooseUpDownUI(HomeMenuView.SELECTED_PROGRESS, HomeMenuView.SEQUENCE_DOWN);
        adapter.updateChooseBar(HomeMenuView.SELECTED_PROGRESS, HomeMenuView.SEQUENCE_DOWN);
      } else if (sortType == 1) {
        mHeadLayout.updateChooseUpDownUI(HomeMenuView.SELECTED_PROGRESS, HomeMenuView.SEQUENCE_UP);
        adapter.updateChooseBar(HomeMenuView.SELECTED_PROGRESS, HomeMenuView.SEQUENCE_UP);
      }
    } else if (category == 2) {
      mHeadLayout.updateChooseUI(HomeMenuView.SELECTED_PRICE);
      if (sortType == 0) {
        mHeadLayout.updateChooseUpDownUI(HomeMenuView.SELECTED_PRICE, HomeMenuView.SEQUENCE_DOWN);
        adapter.updateChooseBar(HomeMenuView.SELECTED_PRICE, HomeMenuView.SEQUENCE_DOWN);
      } else if (sortType == 1) {
        mHeadLayout.updateChooseUpDownUI(HomeMenuView.SELECTED_PRICE, HomeMenuView.SEQUENCE_UP);
        adapter.updateChooseBar(HomeMenuView.SELECTED_PRICE, HomeMenuView.SEQUENCE_UP);
      }
    } else if (category == 3) {
      mHeadLayout.updateChooseUI(HomeMenuView.SELECTED_NEWEST);
      adapter.updateChooseBar(HomeMenuView.SELECTED_NEWEST, HomeMenuView.SEQUENCE_DOWN);
    }
  }
}
