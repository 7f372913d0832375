/*
 * Shows a ranking of users for a day, week or month period, fetched again each time the fragment
 * becomes visible or a period tab is tapped. loadRankData sends the current rankType and ignores
 * any reply whose type no longer matches. It then rebuilds the adapter: the first three entries go
 * into one header item and the rest become ordinary rows. rankType and scrollOffset are shared by
 * the tab handlers, the network callback and the scroll listener, which fades the header
 * background as the list scrolls. initViews has to have run before loadRankData, since the
 * callback uses the adapter and views it sets up.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseLazyFragment;
import com.ralvozo.koudai.adapters.RankUserAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.models.rankuser.RankUserData;
import com.ralvozo.koudai.models.rankuser.RankUserItem;
import com.ralvozo.koudai.models.rankuser.RankUserTop;
import com.ralvozo.koudai.response.rankuser.RankUserRep;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.glideview.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人榜
 */
public class RankUserFragment extends BaseLazyFragment {

    /**
     * The value is sent as the request type and also picks which tab the callback draws as
     * checked; any value other than 1 or 2 is drawn as the month tab.
     */
    private int rankType = 1;// 排行类型 1：日 2：周 3：月
    /**
     * Vertical scroll in pixels, summed from onScrolled deltas. It is set back to 0 whenever the
     * list is sent to its top, so the header fade starts again from transparent.
     */
    private int scrollOffset = 0;
    /**
     * The RecyclerView holds a wrapper around this adapter, but loadRankData changes items through
     * this reference.
     */
    private RankUserAdapter adapter;

    @BindView(R.id.main_rank_user_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.rank_user_head_bg)
    TextView mUserHeadBg;
    @BindView(R.id.main_rank_userrank)
    TextView mRankNum;
    @BindView(R.id.rank_nickname)
    TextView mRankNickName;
    @BindView(R.id.main_rank_usermoney)
    TextView mRankMoney;
    @BindView(R.id.main_rank_userhead)
    ImageView mRankHead;
    @BindView(R.id.main_rank_user_layout)
    RelativeLayout mUserLayout;
    @BindView(R.id.main_rank_user_day)
    CheckedTextView mDay;
    @BindView(R.id.main_rank_user_week)
    CheckedTextView mWeek;
    @BindView(R.id.main_rank_user_month)
    CheckedTextView mMonth;

    @OnClick(R.id.main_rank_user_day)
    void onClickDayRank() {
        // The check skips the click when the views are not bound, since loadRankData uses them
        // straight away.
        if (mRecyclerview != null) {
            rankType = 1;
            // 回到顶部，重置滚动距离
            scrollOffset = 0;
            // Zeroing the offset and scrolling to the top together keep the header fade in step
            // with a list that will be refilled from its start.
            mRecyclerview.scrollToPosition(0);
            loadRankData();
        }
    }

    @OnClick(R.id.main_rank_user_week)
    void onClickWeekRank() {
        if (mRecyclerview != null) {
            // Same steps as the day tab, with request type 2.
            rankType = 2;
            // 回到顶部，重置滚动距离
            scrollOffset = 0;
            mRecyclerview.scrollToPosition(0);
            loadRankData();
        }
    }

