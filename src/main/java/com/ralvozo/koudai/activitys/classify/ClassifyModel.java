/*
 * Wraps the two category HTTP calls and turns each raw JSON reply into a CateTitle or a
 * CateDetail, reported through IRequestModelCallBack. In both methods, onComplete is called only
 * when the device is offline; then no request is sent and onStart is skipped. Otherwise onStart
 * comes first and the reply ends in onSuccess or onError.
 */
package com.ralvozo.koudai.activitys.classify;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.category.CateDetail;
import com.ralvozo.koudai.response.category.CateTitle;
import com.ralvozo.koudai.utils.NetworkUtils;

public class ClassifyModel {
    /**
     * 获取全部分类
     */
    public void requestCategories(Context context, final IRequestModelCallBack callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onComplete();
            return;
        }
        callback.onStart();

        HttpInterface.getCategoryList(context, new IHttpCallBack() {
            @Override
            public void onResult(int type, String json) {
                try {
                    CateTitle title = new GsonBuilder().serializeNulls().create().fromJson(json, CateTitle.class);
                    // A type of 0 marks success. Any other type reports the message parsed from
                    // the same body, and any parsing exception falls into the catch and reports an
                    // empty message.
                    if (type == 0) {
                        callback.onSuccess(title);
                    } else {
                        callback.onError(title.getMessage());
                    }
                } catch (Exception e) {
                    callback.onError("");
                }
            }
        });
    }

    /**
     * 获取单个分类下的商品
     */
    public void requestGoods(Context context, int categoryId, final IRequestModelCallBack callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onComplete();
            return;
        }
        callback.onStart();

        HttpInterface.getCategoryDetail(context, categoryId, new IHttpCallBack() {
            @Override
            public void onResult(int type, String json) {
                try {
                    // Handled the same way as the category list, but parsed as CateDetail.
                    CateDetail title = new GsonBuilder().serializeNulls().create().fromJson(json, CateDetail.class);
                    if (type == 0) {
                        callback.onSuccess(title);
                    } else {
                        callback.onError(title.getMessage());
                    }
                } catch (Exception e) {
                    callback.onError("");
                }
            }
        });
    }
}
