/*
 * Asks the server for the outcome of a payment, then replaces the calling screen with a result
 * screen. Each of the three public methods shows a loading dialog held in the shared static field
 * and calls HttpInterface.checkOrder. Its callback dismisses and clears that dialog, parses the
 * reply with Gson and picks a success or wait state. It then finishes the caller and starts
 * PayResultActivity, RechargeResultActivity or H5PayResultActivity. The methods differ in the
 * target screen, whether a period id is sent and which extra key carries the hosting URL.
 */
package com.ralvozo.koudai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.pay.H5PayResultActivity;
import com.ralvozo.koudai.activitys.home.pay.PayResultActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeResultActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.payresult.PayResultRep;
import com.ralvozo.koudai.views.ProgressDialog;

public class PayResultUtil {
    /**
     * Shared by all three methods. Each call stores its new dialog here, so a second call made
     * before the first reply replaces the reference. Every callback sets it back to null after
     * possibly dismissing whatever it holds at that moment.
     */
    public static ProgressDialog progressDialog = null;


    /**
     * Checks order payId for period periodId and opens PayResultActivity. context must be an
     * Activity, because every branch casts it to one to finish it and start the next screen.
     * payAmount is only passed through as an extra.
     */
    public static void openPayResultPage(final Context context, final String payId, final int periodId, final String payAmount) {
        // Shown before the request starts, so progress is visible while checkOrder runs; the
        // callback below is where it is dismissed.
        progressDialog = ProgressDialog.show(context, "正在获取支付结果");
        HttpInterface.checkOrder(context, payId, periodId, new IHttpCallBack() {
            @Override
            public void onResult(int code, String data) {


                // The dialog is dismissed only while the calling activity is still alive, since
                // dismissing a dialog whose window is gone can throw on Android. The reference is
                // cleared either way.
                if (CommonUtils.isActivityAlive(context)) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }
                progressDialog = null;
                try {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.serializeNulls().create();
                    // Parsing happens before code is checked because the error branch also reads
                    // the server message from the result. A null data string makes fromJson return
                    // null, and a reply with no data object makes getData() null. The resulting
                    // NullPointerException, like a malformed-JSON exception, goes to the catch
                    // block below.
                    PayResultRep payResultRep = gson.fromJson(data, PayResultRep.class);
                    // code 0 means the check call succeeded, and the flag in the data object then
                    // chooses between the success and wait screens. Any other code still opens the
                    // result screen, in the wait state.
                    if (code == 0) {
                        if (payResultRep.getData().isFlag()) {
                            // Every branch builds the intent this way. Afterwards the caller is
                            // finished and the result screen is started with a slide-in-from-right
                            // transition, so Back does not return to the payment screen.
                            Intent intent = new Intent(context, PayResultActivity.class);
                            // Only this branch sends state_success; every other branch of this
                            // method sends state_wait.
                            intent.putExtra("extra_state", "state_success");
                            intent.putExtra("extra_period_id", periodId);
                            intent.putExtra("extra_pay_id", payId);
                            // The pay type extra is the fixed string 2 in every branch of all
                            // three methods.
                            intent.putExtra("extra_pay_type", "2");
                            intent.putExtra("extra_pay_amount", payAmount);
                            // The hosting URL goes under extra_hosturl here and in
                            // openH5PayResultPage, but under extra_extra_hosting_url in
                            // openRechargeResultPage. The receiving screen must read the matching
                            // key.
                            intent.putExtra("extra_hosturl", payResultRep.getData().getHosting_url());

                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            ((Activity) context).startActivity(intent);
                        } else {
                            // The server has not confirmed the payment yet. The extras match the
                            // success branch, including the hosting URL, but with state_wait.
                            Intent intent = new Intent(context, PayResultActivity.class);
                            intent.putExtra("extra_state", "state_wait");
                            intent.putExtra("extra_period_id", periodId);
                            intent.putExtra("extra_pay_id", payId);
                            intent.putExtra("extra_pay_type", "2");
                            intent.putExtra("extra_pay_amount", payAmount);
                            intent.putExtra("extra_hosturl", payResultRep.getData().getHosting_url());

                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            ((Activity) context).startActivity(intent);
                        }

                    } else {
                        // For a non-zero code the server message is toasted, and nothing shows if
                        // it is empty. The wait screen opens with no hosting URL extra.
                        ToastUtils.showShortToast(context, payResultRep.getMessage());
                        Intent intent = new Intent(context, PayResultActivity.class);
                        intent.putExtra("extra_state", "state_wait");
                        intent.putExtra("extra_period_id", periodId);
                        intent.putExtra("extra_pay_id", payId);
                        intent.putExtra("extra_pay_type", "2");
                        intent.putExtra("extra_pay_amount", payAmount);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        ((Activity) context).startActivity(intent);
                    }
                } catch (Exception e) {
                    // Reached on a parse failure or on any exception thrown in the branches above.
                    // The user sees the error_json string and still lands on the wait screen, so
                    // the flow leaves the current screen in this case too.
                    ToastUtils.showShortToast(context, context.getString(R.string.error_json));
                    Intent intent = new Intent(context, PayResultActivity.class);
                    intent.putExtra("extra_state", "state_wait");
                    intent.putExtra("extra_period_id", periodId);
                    intent.putExtra("extra_pay_id", payId);
                    intent.putExtra("extra_pay_type", "2");
                    intent.putExtra("extra_pay_amount", payAmount);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    ((Activity) context).startActivity(intent);
                }

            }
        });
    }


    /**
     * Recharge variant. It checks the order with period 0, opens RechargeResultActivity and puts
     * no period id extra in any branch.
     */
    public static void openRechargeResultPage(final Context context, final String payId, final String payAmount) {
        progressDialog = ProgressDialog.show(context, "正在获取支付结果");
        // The period argument is fixed at 0 here, whatever order payId refers to.
        HttpInterface.checkOrder(context, payId, 0, new IHttpCallBack() {
            @Override
            public void onResult(int code, String data) {


                if (CommonUtils.isActivityAlive(context)) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }
                progressDialog = null;
                try {

                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.serializeNulls().create();
                    PayResultRep payResultRep = gson.fromJson(data, PayResultRep.class);
                    if (code == 0) {
                        // Same decision as in openPayResultPage: flag true gives state_success,
                        // false gives state_wait, and both carry the hosting URL.
                        if (payResultRep.getData().isFlag()) {
                            Intent intent = new Intent(context, RechargeResultActivity.class);
                            intent.putExtra("extra_state", "state_success");
                            intent.putExtra("extra_pay_id", payId);
                            intent.putExtra("extra_pay_type", "2");
                            intent.putExtra("extra_pay_amount", payAmount);
                            // This screen receives the URL under extra_extra_hosting_url, not
                            // extra_hosturl.
                            intent.putExtra("extra_extra_hosting_url", payResultRep.getData().getHosting_url());
                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            ((Activity) context).startActivity(intent);
                        } else {

                            Intent intent = new Intent(context, RechargeResultActivity.class);
                            intent.putExtra("extra_state", "state_wait");
                            intent.putExtra("extra_pay_id", payId);
                            intent.putExtra("extra_pay_type", "2");
                            intent.putExtra("extra_pay_amount", payAmount);
                            intent.putExtra("extra_extra_hosting_url", payResultRep.getData().getHosting_url());
                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            ((Activity) context).startActivity(intent);
                        }

                    } else {
                        // On a server error code its message is toasted, and the wait state opens
                        // with only id, type and amount.
                        ToastUtils.showShortToast(context, payResultRep.getMessage());
                        Intent intent = new Intent(context, RechargeResultActivity.class);
                        intent.putExtra("extra_state", "state_wait");
                        intent.putExtra("extra_pay_id", payId);
                        intent.putExtra("extra_pay_type", "2");
                        intent.putExtra("extra_pay_amount", payAmount);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        ((Activity) context).startActivity(intent);
                    }
                } catch (Exception e) {
                    // On a parse or null-data failure the generic JSON error text is toasted, and
                    // the wait screen still opens.
                    ToastUtils.showShortToast(context, context.getString(R.string.error_json));
                    Intent intent = new Intent(context, RechargeResultActivity.class);
                    intent.putExtra("extra_state", "state_wait");
                    intent.putExtra("extra_pay_id", payId);
                    intent.putExtra("extra_pay_type", "2");
                    intent.putExtra("extra_pay_amount", payAmount);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    ((Activity) context).startActivity(intent);
                }

            }
        });
    }


    /**
     * H5 variant, identical to openPayResultPage in period id, extra keys and branching, except
     * that the result screen is H5PayResultActivity.
     */
    public static void openH5PayResultPage(final Context context, final String payId, final int periodId, final String payAmount) {
        progressDialog = ProgressDialog.show(context, "正在获取支付结果");
        HttpInterface.checkOrder(context, payId, periodId, new IHttpCallBack() {
            @Override
            public void onResult(int code, String data) {


                if (CommonUtils.isActivityAlive(context)) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }
                progressDialog = null;
                try {
                    // Same Gson setup as the other two methods, written as one chain.
                    // serializeNulls only affects output, so parsing behaves as it would with a
                    // default Gson.
                    PayResultRep payResultRep = new GsonBuilder().serializeNulls().create().fromJson(data, PayResultRep.class);
                    if (code == 0) {
                        // flag true leads to state_success and false to state_wait, both with the
                        // hosting URL under extra_hosturl.
                        if (payResultRep.getData().isFlag()) {
                            Intent intent = new Intent(context, H5PayResultActivity.class);
                            intent.putExtra("extra_state", "state_success");
                            intent.putExtra("extra_period_id", periodId);
                            intent.putExtra("extra_pay_id", payId);
                            intent.putExtra("extra_pay_type", "2");
                            intent.putExtra("extra_pay_amount", payAmount);
                            intent.putExtra("extra_hosturl", payResultRep.getData().getHosting_url());

                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            ((Activity) context).startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, H5PayResultActivity.class);
                            intent.putExtra("extra_state", "state_wait");
                            intent.putExtra("extra_period_id", periodId);
                            intent.putExtra("extra_pay_id", payId);
                            intent.putExtra("extra_pay_type", "2");
                            intent.putExtra("extra_pay_amount", payAmount);
                            intent.putExtra("extra_hosturl", payResultRep.getData().getHosting_url());

                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            ((Activity) context).startActivity(intent);
                        }

                    } else {
                        // A non-zero code toasts the server message and opens the wait state
                        // without a hosting URL.
                        ToastUtils.showShortToast(context, payResultRep.getMessage());
                        Intent intent = new Intent(context, H5PayResultActivity.class);
                        intent.putExtra("extra_state", "state_wait");
                        intent.putExtra("extra_period_id", periodId);
                        intent.putExtra("extra_pay_id", payId);
                        intent.putExtra("extra_pay_type", "2");
                        intent.putExtra("extra_pay_amount", payAmount);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        ((Activity) context).startActivity(intent);
                    }
                } catch (Exception e) {
                    // A parse failure or missing data object ends here with the error_json toast
                    // and the wait state.
                    ToastUtils.showShortToast(context, context.getString(R.string.error_json));
                    Intent intent = new Intent(context, H5PayResultActivity.class);
                    intent.putExtra("extra_state", "state_wait");
                    intent.putExtra("extra_period_id", periodId);
                    intent.putExtra("extra_pay_id", payId);
                    intent.putExtra("extra_pay_type", "2");
                    intent.putExtra("extra_pay_amount", payAmount);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    ((Activity) context).startActivity(intent);
                }

            }
        });
    }


}
