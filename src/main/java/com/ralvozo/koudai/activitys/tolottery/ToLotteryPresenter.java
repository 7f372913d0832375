/*
 * Turns the goods request's callbacks into view states. Every result callback clears the loading
 * and refresh indicators, then shows either the goods list or the no-result view with a retry
 * button and a message.
 */
package com.ralvozo.koudai.activitys.tolottery;

import android.content.Context;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.response.tolottery.ToLotteryRep;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.List;

public class ToLotteryPresenter {

    private IToLotteryView view;
    private ToLotteryModel model;
    private Context context;

    public ToLotteryPresenter(Context context, IToLotteryView view) {
        model = new ToLotteryModel();
        this.view = view;
        this.context = context;

    }

    public void loadGoods() {
        // A fresh callback is made for each call, so overlapping loads each update the view when
        // they finish.
        model.requestGoods(context, new IRequestModelCallBack() {
            @Override
            public void onSuccess(Object data) {
                view.setLoadingVisible(false);
                view.setRefreshing(false);
                ToLotteryRep model = (ToLotteryRep) data;
                // Only null data counts as empty; a non-null empty list still switches to the
                // content view.
                if (model.getData() != null) {
                    view.showGoods((List) model.getData());
                    view.setContentVisible(true);
                    view.setNoResultVisible(false);
                } else {
                    view.setContentVisible(false);
                    view.setNoResultVisible(true);
                    view.showEmptyState(true, "暂无商品数据~请刷新试试");
                }
            }

            @Override
            public void onError(String message) {
                view.setLoadingVisible(false);
                view.setRefreshing(false);

                // The error message is both toasted and shown as the empty-state text.
                ToastUtils.showShortToast(context, message);

                view.setContentVisible(false);
                view.setNoResultVisible(true);
                view.showEmptyState(true, message);
            }

            @Override
            public void onStart() {
                view.setLoadingVisible(true);
            }

            @Override
            public void onComplete() {
                view.setLoadingVisible(false);
                view.setRefreshing(false);

                view.setContentVisible(false);
                view.setNoResultVisible(true);
                view.showEmptyState(true, context.getResources().getString(R.string.net_no_network));
                ToastUtils.showShortToast(context, context.getResources().getString(R.string.net_no_network));
            }
        });
    }
}
