/*
 * Lets the user pick one of two redemption methods for a period (direct charge to a QQ number, or
 * the kami ID option), confirm it and submit it to the server. newInstance packs the two
 * availability flags and the period ID into the arguments. onCreateView then binds the views,
 * reads those arguments back in initViews, and only after that lays out the options in
 * updateChoiceState. The checked state of the two CheckedTextViews is the shared selection: the
 * row click handlers set it, submit validates against it and applyExchange maps it to the request
 * type. On success the entered value is saved for prefill and the host screen is replaced by the
 * detail screen.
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

public class ExchangeQQApplyFragment extends Fragment {
    @BindView(R.id.exchange_qq_layout)
    LinearLayout mQQLayout;
    @BindView(R.id.exchange_qq_chose_layout)
    LinearLayout mQQChooseLayout;
    @BindView(R.id.exchange_phone_qq_edit)
    ClearEditText mQQEditText;
    @BindView(R.id.exchange_qq_checkedtext)
    CheckedTextView mQQCheckedText;
    @BindView(R.id.exchange_kami_chose_edit)
    ClearEditText mKamiEditText;
    @BindView(R.id.exchange_kami_checkedtext)
    CheckedTextView mKamiCheckedText;
    @BindView(R.id.exchange_kami_chose_layout)
    LinearLayout mKamiChooseLayout;
    @BindView(R.id.exchange_kami_layout)
    LinearLayout mKamiLayout;
    @BindView(R.id.common_nodataview)
    LinearLayout mNodataView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;

    /**
     * Host context captured in onAttach; the code casts it to Activity to hide the keyboard, set
     * the result and finish, so the fragment expects an Activity host.
     */
    private Context context;
    private boolean hasKami = false;// true卡密可用，false卡密不可用
    private boolean hasCharge = false;// true直充可用，false直充不可用
    /**
     * Sent with the apply request and forwarded to the detail screen on success; it is 0 if the
     * argument is absent, the Bundle default.
     */
    private int periodId = 0;

    /**
     * The keys written here must match those read back in initViews; arguments set this way are
     * kept when the system re-creates the fragment, unlike constructor parameters.
     */
    public static ExchangeQQApplyFragment newInstance(boolean hasKami, boolean hasCharge, int periodId) {

        ExchangeQQApplyFragment f = new ExchangeQQApplyFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("hasKami", hasKami);
        bundle.putBoolean("hasCharge", hasCharge);
        bundle.putInt("periodId", periodId);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes are not resolved
        // against the container.
        View currentView = inflater.inflate(R.layout.fragment_qq_apply, null);
        initViews(currentView);

        // Must follow initViews, since it reads hasKami and hasCharge and touches every bound
        // view.
        updateChoiceState();

        return currentView;
    }

    /**
     * Chooses one of four layouts from the two flags. With one option available, it is pre-checked
     * and its check mark hidden since there is nothing to choose. With both, neither is checked
     * and both input areas stay hidden until a row is tapped, so an immediate submit is rejected.
     * With none, the no-data panel shows an error and the method returns before the click handlers
     * and prefill are set up.
     */
    private void updateChoiceState() {
        if (hasKami && !hasCharge) {//卡密可用
            mKamiLayout.setVisibility(View.VISIBLE);
            mQQLayout.setVisibility(View.GONE);
            mQQCheckedText.setChecked(false);
            mKamiCheckedText.setChecked(true);
            // 隐藏checkedtext
            mKamiCheckedText.setVisibility(View.GONE);
            mQQCheckedText.setVisibility(View.GONE);

            mQQChooseLayout.setVisibility(View.GONE);
            mKamiChooseLayout.setVisibility(View.VISIBLE);
        } else if (!hasKami && hasCharge) {//直充可用
            mKamiLayout.setVisibility(View.GONE);
            mQQLayout.setVisibility(View.VISIBLE);
            mQQCheckedText.setChecked(true);
            mKamiCheckedText.setChecked(false);
            // 隐藏checkedtext
            mKamiCheckedText.setVisibility(View.GONE);
            mQQCheckedText.setVisibility(View.GONE);

            mQQChooseLayout.setVisibility(View.VISIBLE);
            mKamiChooseLayout.setVisibility(View.GONE);
        } else if (hasKami && hasCharge) {//直充，卡密都可用
            mKamiLayout.setVisibility(View.VISIBLE);
            mQQLayout.setVisibility(View.VISIBLE);
            mQQCheckedText.setChecked(false);
            mKamiCheckedText.setChecked(false);

            mQQChooseLayout.setVisibility(View.GONE);
            mKamiChooseLayout.setVisibility(View.GONE);
        } else {
            mNodataView.setVisibility(View.VISIBLE);
            // The retry button is hidden because nothing in this fragment reloads the flags.
            mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
            ((TextView) mNodataView.findViewById(R.id.common_nodata_text)).setText(String.valueOf("申请提现异常，请联系客服或重启App再试！"));
            return;
        }

        // Tapping a row makes it the sole selection: the other row is unchecked and its input
        // hidden, which keeps at most one option checked for submit and applyExchange.
        mQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.hideSoftInput((Activity) context);
                mQQChooseLayout.setVisibility(View.VISIBLE);
                mKamiChooseLayout.setVisibility(View.GONE);
                mQQCheckedText.setChecked(true);
                mKamiCheckedText.setChecked(false);
            }
        });
        mKamiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.hideSoftInput((Activity) context);
                mQQChooseLayout.setVisibility(View.GONE);
                mKamiChooseLayout.setVisibility(View.VISIBLE);
                mQQCheckedText.setChecked(false);
                mKamiCheckedText.setChecked(true);
            }
        });

        // 显示最后一次输入的QQ
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangeQq())) {
            mQQEditText.setText(UserInfoUtils.getExchangeQq());
            // The cursor goes after the restored text; the stored values are written only by a
            // successful applyExchange.
            mQQEditText.setSelection(UserInfoUtils.getExchangeQq().length());
        }
        // 显示最后一次输入的ID
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangeUserId())) {
            mKamiEditText.setText(UserInfoUtils.getExchangeUserId());
            mKamiEditText.setSelection(UserInfoUtils.getExchangeUserId().length());
        }
    }

    private void initViews(View fragment) {
        // Every @BindView field is null until this call, so it has to come before any view access.
        ButterKnife.bind(this, fragment);

        // These three keys mirror those written by newInstance; getArguments() is only populated
        // when the fragment was built there.
        hasKami = getArguments().getBoolean("hasKami");
        hasCharge = getArguments().getBoolean("hasCharge");
        periodId = getArguments().getInt("periodId");

        // An empty listener makes the no-data panel clickable, so touches on it are consumed
        // instead of passing through to views behind it.
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Wired to the submit button through the view binding's debouncing listener. Checks run in
     * order: some option must be checked, then the QQ option needs a non-empty number. Each valid
     * case opens a ConfirmView showing the value, and only its confirm button calls applyExchange.
     * Both trimmed inputs are captured now, so edits made while the dialog is open are not sent.
     */
    @OnClick(R.id.exchange_sure_btn)
    void submit() {
        PhoneUtils.hideSoftInput((Activity) context);
        final String qqId = mQQEditText.getText().toString().trim();
        final String kamiId = mKamiEditText.getText().toString().trim();

        // Step1检查是否选择
        if (!mQQCheckedText.isChecked() && !mKamiCheckedText.isChecked()) {
            ToastUtils.showShortToast(context, "请选择兑换方式");
            return;
        }
        // Step1-1检查QQ直充是否已填写
        if (mQQCheckedText.isChecked() && TextUtils.isEmpty(qqId)) {
            ToastUtils.showShortToast(context, "请填写直充的QQ号码");
            return;
        }

        // Step2QQ兑换
        // 是否确认兑换
        if (mQQCheckedText.isChecked()) {
            final ConfirmView dialog = new ConfirmView(context);
            dialog.setContent("QQ号码：" + qqId);

            dialog.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    applyExchange(qqId, kamiId);
                }
            });
            dialog.setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
        // id兑换
        if (mKamiCheckedText.isChecked() && !TextUtils.isEmpty(kamiId)) {
            final ConfirmView dialog = new ConfirmView(context);
            dialog.setContent("ID：" + kamiId);

            dialog.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    applyExchange(qqId, kamiId);
                }
            });
            dialog.setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }

        // Reached only when the kami option is checked with an empty ID, since the neither-checked
        // and QQ cases have already returned.
        final ConfirmView dialog = new ConfirmView(context);
        dialog.setContent("是否确认兑换？");
        dialog.setTitle("提示");

        dialog.setConfirmButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                applyExchange(qqId, kamiId);
            }
        });
        dialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs after confirmation. The type is 1 for the QQ option and 2 for the kami option, with
     * content set to the matching input. If neither were checked it would stay 0 with empty
     * content, though submit returns before that. The checked state is read again here rather than
     * passed in from submit.
     */
    private void applyExchange(final String qqId, final String kamiId) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, context.getString(R.string.net_no_network));
            return;
        }

        int exchangeType = 0;
        String content = "";
        // Step1QQ直接充值
        if (mQQCheckedText.isChecked()) {
            exchangeType = 1;
            content = qqId;
        }
        // Step1-1卡密兑换
        if (mKamiCheckedText.isChecked()) {
            exchangeType = 2;
            content = kamiId;
        }

        // Shown for the request's duration and hidden first in the callback, whatever the outcome.
        mLoadingView.setVisibility(View.VISIBLE);
        // 发送申请兑换
        HttpInterface.submitVirtualApply(context, periodId, exchangeType, content, 0, new IHttpCallBack() {
            @Override
            public void onResult(int code, String result) {

                mLoadingView.setVisibility(View.GONE);
                try {
                    // The body is parsed before the code is checked, so a body that is not JSON
                    // lands in the catch block and shows the generic toast even for a non-zero
                    // code.
                    JSONObject jsonObject = new JSONObject(result);

                    if (code == 0) {//请求成功
                        ToastUtils.showShortToast(context, jsonObject.optString("message"));

                        // 将 qq号 和 兑换ID 存储本地
                        if (mQQCheckedText.isChecked()) {
                            UserInfoUtils.setExchangeQq(qqId);
                        }
                        if (mKamiCheckedText.isChecked()) {
                            UserInfoUtils.setExchangeUserId(kamiId);
                        }

                        ((Activity) context).setResult(Activity.RESULT_OK);
                        // Follows setting RESULT_OK for the caller. finish() only requests the
                        // close, so the startActivity call after it still launches the detail
                        // screen for the same period from this activity.
                        Intent intent = new Intent(context, ExchangeVirtualDetailActivity.class);
                        intent.putExtra("extra_period_id", periodId);
                        ((Activity) context).finish();
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        // Non-zero codes show the server message in a one-button alert and leave
                        // the form unchanged for another attempt.
                        final UIAlertView errorView = new UIAlertView(context, 1);
                        errorView.setContent(jsonObject.optString("message"));
                        errorView.setFullButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorView.dismiss();
                            }
                        });
                        errorView.show();
                    }
                } catch (Exception e) {
                    // Also catches exceptions from the success path, such as the Activity casts,
                    // not only JSON parse errors.
                    ToastUtils.showShortToast(context, "接口异常，请联系客服！");
                }
            }
        });
    }

}
