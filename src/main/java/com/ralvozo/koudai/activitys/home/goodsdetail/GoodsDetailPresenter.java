/*
 * Drives the goods detail screen for one period. It loads data through GoodsDetailModel, turns
 * each response into GoodsDetailItem rows and pushes them to IGoodsDetailView, together with
 * loading, footer, tab and bottom-action states. loadDetail caches the detail in detailData, shows
 * a header and a menu row, and then loads the current tab. The three tab loaders page through
 * records using the shared page, loadedCount and tabType fields. The click handlers read
 * detailData to choose between the join dialog, the pay page, a web page, login or the next
 * period, and several of them set navigating before starting another screen.
 */
package com.ralvozo.koudai.activitys.home.goodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.pay.PayActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.joindetail.JoinDetailActivity;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemData;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemHistroyRcord;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemJoinRecord;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemMenu;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemNoData;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemShowRecord;
import com.ralvozo.koudai.response.goodsdetail.GoodsDetailDataRep;
import com.ralvozo.koudai.response.goodsdetail.GoodsDetailRep;
import com.ralvozo.koudai.response.goodsjoinrecord.GoodsJoinRecordRep;
import com.ralvozo.koudai.response.goodsjoinrecord.GoodsJoinRecordSubDataRep;
import com.ralvozo.koudai.response.goodsluckyrecord.GoodsLuckyRecordRep;
import com.ralvozo.koudai.response.goodsluckyrecord.GoodsLuckyRecordSubDataRep;
import com.ralvozo.koudai.response.ordershow.OrderShow;
import com.ralvozo.koudai.response.ordershow.OrderShowSubData;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.JoinPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPresenter {

    private int page = 1;                   // 当前数据加载页数
    /**
     * Sent as the count to every tab loader; together with loadedCount it decides the footer. For
     * example, a max_count of 45 gives footers 2, 2 and 4 after pages of 20, 20 and 5 records.
     */
    private int pageSize = 20;
    private int periodId = 0;               // 期id
    /**
     * Running total of records appended since the last resetPaging, compared against the server's
     * max_count after each page.
     */
    private int loadedCount = 0;            // 用来标记已加载item个数
    private Context context;
    private GoodsDetailModel model;
    private IGoodsDetailView view;
    private int tabType = 1;                // 1-参与记录 2-往期记录 3-晒单记录
    /**
     * Cached from the last successful loadDetail and null until then; every click handler below
     * dereferences it.
     */
    private GoodsDetailDataRep detailData;

    public boolean isNavigating() {
        return navigating;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    /**
     * Set to true by openPayPage, openJoinDetail, openH5Page and the dialog's login branch; it
     * goes back to false only through setNavigating.
     */
    private boolean navigating = false;

    public GoodsDetailPresenter(Context context, IGoodsDetailView view, int periodId) {
        this.model = new GoodsDetailModel();
        this.context = context;
        this.view = view;
        this.periodId = periodId;
    }

    /**
     * Only tabType changes. If page and loadedCount are not reset, the new tab loads at the old
     * page and adds to the old count.
     */
    public void setTabType(int index) {
        tabType = index;
    }

    /**
     * Loads the tab that tabType names; any value other than 1, 2 or 3 loads nothing.
     */
    public void loadCurrentTab() {
        if (tabType == 1) {
            loadJoinRecords();
        } else if (tabType == 2) {
            loadLuckyRecords();
        } else if (tabType == 3) {
            loadOrderShows();
        }
    }

    // --------------------------------------------------------------------------------------------
    // Public method
    // --------------------------------------------------------------------------------------------
    public void nextPage() {
        // Only the counter changes; the page is fetched by a later loadCurrentTab, which captures
        // this new value.
        page++;
    }

    /**
     * tabType keeps its value.
     */
    public void resetPaging() {
        page = 1;
        loadedCount = 0;
    }

    public void loadDetail() {
        model.loadGoodsDetail(context, periodId, new IRequestModelCallBack() {

            @Override
            public void onSuccess(Object object) {
                view.setRefreshing(false);
                view.setContentVisible(true);
                view.setLoadingVisible(false);
                GoodsDetailRep rep = ((GoodsDetailRep) object);

                // The header row wraps rep.getData(), and the same object is kept for the click
                // handlers.
                GoodsDetailItemData goodsDetailItem = new GoodsDetailItemData();
                goodsDetailItem.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_DATA);
                goodsDetailItem.setGoodsDetailDataRep(rep.getData());
                detailData = goodsDetailItem.getGoodsDetailDataRep(); // 取detailData 缓存

                GoodsDetailItemMenu menuDetailItem = new GoodsDetailItemMenu();
                menuDetailItem.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_MENU);
                menuDetailItem.setPage(tabType);

                // Exactly two rows, data then menu, go to showItems; the tab loader started below
                // adds its records through appendItems or appendHistory.
                List<GoodsDetailItem> data = new ArrayList<>();
                data.add(goodsDetailItem);
                data.add(menuDetailItem);

                view.showItems(data);

                // Same choice as loadCurrentTab, run at the current page; only when that page is 1
                // does the loader call clearItems and showTab.
                if (tabType == 1) {
                    loadJoinRecords();
                } else if (tabType == 2) {
                    loadLuckyRecords();
                } else if (tabType == 3) {
                    loadOrderShows();
                }
                // state 0 shows segments according to is_segments; state 1 or 2 with a positive
                // next_period shows the next-period action; state 4 shows finished; anything else,
                // e.g. state 2 with next_period 0, shows the normal state. onActionClick applies
                // the same tests.
                if (detailData.getState() == 0) {
                    view.showSegments(detailData.is_segments());
                } else if (detailData.getNext_period() > 0 && (detailData.getState() == 1 || detailData.getState() == 2)) {
                    view.showNextPeriod();
                } else if (detailData.getState() == 4) {
                    view.showFinishedState();
                } else {
                    view.showNormalState();
                }
            }

            @Override
            public void onError(String errMsg) {
                view.setRefreshing(false);
                view.setLoadingVisible(false);
                view.showError(errMsg);
            }

            @Override
            public void onStart() {
                view.setLoadingVisible(true);
            }

            @Override
            public void onComplete() {
                // Reached only when offline, before any onStart, so this call never showed the
                // loading view and only the refresh spinner is stopped.
                view.setRefreshing(false);
                view.showError(context.getString(R.string.net_no_network));
            }
        });
    }

    public void loadJoinRecords() {
        // The page and tab at request time are captured so that a late response can be compared
        // with the presenter's state when it arrives.
        final int requestPage = page;
        final int requestTab = tabType;
        model.loadJoinRecords(context, periodId, page, pageSize, new IRequestModelCallBack() {

            @Override
            public void onSuccess(Object object) {
                // Drops stale responses. For example, page 1 of tab 1 is requested, the user
                // switches to tab 2 before it returns, tabType is now 2, and the join records are
                // discarded. onError and onComplete have no such check.
                if (requestPage != page || requestTab != tabType) {
                    return;
                }
                GoodsJoinRecordRep rep = (GoodsJoinRecordRep) object;
                view.setLoadingVisible(false);
                // On the first page the view is cleared before appending; later pages only append.
                if (page == 1) {
                    view.clearItems();
                }
                // A null list shows one no-data row and footer 5. An empty non-null list takes
                // this branch instead: nothing is appended, loadedCount stays the same, and footer
                // 4 follows when max_count does not exceed it, e.g. 0 against 0.
                if (rep.getData().getData_list() != null) {
                    List<GoodsDetailItem> data = new ArrayList<>();
                    for (int i = 0; i < rep.getData().getData_list().size(); i++) {
                        GoodsDetailItemJoinRecord record = new GoodsDetailItemJoinRecord();
                        record.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_JOINRECORD);
                        record.setmBuyData((GoodsJoinRecordSubDataRep) rep.getData().getData_list().get(i));
                        data.add(record);
                    }
                    view.appendItems(data);
                    
                    // 数据长度是否小于MaxCount,以判断是否需要再加载
                    loadedCount += rep.getData().getData_list().size();
                    // Footer 2 while records remain; footer 4 once loadedCount reaches or passes
                    // max_count.
                    if (loadedCount < rep.getData().getMax_count()) {
                        view.setFooterState(2);
                    } else {
                        view.setFooterState(4);
                    }
                } else {
                    List<GoodsDetailItemNoData> data = new ArrayList<>();
                    GoodsDetailItemNoData record = new GoodsDetailItemNoData();
                    record.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_NODATA);
                    record.setText("还没有参与记录哦");
                    data.add(record);
                    view.showNoData(data);
                    view.setFooterState(5);
                }

                // showTab runs only for page 1, not for the pages appended after it.
                if (page == 1) {
                    view.showTab(1);
                }
            }

            @Override
            public void onError(String errMsg) {
                view.setLoadingVisible(false);
                ToastUtils.showToast(context, errMsg);
            }

            // This loader shows no loading view of its own; the one shown by loadDetail is hidden
            // when a page arrives or fails.
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Offline: footer 3 and a no-network toast; page keeps whatever value it had when
                // the request was made.
                view.setFooterState(3);
                view.setLoadingVisible(false);
                ToastUtils.showToast(context, context.getString(R.string.net_no_network));
            }
        });
    }

    /**
     * Same paging and stale-response rules as loadJoinRecords. Rows are ITEM_TYPE_HISTORYRECORD
     * items passed to appendHistory, with their own no-data text.
     */
    public void loadLuckyRecords() {
        final int requestPage = page;
        final int requestTab = tabType;
        model.loadLuckyRecords(context, periodId, page, pageSize, new IRequestModelCallBack() {

            @Override
            public void onSuccess(Object object) {
                if (requestPage != page || requestTab != tabType) {
                    return;
                }
                GoodsLuckyRecordRep rep = (GoodsLuckyRecordRep) object;
                view.setLoadingVisible(false);
                if (page == 1) {
                    view.clearItems();
                }
                if (rep.getData().getData_list() != null) {
                    List<GoodsDetailItemHistroyRcord> data = new ArrayList<>();
                    for (int i = 0; i < rep.getData().getData_list().size(); i++) {
                        GoodsDetailItemHistroyRcord record = new GoodsDetailItemHistroyRcord();
                        record.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_HISTORYRECORD);
                        record.setmLuckyData((GoodsLuckyRecordSubDataRep) rep.getData().getData_list().get(i));
                        data.add(record);
                    }
                    view.appendHistory(data);
                    loadedCount += rep.getData().getData_list().size();
                    if (loadedCount < rep.getData().getMax_count()) {
                        view.setFooterState(2);
                    } else {
                        view.setFooterState(4);
                    }
                } else {
                    List<GoodsDetailItemNoData> data = new ArrayList<>();
                    GoodsDetailItemNoData record = new GoodsDetailItemNoData();
                    record.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_NODATA);
                    record.setText("还没有往期记录哦");
                    data.add(record);
                    view.showNoData(data);
                    view.setFooterState(5);
                }

                if (page == 1)
                    view.showTab(2);
            }

            @Override
            public void onError(String errMsg) {
                view.setLoadingVisible(false);
                ToastUtils.showToast(context, errMsg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                view.setFooterState(3);
                view.setLoadingVisible(false);
                ToastUtils.showToast(context, context.getString(R.string.net_no_network));
            }
        });
    }

    /**
     * Same flow as loadJoinRecords, using share records; pageSize goes first because the model's
     * signature takes count before page.
     */
    public void loadOrderShows() {
        final int requestPage = page;
        final int requestTab = tabType;
        model.loadOrderShows(context, pageSize, page, periodId, new IRequestModelCallBack() {

            @Override
            public void onSuccess(Object object) {
                if (requestPage != page || requestTab != tabType) {
                    return;
                }
                OrderShow orderShow = (OrderShow) object;
                view.setLoadingVisible(false);
                if (page == 1) {
                    view.clearItems();
                }
                if (orderShow.getData().getData_list() != null) {
                    List<GoodsDetailItem> data = new ArrayList<>();
                    for (int i = 0; i < orderShow.getData().getData_list().size(); i++) {
                        GoodsDetailItemShowRecord showRecord = new GoodsDetailItemShowRecord();
                        showRecord.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_SHOWTYPECORD);
                        showRecord.setmShowData((OrderShowSubData) orderShow.getData().getData_list().get(i));
                        data.add(showRecord);
                    }
                    view.appendItems(data);

                    // 数据长度是否小于MaxCount,以判断是否需要再加载
                    loadedCount += orderShow.getData().getData_list().size();
                    if (loadedCount < orderShow.getData().getMax_count()) {
                        view.setFooterState(2);
                    } else {
                        view.setFooterState(4);
                    }
                } else {
                    List<GoodsDetailItemNoData> data = new ArrayList<>();
                    GoodsDetailItemNoData record = new GoodsDetailItemNoData();
                    record.setmItemType(GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_NODATA);
                    record.setText("还没有晒单记录哦");
                    data.add(record);
                    view.showNoData(data);
                    view.setFooterState(5);
                }
                if (page == 1) {
                    view.showTab(3);
                }
            }

            @Override
            public void onError(String errMsg) {
                view.setLoadingVisible(false);
                ToastUtils.showToast(context, errMsg);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                view.setFooterState(3);
                view.setLoadingVisible(false);
                ToastUtils.showToast(context, context.getString(R.string.net_no_network));
            }
        });
    }

    /**
     * An amount above detailData's surplus only shows a toast; e.g. surplus 10 and payAmount 12
     * start nothing. Otherwise PayActivity receives the period id, the amount as a String and
     * wraptailId. context must be an Activity for the transition cast.
     */
    public void openPayPage(int payAmount, int wraptailId) {
        if (payAmount > detailData.getSurplus()) {
            ToastUtils.showToast(context, "购买人次不能大于" + detailData.getSurplus());
            return;
        } else {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("extra_period_id", periodId);
            intent.putExtra("extra_amount_price", String.valueOf(payAmount));
            intent.putExtra("extra_wraptail", wraptailId);
            navigating = true;
            context.startActivity(intent);
            // 执行动画
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Opens JoinDetailActivity for one user in this period; like the other navigation methods, it
     * casts context to Activity.
     */
    public void openJoinDetail(int userId) {
        Intent intent = new Intent(context, JoinDetailActivity.class);
        intent.putExtra("extra_period_id", periodId);
        intent.putExtra("extra_user_id", userId);
        navigating = true;
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * navigating is set before the web page opens, as in the other open methods.
     */
    public void openH5Page(String url, String title) {
        navigating = true;
        H5Utils.openWebViewWithTitle(context, url, title);
    }

    public void onActionClick() {
        // A non-empty hosting_url takes priority over the state. Without one, only state 0, or
        // states 1 and 2 with a next period, do anything.
        if (!TextUtils.isEmpty(detailData.getHosting_url())) {
            H5Utils.openWebView(context, detailData.getHosting_url());
        } else if (detailData.getState() == 0) {
            showJoinDialog();
        } else if (detailData.getNext_period() > 0 && (detailData.getState() == 1 || detailData.getState() == 2)) {
            // goToNextPeriod reads next_period from detailData, so only a positive value reaches
            // it through this branch.
            goToNextPeriod();
        }
    }

    /**
     * Acts only in state 0. A logged-in user goes straight to the pay page with amount 0 and
     * wraptail 1, which passes openPayPage's check whenever surplus is zero or more; anyone else
     * is sent to login, and navigating is not set on that path.
     */
    public void onJoinNowClick() {
        if (detailData.getState() == 0) {
            if (UserInfoUtils.isLogin()) {
                // talking data统计
                TalkingDataHelper.getInstance().onEvent(context, "商品详情-点击包尾", "");
                openPayPage(0, 1);
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("IsGo2Home", false);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }

    /**
     * Starts GoodsDetailActivity for next_period and finishes this activity, so pressing back from
     * the new screen does not return to this period.
     */
    private void goToNextPeriod() {
        // talking data统计
        TalkingDataHelper.getInstance().onEvent(context, "商品详情-点击去参与下一期", "");
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("extra_period_id", detailData.getNext_period());
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * The dialog's limits come from detailData's max and min surplus and its spec fields.
     */
    private void showJoinDialog() {
        final JoinPopupDialog dialog = new JoinPopupDialog(context);
        dialog.setCountData(
                detailData.getMax_surplus(), detailData.getMin_surplus(),
                detailData.getSpec_initial(), detailData.getSpec_scale(),
                detailData.getSpec_list()
        );
        dialog.setOnJoinButtonClickListener(new JoinPopupDialog.JoinClickListener() {

            @Override
            public void onBuyGoods(int times) {
                // A logged-in user: the dialog is dismissed, the event is recorded, and the pay
                // page opens with the chosen times and wraptail 0. Otherwise login opens while the
                // dialog stays shown.
                if (UserInfoUtils.isLogin()) {
                    dialog.dismiss();
                    // talking data统计
                    TalkingDataHelper.getInstance().onEvent(context, "商品详情-点击立刻参与", "");
                    openPayPage(times, 0);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("IsGo2Home", false);
                    navigating = true;
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });

        dialog.show();
    }
}
