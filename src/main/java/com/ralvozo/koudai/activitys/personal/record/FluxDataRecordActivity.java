/*
 * Shows the flux usage records as a paged, pull-to-refresh list. loadData wires up the list, its
 * footer and the refresh gesture, then requests page 1. loadRecords fetches one page of ten rows
 * through HttpInterface.getFluxDetail. Its callback parses the reply with Gson and then chooses a
 * view state. That state is list content, an empty or error panel, or a footer state of Normal,
 * Loading, NetWorkError or TheEnd. The fields pageIndex and loadedCount are shared by the scroll,
 * refresh and callback paths. nextPage or resetPage must change them before each call to
 * loadRecords.
 */
package com.ralvozo.koudai.activitys.personal.record;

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
import com.ralvozo.koudai.adapters.FluxdataRecordAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.fluxdatarecord.FluxDataRecordRep;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

/**
 * 描述　:流量记录
 */

public class FluxDataRecordActivity extends BaseTitleBarActivity{

    /**
     * Compared with the code passed to the HTTP callback. The two groups below are separate sets
     * of values, so CODE_SHOW_CONTENT can share the value 0 without clashing.
     */
    private static final int CODE_SUCCESS = 0;
    // showNoDataState 的状态
    private static final int CODE_SHOW_CONTENT = 0;
    private static final int CODE_NET_ERROR = 1;
    private static final int CODE_NO_DATA = 2;
    // setFooterState 的状态
    private static final int CODE_STATE_LOADING = 1;
    private static final int CODE_SET_NORMAL = 2;
    private static final int CODE_STATE_ERROR = 3;
    private static final int CODE_STATE_END = 4;

