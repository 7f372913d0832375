/*
 * Shows a paged list of flux order records with pull-to-refresh and load-more on scroll. Each page
 * comes from HttpInterface.getFluxDetail. Every request, whether from the first load, a refresh, a
 * scroll to the end or a retry, goes through loadRecords, which uses the shared pageIndex. The
 * response is parsed into OrderDRecordBean. Page 1 replaces the adapter's items and later pages
 * append to them. A running loadedCount is compared with the server's max_count to choose the list
 * footer's state. When there is nothing to show, or an error occurs on page 1, the whole list is
 * swapped for the no-data view.
 */
package com.ralvozo.koudai.activitys.personal.exchangedata;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.OrderDRecordAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.OrderDRecordBean;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import java.util.List;

/**
 * 流量订单
 */
public class OrderDRecordActivity extends BaseTitleBarActivity {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;

    private OrderDRecordAdapter mAdapter;

    /**
     * Page to request next. It starts at 1, is raised before each load-more request, and is set
     * back to 1 only by resetPaging.
     */
    private int pageIndex = 1;//页码
    /**
     * Total records received across all pages since the last reset. It is compared with max_count
     * to decide whether more pages remain.
     */
    private int loadedCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_drecord;
    }

    @Override
    public void loadData() {

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets first so that the request is for page 1, whose response replaces the list
                // instead of appending to it.
                resetPaging();
                loadRecords();
            }
        });

        //load more
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // 设置正在加载更多
                RecyclerViewLoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A new page is requested only when the footer is Normal. While it shows Loading,
                // TheEnd or NetWorkError, further scrolls to the end send nothing, and retrying
                // after an error relies on tapping the footer.
                if (state == RecyclerViewLoadingFooter.State.Normal) {

                    //设置foot页状态加载中
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.Loading, null);

                    // The page is raised before loadRecords, which reads pageIndex, so the new
                    // request asks for the next page.
                    pageIndex++;
                    loadRecords();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An empty list counts as top 0, so pull-to-refresh stays enabled. A first child scrolled
                // above the top (negative top) disables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        loadRecords();

    }

    @Override
    public void initViews() {
        // Must run before any bound field is used; until then mNoDataView and the other views are
        // null.
        ButterKnife.bind(this);
        mNoDataView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);

        //init recyclerview
        mAdapter = new OrderDRecordAdapter(activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The list adapter is wrapped so the footer can be attached. The RecyclerViewStateUtils
        // calls below set the footer state on this wrapper.
        mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(mAdapter));

        //no data view
        mNoDataView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current pageIndex, which is 1 whenever the no-data view has
                // been shown by the page-1 branches.
                loadRecords();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "流量订单";
    }

    private void loadRecords() {
        mLoadingView.setVisibility(View.VISIBLE);
        // Captures the page this request was made for, so its response can be checked against
        // pageIndex when it arrives.
        final int requestPage = pageIndex;
        HttpInterface.getFluxDetail(activity, 10, pageIndex, new IHttpCallBack() {
            @Override
            public void onResult(int flag, String result) {
                // Drops a response whose page is no longer current. For example, a refresh resets
                // pageIndex to 1 while a page-2 request is pending; the late page-2 result is then
                // ignored rather than appended to the refreshed list. Such a return also leaves
                // the loading view as it is.
                if (requestPage != pageIndex) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                mSwipeRefresh.setRefreshing(false);
                try {
                    Gson gsonBuilder = new GsonBuilder().serializeNulls().create();
                    // A null or malformed result, or a bean with no data object, throws a
                    // NullPointerException or a parse exception. Both are handled by the catch
                    // below.
                    OrderDRecordBean bean = gsonBuilder.fromJson(result, OrderDRecordBean.class);
                    // A flag of 0 takes the success path; any other value is shown as an error
                    // using the message from the parsed bean.
                    if (flag == 0) {
                        mSwipeRefresh.setVisibility(View.VISIBLE);
                        if (bean.getData().getData_list() != null) {
                            // Worked example: with max_count 25 and pages returning 10, 10 and 5
                            // records, loadedCount goes 10, 20, 25. The footer stays Normal after
                            // the first two pages and becomes TheEnd after the third.
                            loadedCount = loadedCount + bean.getData().getData_list().size();
                            if (loadedCount < bean.getData().getMax_count()) {
                                setFooterState(2);
                            } else {
                                setFooterState(4);
                            }
                            // Page 1 replaces the adapter's items, so a refresh drops the old
                            // rows; later pages are appended.
                            if (pageIndex == 1) {
                                setData(bean.getData().getData_list());
                            } else {
                                appendData(bean.getData().getData_list());
                            }
                            mNoDataView.setVisibility(View.GONE);
                        } else {
                            // A null list on page 1 means there are no records at all, so the
                            // no-data view appears without its retry button. On a later page it
                            // only marks the end of the list.
                            if (pageIndex == 1) {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
                                ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText("暂无流量订单记录");
                            } else {
                                setFooterState(4);
                            }
                        }
                    } else {
                        // On page 1 the list is hidden, and the no-data view shows the server
                        // message with its retry button visible. On later pages the rows already
                        // shown are kept, and the footer switches to a tappable error state.
                        if (pageIndex == 1) {
                            mSwipeRefresh.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                            mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
                            ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(bean.getMessage());
                        } else {
                            setFooterState(3);
                            ToastUtils.showShortToast(activity, bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The same page split is used for a parse failure: page 1 replaces the list
                    // with the error text, and later pages show a toast and the error footer.
                    if (pageIndex == 1) {
                        mSwipeRefresh.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                        ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(activity.getString(R.string.error_json));
                    } else {
                        ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                        setFooterState(3);
                    }
                }

            }
        });
    }

    /**
     * 重置分页
     */
    private void resetPaging() {
        // Clears only the counters; the adapter keeps its rows until the page-1 response replaces
        // them.
        pageIndex = 1;
        loadedCount = 0;
    }

    /**
     * 设置数据（第一页）
     *
     * @param data
     */
    private void setData(List<OrderDRecordBean.OrderDRecordData.OrderDRecordSubData> data) {
        mAdapter.replaceItems(data);
    }

    /**
     * 添加数据
     *
     * @param data
     */
    private void appendData(List<OrderDRecordBean.OrderDRecordData.OrderDRecordSubData> data) {
        mAdapter.addItems(data);
    }

    /**
     * 设置Footer状态
     *
     * @param state 1-加载中 2-加载完毕 3-网络错误 4-已全部加载
     */
    private void setFooterState(int state) {
        // Codes other than 1 to 4 change nothing. Code 3 attaches a listener that calls
        // loadRecords again with the unchanged pageIndex, so the page that failed is requested
        // again.
        if (state == 1) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.Loading, null);
        } else if (state == 2) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.Normal, null);
        } else if (state == 3) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRecords();
                }
            });
        } else if (state == 4) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.TheEnd, null);
        }
    }


}
