/*
 * Lets the user exchange data for a phone number. On load, loadFluxInfo fetches the unexchanged
 * amount, the package labels and the tips, and shows the form only on success. The three package
 * cards behave as one radio group through the onChooseData handlers. onExchange checks the number
 * and the choice, asks for confirmation, and exchangeFlux sends the request. A successful exchange
 * saves the number for next time and replaces this screen with the order list.
 */
package com.ralvozo.koudai.activitys.personal.exchangedata;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.BaseResponse;
import com.ralvozo.koudai.response.exchangedatacheck.DataCheckRep;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.ClearEditText;
import com.ralvozo.koudai.views.ConfirmView;

import java.util.List;

/*
 * 兑流量
 */
public class ExchangeDataActivity extends BaseTitleBarActivity {

    @BindView(R.id.exchangedata_contentview)
    ScrollView mContentView;
    @BindView(R.id.exchangedata_phone)
    ClearEditText mPhone;
    @BindView(R.id.exchangedata_unexchange_data)
    TextView mUnExchangeData;
    @BindView(R.id.exchangedata_exchange_tips)
    TextView mTips;
    @BindView(R.id.exchangedata_d1_checktext)
    CheckedTextView mDataCheckText1;
    @BindView(R.id.exchangedata_d2_checktext)
    CheckedTextView mDataCheckText2;
    @BindView(R.id.exchangedata_d3_checktext)
    CheckedTextView mDataCheckText3;
    @BindView(R.id.exchangedata_d1_tag)
    ImageView mDataTag1;
    @BindView(R.id.exchangedata_d2_tag)
    ImageView mDataTag2;
    @BindView(R.id.exchangedata_d3_tag)
    ImageView mDataTag3;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNodataView;

