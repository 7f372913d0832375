/*
 * Loads the signed-in user's personal-centre figures and sends them to the screen, and opens each
 * personal sub-screen. loadPersonalInfo asks PersonalModel for data. On success it pushes
 * balances, order counts and the red packet count into IPersonalView, and opens a lucky-draw
 * dialog only when the draw id has changed. Each open method starts its target activity with a
 * right-to-left slide. Those methods cast the context to Activity, so the presenter must be built
 * with an Activity. The lastLuckPid field keeps state between loads, so one presenter instance
 * should live for the whole screen.
 */
package com.ralvozo.koudai.activitys.personal.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.address.AddressManagerActivity;
import com.ralvozo.koudai.activitys.personal.editmessage.EditMessageActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDRecordActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDataActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.OrderDRecordActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.activitys.personal.order.ShowOrderActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeActivity;
import com.ralvozo.koudai.activitys.personal.payrecord.PayRecordActivity;
import com.ralvozo.koudai.activitys.personal.record.FluxDataRecordActivity;
import com.ralvozo.koudai.activitys.personal.record.PresentRecordActivity;
import com.ralvozo.koudai.activitys.personal.redpackage.RedPackageActivity;
import com.ralvozo.koudai.activitys.personal.setting.SettingActivity;
import com.ralvozo.koudai.api.callback.IRequestModelCallBack;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.personalmsg.PersonalMsg;
import com.ralvozo.koudai.utils.ToastUtils;

/**
 * 个人中心Presenter
 */
public class PersonalPresenter {

    /**
     * Each open method casts this to Activity to set the slide transition, so passing a plain
     * Context here fails at the first navigation.
     */
    private Context context;
    /**
     * Written to only from the success callback of loadPersonalInfo.
     */
    private IPersonalView view;
    // 比较前后2次，如果请求到的活动id不一致并且luck_tip为true才弹出提示
    private int lastLuckPid = 0;
    /**
     * Created once in the constructor and reused by every loadPersonalInfo call.
     */
    private PersonalModel model;

    public PersonalPresenter(Context context, IPersonalView view) {
        this.context = context;
        this.view = view;
        model = new PersonalModel();
    }

    // 加载个人信息
    public void loadPersonalInfo() {
        // Both onStart and onComplete are empty, so the view gets no loading state; only onError
        // and onSuccess have an effect.
        model.loadPersonalData(context, new IRequestModelCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the view is not touched, so figures from an earlier successful load
                // stay on screen.
                ToastUtils.showToast(context, errorMsg);
            }

            @Override
            public void onSuccess(Object object) {
                // The model must deliver a PersonalMsg here; any other object type throws
                // ClassCastException inside the callback.
                PersonalMsg msg = (PersonalMsg) object;
                view.setRechargeMoney(msg.getData().getTotal_black());
                view.setDataMoney(msg.getData().getUser_flux());
                // The five counts are passed by position (waitfor, publish, notapplied,
                // applied_num, send_num), so their order must match the view method's parameters.
                view.setOrderCounts(msg.getData().getWaitfor(), msg.getData().getPublish(),
                        msg.getData().getNotapplied(), msg.getData().getApplied_num(),
                        msg.getData().getSend_num());
                // All three conditions must hold: the flag is set, the text is non-empty, and the
                // id differs from the last one shown. For example, a first load with pid 7 shows
                // the dialog and stores 7, a reload with pid 7 is skipped, and pid 8 shows it
                // again. Because the field starts at 0, a pid of 0 never triggers the dialog.
                if (msg.getData().isLuck_tip() && !TextUtils.isEmpty(msg.getData().getLuck_txt())
                        && lastLuckPid != msg.getData().getLuck_pid()) {
                    // Stored before the dialog is shown, so a reload that arrives while the dialog
                    // is open does not open a second one for the same id.
                    lastLuckPid = msg.getData().getLuck_pid();
                    view.showLuckyDialog(msg.getData().getLuck_txt(), msg.getData().getPic_url());
                }
                // Set on every successful load, whatever the dialog decision was.
                view.setRedPacketCount(msg.getData().getCoupon_num());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void openSettings() {
        // Every open method follows this pattern. overridePendingTransition must run right after
        // startActivity so that the slide applies to this transition.
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openRecharge() {
        // The tap is recorded with TalkingData before the recharge screen is started.
        TalkingDataHelper.getInstance().trackEvent(context, "个人中心-点击充值", "");
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openOrderWithState0() {
        Intent intent = new Intent(context, OrderActivity.class);
        // The six openOrderWithState methods differ only in this int, 0 to 5, which OrderActivity
        // reads under the "extra_state" key.
        intent.putExtra("extra_state", 0);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openOrderWithState1() {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("extra_state", 1);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openOrderWithState2() {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("extra_state", 2);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openOrderWithState3() {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("extra_state", 3);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openOrderWithState4() {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("extra_state", 4);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openOrderWithState5() {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("extra_state", 5);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openShowOrderShare() {
        Intent intent = new Intent(context, ShowOrderActivity.class);
        // ShowOrderActivity receives a share type of 1 under "extra_share_type"; no other value is
        // sent from this class.
        intent.putExtra("extra_share_type", 1);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openAddressManager() {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openPayRecord() {
        Intent intent = new Intent(context, PayRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openRedPackage() {
        Intent intent = new Intent(context, RedPackageActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openPresentRecord() {
        Intent intent = new Intent(context, PresentRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openEditMessage() {
        Intent intent = new Intent(context, EditMessageActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openExchangeData() {
        Intent intent = new Intent(context, ExchangeDataActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openFluxDataRecord() {
        Intent intent = new Intent(context, FluxDataRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * 打开兑换记录
     */
    public void openExchangeDRecord() {
        // Starts ExchangeDRecordActivity without extras.
        Intent intent = new Intent(context, ExchangeDRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openOrderDRecord() {
        // Starts OrderDRecordActivity without extras, with the same slide pair as every other open
        // method.
        Intent intent = new Intent(context, OrderDRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

}
