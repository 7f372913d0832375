/*
 * Shows the user's order list as the view side of OrderPresenter, implementing IOrderView.
 * loadData reads the starting status from the intent, gives it to the presenter and the selector
 * bar, then resets the page and loads. Pull-to-refresh, tab changes and the empty-layout button
 * each reset the page before loading. Reaching the list end advances the page only while the
 * footer is Normal. The presenter reports back through the IOrderView methods: it toggles the
 * refresh, list, loading and empty layouts, replaces or appends orders, and sets footer states 1
 * to 4. The adapter's button, item and join-detail clicks are passed on to the presenter.
 */
package com.ralvozo.koudai.activitys.personal.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.OrderAdapter;
import com.ralvozo.koudai.response.OrderBean;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.views.OrderSelectedView;
import com.ralvozo.koudai.views.SpaceItemDecoration;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import java.util.List;

public class OrderActivity extends BaseTitleBarActivity implements IOrderView {

    @BindView(R.id.order_swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.order_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingLayout;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoResultLayout;
    @BindView(R.id.order_selectedview)
    OrderSelectedView mSelectedView;

    /**
     * Created in loadData; the listeners set up in initViews read this field when they fire, not
     * when they are registered.
     */
    private OrderPresenter presenter;
    private OrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void loadData() {
        presenter = new OrderPresenter(activity, this);
        // Defaults to 0 when the extra is missing. The same number serves as the presenter status
        // and as the selector index, and onSelected compares them the same way.
        int currentStatus = getIntent().getIntExtra("extra_state", 0);

        presenter.setStatus(currentStatus);
        mSelectedView.changeInitSelectedPos(currentStatus);

        setLoadingVisible(true);

        // resetPage comes before every fresh load in this class, and nextPage only before loading
        // a following page.
        presenter.resetPage();
        presenter.loadOrders();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        adapter = new OrderAdapter(activity);
        adapter.setOrderListener(new OrderAdapter.OrderListener() {
            @Override
            public void onButtonClick(OrderBean.OrderData.OrderSubData.OrderButton button, OrderBean.OrderData.OrderSubData data) {
                presenter.handleButtonClick(button, data);
            }

            @Override
            public void onItemClick(int pos, int goodsId) {
                presenter.openGoodsDetail(goodsId);
            }

            @Override
            public void onJoinDetailClick(int pos, OrderBean.OrderData.OrderSubData data) {
                presenter.openJoinDetail(data);
            }
        });

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.LayoutManagerType.TOP_VERTICAL, DimenUtils.dpToPx(activity, 10.0F)));
        mRecyclerview.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        mRecyclerview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // Only a Normal footer starts a new page. While it is Loading, NetWorkError or
                // TheEnd, reaching the bottom again does nothing, which prevents duplicate page
                // requests.
                if (RecyclerViewStateUtils.getFooterViewState(mRecyclerview) == RecyclerViewLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);

                    presenter.nextPage();
                    presenter.loadOrders();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The top of the first visible child; a negative value means the list is scrolled
                // into that row. Example: 30px scrolled gives -30, which disables pull-to-refresh.
                // An empty list counts as 0, so refresh stays enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.resetPage();
                presenter.loadOrders();
            }
        });

        mSelectedView.setOnOrderStateListener(new OrderSelectedView.OrderStateListener() {
            @Override
            public void onSelected(int itemIndex, String status) {
                // Reselecting the current tab does nothing; another tab shows the loading layout
                // and reloads from a reset page.
                if (presenter.getStatus() != itemIndex) {
                    setLoadingVisible(true);

                    presenter.setStatus(itemIndex);
                    presenter.resetPage();
                    presenter.loadOrders();
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "获得商品";
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSwipeRefresh.setRefreshing(isRefresh);
    }

    @Override
    public void setListVisible(boolean isShow) {
        if (isShow) {
            mSwipeRefresh.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingVisible(boolean isShow) {
        if (isShow) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyVisible(boolean isShow) {
        if (isShow) {
            mNoResultLayout.setVisibility(View.VISIBLE);
        } else {
            mNoResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyState(boolean isShowBtn, String msg) {
        // A new listener is attached each time the button is shown; tapping it reloads from a
        // reset page. The message text is set whether or not the button is shown.
        if (isShowBtn) {
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoadingVisible(true);

                    presenter.resetPage();
                    presenter.loadOrders();
                }
            });
        } else {
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
        }

        TextView tv = (TextView) mNoResultLayout.findViewById(R.id.common_nodata_text);
        tv.setText(msg);
    }

    @Override
    public void setOrders(List<Object> orders) {
        // The double cast assumes every element is an OrderSubData; an element of another type
        // fails only when the adapter reads it as one.
        adapter.replaceItems((List<OrderBean.OrderData.OrderSubData>) (List) orders);
    }

    @Override
    public void appendOrders(List<Object> orders) {
        adapter.addItems((List<OrderBean.OrderData.OrderSubData>) (List) orders);
    }

    @Override
    public void setFooterState(int footerState) {
        // The codes follow the IOrderView doc: 1 Loading, 2 Normal, 3 NetWorkError with a retry
        // listener, 4 TheEnd; any other value leaves the footer unchanged.
        if (footerState == 1) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);
        } else if (footerState == 2) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Normal, null);
        } else if (footerState == 3) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry calls neither nextPage nor resetPage, so it requests again
                    // whatever page the presenter currently holds.
                    presenter.loadOrders();
                }
            };
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.NetWorkError, onClickListener);
        } else if (footerState == 4) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.TheEnd, null);
        }
    }

    @Override
    public void setSelectedPosition(int mSelectedPos) {
        // Scrolls to the top first so the list does not stay at an old scroll position after the
        // selector changes.
        mRecyclerview.scrollToPosition(0);
        mSelectedView.changeSelectedPos(mSelectedPos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes with RESULT_OK trigger a reload, and the reload keeps the
        // current page instead of resetting it.
        if ((requestCode == 4119 || requestCode == 4130) && resultCode == RESULT_OK) {
            presenter.loadOrders();
        }
    }
}