    /**
     * The top bar's right action opens the order list, sliding it in from the right.
     */
    @OnClick(R.id.main_topbar_right)
    void onClickTopRight() {
        Intent intent = new Intent(activity, ExchangeDRecordActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Each of the three choice handlers checks its own card, unchecks the other two and shows only
     * its own tag image, so at most one package is selected at a time.
     */
    @OnClick(R.id.exchangedata_d1_se)
    void onChooseData1() {
        mDataCheckText1.setChecked(true);
        mDataCheckText2.setChecked(false);
        mDataCheckText3.setChecked(false);
        mDataTag1.setVisibility(View.VISIBLE);
        mDataTag2.setVisibility(View.INVISIBLE);
        mDataTag3.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.exchangedata_d2_se)
    void onChooseData2() {
        mDataCheckText1.setChecked(false);
        mDataCheckText2.setChecked(true);
        mDataCheckText3.setChecked(false);
        mDataTag1.setVisibility(View.INVISIBLE);
        mDataTag2.setVisibility(View.VISIBLE);
        mDataTag3.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.exchangedata_d3_se)
    void onChooseData3() {
        mDataCheckText1.setChecked(false);
        mDataCheckText2.setChecked(false);
        mDataCheckText3.setChecked(true);
        mDataTag1.setVisibility(View.INVISIBLE);
        mDataTag2.setVisibility(View.INVISIBLE);
        mDataTag3.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.exchangedata_exchange_btn)
    void onExchange() {
        // The number is trimmed, so spaces around it don't count toward the 11 characters required
        // below.
        final String phone = mPhone.getText().toString().trim();
        final StringBuffer flux = new StringBuffer();
        // The checked card's label replaces this placeholder. The placeholder never reaches the
        // request, because the no-selection check below returns first.
        flux.append("0M");
        if (mDataCheckText1.isChecked()) {
            flux.replace(0, flux.length(), mDataCheckText1.getText().toString());
        } else if (mDataCheckText2.isChecked()) {
            flux.replace(0, flux.length(), mDataCheckText2.getText().toString());
        } else if (mDataCheckText3.isChecked()) {
            flux.replace(0, flux.length(), mDataCheckText3.getText().toString());
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(activity, "请输入正确的手机号码");
            return;
        }
        // After trimming, the number must be exactly 11 characters long.
        if (phone.length() != 11) {
            ToastUtils.showShortToast(activity, "请输入正确的手机号码");
            return;
        }
        if (!mDataCheckText1.isChecked() && !mDataCheckText2.isChecked() && !mDataCheckText3.isChecked()) {
            ToastUtils.showShortToast(activity, "请选择流量礼包");
            return;
        }
        final ConfirmView confirmView = new ConfirmView(activity);
        confirmView.setContent("是否确认兑换？");
        confirmView.setContent("手机号码：" + phone + "\n流量礼包：" + flux.toString());
        confirmView.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmView.dismiss();
            }
        });
        // Only the confirm button goes on to exchangeFlux, passing the number and label shown in
        // the dialog; both buttons dismiss the dialog first.
        confirmView.setConfirmButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmView.dismiss();
                exchangeFlux(phone, flux.toString());
            }
        });
        confirmView.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_data;
    }

    @Override
    public void loadData() {
        loadFluxInfo();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        // All cards start unchecked and without a tag, so the user has to pick a package.
        mDataCheckText1.setChecked(false);
        mDataCheckText2.setChecked(false);
        mDataCheckText3.setChecked(false);
        mDataTag1.setVisibility(View.INVISIBLE);
        mDataTag2.setVisibility(View.INVISIBLE);
        mDataTag3.setVisibility(View.INVISIBLE);

        // The form stays hidden until loadFluxInfo succeeds.
        mContentView.setVisibility(View.GONE);

        // 出现错误后,不给点击
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Retry runs the info request again, which checks the network first.
        mNodataView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFluxInfo();
            }
        });

        // 手机号码
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangeFluxId())) {
            // A number saved by an earlier successful exchange is filled in, with the cursor
            // placed after its last character.
            mPhone.setText(UserInfoUtils.getExchangeFluxId());
            mPhone.setTextSize(30);
            mPhone.setSelection(UserInfoUtils.getExchangeFluxId().length());
        } else {
            mPhone.setTextSize(22);
        }
        // Text size follows the content: 30 when there is text and 22 when it is empty, the same
        // sizes set above for the prefilled and empty cases.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0) {
                    mPhone.setTextSize(22);
                } else {
                    mPhone.setTextSize(30);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "兑流量";
    }

    /**
     * Builds one block: a header line, then each tip on its own line. For example, tips a and b
     * give the header, a and b, each followed by a newline; a null or empty list clears the text.
     */
    private void showTips(List<String> mlist) {
        if (mlist != null && mlist.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("【温馨提示】\n");
            for (int i = 0; i < mlist.size(); i++) {
                stringBuffer.append(mlist.get(i));
                stringBuffer.append("\n");
            }
            mTips.setText(stringBuffer);
        } else {
            mTips.setText("");
        }
    }

    private void showFluxOptions(List<String> mlist) {
        // The labels change only when exactly three options arrive; any other count keeps the
        // labels already in the layout.
        if (mlist != null && mlist.size() == 3) {
            mDataCheckText1.setText(mlist.get(0));
            mDataCheckText2.setText(mlist.get(1));
            mDataCheckText3.setText(mlist.get(2));
        }
    }

    private void loadFluxInfo() {
        // Without a network, the empty view and a toast report it and no request is sent; the
        // loading view is never shown.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            mNodataView.setVisibility(View.VISIBLE);
            ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(activity.getResources().getString(R.string.net_no_network));
            ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.net_no_network));
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);
        // A first argument of 0 with an empty number and value is the call whose reply is parsed
        // as DataCheckRep; exchangeFlux passes 1.
        HttpInterface.applyFlux(activity, 0, "", "", new IHttpCallBack() {
            @Override
            public void onResult(int requestCode, String result) {
                // The loading view is hidden before parsing, so it clears on every outcome.
                mLoadingView.setVisibility(View.GONE);

                try {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.serializeNulls().create();
                    DataCheckRep response = gson.fromJson(result, DataCheckRep.class);

                    if (0 == requestCode) {
                        mContentView.setVisibility(View.VISIBLE);
                        mNodataView.setVisibility(View.GONE);

                        // flux_number with an M suffix, so 500 shows as 500M.
                        mUnExchangeData.setText(String.valueOf(response.getData().getFlux_number() + "M"));
                        showFluxOptions(response.getData().getFlux_list());
                        showTips(response.getData().getFlux_tips());
                    } else {
                        mNodataView.setVisibility(View.VISIBLE);
                        ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(response.getMessage());
                    }
                } catch (Exception e) {
                    // A reply that can't be mapped, or that has no data object, ends up here and
                    // shows the empty view.
                    mNodataView.setVisibility(View.VISIBLE);
                    ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(activity.getResources().getString(R.string.net_no_network));
                }
            }
        });
    }

    /**
     * Sends the exchange, using the label text as the value. Once the reply parses, its message is
     * toasted whether or not requestCode is 0; on success the number is saved for prefilling and
     * this screen is replaced by the order list.
     */
    private void exchangeFlux(final String phone, String act_value) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);
        HttpInterface.applyFlux(activity, 1, phone, act_value, new IHttpCallBack() {
            @Override
            public void onResult(int requestCode, String result) {
                mLoadingView.setVisibility(View.GONE);

                try {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.serializeNulls().create();
                    BaseResponse response = gson.fromJson(result, BaseResponse.class);
                    ToastUtils.showShortToast(activity, response.getMessage());

                    if (0 == requestCode) {
                        // 存储号码
                        UserInfoUtils.setExchangeFluxId(phone);
                        Intent intent = new Intent(activity, ExchangeDRecordActivity.class);
                        startActivity(intent);
                        // Because this screen finishes here, pressing back on the order list does
                        // not return to this form.
                        ExchangeDataActivity.this.finish();
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.error_json));
                }
            }
        });
    }
}
