/*
 * Loads paged order records and shared-order posts through OrderModel and pushes each reply into
 * an IOrderView; it also turns order-row buttons into screen launches. pageNum, status and
 * loadedCount are shared state: callers call resetPage before a fresh load, nextPage before the
 * following page, and setStatus to switch tabs. The success and error callbacks compare the page
 * (and, for orders, the status) captured when the request was sent and ignore replies that no
 * longer match. The navigation methods cast the context to Activity, so they need the presenter
 * built with an Activity.
 */
package com.ralvozo.koudai.activitys.personal.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeEntityActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeEntityResult;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeVirtualActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeVirtualDetailActivity;
import com.ralvozo.koudai.activitys.personal.joindetail.JoinDetailActivity;
import com.ralvozo.koudai.activitys.personal.uploadorder.UploadShowOrderActivity;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.OrderBean;
import com.ralvozo.koudai.response.ordershow.OrderShow;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.List;

/**
 * One presenter serves both loadOrders and loadShowOrders with the same paging fields, so
 * loadedCount keeps growing across calls until resetPage runs.
 */
public class OrderPresenter {

    private IOrderView view;
    private OrderModel model;
    private Context context;

    /**
     * Items requested per page for both list types.
     */
    private int pageSize = 20;
    /**
     * 1-based; a reply for page 1 replaces the list, and any later page appends.
     */
    private int pageNum = 1;
    /**
     * Order filter sent to the model. It is also reused as the selected tab position and to pick
     * the empty text for 0 to 5; any other value falls back to the generic text.
     */
    private int status = 0;
    /**
     * Items received since the last resetPage. Example: pages of 20 and 20 against a max_count of
     * 45 give 40, so the footer stays 2; a third page of 5 makes 45, and the footer becomes 4.
     */
    private int loadedCount = 0;

    public OrderPresenter(Context context, IOrderView view) {
        this.context = context;
        this.view = view;
        this.model = new OrderModel(context);
    }

    /**
     * Only advances the counter; the caller must then call a load method.
     */
    public void nextPage() {
        pageNum++;
    }

    /**
     * Zeroing loadedCount restarts the end-of-list test. Without it, a refresh would add page 1 on
     * top of the old total and could report the end too early.
     */
    public void resetPage() {
        pageNum = 1;
        loadedCount = 0;
    }

