/*
 * Fetches the data behind the goods detail screen: the period detail, its join records, its lucky
 * records and its order-share records, each through its own HttpInterface call. Every method
 * drives the supplied IRequestModelCallBack the same way. With no network it calls only onComplete
 * and sends nothing. Otherwise it calls onStart, issues the request, and when the result arrives
 * parses the JSON body into the response type and reports onSuccess or onError. The class holds no
 * fields, so every request depends only on its arguments.
 */
package com.ralvozo.koudai.activitys.home.goodsdetail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.goodsdetail.GoodsDetailRep;
import com.ralvozo.koudai.response.goodsjoinrecord.GoodsJoinRecordRep;
import com.ralvozo.koudai.response.goodsluckyrecord.GoodsLuckyRecordRep;
import com.ralvozo.koudai.response.ordershow.OrderShow;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;

public class GoodsDetailModel {

    public void loadGoodsDetail(final Context context, int periodId, final IRequestModelCallBack callBack) {
        // In this model onComplete signals only the offline case; it is never called after a
        // request finishes, so callers treat it as "no network".
        if (!NetworkUtils.isNetworkConnected(context)) {
            callBack.onComplete();
        } else {
            callBack.onStart();
            HttpInterface.getShopPeriodDetail(context, periodId, new IHttpCallBack() {

                @Override
                public void onResult(int errCode, String result) {
                    try {
                        // A new Gson is built for each response; serializeNulls affects only
                        // serialization, so parsing here behaves like the plain Gson used in
                        // loadOrderShows.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        GoodsDetailRep rep = gson.fromJson(result, GoodsDetailRep.class);
                        // The body is parsed before errCode is checked so a failed request can
                        // still pass on the server's message; if rep is null, getMessage throws
                        // and the catch below reports the generic JSON error instead.
                        if (errCode == 0) {
                            callBack.onSuccess(rep);
                        } else {
                            callBack.onError(rep.getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception from parsing, from reading the message or thrown inside
                        // the callback's own onSuccess or onError ends up here and is reported as
                        // the JSON error string.
                        callBack.onError(context.getString(R.string.error_json));
                    }
                }
            });
        }
    }

    /**
     * page and count go to the server as given; the presenter passes its current page, starting at
     * 1, and a page size of 20.
     */
    public void loadJoinRecords(final Context context, int periodId, int page, int count, final IRequestModelCallBack callBack) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callBack.onComplete();
        } else {
            callBack.onStart();
            HttpInterface.getJoinRecord(context, periodId, page, count, new IHttpCallBack() {

                @Override
                public void onResult(int errCode, String result) {
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        GoodsJoinRecordRep rep = gson.fromJson(result, GoodsJoinRecordRep.class);
                        if (errCode == 0) {
                            callBack.onSuccess(rep);
                        } else {
                            callBack.onError(rep.getMessage());
                        }
                    } catch (Exception e) {
                        callBack.onError(context.getString(R.string.error_json));
                    }
                }
            });
        }
    }

    /**
     * Same flow as loadJoinRecords, parsing into GoodsLuckyRecordRep.
     */
    public void loadLuckyRecords(final Context context, int periodId, int page, int count, final IRequestModelCallBack callBack) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callBack.onComplete();
        } else {
            callBack.onStart();
            HttpInterface.getPeriodLuckyList(context, periodId, page, count, new IHttpCallBack() {

                @Override
                public void onResult(int errCode, String result) {
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        GoodsLuckyRecordRep rep = gson.fromJson(result, GoodsLuckyRecordRep.class);
                        if (errCode == 0) {
                            callBack.onSuccess(rep);
                        } else {
                            callBack.onError(rep.getMessage());
                        }
                    } catch (Exception e) {
                        callBack.onError(context.getString(R.string.error_json));
                    }
                }
            });
        }
    }

    /**
     * The parameter order here is count, page, periodId, unlike the other loaders, while the
     * request itself is sent with page before count.
     */
    public void loadOrderShows(final Context context, int count, int page, int periodId, final IRequestModelCallBack callBack) {
        // Only this loader checks for a null callback; it shows a toast and returns before the
        // network check.
        if (callBack == null) {
            ToastUtils.showToast(context, "传入参数错误");
            return;
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            callBack.onComplete();
        } else {
            callBack.onStart();
            // type is fixed at 2 for every call from this method.
            int type = 2;
            HttpInterface.getShareRecordList(context, page, count, type, periodId, new IHttpCallBack() {

                @Override
                public void onResult(int errCode, String result) {
                    try {
                        Gson gson = new Gson();
                        OrderShow info = gson.fromJson(result, OrderShow.class);
                        if (errCode == 0) {  // code是否是success
                            callBack.onSuccess(info);
                        } else {
                            callBack.onError(info.getMessage());
                        }
                    } catch (Exception e) {
                        callBack.onError(context.getString(R.string.error_json));
                    }
                }
            });
        }
    }
}
