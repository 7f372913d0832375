/*
 * Shows a paged list of latest announced results with pull-to-refresh and load-more on scroll.
 * initViews wires the list and two listeners. A refresh calls resetPaging, and reaching the end
 * with a Normal footer calls nextPage; each then calls requestData. requestData fetches pageIndex
 * in pages of pageSize, replaces the items on page 1 or appends them otherwise, adds to
 * loadedCount and sets the footer through setFooterState. pageIndex and loadedCount are shared by
 * all of these, so the paging step must run before requestData reads them.
 */
package com.ralvozo.koudai.activitys.home.lastestannounce;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.LastestAnnounceAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.lastestannounce.LastestAnnounceRep;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.SpaceItemDecoration;
import com.ralvozo.koudai.views.UIAlertView;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

/***
 * @Description: 最新揭晓activity
 */
public class LastestAnnounceActivity extends BaseTitleBarActivity {

    public static final String TAG = LastestAnnounceActivity.class.getSimpleName();

    @BindView(R.id.announce_swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.announce_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.common_loadingview)
    LinearLayout mLodingView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoResultLayout;

    /**
     * Inner adapter holding the items; page 1 responses replace its contents and later pages
     * append to it.
     */
    private LastestAnnounceAdapter adapter;
    /**
     * One-based page sent with the next request; requestData treats 1 as a fresh list and any
     * other value as load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Running count of items received since the last reset, compared with max_count to detect the
     * end. With max_count 45, pages of 20, 20 and 5 give 20, 40 and 45, so the footer goes Normal,
     * Normal, then TheEnd.
     */
    private int loadedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lastest_announce;
    }

    @Override
    public void loadData() {
        // The list stays hidden behind the loading view until requestData's result or offline path
        // makes it visible again.
        mSwipeRefresh.setVisibility(View.INVISIBLE);
        mLodingView.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        adapter = new LastestAnnounceAdapter(activity);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.LayoutManagerType.LINEAR, DimenUtils.dip2px(activity, 1.0F)));
        // Wrapping the adapter lets RecyclerViewStateUtils attach and update the loading footer
        // below the items.
        mRecyclerview.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPaging();
                requestData();
            }
        });

        mRecyclerview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Only a Normal footer starts a load, so repeated end-of-list events while
                // loading, finished or showing an error do not advance pageIndex again.
                if (RecyclerViewStateUtils.getFooterViewState(mRecyclerview) == RecyclerViewLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);
                    nextPage();
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top edge of the first visible child. An empty list counts as 0, so pull-to-refresh
                // stays enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only while the first visible child's top is not above
                // the list's top edge.
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "最新揭晓";
    }


    private void requestData() {
        // When offline, the footer error appears only during load-more (page other than 1). The
        // views are restored so the spinner and loading view do not stay up. pageIndex has already
        // been advanced, so a tap on the error footer retries that same page.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
            if (pageIndex != 1) {
                setFooterState(3);
            }
            mSwipeRefresh.setRefreshing(false);
            mSwipeRefresh.setVisibility(View.VISIBLE);
            mLodingView.setVisibility(View.GONE);
            return;
        }

        // Snapshot of the requested page. If a refresh resets pageIndex to 1 while page 3 is in
        // flight, the page 3 response no longer matches and is dropped.
        final int requestPage = pageIndex;
        HttpInterface.getLuckyList(activity, pageIndex, pageSize, new IHttpCallBack() {
            @Override
            public void onResult(int code, String body) {
                if (requestPage != pageIndex) {
                    return;
                }
                mSwipeRefresh.setRefreshing(false);
                mSwipeRefresh.setVisibility(View.VISIBLE);
                mLodingView.setVisibility(View.GONE);
                // Any exception while parsing or reading the response, including a missing data
                // object, lands in the catch and shows a dialog whose button closes it and goes
                // back.
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    LastestAnnounceRep rep = gson.fromJson(body, LastestAnnounceRep.class);
                    if (code == 0) {
                        Log.d(TAG, body);
                        if (rep.getData().getData_list() != null) {
                            loadedCount += rep.getData().getData_list().size();
                            if (pageIndex == 1) adapter.replaceItems(rep.getData().getData_list());
                            else adapter.addItems(rep.getData().getData_list());
                            if (loadedCount >= rep.getData().getMax_count()) setFooterState(4);
                            else setFooterState(2);
                        } else {
                            // A null list is treated as no more data.
                            setFooterState(4);
                        }
                    } else {
                        // A nonzero code shows the server message and sets the error footer, whose
                        // tap retries the current page.
                        ToastUtils.showShortToast(activity, rep.getMessage());
                        setFooterState(3);
                    }
                } catch (Exception e) {
                    final UIAlertView alertView = new UIAlertView(activity, 1);
                    alertView.setContent(activity.getString(R.string.error_json));
                    alertView.setFullButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertView.dismiss();
                            onBackPressed();
                        }
                    });
                    alertView.show();
                }
            }
        });
    }

    private void nextPage() {
        pageIndex++;
    }

    private void resetPaging() {
        pageIndex = 1;
        loadedCount = 0;
    }

    /**
     * Maps integer codes to footer states: 1 Loading, 2 Normal, 3 NetWorkError with tap-to-retry
     * through requestData, 4 TheEnd. Any other value leaves the footer unchanged.
     */
    public void setFooterState(int status) {
        if (status == 1) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);
        } else if (status == 2) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Normal, null);
        } else if (status == 3) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData();
                }
            });
        } else if (status == 4) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.TheEnd, null);
        }
    }
}
