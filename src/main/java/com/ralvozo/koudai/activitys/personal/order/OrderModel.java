/*
 * Runs the two order requests through HttpInterface and turns each reply into calls on
 * IRequestModelCallBack. With a null callback, both methods only show a toast and send nothing.
 * With no network, they call only onComplete. Otherwise they call onStart, make the request, and
 * parse the reply with Gson into OrderBean or OrderShow: code 0 leads to onSuccess with the parsed
 * object, any other code to onError with its message, and a parse exception to onError with the
 * generic JSON error text.
 */
package com.ralvozo.koudai.activitys.personal.order;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.OrderBean;
import com.ralvozo.koudai.response.ordershow.OrderShow;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;

/**
 * 获得商品 Model层
 */

public class OrderModel {
    /**
     * Used for the toasts, the network check, the request itself and the error string.
     */
    private Context context;

    public OrderModel(Context context) {
        this.context = context;
    }

    /**
     * 获取订单数据
     *
     * @param page     获取数据页码
     * @param order_st 订单类型
     * @param state    订单状态
     * @param callBack 请求回调
     */
    public void requestOrders(int page, int order_st, int state, final IRequestModelCallBack callBack) {
        if (callBack == null) {
            ToastUtils.showShortToast(context, "传入参数错误");
        } else {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                // On this path the callback gets no onStart and no onError, only onComplete.
                callBack.onComplete();
            } else {
                callBack.onStart();

                HttpInterface.getPartakeList(context, page, order_st, state, new IHttpCallBack() {
                    @Override
                    public void onResult(int code, String data) {
                        try {
                            Gson gson = new Gson();
                            OrderBean bean = gson.fromJson(data, OrderBean.class);
                            if (code == 0) {
                                callBack.onSuccess(bean);
                            } else {
                                // The message comes from the parsed body; a null bean throws
                                // inside the try and turns into the generic JSON error instead.
                                callBack.onError(bean.getMessage());
                            }
                        } catch (Exception e) {
                            callBack.onError(context.getString(R.string.error_json));
                        }
                    }
                });

            }
        }
    }

    /**
     * 获取订单详情
     *
     * @param orderId  订单ID
     * @param status   订单状态
     * @param period   订单期数
     * @param goodsId  商品ID
     * @param callBack 请求回调
     */
    public void requestOrderShow(int orderId, int status, int period, int goodsId, final IRequestModelCallBack callBack) {
        if (callBack == null) {
            ToastUtils.showShortToast(context, "传入参数错误");
        } else {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                callBack.onComplete();
            } else {
                callBack.onStart();

                // the first two arguments are passed to the request in swapped order
                HttpInterface.getShareRecordList(context, status, orderId, period, goodsId, new IHttpCallBack() {
                    @Override
                    public void onResult(int code, String data) {
                        try {
                            Gson gson = new Gson();
                            OrderShow show = gson.fromJson(data, OrderShow.class);
                            if (code == 0) {
                                callBack.onSuccess(show);
                            } else {
                                // Same handling as requestOrders: a body that parses to null ends
                                // in the catch with the generic error text.
                                callBack.onError(show.getMessage());
                            }
                        } catch (Exception e) {
                            callBack.onError(context.getString(R.string.error_json));
                        }
                    }
                });

            }
        }
    }
}
