/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more. loadData
 * installs the refresh and scroll listeners and fetches the first page. Both listeners adjust
 * pageIndex and then call loadRecords, whose callback parses the reply and either replaces or
 * appends adapter items. pageIndex and loadedCount are the shared paging state: page 1 drives the
 * full-screen loading and empty panels, while later pages report through the list footer, whose
 * state also gates load-more.
 */
package com.ralvozo.koudai.activitys.personal.payrecord;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.google.gson.Gson;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.BaseRecyclerAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.rechargerecord.RechargeRecord;
import com.ralvozo.koudai.response.rechargerecord.RechargeRecordSubData;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.SpaceItemDecoration;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

public class PayRecordActivity extends BaseTitleBarActivity {
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoResultView;
    @BindView(R.id.pay_record_swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.pay_record_recyclerview)
    RecyclerView mRecordrView;
    /**
     * One-based page to request next; resetPaging sets it back to 1, and nextPage advances it
     * before each load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Running total of items received since the last reset, compared with the server's max_count
     * to decide when the list has ended.
     */
    private int loadedCount = 0;
    private RecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    @Override
    public void loadData() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset first so the reply is handled as page 1 and replaces the
                // adapter's items instead of appending to them.
                resetPaging();
                loadRecords();
            }
        });
        mRecordrView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Only a Normal footer starts a load; Loading, NetWorkError and TheEnd all block
                // it, which keeps a single load-more in flight and stops at the end.
                if (RecyclerViewStateUtils.getFooterViewState(mRecordrView) == RecyclerViewLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecordrView,
                            RecyclerViewLoadingFooter.State.Loading, null);
                    nextPage();
                    loadRecords();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no children the top is taken as 0, so pull-to-refresh stays enabled on an empty
                // list.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Refresh is allowed only while the first laid-out row has not scrolled above the
                // top, so a downward drag mid-list scrolls instead of refreshing.
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        loadRecords();
    }

    @Override
    public void initViews() {
        // Binding must come before the field uses below.
        ButterKnife.bind(this);
        findViewById(R.id.main_top_titleline).setVisibility(View.GONE);
        adapter = new RecordAdapter();
        mRecordrView.setLayoutManager(new LinearLayoutManager(activity));
        mRecordrView.setNestedScrollingEnabled(false);
        mRecordrView.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.LayoutManagerType.LINEAR, 1));
        // Items go into the inner adapter, while the view shows them through the header/footer
        // wrapper.
        mRecordrView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
    }

    @Override
    protected String getTitleText() {
        return "充值记录";
    }

    /**
     * Fills the no-data panel with msg. Only a network error shows the retry button, and a tap on
     * it reloads whatever page pageIndex currently names.
     */
    private void showEmptyState(boolean isNetWorkError, String msg) {
        if (isNetWorkError) {
            mNoResultView.findViewById(R.id.common_nodata_btn).setVisibility(View.VISIBLE);
            mNoResultView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRecords();
                }
            });
        } else {
            mNoResultView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
        }
        TextView tv = ((TextView) mNoResultView.findViewById(R.id.common_nodata_text));
        tv.setText(msg);
    }

    /**
     * Maps a code to a footer state: 1 Loading, 2 Normal (load-more allowed again), 3 NetWorkError
     * with tap-to-retry of the current page, 4 TheEnd; other values change nothing.
     */
    private void setFooterState(int state) {
        if (state == 1) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecordrView,
                    RecyclerViewLoadingFooter.State.Loading, null);
        } else if (state == 2) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecordrView,
                    RecyclerViewLoadingFooter.State.Normal, null);
        } else if (state == 3) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecordrView,
                    RecyclerViewLoadingFooter.State.NetWorkError, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecords();
                        }
                    });
        } else if (state == 4) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecordrView,
                    RecyclerViewLoadingFooter.State.TheEnd, null);
        }
    }

    private void resetPaging() {
        loadedCount = 0;
        pageIndex = 1;
    }

    /**
     * Runs before the request, so after a failed load-more pageIndex already names the failed page
     * and a retry fetches that same page.
     */
    private void nextPage() {
        pageIndex++;
    }

    private void loadRecords() {
        // Offline, page 1 swaps the list for the no-data panel with a retry button, while later
        // pages keep the list and show the error footer.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (pageIndex == 1) {
                mNoResultView.setVisibility(View.VISIBLE);
                showEmptyState(true, activity.getString(R.string.net_no_network));
                mSwipeRefresh.setVisibility(View.GONE);
            } else {
                ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
                setFooterState(3);
            }
        } else {
            if (pageIndex == 1)
                mLoadingView.setVisibility(View.VISIBLE);
            // Records which page this request is for. The callback drops any reply whose page no
            // longer matches, e.g. a page-3 reply that arrives after a refresh has reset pageIndex
            // to 1.
            final int requestPage = pageIndex;
            HttpInterface.getRechargeRecord(activity, pageIndex, pageSize, new IHttpCallBack() {
                @Override
                public void onResult(int code, String json) {
                    if (requestPage != pageIndex) {
                        return;
                    }
                    mLoadingView.setVisibility(View.GONE);
                    try {
                        // Parsed before the code check so error branches can show the server
                        // message; a parse failure or a null data object ends in the catch.
                        RechargeRecord response = new Gson().fromJson(json, RechargeRecord.class);
                        if (code == 0) {
                            mSwipeRefresh.setRefreshing(false);
                            if (response.getData().getData_list() != null) {
                                mNoResultView.setVisibility(View.GONE);
                                mSwipeRefresh.setVisibility(View.VISIBLE);
                                // With pageSize 20 and max_count 45, the totals after each page
                                // are 20, 40 and 45, so the footer goes Normal, Normal, then
                                // TheEnd.
                                loadedCount = loadedCount + response.getData().getData_list().size();
                                // Page 1 replaces the items, so a refresh discards old rows; later
                                // pages append.
                                if (pageIndex == 1) {
                                    adapter.replaceItems(response.getData().getData_list());
                                } else {
                                    adapter.addItems(response.getData().getData_list());
                                }
                                if (loadedCount >= response.getData().getMax_count()) {
                                    setFooterState(4);
                                } else {
                                    setFooterState(2);
                                }
                            } else {
                                // A null list on page 1 means there are no records, so the retry
                                // button stays hidden; on a later page it just ends the list.
                                if (pageIndex == 1) {
                                    mNoResultView.setVisibility(View.VISIBLE);
                                    showEmptyState(false, "暂无充值记录");
                                    mSwipeRefresh.setVisibility(View.GONE);
                                    setFooterState(4);
                                } else {
                                    ToastUtils.showShortToast(activity, response.getMessage());
                                    setFooterState(4);
                                }
                            }
                        } else {
                            // A non-zero code on page 1 shows the server's message with a retry
                            // button; on later pages the error footer lets the user retry that
                            // page.
                            if (pageIndex == 1) {
                                mNoResultView.setVisibility(View.VISIBLE);
                                showEmptyState(true, response.getMessage());
                                mSwipeRefresh.setVisibility(View.GONE);
                                setFooterState(4);
                            } else {
                                ToastUtils.showShortToast(activity, response.getMessage());
                                setFooterState(3);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or handling stops the refresh spinner and
                        // shows the error footer, whichever page was requested.
                        mSwipeRefresh.setRefreshing(false);
                        setFooterState(3);
                        ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the main page through CommonUtils instead of finishing this screen.
        CommonUtils.navigateToMainPage(activity,2);
    }

    /**
     * Binds items to pay record rows; the casts in bindItem assume every item came from a
     * recharge-record data list.
     */
    class RecordAdapter extends BaseRecyclerAdapter {

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, Object object) {
            bindRecord((RecordViewHolder) holder, (RechargeRecordSubData) object);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRecordViewHolder(parent, viewType);
        }

        protected void bindRecord(RecordViewHolder holder, final RechargeRecordSubData item) {
            holder.mPayDate.setText(item.getCreate_time());
            holder.mPayPrice.setText(item.getRecharge_num());
        }

        public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
            return new RecordViewHolder(inflateView(parent, R.layout.list_item_pay_record));
        }
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_record_date)
        TextView mPayDate;
        @BindView(R.id.pay_record_price)
        TextView mPayPrice;

        /**
         * Binds the row's date and price views at construction, so they are set before bindRecord
         * runs.
         */
        RecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
