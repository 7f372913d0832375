/*
 * Requests the goods list over HTTP and reports through an IRequestModelCallBack: onComplete alone
 * when offline, otherwise onStart and then onSuccess or onError.
 */
package com.ralvozo.koudai.activitys.tolottery;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.tolottery.ToLotteryRep;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;

public class ToLotteryModel {

    public void requestGoods(final Context context, final IRequestModelCallBack callBack) {

        // Without a callback, only a toast is shown and no request is sent.
        if (callBack == null) {
            ToastUtils.showShortToast(context, "传入参数错误");
            return;
        }

        // When offline, onStart is skipped; the presenter reads onComplete as the no-network case.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onComplete();
            return;
        } else {
            callBack.onStart();
        }

        HttpInterface.getPeriodPublish(context, new IHttpCallBack() {
            @Override
            public void onResult(int code, String body) {
                try {
                    ToLotteryRep response = null;
                    Gson mGson = new GsonBuilder().serializeNulls().create();
                    // The body is parsed before the code is checked, so a non-zero reply can
                    // supply its own message. A parse failure, or a null result that makes
                    // getMessage throw, is reported as the generic JSON error string.
                    response = mGson.fromJson(body, ToLotteryRep.class);
                    if (code == 0) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onError(response.getMessage());
                    }
                } catch (Exception e) {
                    callBack.onError(context.getString(R.string.error_json));
                }
            }
        });
    }
}
