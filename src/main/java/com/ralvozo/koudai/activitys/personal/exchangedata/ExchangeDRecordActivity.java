/*
 * Shows the user's data-exchange orders as a paged list, with pull-to-refresh and load-on-scroll.
 * loadRecords asks for page number page, 15 rows at a time. Its callback parses the JSON, replaces
 * the adapter's rows on page 1 or appends them on later pages, and sets the list footer by
 * comparing the running loadedCount with the server's max count. The scroll listener advances page
 * only while the footer is Normal, so the footer state also stops page loads from overlapping. A
 * refresh resets the counters and bumps generation, so replies to older requests are ignored.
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
import com.ralvozo.koudai.adapters.ExchangeDRecordAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.exchangedatarecord.DataRecordRep;
import com.ralvozo.koudai.response.exchangedatarecord.DataRecordSubData;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import java.util.List;

/*
 * 兑流量订单记录
 */
public class ExchangeDRecordActivity extends BaseTitleBarActivity {

    @BindView(R.id.exchange_record_swipe)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.exchange_record_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNodataView;

    /**
     * Inner adapter; the RecyclerView holds it inside a HeaderAndFooterRecyclerViewAdapter so that
     * a loading footer can sit below the rows.
     */
    private ExchangeDRecordAdapter adapter;

    /**
     * page starts at 1; loadedCount adds up the rows received since the last reset; generation
     * tags each request so its reply can be matched to the current paging run.
     */
    private int page = 1;
    private int loadedCount = 0;
    private int generation = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_drecord;
    }

    @Override
    public void loadData() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1. The generation bump inside resetPaging
                // makes any reply still in flight for a later page drop itself instead of
                // appending to the new list.
                resetPaging();
                loadRecords();
            }
        });

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        loadRecords();
    }

    @Override
    public void initViews() {
        // Binding has to come first, because every line below uses the bound fields.
        ButterKnife.bind(this);
        mNodataView.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ExchangeDRecordAdapter();
        HeaderAndFooterRecyclerViewAdapter mWrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mWrapperAdapter);

        // The retry button reloads the current page without resetting the counters.
        mNodataView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRecords();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "兑换记录";
    }

    private void loadRecords() {
        mLoadingView.setVisibility(View.VISIBLE);
        // Captured for each request; if resetPaging runs before the reply arrives, the values
        // differ and the callback returns without touching any view.
        final int requestGeneration = generation;
        HttpInterface.getFluxList(activity, page, 15, new IHttpCallBack() {
            @Override
            public void onResult(int requestCode, String result) {
                if (requestGeneration != generation) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                mSwipeRefresh.setRefreshing(false);

                try {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.serializeNulls().create();
                    // Parsing happens before the requestCode check, so a body Gson cannot map, or
                    // a missing data object, throws into the catch branch below.
                    DataRecordRep response = gson.fromJson(result, DataRecordRep.class);

                    if (0 == requestCode) {
                        mSwipeRefresh.setVisibility(View.VISIBLE);

                        // 加载数据-{全部记录}
                        if (response.getData().getData_list() != null) {
                            loadedCount += response.getData().getData_list().size();

                            // Example with max_count 40 and pages of 15: after page 1 loadedCount
                            // is 15 and the footer is Normal, after page 2 it is 30, and after
                            // page 3 it reaches 40, so the footer becomes TheEnd and no further
                            // pages load.
                            if (loadedCount < response.getData().getMax_count()) {
                                setFooterState(2);
                            } else {
                                setFooterState(4);
                            }

                            if (page == 1) {
                                // 重新加载，替换所有数据
                                setRecords(response.getData().getData_list());
                            } else {
                                // 加载下一页，增加数据
                                appendRecords(response.getData().getData_list());
                            }
                            mNodataView.setVisibility(View.GONE);
                        } else {
                            // A null list on page 1 means there are no records at all, shown as
                            // the empty view with its retry button hidden; on later pages a null
                            // list just marks the end.
                            if (page == 1) {
                                mNodataView.setVisibility(View.VISIBLE);
                                mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
                                ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText("暂无流量订单记录");
                            } else {
                                // 到底显示
                                setFooterState(4);
                            }
                        }
                    } else {
                        // A server error on page 1 replaces the list with the empty view and a
                        // visible retry button. On later pages the rows stay and the footer
                        // switches to NetWorkError, whose tap reloads the same page because page
                        // was already advanced.
                        if (page == 1) {
                            mSwipeRefresh.setVisibility(View.GONE);
                            mNodataView.setVisibility(View.VISIBLE);
                            mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
                            ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(response.getMessage());
                        } else {
                            setFooterState(3);
                            ToastUtils.showShortToast(activity, response.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure follows the same page-1 versus later-page split as a server
                    // error, using the error_json string as its message.
                    if (page == 1) {
                        mSwipeRefresh.setVisibility(View.GONE);
                        mNodataView.setVisibility(View.VISIBLE);
                        mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
                        ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(activity.getString(R.string.error_json));
                    } else {
                        ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                        setFooterState(3);
                    }
                }
            }
        });
    }

    private void resetPaging() {
        page = 1;
        loadedCount = 0;
        generation++;
    }

    private void setRecords(List<DataRecordSubData> items) {
        adapter.replaceItems(items);
    }

    private void appendRecords(List<DataRecordSubData> items) {
        adapter.addItems(items);
    }

    /**
     * Maps 1 to Loading, 2 to Normal, 3 to NetWorkError with a tap-to-retry listener, and 4 to
     * TheEnd; any other value leaves the footer as it is.
     */
    private void setFooterState(int state) {
        if (state == 1) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.Loading,
                    null);
        } else if (state == 2) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.Normal,
                    null);
        } else if (state == 3) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.NetWorkError,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadRecords();
                        }
                    });
        } else if (state == 4) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.TheEnd,
                    null);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Only a Normal footer allows a new page. Loading, TheEnd and NetWorkError all block
            // it, so repeated scroll events past the bottom send just one request.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == RecyclerViewLoadingFooter.State.Normal) {
                RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerView, RecyclerViewLoadingFooter.State.Loading, null);
                page++;
                loadRecords();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 第一项未滑出顶部时列表才可用
            super.onScrolled(recyclerView, dx, dy);
            // Takes the top of the first attached child, or 0 for an empty list. For example, a
            // first row scrolled 12 px up gives -12 and disables the RecyclerView, while a top of
            // 0 enables it.
            View topView = recyclerView == null || recyclerView.getChildCount() == 0 ? null : recyclerView.getChildAt(0);
            int toTop = topView == null ? 0 : topView.getTop();
            boolean enabled = toTop >= 0;
            mRecyclerView.setEnabled(enabled);
        }
    };
}
