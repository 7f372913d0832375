/*
 * Offers two ways to exchange for a period. The physical-goods way hands off to the address
 * screen, and the ID way confirms the typed ID and posts it to the server. The period id comes in
 * the launching intent as extra_period_id and is read again at each use, defaulting to 0.
 * initViews binds the views and shows both options with physical goods checked. loadData makes the
 * two option rows a toggle and pre-fills the last ID that succeeded. Each way finishes this screen
 * with RESULT_OK: the ID way on a success callback, the address way when that screen returns
 * RESULT_OK for request 0x1022.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.activitys.personal.address.AddressManagerActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.BaseResponse;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.ConfirmView;
import com.ralvozo.koudai.views.UIAlertView;

public class ExchangeEntityActivity extends BaseTitleBarActivity {

    @BindView(R.id.common_nodataview)
    LinearLayout mNodataView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.exchange_contentview_layout)
    LinearLayout mContentView;

    @BindView(R.id.exchange_entity_layout)
    LinearLayout mEntityLayout;
    @BindView(R.id.exchange_entity_checkedtext)
    CheckedTextView mEntityCheckText;

    @BindView(R.id.exchange_present_layout)
    LinearLayout mPresentLayout;
    @BindView(R.id.exchange_present_chose_layout)
    LinearLayout mPresentChooseLayout;
    @BindView(R.id.exchange_present_checkedtext)
    CheckedTextView mPresentCheckText;
    @BindView(R.id.exchange_present_chose_edit)
    EditText mPresentEditText;


    /**
     * 提交
     */
    @OnClick(R.id.exchange_sure_btn)
    void onClickSure() {
        // If neither box is checked, a toast asks for a choice; physical goods wins if both are
        // somehow checked.
        if (mEntityCheckText.isChecked() || mPresentCheckText.isChecked()) {
            if (mEntityCheckText.isChecked()) {
                jumpToAddress(getIntent().getIntExtra("extra_period_id", 0));
            } else if (mPresentCheckText.isChecked()) {
                final String userId = mPresentEditText.getText().toString().trim();
                // Only emptiness is checked here, not a length as in the phone-number fragment.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showShortToast(activity, "请填写ID");
                } else {
                    // submitPresent runs only from the confirm button; cancel just closes the
                    // dialog.
                    final ConfirmView confirmView = new ConfirmView(activity);
                    confirmView.setContent("ID：" + userId);
                    confirmView.setConfirmButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmView.dismiss();
                            submitPresent(userId);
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
        } else {
            ToastUtils.showShortToast(activity, "请选择兑换方式");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_entity_apply;
    }

    @Override
    public void loadData() {
        //选择实物兑换
        mEntityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.hideSoftKeyboard((Activity) activity);
                mPresentChooseLayout.setVisibility(View.GONE);
                mEntityCheckText.setChecked(true);
                mPresentCheckText.setChecked(false);
            }
        });


        //选择ID兑换
        mPresentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.hideSoftKeyboard((Activity) activity);
                mPresentChooseLayout.setVisibility(View.VISIBLE);
                mEntityCheckText.setChecked(false);
                mPresentCheckText.setChecked(true);
            }
        });

        // Pre-fills the ID saved by submitPresent on the last success and puts the cursor at its
        // end.
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangeEntityId())) {
            mPresentEditText.setText(UserInfoUtils.getExchangeEntityId());
            mPresentEditText.setSelection(UserInfoUtils.getExchangeEntityId().length());
        }
    }


    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Passing true for both selects the branch that shows both rows, checks physical goods and
        // hides the ID input.
        updateChooseState(true, true);
    }

    @Override
    protected String getTitleText() {
        return "兑换商品";
    }

    /**
     * The flags choose the layout. If only one is true, only that row shows and it is already
     * checked. If both are true, both rows show and physical goods is checked. If both are false,
     * the content is hidden and the error overlay appears, along with an alert whose button leaves
     * the screen through onBackPressed.
     */
    private void updateChooseState(boolean isEntity, boolean isPresent) {
        if (!isEntity && isPresent) {
            mEntityLayout.setVisibility(View.GONE);
            mEntityCheckText.setChecked(false);
            mEntityCheckText.setVisibility(View.GONE);
            mPresentLayout.setVisibility(View.VISIBLE);
            mPresentCheckText.setChecked(true);
            mPresentCheckText.setVisibility(View.VISIBLE);
        } else if (isEntity && !isPresent) {
            mEntityLayout.setVisibility(View.VISIBLE);
            mEntityCheckText.setChecked(true);
            mEntityCheckText.setVisibility(View.VISIBLE);
            mPresentLayout.setVisibility(View.GONE);
            mPresentCheckText.setChecked(false);
            mPresentCheckText.setVisibility(View.GONE);
        } else if (isEntity && isPresent) {
            mEntityLayout.setVisibility(View.VISIBLE);
            mEntityCheckText.setChecked(true);
            mEntityCheckText.setVisibility(View.VISIBLE);
            mPresentLayout.setVisibility(View.VISIBLE);
            mPresentCheckText.setChecked(false);
            mPresentCheckText.setVisibility(View.VISIBLE);
            mPresentChooseLayout.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.GONE);
            mNodataView.setVisibility(View.VISIBLE);
            // Hides the retry button, so the overlay shows only the error text.
            mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
            ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(String.valueOf("申请提现异常，请联系客服或重启App再试！"));
            final UIAlertView alertView = new UIAlertView(activity, 1);
            alertView.setContent("申请提现异常，请联系客服或重启App再试！");
            alertView.setFullButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertView.dismiss();
                    onBackPressed();
                }
            });
            alertView.show();
        }
    }

    /**
     * 申请兑换商品
     *
     * @param userId id号
     */
    private void submitPresent(final String userId) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
        } else {
            // The loading overlay covers the form until the callback hides it.
            mLoadingView.setVisibility(View.VISIBLE);
            HttpInterface.exchangeGoods(activity, 0, getIntent().getIntExtra("extra_period_id", 0), userId, new IHttpCallBack() {
                @Override
                public void onResult(int status, final String message) {
                    try {
                        // It is hidden before parsing so the overlay also goes away when Gson
                        // throws and the catch runs.
                        mLoadingView.setVisibility(View.GONE);
                        BaseResponse baseResponse = new GsonBuilder().serializeNulls().create()
                                .fromJson(message, BaseResponse.class);
                        if (status == 0) {
                            // The result is set before finish so the caller receives RESULT_OK.
                            setResult(RESULT_OK);

                            // Saved so that loadData pre-fills this ID next time.
                            UserInfoUtils.setExchangeEntityId(userId);
                            Intent intent = new Intent(activity, ExchangeEntityResult.class);
                            // The result screen gets the same period id this screen was started
                            // with.
                            intent.putExtra("extra_period_id", getIntent().getIntExtra("extra_period_id", 0));
                            activity.startActivity(intent);
                            ((Activity) activity).finish();
                            ((Activity) activity).overridePendingTransition(R.anim.in_from_right,
                                    R.anim.out_to_left);
                        } else {
                            // A non-zero status shows the parsed server message and keeps the
                            // screen open for another try.
                            ToastUtils.showShortToast(activity, baseResponse.getMessage());
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(activity, "申请提现异常，请联系客服！");
                    }
                }
            });
        }
    }

    /**
     * 跳转地址管理界面
     *
     * @param mPeriodId 兑换期数
     */
    private void jumpToAddress(int mPeriodId) {
        // The address screen is started for a result, which comes back to onActivityResult under
        // request code 0x1022.
        Intent intent = new Intent(activity, AddressManagerActivity.class);
        intent.putExtra("extra_state_exchange", true);
        intent.putExtra("extra_period_id", mPeriodId);
        ((Activity) activity).startActivityForResult(intent, 0x1022);
        ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not OK, leaves this screen open.
        if (requestCode == 0x1022 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
