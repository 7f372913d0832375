/*
 * Loads and pages one list of red packets, with the kind chosen by the viewType argument, and
 * supports pull-to-refresh and load-more at the bottom. initData shows the loading view and
 * fetches page 1. Scrolling to the end raises pageNum and fetches again, and a pull resets pageNum
 * and loadedCount before fetching. The reply callback drops stale pages, then either replaces or
 * appends items and sets the footer state and the full-screen empty or error view. pageNum and
 * loadedCount are the paging state that all these paths share.
 */
package com.ralvozo.koudai.activitys.personal.redpackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.ralvozo.koudai.activitys.BaseLazyFragment;
import com.ralvozo.koudai.adapters.RedPacketAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.redpacketlist.RedPacketRep;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.SpaceItemDecoration;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

/**
 * 我的 - 红包列表
 * 未使用红包，已失效红包
 */
public class RedPackageFragment extends BaseLazyFragment {
    /**
     * initViews sets this and it is cast to Activity for footer updates, so it must be the host
     * activity.
     */
    private Context context;
    private RedPacketAdapter adapter;
    /**
     * initViews replaces this default with the argument from newInstance; the value goes to both
     * the adapter and the request.
     */
    private int viewType = 1;
    private int pageNum = 1;
    /**
     * This is the running total of items received since the last reset, compared with the server's
     * max_count to decide whether more pages exist.
     */
    private int loadedCount = 0;
    @BindView(R.id.personal_redpackage_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.personal_redpackage_swiperefresh) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.common_nodataview) LinearLayout mNodataView;
    @BindView(R.id.common_loadingview) LinearLayout mLoadingView;

    /**
     * The value goes into a Bundle so that it survives when the system recreates the fragment.
     */
    public static RedPackageFragment newInstance(int viewType) {
        RedPackageFragment fragment = new RedPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisible() {}

    @Override
    protected void onInvisible() {}

    @Override
    protected void initData() {
        // The loading view stays up until a reply for the current page arrives and hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redpackage;
    }


    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        context = getActivity();
        // This assumes the fragment was created through newInstance, because without arguments
        // getArguments returns null.
        viewType = getArguments().getInt("viewType");

        // 初始化列表数据
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.LayoutManagerType.REDPACKAGE_VERTICAL, 0));
        adapter = new RedPacketAdapter(context, viewType);
        // The wrapper gives RecyclerViewStateUtils a footer for showing the loading, error and end
        // states.
        mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(){
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                //底部为正常状态时才加载下一页
                if(RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == RecyclerViewLoadingFooter.State.Normal){
                    // Setting Loading before the request makes later scroll events skip this
                    // branch, so reaching the end starts only one request.
                    RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, RecyclerViewLoadingFooter.State.Loading, null);
                    // pageNum is raised before requestData reads it, and the no-network path
                    // lowers it again.
                    nextPage();
                    requestData();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An empty list counts as being at the top (0). Pull-to-refresh is enabled only while the
                // first child's top is not above the list's top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        // 初始化下拉刷新
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes the reply count as page 1, so loadedCount restarts and the
                // adapter replaces its items instead of appending.
                tryInitData();
                requestData();
            }
        });
    }

    /**
     * 重置分页参数
     */
    private void tryInitData(){
        this.pageNum = 1;
        this.loadedCount = 0;
    }

    /**
     * 分页下一页
     */
    private void nextPage(){
        pageNum ++;
    }

    /**
     * 请求服务器数据
     */
    private void requestData(){
        // Without a network, page 1 shows the retryable error view. A later page rolls pageNum
        // back and sets the footer to Normal, so scrolling to the end asks for the same page
        // again.
        if(!NetworkUtils.isNetworkAvailable(context)){
            if( pageNum==1 ){
                showEmptyState(1, getString(R.string.net_no_network));
                ToastUtils.showShortToast(context, getString(R.string.net_no_network));
            }else {
                pageNum--;
                showEmptyState(0, "");
                updateFooter(2);
            }
            return;
        }

        // This snapshot lets stale replies be dropped; e.g. if a pull resets pageNum to 1 while
        // page 3 is loading, the page-3 reply no longer matches and is ignored.
        final int requestPage = pageNum;
        HttpInterface.getCouponList(context, pageNum, viewType, new IHttpCallBack() {
            @Override
            public void onResult(int code, String response) {
                if (requestPage != pageNum) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                mSwipeRefresh.setRefreshing(false);

                try {
                    // A null response, a parse failure or a missing data object throws here or
                    // below and ends up in the catch block.
                    Gson gson= new GsonBuilder().serializeNulls().create();
                    RedPacketRep resp = gson.fromJson(response, RedPacketRep.class);

                    if(code == 0){//请求成功
                        if(resp.getData().getData_list() != null){// 有数据
                            showEmptyState(0,"");
                            //判断分页
                            loadedCount += resp.getData().getData_list().size();
                            // For example, with max_count 25 and pages of 10, the totals 10 and 20
                            // keep the footer at Normal and 25 sets it to TheEnd.
                            if (loadedCount >= resp.getData().getMax_count() ) {
                                //已加载全部数据
                                updateFooter(4);
                            } else {
                                //等待加载更多
                                updateFooter(2);
                            }

                            //添加或替换Item
                            if(pageNum==1){adapter.replaceItems(resp.getData().getData_list());
                            }else {adapter.addItems(resp.getData().getData_list());}

                        }else {// 无数据
                            // A null list on page 1 shows the empty view without a retry button;
                            // on later pages only the footer is reset.
                            if( pageNum==1 ){
                                showEmptyState(2, "暂无红包记录噢~");
                            }else {
                                showEmptyState(0, "");
                                updateFooter(2);
                            }
                        }
                    }else {// 请求数据失败
                        // For page 1 the server message fills the screen; for later pages it
                        // appears only in the toast, and the footer offers a retry of the same
                        // pageNum.
                        if( pageNum==1 ){
                            showEmptyState(1, resp.getMessage());
                        }else {
                            showEmptyState(0, "");
                            updateFooter(3);
                        }
                        ToastUtils.showShortToast(context, resp.getMessage());
                    }
                }catch (Exception e){
                    // On later pages a parse error marks the list as ended, so no further page is
                    // requested.
                    if( pageNum==1 ){
                        showEmptyState(2, getString(R.string.error_json));
                    }else {
                        showEmptyState(0, "");
                        updateFooter(4);
                    }
                    ToastUtils.showShortToast(context, getString(R.string.error_json));
                }

            }
        });
    }

    /**
     * 更新列表底部状态
     *@param state 更新的状态
     */
    private void updateFooter(int state){
        // Codes 1 to 4 map to Loading, Normal, NetWorkError and TheEnd, and other values do
        // nothing. Only NetWorkError gets a click listener, which requests the current pageNum
        // again.
        if(state == 1){
            //正在加载
            RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, RecyclerViewLoadingFooter.State.Loading, null);
        }else if(state == 2){
            //正常状态
            RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, RecyclerViewLoadingFooter.State.Normal, null);
        }else if(state == 3){
            //网络错误
            RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, RecyclerViewLoadingFooter.State.NetWorkError,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
        }else if(state == 4){
            //加载完毕
            RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, RecyclerViewLoadingFooter.State.TheEnd, null);
        }
    }

    /**
     * 数据，错误，空数据等状态
     * @param state 显示的状态
     * @param text Content文本
     */
    private void showEmptyState(int state, String text){
        // State 0 shows the list, 1 shows the message with a retry button for the current page,
        // and 2 shows the message with the button hidden; other values change nothing.
        if(state == 0){//显示数据
            mNodataView.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.VISIBLE);
        }else if(state == 1){//错误，可重试
            mNodataView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
            ((TextView)mNodataView.findViewById(R.id.common_nodata_text)).setText(text);
            ((TextView)mNodataView.findViewById(R.id.common_nodata_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData();
                }
            });
        }else if(state == 2){//空数据
            mNodataView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
            ((TextView)mNodataView.findViewById(R.id.common_nodata_text)).setText(text);
            ((TextView)mNodataView.findViewById(R.id.common_nodata_btn)).setVisibility(View.GONE);
        }
    }
}
