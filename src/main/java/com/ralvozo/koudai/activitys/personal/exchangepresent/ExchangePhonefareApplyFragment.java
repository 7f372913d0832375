/*
 * Lets a user apply to exchange a prize for phone credit, either by direct top-up to a phone
 * number or by card with a chosen carrier, and submits the request to the server. newInstance
 * packs two availability flags and a period id into arguments. onCreateView binds the views,
 * initViews reads those arguments, and updateViewState decides which options show and fills in
 * saved inputs. The checked states of the CheckedTextViews are the shared state: submit checks
 * them, its confirm dialog calls requestExchange, which reads them again to build the request. A
 * successful reply saves the entered value, finishes the host and opens the detail screen.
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
import android.widget.CheckedTextView;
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

/**
 * 话费申请
 */

public class ExchangePhonefareApplyFragment extends Fragment {
    @BindView(R.id.common_nodataview)
    LinearLayout mNodataView;
    /**
     * Shown before the request is sent and hidden first thing in the callback, whatever the
     * outcome.
     */
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    //话费充值
    @BindView(R.id.exchange_phone_layout)
    LinearLayout mPhoneLayout;
    /**
     * Input area for the direct top-up number; visible only while the phone option is selected.
     */
    @BindView(R.id.exchange_phone_chose_layout)
    LinearLayout mPhoneChooseLayout;
    /**
     * Checked means the phone option is the chosen method; submit and requestExchange both read
     * it.
     */
    @BindView(R.id.exchange_phone_checkedtext)
    CheckedTextView mPhoneCheckedText;
    @BindView(R.id.exchange_phone_chose_edit)
    ClearEditText mPhoneEditText;
    //充值卡充值
    @BindView(R.id.exchange_phone_kami_layout)
    LinearLayout mKamiLayout;
    @BindView(R.id.exchange_kami_checkedtext)
    CheckedTextView mKamiCheckedText;
    /**
     * Despite its id, this holds the card input and carrier choices; visible only while the card
     * option is selected.
     */
    @BindView(R.id.exchange_phone_choose_layout)
    LinearLayout mKamiChooseLayout;
    @BindView(R.id.exchange_phone_kami_chose_edit)
    ClearEditText mKamiEditText;
    /**
     * mCtcc, mCmcc and mCucc form a single-choice group kept exclusive by the three click handlers
     * below.
     */
    @BindView(R.id.exchange_kami_ctcc)
    CheckedTextView mCtcc;
    @BindView(R.id.exchange_kami_cmcc)
    CheckedTextView mCmcc;
    @BindView(R.id.exchange_kami_cucc)
    CheckedTextView mCucc;

    /**
     * Set in onAttach and cast to Activity for keyboard hiding, setResult, finish and transitions,
     * so the host must be an Activity.
     */
    private Context mContext;
    /**
     * mHasKami and mHasCharge come from the arguments and pick one of four layouts in
     * updateViewState.
     */
    private boolean mHasKami = false;
    private boolean mHasCharge = false;
    /**
     * Sent with the request and passed to the detail screen as extra_period_id.
     */
    private int mPeriodId = 0;


    /**
     * Checking a carrier unchecks the other two; tapping one that is already checked does nothing,
     * so once chosen a carrier can't be cleared back to none.
     */
    @OnClick(R.id.exchange_kami_ctcc)
    void onClickCtcc() {
        if (!mCtcc.isChecked()) {
            mCtcc.setChecked(true);
            mCucc.setChecked(false);
            mCmcc.setChecked(false);
        }
    }

    @OnClick(R.id.exchange_kami_cucc)
    void onClickCucc() {
        if (!mCucc.isChecked()) {
            mCtcc.setChecked(false);
            mCucc.setChecked(true);
            mCmcc.setChecked(false);
        }
    }

    @OnClick(R.id.exchange_kami_cmcc)
    void onClickCmcc() {
        if (!mCmcc.isChecked()) {
            mCtcc.setChecked(false);
            mCucc.setChecked(false);
            mCmcc.setChecked(true);
        }
    }