    @BindView(R.id.present_record_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;
    @BindView(R.id.present_record_swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private FluxdataRecordAdapter adapter;
    /**
     * One-based number of the page being requested. Load-more raises it before a request and a
     * refresh sets it back to 1. The callback checks it to detect replies for a page that is no
     * longer current.
     */
    private int pageIndex=1;
    /**
     * Running total of rows received since the last reset. It is compared with the server's
     * max_count to decide when the footer shows the end of the list.
     */
    private int loadedCount=0;

    @Override
    protected String getTitleText() {
        return "流量记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flux_data;
    }

    @Override
    public void initViews() {
        // loadData uses every bound field, so this binding must already have run when loadData is
        // called.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter=new FluxdataRecordAdapter();
        // The wrapper adapter holds the footer that RecyclerViewStateUtils switches between its
        // loading, error and end states.
        mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // The footer state acts as a guard: only Normal lets a new page start. Scroll-end
                // events while Loading, after TheEnd or after NetWorkError therefore send no
                // request. Loading is set before pageIndex moves.
                if(RecyclerViewStateUtils.getFooterViewState(mRecyclerView)== RecyclerViewLoadingFooter.State.Normal){
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity,mRecyclerView, RecyclerViewLoadingFooter.State.Loading,null);
                    nextPage();
                    loadRecords();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // getChildAt(0) is the first laid-out row, and a negative top means it is partly
                // scrolled off. In that case refresh is disabled, so a downward drag scrolls the
                // list instead. An empty list counts as 0 and keeps refresh enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 with a zero count makes the reply replace the adapter's
                // rows instead of appending to them.
                resetPage();
                loadRecords();
            }
        });
        // The loading view stays up until the first reply whose page still matches arrives.
        mLoadingView.setVisibility(View.VISIBLE);
        loadRecords();
    }

    private void nextPage() {
        pageIndex++;
    }

    private void resetPage() {
        loadedCount=0;
        pageIndex = 1;
    }
    /**
     * 流量记录
     */
    private void loadRecords(){
        // With no network no request is made: the screen is closed through onBackPressed and a
        // toast is shown.
        if(!NetworkUtils.isNetworkAvailable(activity)){
            this.onBackPressed();
            ToastUtils.showShortToast(activity,getString(R.string.net_no_network));
        }else{
            // Captured so the callback can see whether pageIndex moved while the request was in
            // flight. Example: a refresh during the page-3 load resets pageIndex to 1, so the
            // page-3 reply is dropped instead of being appended.
            final int requestPage = pageIndex;
            HttpInterface.getFluxDetail(activity, 10, pageIndex, new IHttpCallBack() {
                @Override
                public void onResult(int code, String json) {
                    if (requestPage != pageIndex) {
                        return;
                    }
                    mLoadingView.setVisibility(View.GONE);
                    mSwipeRefresh.setRefreshing(false);

                    try {
                        // An exception raised while parsing or reading rep falls through to the
                        // catch block below. That includes a null rep or a null getData().
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        FluxDataRecordRep rep=gson.fromJson(json,FluxDataRecordRep.class);

                        if(code==CODE_SUCCESS){
                            if(rep.getData().getData_list()!=null){
                                showNoDataState(CODE_SHOW_CONTENT,"");
                                // Example with max_count 25 and ten rows per page: page 1 brings
                                // the total to 10 and page 2 to 20, so the footer stays Normal.
                                // Page 3 adds 5, reaching 25, so the footer shows TheEnd. A
                                // non-null empty list still shows the content view.
                                loadedCount += rep.getData().getData_list().size();
                                if(loadedCount >= rep.getData().getMax_count()){
                                    setFooterState(CODE_STATE_END);
                                }else{
                                    setFooterState(CODE_SET_NORMAL);
                                }
                                if(pageIndex==1){
                                    adapter.replaceItems(rep.getData().getData_list());
                                }else{
                                    adapter.addItems(rep.getData().getData_list());
                                }
                            }else{
                                // A null list on page 1 shows the empty message with its button
                                // hidden. On a later page the footer goes back to Normal so that
                                // scrolling can ask again.
                                if(pageIndex==1){
                                    showNoDataState(CODE_NO_DATA,"暂无流量记录喔~");
                                }else{
                                    showNoDataState(CODE_SHOW_CONTENT,"");
                                    setFooterState(CODE_SET_NORMAL);
                                }
                            }
                        }else{
                            // On page 1, a server failure fills the screen with a retry panel. On
                            // a later page the footer shows an error instead. Clicking it
                            // re-requests the current pageIndex, which was already raised, so the
                            // same page is fetched again.
                            if(pageIndex==1){
                                showNoDataState(CODE_NET_ERROR,rep.getMessage());
                            }else{
                                showNoDataState(CODE_SHOW_CONTENT,"");
                                setFooterState(CODE_STATE_ERROR);
                            }
                            ToastUtils.showShortToast(activity,rep.getMessage());
                        }

                    }catch (Exception e){
                        // A parse failure on a later page sets TheEnd, which stops paging until a
                        // refresh resets the state.
                        if(pageIndex==1){
                            showNoDataState(CODE_NO_DATA,getString(R.string.error_json));
                        }else{
                            showNoDataState(CODE_SHOW_CONTENT,"");
                            setFooterState(CODE_STATE_END);
                        }
                        ToastUtils.showShortToast(activity,getString(R.string.error_json));
                    }
                }
            });
        }
    }

    /**
     * Maps the local codes to footer states; any other value leaves the footer unchanged.
     */
    private void setFooterState(int code){
        if(code==CODE_STATE_LOADING){
            RecyclerViewStateUtils.setFooterViewState((Activity) activity,mRecyclerView, RecyclerViewLoadingFooter.State.Loading,null);
        }else if(code==CODE_SET_NORMAL){
            RecyclerViewStateUtils.setFooterViewState((Activity) activity,mRecyclerView, RecyclerViewLoadingFooter.State.Normal,null);
        }else if(code==CODE_STATE_ERROR){
            RecyclerViewStateUtils.setFooterViewState((Activity) activity,mRecyclerView, RecyclerViewLoadingFooter.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRecords();
                }
            });
        }else if(code==CODE_STATE_END){
            RecyclerViewStateUtils.setFooterViewState((Activity) activity,mRecyclerView, RecyclerViewLoadingFooter.State.TheEnd,null);
        }
    }

    /**
     * Switches between the list and the empty or error panel. Only CODE_NET_ERROR attaches a retry
     * listener to the panel button, and CODE_NO_DATA hides that button.
     */
    private void showNoDataState(int code,String message){
        if(code == CODE_SHOW_CONTENT){
            mNoDataView.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.VISIBLE);
        }else if(code==CODE_NET_ERROR){
            mNoDataView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
            TextView t=(TextView)mNoDataView.findViewById(R.id.common_nodata_text);
            t.setText(message);
            ((TextView)mNoDataView.findViewById(R.id.common_nodata_btn)).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    loadRecords();
                }
            });
        }else if(code==CODE_NO_DATA){
            mNoDataView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
            ((TextView)mNoDataView.findViewById(R.id.common_nodata_text)).setText(message);
            mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
        }
    }

}
