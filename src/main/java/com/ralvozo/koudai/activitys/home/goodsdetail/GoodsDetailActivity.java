/*
 * Shows the detail of one goods period as a scrolling list, driven by GoodsDetailPresenter, which
 * calls back into the view methods here to fill the list, set the paging footer and pick one of
 * four bottom-bar states. loadData needs initViews to have run first, because it uses views that
 * initViews binds. loadData reads the required period id extra, sets the menu and treasure
 * listeners and builds the presenter. Tab switches, pull to refresh and the end of the countdown
 * each reset paging on the presenter before reloading. Every scroll event recomputes the top bar
 * fade and whether the pinned tab menu shows.
 */
package com.ralvozo.koudai.activitys.home.goodsdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.adapters.GoodsDetailAdapter;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemHistroyRcord;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemNoData;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.GoodsDetailMenuView;
import com.ralvozo.koudai.views.TreasureView;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import java.util.List;

/**
 * 商品详情页面
 */

public class GoodsDetailActivity extends BaseActivity implements IGoodsDetailView {

    /**
     * Assigned only in loadData, so it stays null when the period id extra is missing; onResume
     * and the two bottom-bar click handlers check for that.
     */
    private GoodsDetailPresenter presenter;
    /**
     * Inner adapter. The RecyclerView holds it wrapped in a header/footer adapter so a paging
     * footer can be attached below the items.
     */
    private GoodsDetailAdapter mAdapter;

    @BindView(R.id.goodsdetail_swipefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.goodsdetail_recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Loading indicator switched by setLoadingVisible; an adapter tab change shows it before
     * reloading.
     */
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadinglayout;

    @BindView(R.id.goodsdetail_bottomlayout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.goodsdetail_join_statetxt)
    TextView mJoinStateTxt;
    @BindView(R.id.goodsdetail_join_btn)
    TextView mJoinBtn;
    @BindView(R.id.goodsdetail_allin_btn)
    TextView mAllInBtn;
    /**
     * Its thread runs only between onResume and onPause.
     */
    @BindView(R.id.home_treasureview)
    TreasureView mTreasureView;

    @BindView(R.id.goodsdetail_top_bar)
    LinearLayout mTopBar;
    @BindView(R.id.main_topbar_back_img)
    ImageView mTopBack;
    @BindView(R.id.main_topbar_title)
    TextView mTopTitle;
    /**
     * Tab menu that is pinned under the top bar once the list scrolls far enough;
     * updateMenuVisibility decides when.
     */
    @BindView(R.id.goodsdetail_menuview)
    GoodsDetailMenuView mMenuView;
    /**
     * Strip sized to the status bar height in initViews and faded in together with the top bar.
     */
    @BindView(R.id.goodsdetail_fake_view)
    View mTopView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void loadData() {

        // Without the period id there is nothing to load, so the screen shows a toast, leaves, and
        // returns before any listener or the presenter is set up.
        if (!getIntent().hasExtra("extra_period_id")) {
            ToastUtils.showShortToast(activity, "传入参数错误");
            onBackPressed();
            return;
        }
        mTreasureView.setOnTreasureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataHelper.getInstance().trackEvent(activity, "商品详情宝箱-进入幸运记录", "");
                Intent intent = new Intent(activity, OrderActivity.class);
                intent.putExtra("extra_state", 3);
                activity.startActivity(intent);
                ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // Menu tab selection resets paging before switching tabs so the new tab starts at its
        // first page. Unlike the adapter's tab callback, it does not show the loading layout.
        mMenuView.setGoodsDetailMenuCallBack(new GoodsDetailMenuView.GoodsDetailMenuCallBack() {
            @Override
            public void onSelected(int position) {
                presenter.resetPaging();
                presenter.setTabType(position);
                presenter.loadCurrentTab();
            }
        });
        // Created after the listeners above; they only reach presenter when tapped, and by then it
        // is set.
        presenter = new GoodsDetailPresenter(activity, this, getIntent().getIntExtra("extra_period_id", -1));
        presenter.loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the presenter reports it is navigating, the detail is reloaded once on return and
        // the flag is cleared so later resumes skip the reload. The null check covers a resume
        // after loadData returned early.
        if (presenter != null && presenter.isNavigating()) {
            presenter.loadDetail();
            presenter.setNavigating(false);
        }
        // Paired with stopThread in onPause, so the treasure view's thread runs only while the
        // activity is in the foreground.
        mTreasureView.startThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTreasureView.stopThread();
    }

    @Override
    public void initViews() {
        // Fills every @BindView field, so it must come before any view access below.
        ButterKnife.bind(this);

        mMenuView.setVisibility(View.INVISIBLE);
        mTopTitle.setText("商品详情");

        // The strip takes the status bar height and starts fully transparent, matching the top
        // bar's state at scroll offset zero.
        mTopView.getLayoutParams().height = DimenUtils.getStatusBarHeight(activity);
        mTopView.setAlpha(0);

        // The empty listener makes the bar clickable, so taps on it are consumed instead of
        // reaching views underneath; the bottom layout below does the same.
        mTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Stays hidden until the presenter picks one of the show...State, showSegments or
        // showNextPeriod methods, each of which makes it visible.
        mBottomLayout.setVisibility(View.INVISIBLE);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));

