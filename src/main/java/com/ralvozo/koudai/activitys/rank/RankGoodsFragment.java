/*
 * Shows the hot-selling goods ranking for a day, week or month period chosen by three tabs. Each
 * tab click sets rankType, scrolls the list to the top and calls loadRankData, which also runs
 * every time the fragment becomes visible. loadRankData requests HttpInterface.getHotSellRanking
 * and parses the reply with Gson into RankGoodsRep. It then either replaces the adapter items or
 * shows the no-data view with a message. Replies for a period that is no longer selected are
 * dropped, and the tab highlight changes only when the current period's reply arrives.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseLazyFragment;
import com.ralvozo.koudai.adapters.RankGoodsAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.rankgoods.RankGoodsRep;
import com.ralvozo.koudai.utils.ToastUtils;

public class RankGoodsFragment extends BaseLazyFragment {

    @BindView(R.id.main_rank_user_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.main_rank_user_day)
    CheckedTextView mDay;
    @BindView(R.id.main_rank_user_week)
    CheckedTextView mWeek;
    @BindView(R.id.main_rank_user_month)
    CheckedTextView mMonth;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;

    // 1：日榜，2：周榜，3：月榜
    private int rankType = 1;
    /**
     * Created in initViews and refilled wholesale by replaceItems on each successful load.
     */
    private RankGoodsAdapter goodsAdapter;

    @OnClick(R.id.main_rank_user_day)
    void onClickDayRank() {
        // The null check skips the click while the views are not bound.
        if (mRecyclerview != null) {
            rankType = 1;
            mRecyclerview.scrollToPosition(0);
            loadRankData();
        }
    }

    @OnClick(R.id.main_rank_user_week)
    void onClickWeekRank() {
        if (mRecyclerview != null) {
            rankType = 2;
            mRecyclerview.scrollToPosition(0);
            loadRankData();
        }
    }

    @OnClick(R.id.main_rank_user_month)
    void onClickMonthRank() {
        if (mRecyclerview != null) {
            rankType = 3;
            mRecyclerview.scrollToPosition(0);
            loadRankData();
        }
    }

    @Override
    protected void onVisible() {
        TalkingDataHelper.getInstance().pageStart(context, "排行榜-热销榜");
        // Reloads every time the page becomes visible, so returning to it refreshes the current
        // period.
        loadRankData();
    }

    @Override
    protected void onInvisible() {
        TalkingDataHelper.getInstance().pageEnd(context, "排行榜-热销榜");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_goods;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        goodsAdapter = new RankGoodsAdapter(context);
        mRecyclerview.setAdapter(goodsAdapter);
    }

    /**
     * Only scrolls to the top; requesting data is left to onVisible.
     */
    public void tryInitData() {
        if (mRecyclerview != null) {
            mRecyclerview.scrollToPosition(0);
        }
    }

    public void loadRankData() {
        mLoadingView.setVisibility(View.VISIBLE);
        // The period is captured when the request starts, so the callback can tell whether another
        // one has been picked since.
        final int requestType = rankType;
        HttpInterface.getHotSellRanking(context, requestType, new IHttpCallBack() {
            @Override
            public void onResult(int retCode, String resultString) {
                // For example, tapping week (2) and then month (3) before the week reply arrives
                // makes that reply see 2 != 3 and be ignored, leaving the loading view for the
                // month reply to hide.
                if (requestType != rankType) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                // Tabs are highlighted only once data for rankType arrives, so the previous tab
                // stays marked while loading.
                updateRankTabs();
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    RankGoodsRep ranklistRep = gson.fromJson(resultString, RankGoodsRep.class);
                    if (retCode == 0) {
                        showNoData(false, "");
                        // A successful reply without data shows the no-data view, and the adapter
                        // keeps whatever items it already had.
                        if (ranklistRep.getData() != null) {
                            goodsAdapter.replaceItems(ranklistRep.getData());
                        } else {
                            showNoData(true, "暂无数据");
                        }
                    } else {
                        // On an error code the server message is shown both as a toast and in the
                        // no-data view.
                        ToastUtils.showShortToast(context, ranklistRep.getMessage());
                        showNoData(true, ranklistRep.getMessage());
                    }
                } catch (Exception e) {
                    // Any parse failure, or a null result from Gson for an empty body, is reported
                    // with the generic JSON error text.
                    e.printStackTrace();
                    ToastUtils.showShortToast(context, getString(R.string.error_json));
                    showNoData(true, getString(R.string.error_json));
                }
            }
        });
    }

    private void showNoData(boolean show, String errorMsg) {
        if (show) {
            mNoDataView.setVisibility(View.VISIBLE);
            TextView tv = ((TextView) mNoDataView.findViewById(R.id.common_nodata_text));
            tv.setText(errorMsg);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
        // The no-data view's button is hidden in both branches, so this screen never offers it.
        mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
    }

    private void updateRankTabs() {
        // Any value other than 1 or 2 marks the month tab. The selected tab gets the 0xFFFA2B2B
        // colour and the other two opaque black.
        if (rankType == 1) {
            mDay.setChecked(true);
            mWeek.setChecked(false);
            mMonth.setChecked(false);
            mDay.setTextColor(0xFFFA2B2B);
            mWeek.setTextColor(0xFF000000);
            mMonth.setTextColor(0xFF000000);
        } else if (rankType == 2) {
            mDay.setChecked(false);
            mWeek.setChecked(true);
            mMonth.setChecked(false);
            mDay.setTextColor(0xFF000000);
            mWeek.setTextColor(0xFFFA2B2B);
            mMonth.setTextColor(0xFF000000);
        } else {
            mDay.setChecked(false);
            mWeek.setChecked(false);
            mMonth.setChecked(true);
            mDay.setTextColor(0xFF000000);
            mWeek.setTextColor(0xFF000000);
            mMonth.setTextColor(0xFFFA2B2B);
        }
    }
}
