/*
 * Shows a paged list of shared-order posts, driven by OrderPresenter through the IOrderView
 * callbacks. initViews binds the views and wires the adapter, pull-to-refresh and endless-scroll
 * listeners. loadData reads the share type and period id from the intent, creates the presenter
 * and either loads page 1 or shows a no-network empty state with retry. The listeners wired in
 * initViews call the presenter created in loadData. Refresh and retry reset paging first;
 * scrolling to the end advances a page only when the footer is Normal.
 */
package com.ralvozo.koudai.activitys.personal.order;

import android.app.Activity;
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
import com.ralvozo.koudai.adapters.OrderShowAdapter;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import java.util.List;

/**
 * 晒单界面
 */

public class ShowOrderActivity extends BaseTitleBarActivity implements IOrderView {

    @BindView(R.id.order_swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.order_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingLayout;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoResultLayout;

    /**
     * Created in loadData and null before it.
     */
    private OrderPresenter presenter;
    private OrderShowAdapter adapter;
    /**
     * Both come from intent extras (0 when absent) and are passed unchanged to every
     * loadShowOrders call here.
     */
    private int shareType = 0;
    private int periodId = 0;

    @Override
    protected String getTitleText() {
        return "我的晒单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_order;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start, paired with pageEnd in onPause.
        TalkingDataHelper.getInstance().pageStart(activity, "晒单分享");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataHelper.getInstance().pageEnd(activity, "晒单分享");
    }


    @Override
    public void setRefreshing(boolean refresh) {
        mSwipeRefresh.setRefreshing(refresh);
    }

    @Override
    public void setListVisible(boolean visible) {
        if (visible)
            mSwipeRefresh.setVisibility(View.VISIBLE);
        else
            mSwipeRefresh.setVisibility(View.GONE);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible)
            mLoadingLayout.setVisibility(View.VISIBLE);
        else
            mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        if (visible)
            mNoResultLayout.setVisibility(View.VISIBLE);
        else
            mNoResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEmptyState(boolean showBtn, String message) {
        // true shows a retry button that displays the loader, resets paging and reloads page 1; a
        // new listener is set on each call. false hides the button.
        if (showBtn) {
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoadingVisible(true);
                    presenter.resetPage();
                    presenter.loadShowOrders(shareType, periodId);
                }
            });
        } else {
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
        }
        ((TextView) mNoResultLayout.findViewById(R.id.common_nodata_text)).setText(message);
    }

    @Override
    public void setOrders(List<Object> items) {
        // The presenter calls this for page 1 and appendOrders for later pages.
        adapter.replaceItems((List) items);
    }

    @Override
    public void appendOrders(List<Object> items) {
        adapter.addItems((List) items);
    }

    /**
     * This screen has no tabs, so the position is ignored.
     */
    @Override
    public void setSelectedPosition(int position) {

    }

    @Override
    public void setFooterState(int status) {

        // Maps presenter codes 1 to 4 onto footer states; any other code leaves the footer as it
        // is.
        if (status == 1)
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);
        else if (status == 2)
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Normal, null);
        else if (status == 3) {
            // The retry reloads the current pageNum without calling nextPage, because nextPage
            // already ran before the failed request.
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadShowOrders(shareType, periodId);
                }
            });
        } else if (status == 4) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.TheEnd, null);
        }

    }

    @Override
    public void loadData() {
        shareType = getIntent().getIntExtra("extra_share_type", 0);
        periodId = getIntent().getIntExtra("extra_period_id", 0);
        presenter = new OrderPresenter(activity, this);
        // Connectivity is checked before the first request; offline, the empty view with retry
        // appears and no request is made.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setLoadingVisible(true);
            presenter.loadShowOrders(shareType, periodId);
        } else {
            setEmptyVisible(true);
            setEmptyState(true, activity.getResources().getString(R.string.net_no_network));
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OrderShowAdapter(activity);
        // Wrapping the adapter in HeaderAndFooterRecyclerViewAdapter lets RecyclerViewStateUtils
        // attach the loading footer.
        mRecyclerview.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // resetPage first, so the reply lands as page 1, replaces the list and restarts
                // loadedCount.
                presenter.resetPage();
                presenter.loadShowOrders(shareType, periodId);
            }
        });

        mRecyclerview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Scroll callbacks can fire repeatedly; returning on Loading stops duplicate
                // requests. Only Normal proceeds, so TheEnd stops paging and NetWorkError waits
                // for a footer tap.
                RecyclerViewLoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerview);
                if (state == RecyclerViewLoadingFooter.State.Loading) {
                    return;
                }

                if (state == RecyclerViewLoadingFooter.State.Normal) {
                    // The footer is set to Loading before the request; the presenter's reply moves
                    // it to Normal, TheEnd or NetWorkError.
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);
                } else {
                    return;
                }

                //加载下一页
                presenter.nextPage();
                presenter.loadShowOrders(shareType, periodId);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Top edge of the first attached child, or 0 when the list is empty.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only when that top is not above the list. Example: a
                // top of -120 disables it; an empty list gives 0 and enables it.
                ShowOrderActivity.this.mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }
}
