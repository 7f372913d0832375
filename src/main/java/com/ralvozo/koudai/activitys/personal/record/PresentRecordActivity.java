/*
 * Shows the user's gift or transaction records as a pull-to-refresh list that loads more pages as
 * it scrolls. loadData builds the list with a footer, hooks up the scroll and refresh listeners,
 * and loads page 1. loadRecords asks HttpInterface.getGiveList for ten rows of the current page.
 * Its callback turns the Gson-parsed reply into content, an empty or error panel, or a footer
 * state. The scroll, refresh and callback paths share pageIndex and loadedCount, which nextPage or
 * resetPage adjust before each call to loadRecords.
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
import com.ralvozo.koudai.adapters.PresentRecordAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.presentrecord.PresentRecordRep;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

/**
 * 描述　:礼品记录
 */

public class PresentRecordActivity extends BaseTitleBarActivity{

    /**
     * Checked against the code handed to the HTTP callback. It belongs to a different set of
     * values from the display codes below, so the shared 0 does not collide.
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

    private PresentRecordAdapter adapter;
    /**
     * One-based page number used for the next request. The callback compares it with the page it
     * asked for, to ignore stale replies.
     */
    private int pageIndex=1;
    /**
     * Rows received since the last reset. When it reaches max_count, the footer switches to the
     * end state.
     */
    private int loadedCount=0;

    @Override
    protected String getTitleText() {
        return "交易记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_present_record;
    }

    @Override
    public void initViews() {
        // Every bound field is used in loadData, so the binding has to be in place before that
        // method runs.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter=new PresentRecordAdapter();
        // Wrapping the adapter provides the footer view whose state RecyclerViewStateUtils reads
        // and sets.
        mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // Only a Normal footer starts a new page. This prevents duplicate requests while
                // one is loading, after the last page, or after an error. The footer switches to
                // Loading before the page number is raised.
                if(RecyclerViewStateUtils.getFooterViewState(mRecyclerView)== RecyclerViewLoadingFooter.State.Normal){
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity,mRecyclerView, RecyclerViewLoadingFooter.State.Loading,null);
                    nextPage();
                    loadRecords();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A negative top on the first laid-out child means the list is not at its top, so
                // refresh is turned off and the drag scrolls instead. With no children the value
                // is 0 and refresh stays on.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 with a zeroed count, so the response replaces the displayed rows.
                resetPage();
                loadRecords();
            }
        });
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
     * 礼品记录
     */
    private void loadRecords(){
        // Without a network connection the activity closes through onBackPressed, shows a toast
        // and sends nothing.
        if(!NetworkUtils.isNetworkAvailable(activity)){
            this.onBackPressed();
            ToastUtils.showShortToast(activity,getString(R.string.net_no_network));
        }else{
            // Remembers which page this request is for. If a refresh sets pageIndex back to 1
            // while page 2 is loading, the page-2 reply is ignored instead of being appended.
            final int requestPage = pageIndex;
            HttpInterface.getGiveList(activity, 10, pageIndex, new IHttpCallBack() {
                @Override
                public void onResult(int code, String json) {
                    if (requestPage != pageIndex) {
                        return;
                    }
                    mLoadingView.setVisibility(View.GONE);
                    mSwipeRefresh.setRefreshing(false);

                    try {
                        // Exceptions while parsing or reading rep, such as a null rep or a null
                        // getData(), are handled by the catch block.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        PresentRecordRep rep=gson.fromJson(json,PresentRecordRep.class);

                        if(code==CODE_SUCCESS){
                            if(rep.getData().getData_list()!=null){
                                showNoDataState(CODE_SHOW_CONTENT,"");
                                // Example with max_count 12: page 1 adds 10 rows, which is below
                                // 12, so the footer stays Normal. Page 2 adds 2, which makes 12,
                                // so it shows TheEnd. An empty but non-null list keeps the list
                                // visible.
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
                                // A null list on the first page shows the empty text without the
                                // button. On later pages the footer returns to Normal to allow
                                // another attempt.
                                if(pageIndex==1){
                                    showNoDataState(CODE_NO_DATA,"暂无交易记录喔~");
                                }else{
                                    showNoDataState(CODE_SHOW_CONTENT,"");
                                    setFooterState(CODE_SET_NORMAL);
                                }
                            }
                        }else{
                            // On a server error, page 1 shows a full-screen retry panel. Later
                            // pages show a footer error whose click reloads the already-raised
                            // pageIndex.
                            if(pageIndex==1){
                                showNoDataState(CODE_NET_ERROR,rep.getMessage());
                            }else{
                                showNoDataState(CODE_SHOW_CONTENT,"");
                                setFooterState(CODE_STATE_ERROR);
                            }
                            ToastUtils.showShortToast(activity,rep.getMessage());
                        }

                    }catch (Exception e){
                        // If parsing fails past page 1, the footer ends and no more pages load
                        // until a refresh.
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
     * Translates the local footer codes to RecyclerViewLoadingFooter states; other values do
     * nothing.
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
     * Chooses between the list and the panel for empty or error states. Only CODE_NET_ERROR wires
     * the panel button to loadRecords, while CODE_NO_DATA hides it.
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
