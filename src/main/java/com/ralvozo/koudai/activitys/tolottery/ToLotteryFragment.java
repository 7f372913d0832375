/*
 * Shows a refreshable list of goods and switches between the list, loading and no-result views as
 * a ToLotteryPresenter reports request outcomes through the IToLotteryView methods. initViews
 * binds the views, sizes the title bar and attaches the adapter, and initData creates the
 * presenter. Each time the page becomes visible, page-view tracking starts and the goods are
 * reloaded; when it is hidden, tracking ends and the adapter's timer stops. Pull-to-refresh and
 * the empty-state retry button both call the presenter's loadGoods, and its callbacks come back
 * into the setters here.
 */
package com.ralvozo.koudai.activitys.tolottery;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseLazyFragment;
import com.ralvozo.koudai.adapters.ToLotteryAdapter;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.utils.DimenUtils;

import java.util.List;

public class ToLotteryFragment extends BaseLazyFragment implements IToLotteryView {

    @BindView(R.id.main_home_titlebar)
    FrameLayout mTitleBarLayout;
    @BindView(R.id.tolottery_swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tolottery_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingLayout;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoResultLayout;
    private ToLotteryPresenter presenter;
    private ToLotteryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tolottery;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);

        // The title bar covers the status bar plus a 48dp bar; if the status bar is 24px and 48dp
        // converts to 96px, the height is 120px.
        mTitleBarLayout.getLayoutParams().height = DimenUtils.getStatusBarHeight(context) + DimenUtils.dip2px(context, 48f);
        // Below API 19 the status bar height is left out, so the bar is just 48dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mTitleBarLayout.getLayoutParams().height = DimenUtils.dip2px(context, 48f);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ToLotteryAdapter(context);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is only created in initData, so a refresh before that does nothing
                // instead of failing.
                if (presenter != null) {
                    presenter.loadGoods();
                }
            }
        });
        // The list stays hidden until the first successful load makes it visible.
        setContentVisible(false);
    }

    @Override
    protected void initData() {
        presenter = new ToLotteryPresenter(context, this);
    }

    @Override
    protected void onVisible() {
        TalkingDataHelper.getInstance().pageStart(context, "商品专享");
        if (presenter != null) {
            presenter.loadGoods();
        }
    }

    @Override
    protected void onInvisible() {
        TalkingDataHelper.getInstance().pageEnd(context, "商品专享");
        if (adapter != null) {
            // Stops the adapter's timer while the page is hidden.
            adapter.stopTimer();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefresh.setRefreshing(refreshing);
    }

    @Override
    public void setContentVisible(boolean visible) {
        if (visible) {
            mSwipeRefresh.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNoResultVisible(boolean visible) {
        if (visible) {
            mNoResultLayout.setVisibility(View.VISIBLE);
        } else {
            mNoResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState(boolean show, String msg) {
        if (show) {
            // The retry button shows the loading view first and then reloads; the presenter's
            // callbacks hide it again.
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoadingVisible(true);
                    presenter.loadGoods();
                }
            });
        } else {
            mNoResultLayout.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
        }
        ((TextView) mNoResultLayout.findViewById(R.id.common_nodata_text)).setText(msg);
    }

    @Override
    public void showGoods(List<Object> list) {
        // Replaces the adapter's whole item list rather than appending to it.
        adapter.replaceItems(list);
    }
}
