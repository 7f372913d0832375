/*
 * Collects an 11-character phone number for the payment-account exchange, confirms it in a dialog
 * and submits it to the server for the period given at creation. newInstance stores the flags and
 * period in the arguments bundle, and initViews reads them back after ButterKnife binds the views,
 * so refreshViews can decide whether to cover the form with the error overlay. On success the
 * number is saved through UserInfoUtils, the host activity finishes with RESULT_OK and the detail
 * screen opens. On failure the server message is shown in an alert and the form stays open.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.ClearEditText;
import com.ralvozo.koudai.views.ConfirmView;
import com.ralvozo.koudai.views.UIAlertView;

import org.json.JSONObject;

public class ExchangeAilyApplyFragment extends Fragment {

    @BindView(R.id.exchange_kami_chose_edit)
    ClearEditText mUserId;
    @BindView(R.id.common_nodataview)
    LinearLayout mNodataView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    /**
     * When false, refreshViews covers the form with the no-data overlay and an error text, so no
     * number can be entered.
     */
    private boolean hasKami = false;
    private boolean hasCharge = false;
    /**
     * Set in onAttach; submit and applyExchange cast it to Activity, so the host must be an
     * Activity.
     */
    private Context context;
    /**
     * Sent with the apply request and forwarded to the detail screen as extra_period_id.
     */
    private int periodId = 0;//兑换期数

    /**
     * Values go into the arguments bundle rather than fields because the framework restores
     * arguments when it re-creates the fragment.
     */
    public static ExchangeAilyApplyFragment newInstance(boolean isKamiLegal, boolean isCharge, int periodId) {
        ExchangeAilyApplyFragment fragment = new ExchangeAilyApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasKami", isKamiLegal);
        bundle.putBoolean("hasCharge", isCharge);
        bundle.putInt("periodId", periodId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aily_apply, null);
        // initViews must run before refreshViews, which reads hasKami and the bound views.
        initViews(view);
        refreshViews();
        return view;
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        if (!hasKami) {
            mNodataView.setVisibility(View.VISIBLE);
            // Hides the retry button, so the overlay shows only the error message.
            mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
            ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(String.valueOf("申请提现异常，请联系客服或重启App再试！"));
        } else {
            mNodataView.setVisibility(View.GONE);
        }
        // Pre-fills the last number that succeeded (saved in applyExchange) and puts the cursor
        // after it.
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangeAilyId())) {
            mUserId.setText(UserInfoUtils.getExchangeAilyId());
            mUserId.setSelection(UserInfoUtils.getExchangeAilyId().length());
        }
    }

    @OnClick(R.id.exchange_sure_btn)
    void submit() {
        PhoneUtils.hideSoftKeyboard((Activity) context);
        final String userId = mUserId.getText().toString().trim();
        // trim removes only the ends, so "138 0000 0000" stays 13 characters and is rejected;
        // digits themselves are not checked.
        if (TextUtils.isEmpty(userId) || userId.length() != 11) {
            ToastUtils.showShortToast(context, "请提供支付宝实名认证的手机号");
        } else {
            // The request is sent only from the confirm button; cancel just closes the dialog.
            final ConfirmView confirmView = new ConfirmView(context);
            confirmView.setContent("手机号码：" + userId);
            confirmView.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmView.dismiss();
                    applyExchange(userId);
                }
            });
            confirmView.setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmView.dismiss();
                }
            });
            confirmView.show();
        }
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        hasKami = getArguments().getBoolean("hasKami");
        hasCharge = getArguments().getBoolean("hasCharge");
        periodId = getArguments().getInt("periodId");
        // 拦截无数据视图的点击
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 申请支付宝兑换
     *
     * @param userId 支付宝实名认证的手机号
     */
    private void applyExchange(final String userId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showLongToast(context, context.getString(R.string.net_no_network));
        } else {
            // The loading overlay stays up until the callback, which hides it first, whatever the
            // outcome.
            mLoadingView.setVisibility(View.VISIBLE);
            HttpInterface.submitVirtualApply(context, periodId, 2, userId, 0, new IHttpCallBack() {
                @Override
                public void onResult(int status, String message) {
                    mLoadingView.setVisibility(View.GONE);
                    try {
                        // The body is parsed before status is checked, so an unparsable body ends
                        // in the catch with the generic toast, even when status is 0.
                        JSONObject mJson = new JSONObject(message);
                        if (status == 0) {
                            ToastUtils.showShortToast(context, mJson.optString("message"));
                            // Saved so that refreshViews pre-fills this number next time.
                            UserInfoUtils.setExchangeAilyId(userId);
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            // The result is set before finish so the caller receives RESULT_OK;
                            // the detail screen then opens with the same period id.
                            Intent intent = new Intent(context, ExchangeVirtualDetailActivity.class);
                            intent.putExtra("extra_period_id", periodId);
                            ((Activity) context).finish();
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            // The alert shows the server message with one dismiss button, leaving
                            // the form open for another try.
                            final UIAlertView view = new UIAlertView(context, 1);
                            view.setContent(mJson.optString("message"));
                            view.setFullButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view1) {
                                    view.dismiss();
                                }
                            });
                            view.show();
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(context, "接口异常，请联系客服！");
                    }
                }
            });
        }
    }
}