    /**
     * Checks in order: some method must be chosen, the phone option needs a non-empty number, the
     * card option needs a carrier. Only then does a confirm dialog open, and requestExchange runs
     * only from its confirm button. The card ID itself may be left empty.
     */
    @OnClick(R.id.exchange_sure_btn)
    void submit() {
        PhoneUtils.hideSoftInput((Activity) mContext);
        // Captured as final trimmed strings so the dialog listeners submit the same values the
        // dialog shows.
        final String phone = mPhoneEditText.getText().toString().trim();
        final String kami = mKamiEditText.getText().toString().trim();
        if (!mPhoneCheckedText.isChecked() && !mKamiCheckedText.isChecked()) {
            ToastUtils.showToast(mContext, "请选择兑换方式");
        } else if (mPhoneCheckedText.isChecked() && TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请填写直充手机号码");
        } else if (mKamiCheckedText.isChecked() && !mCucc.isChecked() && !mCmcc.isChecked() && !mCtcc.isChecked()) {
            ToastUtils.showToast(mContext, "请选择运营商");
        } else if (mPhoneCheckedText.isChecked()) {
            final ConfirmView confirmView = new ConfirmView(mContext);
            confirmView.setContent("手机号码：" + phone);
            confirmView.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmView.dismiss();
                    requestExchange(phone, kami);
                }
            });
            confirmView.setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmView.dismiss();
                }
            });
            confirmView.show();
        } else if (mKamiCheckedText.isChecked()) {
            final ConfirmView confirmView = new ConfirmView(mContext);
            StringBuffer contentStr = new StringBuffer("");
            // With an empty card field the ID line is left out, so the dialog may show only the
            // carrier.
            if (!TextUtils.isEmpty(kami)) {
                contentStr.append("ID：" + kami);
                contentStr.append("\n");
            }
            // sup can't stay empty here, because the earlier branch already stopped the case with
            // no carrier checked.
            String sup = "";
            if (mCmcc.isChecked()) {
                sup = "中国移动";
            } else if (mCucc.isChecked()) {
                sup = "中国联通";
            } else if (mCtcc.isChecked()) {
                sup = "中国电信";
            }
            contentStr.append("运营商：" + sup);
            confirmView.setContent(contentStr.toString());
            confirmView.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmView.dismiss();
                    requestExchange(phone, kami);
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

    /**
     * Keys must match those read in initViews; for example newInstance(true, false, 12) shows only
     * the card option and submits with period 12.
     */
    public static ExchangePhonefareApplyFragment newInstance(boolean hasKami, boolean hasCharge, int periodId) {
        ExchangePhonefareApplyFragment fragment = new ExchangePhonefareApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasKami", hasKami);
        bundle.putBoolean("hasCharge", hasCharge);
        bundle.putInt("periodId", periodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before updateViewState, since it binds the views and reads the flags
        // that updateViewState branches on.
        View view = inflater.inflate(R.layout.fragment_phonefare_apply, null);
        initViews(view);
        updateViewState();
        return view;
    }

    /**
     * In the two single-option cases that option is preselected and its checkbox hidden. With both
     * flags true, neither is preselected, so submit asks for a method until a row is tapped. With
     * both false, the no-data overlay shows its message and the method returns before the row
     * listeners and prefill are set.
     */
    private void updateViewState() {
        if (mHasKami && !mHasCharge) {
            //卡密充值可用
            mKamiLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mPhoneCheckedText.setChecked(false);
            mKamiCheckedText.setChecked(true);
            mKamiCheckedText.setVisibility(View.GONE);
            mPhoneCheckedText.setVisibility(View.GONE);
            mPhoneChooseLayout.setVisibility(View.GONE);
            mKamiChooseLayout.setVisibility(View.VISIBLE);
        } else if (!mHasKami && mHasCharge) {
            //直冲充值可用
            mKamiLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mPhoneCheckedText.setChecked(true);
            mKamiCheckedText.setChecked(false);
            mKamiCheckedText.setVisibility(View.GONE);
            mPhoneCheckedText.setVisibility(View.GONE);
            mPhoneChooseLayout.setVisibility(View.VISIBLE);
            mKamiChooseLayout.setVisibility(View.GONE);
        } else if (mHasKami && mHasCharge) {
            //两种充值都可用
            mKamiLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mPhoneCheckedText.setChecked(false);
            mKamiCheckedText.setChecked(false);
            mPhoneChooseLayout.setVisibility(View.GONE);
            mKamiChooseLayout.setVisibility(View.GONE);
        } else {
            //都不可用
            mNodataView.setVisibility(View.VISIBLE);
            // Hides the overlay's button so only the error text shows.
            mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
            ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(String.valueOf("申请提现异常，请联系客服或重启App再试！"));
            return;
        }
        // Tapping a row hides the keyboard, shows only that row's input area and checks only its
        // box, keeping the two options exclusive.
        mKamiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.hideSoftInput((Activity) mContext);
                mPhoneChooseLayout.setVisibility(View.GONE);
                mKamiChooseLayout.setVisibility(View.VISIBLE);
                mKamiCheckedText.setChecked(true);
                mPhoneCheckedText.setChecked(false);
            }
        });
        mPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.hideSoftInput((Activity) mContext);
                mPhoneChooseLayout.setVisibility(View.VISIBLE);
                mKamiChooseLayout.setVisibility(View.GONE);
                mKamiCheckedText.setChecked(false);
                mPhoneCheckedText.setChecked(true);
            }
        });
        // Prefills values saved after an earlier successful exchange and puts the cursor at the
        // end.
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangePhone())) {
            mPhoneEditText.setText(UserInfoUtils.getExchangePhone());
            mPhoneEditText.setSelection(UserInfoUtils.getExchangePhone().length());
        }
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangeUserId())) {
            mKamiEditText.setText(UserInfoUtils.getExchangeUserId());
            mKamiEditText.setSelection(UserInfoUtils.getExchangeUserId().length());
        }
    }

    /**
     * getArguments must be non-null, so the fragment has to be created through newInstance.
     */
    private void initViews(View view) {
        ButterKnife.bind(this, view);
        mHasKami = getArguments().getBoolean("hasKami");
        mHasCharge = getArguments().getBoolean("hasCharge");
        mPeriodId = getArguments().getInt("periodId");
        // swallow clicks so they don't reach the views underneath
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void requestExchange(final String phone, final String kami) {
        // Without a network a toast is shown and nothing is sent; the loading view stays hidden.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.net_no_network));
        } else {
            String param = "";
            int mobileType = 0;
            // inputType becomes 1 for the phone option and 2 for the card option, and stays 0 if
            // neither is checked.
            int inputType = 0;

            if (mPhoneCheckedText.isChecked()) {
                inputType = 1;
                param = phone;
            }

            // This runs after the phone branch, so if both were checked the card values replace
            // the phone ones. mobileType is 7, 9 or 8 for mCmcc, mCucc or mCtcc, and stays 0
            // otherwise.
            if (mKamiCheckedText.isChecked()) {
                inputType = 2;
                if (mCmcc.isChecked()) {
                    mobileType = 7;
                    param = kami;
                } else if (mCucc.isChecked()) {
                    mobileType = 9;
                    param = kami;
                } else if (mCtcc.isChecked()) {
                    mobileType = 8;
                    param = kami;
                } else {
                    param = kami;
                }
            }
            mLoadingView.setVisibility(View.VISIBLE);
            HttpInterface.submitVirtualApply(mContext, mPeriodId, inputType, param, mobileType, new IHttpCallBack() {
                @Override
                public void onResult(int code, String result) {
                    mLoadingView.setVisibility(View.GONE);
                    try {
                        JSONObject json = new JSONObject(result);
                        // code 0 means success. The server message is shown as a toast, the
                        // submitted value is saved for the next prefill, RESULT_OK is set, and the
                        // host is finished before the detail screen for the same period opens.
                        if (code == 0) {
                            ToastUtils.showToast(mContext, json.optString("message"));
                            if (mPhoneCheckedText.isChecked()) {
                                UserInfoUtils.setExchangePhone(phone);
                            }
                            if (mKamiCheckedText.isChecked()) {
                                UserInfoUtils.setExchangeUserId(kami);
                            }
                            (((Activity) mContext)).setResult(Activity.RESULT_OK);
                            Intent intent = new Intent(mContext, ExchangeVirtualDetailActivity.class);
                            intent.putExtra("extra_period_id", mPeriodId);
                            (((Activity) mContext)).finish();
                            mContext.startActivity(intent);
                            (((Activity) mContext)).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            // Any other code shows the server message in a dialog whose single
                            // button only dismisses it, leaving the form filled for another try.
                            final UIAlertView alertView = new UIAlertView(mContext, 1);
                            alertView.setContent(json.optString("message"));
                            alertView.setFullButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertView.dismiss();
                                }
                            });
                            alertView.show();
                        }
                    } catch (Exception e) {
                        // Any exception from parsing the reply or from the success steps above
                        // ends here with a generic toast.
                        ToastUtils.showToast(mContext, "接口异常，请联系客服！");
                    }
                }
            });
        }
    }
}