        mAdapter = new GoodsDetailAdapter(activity);

        // A history tap opens another detail screen marked as from history. If this screen was
        // itself opened from history it finishes, so the back stack keeps at most one history
        // screen: detail, then history A, then history B leaves detail and B.
        mAdapter.setOnClickHistoryListener(new GoodsDetailAdapter.OnClickHistoryListener() {
            @Override
            public void onHistoryClick(int periodid) {
                TalkingDataHelper.getInstance().trackEvent(activity, "商品详情往期趋势-进入商品详情", "");
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("extra_period_id", periodid);
                intent.putExtra("extra_from_history", true);
                activity.startActivity(intent);
                if (getIntent().getBooleanExtra("extra_from_history", false)) {
                    ((Activity) activity).finish();
                }
                ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

            }
        });

        // The adapter's own tab row uses the same reset-then-switch order as the menu, but also
        // shows the loading layout while the tab loads.
        mAdapter.setOnSeletedPageListener(new GoodsDetailAdapter.OnSeletedPageListener() {
            @Override
            public void onPageSelected(int position) {
                setLoadingVisible(true);
                presenter.resetPaging();
                presenter.setTabType(position);
                presenter.loadCurrentTab();
            }
        });

        // When the countdown ends, the whole detail is reloaded from the first page.
        mAdapter.setOnCountDownTimeFinishListener(new GoodsDetailAdapter.OnCountDownTimeFinishListener() {
            @Override
            public void onFinish() {
                presenter.resetPaging();
                presenter.loadDetail();
            }
        });

        // The image-text detail, computing detail and past-trend links all open an H5 page through
        // the presenter, each with its own title.
        mAdapter.setOnClickTuwenDetailListener(new GoodsDetailAdapter.OnClickUrlDetailListener() {
            @Override
            public void onUrlClick(String url) {
                presenter.openH5Page(url, "图文详情");
            }
        });

        // Check-more opens the join detail with 0; a lucky-layout tap opens the same screen with
        // its open code.
        mAdapter.setOnClickCheckMoreListener(new GoodsDetailAdapter.OnClickCheckMoreListener() {
            @Override
            public void onCheckMore() {
                presenter.openJoinDetail(0);
            }
        });
        mAdapter.setOnClickLuckyDetailListener(new GoodsDetailAdapter.OnClickUrlDetailListener() {
            @Override
            public void onUrlClick(String url) {
                presenter.openH5Page(url, "计算详情");
            }
        });

        mAdapter.setOnClickLuckLayoutListener(new GoodsDetailAdapter.OnClickLuckyLayoutListener() {
            @Override
            public void onLuckyLayoutClick(int openCode) {
                presenter.openJoinDetail(openCode);
            }
        });

        mAdapter.setOnClickLuckyTraceListener(new GoodsDetailAdapter.OnClickLuckTraceListener() {
            @Override
            public void onTraceClick(String url) {
                presenter.openH5Page(url, "往期趋势");
            }
        });