    @OnClick(R.id.main_rank_user_month)
    void onClickMonthRank() {
        if (mRecyclerview != null) {
            // Same steps as the day tab, with request type 3.
            rankType = 3;
            // 回到顶部，重置滚动距离
            scrollOffset = 0;
            mRecyclerview.scrollToPosition(0);
            loadRankData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_user;
    }

    @Override
    protected void initViews(View convertView) {
        ButterKnife.bind(this, convertView);
        // Stays hidden until a successful reply reaches showUserInfo, which shows it only for a
        // logged-in user.
        mUserLayout.setVisibility(View.GONE);
        // Setting a listener makes the layout clickable, so taps on it stop there instead of
        // reaching views beneath it.
        mUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不作处理
            }
        });

        adapter = new RankUserAdapter(context);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The wrapper adds a footer without the rank adapter knowing about it; item changes still
        // go through adapter and reach the screen through the wrapper.
        HeaderAndFooterRecyclerViewAdapter adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);
        //添加 footerView，用来定制在列表下方预留特定空间
        TextView footerView = new TextView(context);
        // The footer is a full-width blank strip 70dp tall, placed after the last row.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 70)));
        footerView.setBackgroundColor(context.getResources().getColor(R.color.lg_color_empty));
        adapterWrapper.addFooterView(footerView);
        mRecyclerview.setAdapter(adapterWrapper);

        // 记录第一个可见的item的位置
        scrollOffset = ((LinearLayoutManager) mRecyclerview.getLayoutManager()).findFirstVisibleItemPosition();
        // 设置滑动监听
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so scrolling back up lowers the sum; the offset only matches the
                // real position while every movement arrives through this callback.
                scrollOffset = scrollOffset + dy;// 计算滚动的y轴
                // The fade starts at 60dp and is complete at 220dp. For example, at a density of 2
                // these are 120px and 440px, giving a space of 320px.
                final int base = DimenUtils.dip2px(context, 60);// 起始透明距离
                final int distance = DimenUtils.dip2px(context, 220);// 最深距离
                final float space = distance - base;
                if (scrollOffset <= base) {
                    mUserHeadBg.setAlpha(0);
                } else if (scrollOffset >= distance) {
                    mUserHeadBg.setAlpha(1);
                } else {
                    // space is a float, so the division is not truncated. With the example above,
                    // an offset of 280px gives (280 − 120) / 320 = 0.5 alpha.
                    final float radio = (scrollOffset - base) / space;
                    mUserHeadBg.setAlpha(radio);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 重置滚动距离并滚动到列表顶部，需外部调用
     */
    public void tryInitData() {
        // This only resets the offset and scrolls. It does not reload.
        if (this.mRecyclerview != null) {
            // 回到顶部，重置滚动距离
            scrollOffset = 0;
            mRecyclerview.scrollToPosition(0);
        }
    }

    /**
     * 加载达人榜数据
     */
    public void loadRankData() {
        // The loading view is hidden only when a reply for the current type arrives. A reply for
        // an older type returns early and leaves it showing for the newer request.
        mLoadingView.setVisibility(View.VISIBLE);
        // Captures the type at send time. For example, if week (2) is tapped and then month (3),
        // the week reply sees 2 ≠ 3 and is dropped.
        final int requestType = rankType;
        HttpInterface.getTuanRanking(context, requestType, new IHttpCallBack() {
            @Override
            public void onResult(int code, String result) {
                if (requestType != rankType) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                // Everything below runs inside the try, so a malformed body, or a null data object
                // on a success code, ends in the catch that shows an empty header.
                try {
                    // 日 周 月排行类型状态
                    if (rankType == 1) {
                        // Tab checks and colours change only when a matching reply arrives, so the
                        // previous tab stays marked while loading. The selected tab gets
                        // 0xFFFA2B2B and the others opaque black.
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

                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // The body is parsed before the code is checked, so the failure branch can
                    // read the server message from it.
                    RankUserRep rep = gson.fromJson(result, RankUserRep.class);
                    // 0 is the only code treated as success; any other code shows the server
                    // message instead of a list.
                    if (code == 0) {
                        // The rank and amount strings are shown exactly as the server sends them;
                        // showUserInfo also decides whether the user strip is visible.
                        showUserInfo(rep.getData().getRking_num(), rep.getData().getTc_number());
                        mNoDataView.setVisibility(View.GONE);
                        // A null list is handled like an empty one: a header with three empty
                        // slots and the no-data text.
                        if (rep.getData().getData_list() == null) {
                            // 无数据
                            mNoDataView.setVisibility(View.VISIBLE);
                            ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText("暂无数据");
                            // 先展示空布局
                            RankUserTop onlyTop = new RankUserTop();
                            onlyTop.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_TOP);
                            onlyTop.setTop1(null);
                            onlyTop.setTop2(null);
                            onlyTop.setTop3(null);
                            List<RankUserItem> topList = new ArrayList<>();
                            topList.add(onlyTop);
                            adapter.replaceItems(topList);
                        } else {
                            int size = rep.getData().getData_list().size();
                            // With more than 3 entries, entries 0 to 2 fill the header and the
                            // rest become rows. For example, 10 entries give one header and 7
                            // rows. replaceItems has to come before addItems, because addItems
                            // appends after whatever the adapter already holds.
                            if (size > 3) {
                                // 展示前3排名
                                RankUserTop top3 = new RankUserTop();
                                top3.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_TOP);
                                top3.setTop1(rep.getData().getData_list().get(0));
                                top3.setTop2(rep.getData().getData_list().get(1));
                                top3.setTop3(rep.getData().getData_list().get(2));
                                List<RankUserItem> topList3 = new ArrayList<>();
                                topList3.add(top3);
                                adapter.replaceItems(topList3);
                                // 展示4-最终名单
                                List<RankUserItem> rankUserItemList = new ArrayList<>();
                                for (int i = 3; i < size; i++) {
                                    // Each row is copied into a new RankUserData typed as a data
                                    // row; only these five fields are carried over.
                                    RankUserData data = new RankUserData();
                                    data.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_DATA);
                                    data.setGoods_price(rep.getData().getData_list().get(i).getGoods_price());
                                    data.setHeadingurl(rep.getData().getData_list().get(i).getHeadingurl());
                                    data.setNickname(rep.getData().getData_list().get(i).getNickname());
                                    data.setHerf_url(rep.getData().getData_list().get(i).getHerf_url());
                                    data.setTc_count(rep.getData().getData_list().get(i).getTc_count());
                                    rankUserItemList.add(data);
                                }
                                adapter.addItems(rankUserItemList);
                                mNoDataView.setVisibility(View.GONE);
                            } else {
                                // With 0 to 3 entries, only the header is shown, and the no-data
                                // text appears below it. An empty list shows the header with
                                // three empty slots.
                                if (size <= 1) {
                                    // This branch also covers size 0, where all three slots are
                                    // left null.
                                    RankUserTop top1 = new RankUserTop();
                                    top1.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_TOP);
                                    top1.setTop1(size == 1 ? rep.getData().getData_list().get(0) : null);
                                    top1.setTop2(null);
                                    top1.setTop3(null);
                                    List<RankUserItem> top1Lit = new ArrayList<>();
                                    top1Lit.add(top1);
                                    adapter.replaceItems(top1Lit);
                                } else if (size == 2) {
                                    RankUserTop top2 = new RankUserTop();
                                    top2.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_TOP);
                                    top2.setTop1(rep.getData().getData_list().get(0));
                                    top2.setTop2(rep.getData().getData_list().get(1));
                                    top2.setTop3(null);
                                    List<RankUserItem> top2List = new ArrayList<>();
                                    top2List.add(top2);
                                    adapter.replaceItems(top2List);
                                } else if (size == 3) {
                                    // 展示前3排名
                                    RankUserTop top3 = new RankUserTop();
                                    top3.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_TOP);
                                    top3.setTop1(rep.getData().getData_list().get(0));
                                    top3.setTop2(rep.getData().getData_list().get(1));
                                    top3.setTop3(rep.getData().getData_list().get(2));
                                    List<RankUserItem> topList3 = new ArrayList<>();
                                    topList3.add(top3);
                                    adapter.replaceItems(topList3);
                                }
                                mNoDataView.setVisibility(View.VISIBLE);
                                ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText("暂无数据");
                            }
                        }
                    } else {
                        // 先展示空布局
                        RankUserTop onlyTop = new RankUserTop();
                        // On a non-zero code the header is cleared, the user strip is hidden, and
                        // the server message appears both as a toast and as the no-data text.
                        onlyTop.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_TOP);
                        onlyTop.setTop1(null);
                        onlyTop.setTop2(null);
                        onlyTop.setTop3(null);
                        List<RankUserItem> topList = new ArrayList<>();
                        topList.add(onlyTop);
                        adapter.replaceItems(topList);
                        mUserLayout.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                        ToastUtils.showShortToast(context, rep.getMessage());
                        ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(rep.getMessage());
                        // 重置滚动距离
                        scrollOffset = 0;
                        // 滑动到最顶部
                        mRecyclerview.scrollToPosition(0);
                    }
                } catch (Exception ex) {
                    // 先展示空布局
                    RankUserTop onlyTop = new RankUserTop();
                    // Any exception from parsing or binding lands here. It shows the same empty
                    // header as a failure code, but with the JSON error string, and resets the
                    // scroll so the header fade starts over.
                    onlyTop.setItemType(RankUserItem.RankUserItemType.ITEM_TYPE_TOP);
                    onlyTop.setTop1(null);
                    onlyTop.setTop2(null);
                    onlyTop.setTop3(null);
                    List<RankUserItem> topList = new ArrayList<>();
                    topList.add(onlyTop);
                    adapter.replaceItems(topList);
                    mUserLayout.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                    ToastUtils.showShortToast(context, context.getString(R.string.error_json));
                    ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(context.getString(R.string.error_json));
                    // 重置滚动距离
                    scrollOffset = 0;
                    // 滑动到最顶部
                    mRecyclerview.scrollToPosition(0);
                }
            }
        });
    }
    /**
     * 展示用户信息
     */
    private void showUserInfo(String rankNum, String money) {
        // Visibility depends only on login state. The rank, amount, nickname and avatar are set
        // either way, so they are already filled if the strip is shown later.
        if (UserInfoUtils.isLoggedIn()) {
            mUserLayout.setVisibility(View.VISIBLE);
        } else {
            mUserLayout.setVisibility(View.GONE);
        }
        mRankNum.setText(rankNum);
        mRankMoney.setText(money);
        mRankNickName.setText(UserInfoUtils.getNickname());
        // The avatar is center-cropped and then cut to a circle, with the placeholder shown while
        // the image loads.
        Glide.with(context)
                .load(UserInfoUtils.getHeadImage())
                .transform(new CenterCrop(context),new GlideCircleTransform(context))
                .crossFade()
                .placeholder(R.mipmap.personal_head_user)
                .into(mRankHead);
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, an analytics page start is recorded and the
        // current rankType is fetched again; nothing is cached across visits.
        TalkingDataHelper.getInstance().pageStart(context,"排行榜-达人榜");
        loadRankData();
    }

    @Override
    protected void onInvisible() {
        // Closes the analytics page that onVisible opened, using the same page name.
        TalkingDataHelper.getInstance().pageEnd(context,"排行榜-达人榜");
    }

}