    /**
     * Changes only the filter. A reply still in flight for the old status is dropped by the guard
     * in loadOrders.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 加载订单记录
     */
    public void loadOrders() {
        // Snapshot taken at request time, so the callbacks can tell whether a refresh, page change
        // or tab switch happened meanwhile.
        final int requestPage = pageNum;
        final int requestStatus = status;
        model.requestOrders(pageSize, pageNum, status, new IRequestModelCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object bean) {
                // Example: page 2 is requested, then a pull-to-refresh sets pageNum back to 1. The
                // late page 2 reply has requestPage 2, which is not 1, so it is dropped instead of
                // being appended to the new list.
                if (requestPage != pageNum || requestStatus != status) {
                    return;
                }
                // Re-selects the tab that matches the status that produced this data.
                view.setSelectedPosition(status);
                view.setLoadingVisible(false);
                view.setRefreshing(false);
                OrderBean data = (OrderBean) bean;
                // Only a null list counts as no data; an empty non-null list goes down the list
                // branch.
                if (data.getData().getData_list() != null) {
                    loadedCount = loadedCount + data.getData().getData_list().size();
                    // Footer 2 lets scrolling request more pages; 4 marks the end.
                    if (loadedCount < data.getData().getMax_count())//最大条目
                        view.setFooterState(2);
                    else
                        view.setFooterState(4);
                    if (pageNum == 1) {
                        view.setOrders((List) data.getData().getData_list());
                    } else {
                        view.appendOrders((List) data.getData().getData_list());
                    }
                    view.setListVisible(true);
                    view.setEmptyVisible(false);
                } else {
                    // No data: end footer, the empty view instead of the list, and text chosen by
                    // status.
                    view.setFooterState(4);
                    view.setListVisible(false);
                    view.setEmptyVisible(true);
                    String emptyText = "暂无参与记录";
                    if (status == 0)
                        emptyText = "暂无全部记录";
                    else if (status == 1)
                        emptyText = "暂无待揭晓记录";
                    else if (status == 2)
                        emptyText = "暂无已揭晓记录";
                    else if (status == 3)
                        emptyText = "暂无未兑换记录";
                    else if (status == 4)
                        emptyText = "暂无待发货记录";
                    else if (status == 5)
                        emptyText = "暂无已发货记录";
                    // false hides the retry button, because this is a real empty result rather
                    // than a failure.
                    view.setEmptyState(false, emptyText);
                }
            }

            @Override
            public void onError(String message) {
                if (requestPage != pageNum || requestStatus != status) {
                    return;
                }
                view.setLoadingVisible(false);
                // Footer 3 is the state ShowOrderActivity renders as a network error with
                // tap-to-retry.
                view.setFooterState(3);
                view.setRefreshing(false);
                ToastUtils.show(context, message);
                // Only a failed first page replaces the screen with an error and retry button; for
                // later pages the loaded rows stay and the footer carries the error.
                if (pageNum == 1) {
                    view.setSelectedPosition(status);
                    view.setListVisible(false);
                    view.setEmptyVisible(true);
                    view.setEmptyState(true, message);
                }
            }

            // Has no staleness guard and uses whatever pageNum holds now. It always shows the
            // no-network string.
            @Override
            public void onComplete() {
                view.setLoadingVisible(false);
                view.setRefreshing(false);
                ToastUtils.show(context, context.getResources().getString(R.string.net_no_network));
                // First page: empty view with retry. Later pages: error footer only.
                if (pageNum == 1) {
                    view.setSelectedPosition(status);
                    view.setListVisible(false);
                    view.setEmptyVisible(true);
                    view.setEmptyState(true, context.getResources().getString(R.string.net_no_network));

                } else {
                    view.setFooterState(3);
                }
            }
        });
    }

    /**
     * 加载晒单分享
     */
    public void loadShowOrders(int shareType, int periodId) {
        // Only the page is captured, because share lists have no status filter.
        final int requestPage = pageNum;
        model.requestOrderShow(pageSize, pageNum, shareType, periodId, new IRequestModelCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object bean) {
                // Same staleness check as loadOrders, on page alone.
                if (requestPage != pageNum) {
                    return;
                }
                view.setLoadingVisible(false);
                view.setRefreshing(false);
                OrderShow data = (OrderShow) bean;
                if (data.getData().getData_list() != null) {
                    // Same counting and footer rule as in loadOrders.
                    loadedCount = loadedCount + data.getData().getData_list().size();
                    if (loadedCount < data.getData().getMax_count())//最大条目
                        view.setFooterState(2);
                    else
                        view.setFooterState(4);

                    if (pageNum == 1) {
                        view.setOrders((List) data.getData().getData_list());
                    } else {
                        view.appendOrders((List) data.getData().getData_list());
                    }

                    view.setListVisible(true);
                    view.setEmptyVisible(false);
                } else {
                    view.setFooterState(4);
                    view.setListVisible(false);
                    view.setEmptyVisible(true);
                    // The retry button is hidden for an empty share list.
                    view.setEmptyState(false, "暂无晒单记录");
                }
            }

            @Override
            public void onError(String message) {
                if (requestPage != pageNum) {
                    return;
                }
                view.setLoadingVisible(false);
                view.setFooterState(3);
                view.setRefreshing(false);
                // Unlike loadOrders, a failed first page shows the message without a retry button.
                if (pageNum == 1) {
                    view.setListVisible(false);
                    view.setEmptyVisible(true);
                    view.setEmptyState(false, message);
                }
                ToastUtils.show(context, message);
            }

            // There is no page-1 branch: this path sets the error footer and toasts regardless of
            // page.
            @Override
            public void onComplete() {
                view.setLoadingVisible(false);
                view.setFooterState(3);
                view.setRefreshing(false);
                ToastUtils.show(context, context.getResources().getString(R.string.net_no_network));
            }
        });
    }

    /**
     * 处理按钮点击事件
     */
    public void handleButtonClick(OrderBean.OrderData.OrderSubData.OrderButton operateButton, OrderBean.OrderData.OrderSubData orderBean) {
        // Btype selects the target screen, and several codes share one: 6, 9 and 11 open the
        // virtual exchange; 4, 10 and 12 open the virtual exchange detail.
        int type = operateButton.getBtype();
        operateButton.getBcharge();

        if (type == 1) {
            openGoodsDetail(orderBean.getPeriod_id());
        } else if (type == 2) {
            // Type 2 opens the next period rather than the order's own period.
            openGoodsDetail(orderBean.getNext_period());
        } else if (type == 3) {
            // The virtual flag travels with the period id so the upload screen knows the prize
            // kind.
            openUploadShow(orderBean.getPeriod_id(), orderBean.isIs_virtual());
        } else if (type == 4) {
            openExchangeVirtualDetail(orderBean.getPeriod_id());
        } else if (type == 5) {
            openShowOrder(orderBean.getPeriod_id());
        } else if (type == 6) {
            openExchangeVirtual(orderBean.getPeriod_id());
        } else if (type == 7) {
            openExchangeEntity(orderBean.getPeriod_id());
        } else if (type == 8) {
            openExchangeResult(orderBean.getPeriod_id());
        } else if (type == 9) {
            openExchangeVirtual(orderBean.getPeriod_id());
        } else if (type == 10) {
            openExchangeVirtualDetail(orderBean.getPeriod_id());
        } else if (type == 11) {
            openExchangeVirtual(orderBean.getPeriod_id());
        } else if (type == 12) {
            openExchangeVirtualDetail(orderBean.getPeriod_id());
        } else {
            // Any code not listed here shows a prompt to update the app.
            ToastUtils.show(context, "更新新版app可使用此功能");
        }
    }


    /**
     * 打开商品详情
     */
    public void openGoodsDetail(int periodId) {
        // Records an analytics event before navigating.
        TalkingDataHelper.getInstance().trackEvent(context, "订单记录-进入商品详情", "");
        Intent intent1 = new Intent(context, GoodsDetailActivity.class);
        intent1.putExtra("extra_period_id", periodId);
        context.startActivity(intent1);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 打开参与详情
     */
    public void openJoinDetail(OrderBean.OrderData.OrderSubData data) {
        Intent intent1 = new Intent(context, JoinDetailActivity.class);
        intent1.putExtra("extra_period_id", data.getPeriod_id());
        // User id is fixed at 0; the record id identifies the specific participation.
        intent1.putExtra("extra_user_id", 0);
        intent1.putExtra("extra_record_id", data.getRecord_id());
        context.startActivity(intent1);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 上传晒单
     */
    public void openUploadShow(int periodId, boolean isVirtual) {
        // Started for result with code 4119, so the hosting Activity receives the outcome in
        // onActivityResult.
        Intent intent1 = new Intent(context, UploadShowOrderActivity.class);
        intent1.putExtra("extra_is_virtual", isVirtual);
        intent1.putExtra("extra_period_id", periodId);
        ((Activity) context).startActivityForResult(intent1, 4119);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 打开晒单列表
     */
    public void openShowOrder(int periodId) {
        Intent intent1 = new Intent(context, ShowOrderActivity.class);
        // Share type 3 and the period id are read by ShowOrderActivity and passed unchanged to
        // loadShowOrders.
        intent1.putExtra("extra_share_type", 3);
        intent1.putExtra("extra_period_id", periodId);
        context.startActivity(intent1);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 实物兑换
     */
    public void openExchangeEntity(int periodId) {
        // Request code 4130 is shared with openExchangeVirtual, so the caller cannot tell these
        // two results apart by code alone.
        Intent intent1 = new Intent(context, ExchangeEntityActivity.class);
        intent1.putExtra("extra_period_id", periodId);
        ((Activity) context).startActivityForResult(intent1, 4130);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 兑换结果
     */
    public void openExchangeResult(int periodId) {
        // Plain start; no result is expected back.
        Intent intent1 = new Intent(context, ExchangeEntityResult.class);
        intent1.putExtra("extra_period_id", periodId);
        context.startActivity(intent1);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 虚拟兑换
     */
    public void openExchangeVirtual(int periodId) {
        // Uses the same 4130 code as openExchangeEntity.
        Intent intent1 = new Intent(context, ExchangeVirtualActivity.class);
        intent1.putExtra("extra_period_id", periodId);
        ((Activity) context).startActivityForResult(intent1, 4130);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * 虚拟兑换详情
     */
    public void openExchangeVirtualDetail(int periodId) {

        // Plain start, like openExchangeResult.
        Intent intent1 = new Intent(context, ExchangeVirtualDetailActivity.class);
        intent1.putExtra("extra_period_id", periodId);
        context.startActivity(intent1);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


}