        // Pull to refresh reloads everything from the first page.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.resetPaging();
                presenter.loadDetail();
            }
        });

        // The wrapper lets RecyclerViewStateUtils attach the loading footer below the items and
        // switch its state.
        mRecyclerview.setAdapter(new HeaderAndFooterRecyclerViewAdapter(mAdapter));

        mRecyclerview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                RecyclerViewLoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerview);
                // Only a Normal footer starts a request. While the footer is Loading, another
                // scroll to the end is ignored, and TheEnd or NetWorkError stop paging until the
                // state changes. nextPage runs before loadCurrentTab so that the following page is
                // the one requested.
                if (state == RecyclerViewLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);
                    presenter.nextPage();
                    presenter.loadCurrentTab();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top of the first attached child, or 0 when the list has no children. A negative
                // value means that child is partly scrolled off.
                int topPadding = ((recyclerView == null || (recyclerView != null && recyclerView.getChildCount() == 0)) ? 0 : recyclerView.getChildAt(0).getTop());
                mRecyclerview.setEnabled(topPadding >= 0);
                updateTopBarAlpha();
                updateMenuVisibility();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mTreasureView != null) {
                    // The treasure view hides during any drag or fling and comes back once
                    // scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mTreasureView.setViewState(TreasureView.STATE_SHOW);
                    } else {
                        mTreasureView.setViewState(TreasureView.STATE_HIDE);
                    }
                }
            }
        });
    }

    @Override
    public void showItems(List<GoodsDetailItem> datas) {
        // Replaces the whole list; appendItems adds later pages after it.
        mAdapter.replaceItems(datas);
    }

    @Override
    public void appendItems(List<GoodsDetailItem> datas) {
        mAdapter.addItems(datas);
    }

    @Override
    public void appendHistory(List<GoodsDetailItemHistroyRcord> datas) {
        // The cast through a raw List lets the record list pass the adapter's parameter type at
        // compile time; the elements are not checked at runtime. showNoData uses the same cast.
        mAdapter.setHistoryItems((List) datas);
    }

    @Override
    public void showNoData(List<GoodsDetailItemNoData> datas) {
        mAdapter.addItems((List<GoodsDetailItem>) (List) datas);
    }

    @Override
    public void showTab(int position) {
        // Keeps the adapter's tab row and the pinned menu on the same tab. When the menu is
        // showing, the list jumps to the top and then scrolls down by the data holder height minus
        // the top bar's bottom. For example, 600 and 150 scroll 450 px.
        mAdapter.setMenuPage(position);
        mMenuView.changeSelectedPage(position);
        if (mMenuView.getVisibility() == View.VISIBLE) {
            mRecyclerview.scrollToPosition(0);
            mRecyclerview.scrollBy(0, mAdapter.getDataViewHolderHeight() - mTopBar.getBottom());
        }
    }

    @Override
    public void clearItems() {
        mAdapter.removeDetailItems();
    }

    @Override
    public void setFooterState(int state) {
        // Presenter codes: 1 Loading, 2 Normal, 3 NetWorkError with tap to retry, 4 TheEnd, 5
        // Null. Any other value leaves the footer unchanged.
        if (state == 1) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Loading, null);
        } else if (state == 2) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Normal, null);
        } else if (state == 3) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads the current tab without moving the page, so the failed page is
                    // requested again.
                    presenter.loadCurrentTab();
                }
            });
        } else if (state == 4) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.TheEnd, null);
        } else if (state == 5) {
            RecyclerViewStateUtils.setFooterViewState((Activity) activity, mRecyclerview, RecyclerViewLoadingFooter.State.Null, null);
        }
    }

    @Override
    public void setRefreshing(boolean val) {
        mSwipeRefresh.setRefreshing(val);
    }

    @Override
    public void setLoadingVisible(boolean val) {
        if (val) {
            mLoadinglayout.setVisibility(View.VISIBLE);
        } else {
            mLoadinglayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentVisible(boolean val) {
        if (val) {
            mSwipeRefresh.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Every presenter error ends this screen: the message is shown and the activity goes back.
        ToastUtils.showShortToast(activity, errorMsg);
        onBackPressed();
    }

    @Override
    public void showSegments(boolean outLine) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mJoinStateTxt.setText("正在进行中");
        mJoinBtn.setText("立即参与");
        mJoinBtn.setEnabled(true);
        if (!outLine) {
            ((LinearLayout.LayoutParams) mJoinStateTxt.getLayoutParams()).weight = 1.1f;
            mAllInBtn.setVisibility(View.VISIBLE);
            mJoinBtn.setBackground(activity.getResources().getDrawable(R.drawable.goodsdetail_join_btn_selector));
        } else {
            mAllInBtn.setVisibility(View.GONE);
            mJoinBtn.setBackground(activity.getResources().getDrawable(R.drawable.goodsdetail_join_btn_selector2));
            ((LinearLayout.LayoutParams) mJoinStateTxt.getLayoutParams()).weight = 2.1f;
        }
    }

    @Override
    public void showNextPeriod() {
        // Used for a newer period: join stays enabled and only the single join button shows.
        mBottomLayout.setVisibility(View.VISIBLE);
        mJoinStateTxt.setText("新的一期正在进行中");
        mJoinBtn.setText("去参与");
        mJoinBtn.setEnabled(true);
        mJoinBtn.setBackground(activity.getResources().getDrawable(R.drawable.goodsdetail_join_btn_selector2));
        mAllInBtn.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) mJoinStateTxt.getLayoutParams()).weight = 2.1f;
    }

    @Override
    public void showNormalState() {
        // Join is disabled here, with the same 2.1 single-button layout as showNextPeriod.
        mBottomLayout.setVisibility(View.VISIBLE);
        mJoinStateTxt.setText("商品已下架");
        mJoinBtn.setText("已下架");
        mJoinBtn.setEnabled(false);
        mJoinBtn.setBackground(activity.getResources().getDrawable(R.drawable.goodsdetail_join_btn_selector2));
        mAllInBtn.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) mJoinStateTxt.getLayoutParams()).weight = 2.1f;
    }

    @Override
    public void showFinishedState() {
        // Same state text as the running state, but the join button is relabelled and disabled.
        mBottomLayout.setVisibility(View.VISIBLE);
        mJoinStateTxt.setText("正在进行中");
        mJoinBtn.setText("等待揭晓");
        mJoinBtn.setEnabled(false);
        mJoinBtn.setBackground(activity.getResources().getDrawable(R.drawable.goodsdetail_join_btn_selector2));
        mAllInBtn.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) mJoinStateTxt.getLayoutParams()).weight = 2.1f;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter is null if initViews never ran, and release is skipped then.
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @OnClick(R.id.main_topbar_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.main_topbar_right)
    void onClickShare() {
        
    }

    @OnClick(R.id.goodsdetail_join_btn)
    void OnClickJoinButton() {
        // Set up through GoodsDetailActivity_ViewBinding. Taps do nothing while presenter is null,
        // which happens when loadData returned early.
        if (presenter != null) {
            presenter.onActionClick();
        }
    }

    @OnClick(R.id.goodsdetail_allin_btn)
    void OnClickAllInButton() {
        if (presenter != null) {
            presenter.onJoinNowClick();
        }
    }

    /**
     * Fades the top bar in as the list scrolls, but only while the first item is visible (position
     * 0, or -1 with no items). Once that item scrolls away, the last state applied stays.
     */
    private void updateTopBarAlpha() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        if (position <= 0) {
            // Pixel offset from the list's top; the 50 dp and 240 dp marks bound the fade.
            int offset = mRecyclerview.computeVerticalScrollOffset();
            int alpha_start = DimenUtils.dpToPx(this.activity, 50.0f);
            int alpha_end = DimenUtils.dpToPx(this.activity, 240.0f);
            // Kept as a float so the division below is not integer division.
            float percent = (alpha_end - alpha_start);

            // At or before the start mark: transparent bar, the default back icon and a hidden
            // title.
            if (offset <= alpha_start) {
                mTopBar.setBackgroundColor(this.activity.getResources().getColor(R.color.lg_color_empty));
                mTopBack.setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.goodsdetail_back_btn));
                mTopTitle.setAlpha(0);
                mTopBack.setAlpha(1f);
                mTopView.setAlpha(0);
            } else if (offset >= alpha_end) {
                mTopBar.setBackgroundColor(Color.WHITE);
                mTopBack.setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.arrow_common_back));
                mTopTitle.setAlpha(1.0f);
                mTopBack.setAlpha(1.0f);
                mTopView.setAlpha(1.0f);
            } else {
                // Linear progress across the range. At density 1 the range is 50 to 240 px, so an
                // offset of 145 gives 95 / 190 = 0.5 and a background alpha of 127.
                float perent = (offset - alpha_start) / percent;
                mTopBar.setBackgroundColor(Color.argb((int) (perent * 255), 252, 252, 252));
                mTopBack.setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.arrow_common_back));
                mTopTitle.setAlpha(perent);
                mTopBack.setAlpha(perent);
                mTopView.setAlpha(perent);
            }
        }
    }

    /**
     * A coarse rule runs first: the menu shows once item 0 has scrolled away. If item 1 is laid
     * out, its position overrides that rule, so the menu appears exactly where item 1 meets the
     * top bar.
     */
    private void updateMenuVisibility() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        if (position > 0) {
            mMenuView.setVisibility(View.VISIBLE);
        } else {
            mMenuView.setVisibility(View.INVISIBLE);
        }
        View itemView = manager.findViewByPosition(1);
        if (itemView != null) {
            // Positive while item 1's top is still below the bar's bottom edge: the menu is hidden
            // then and shown once item 1 reaches or passes the bar.
            int perlength = itemView.getTop() - mTopBar.getBottom();
            if (perlength > 0) {
                mMenuView.setVisibility(View.INVISIBLE);
            } else {
                mMenuView.setVisibility(View.VISIBLE);
            }
        }
    }

}
