/*
 * Collects an optional user ID for a virtual exchange and submits it. newInstance stores the flags
 * and the period id as arguments. onCreateView binds the views, reads those arguments and calls
 * updateView, which covers the form when hasKami is false and prefills the last used ID. The
 * confirm button asks for confirmation, then submitExchange sends the request. On success the ID
 * is saved, the host finishes with RESULT_OK and a detail screen for the same period opens;
 * otherwise the server message appears in a dialog. The host context comes from onAttach and is
 * cast to Activity, so the host must be one.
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

public class ExchangeJDApplyFragment extends  Fragment{

    /**
     * Set in onAttach and used for dialogs, toasts and Activity casts, so it is null before the
     * fragment is attached.
     */
    private Context context;
    /**
     * These three are overwritten from the arguments in bindViews; the defaults only apply before
     * onCreateView.
     */
    private boolean hasKami = false;
    private boolean hasCharge = false;
    private int periodId = 0;

    @BindView(R.id.exchange_kami_chose_edit)
    ClearEditText mUserId;

    @BindView(R.id.common_nodataview) LinearLayout mNodataView;
    @BindView(R.id.common_loadingview) LinearLayout mLoadingView;

    /**
     * Passing values through the argument Bundle lets them survive fragment recreation, which
     * constructor parameters would not.
     */
    public static ExchangeJDApplyFragment newInstance(boolean hasKami, boolean hasCharge, int periodId) {
        ExchangeJDApplyFragment fragment = new ExchangeJDApplyFragment();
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

        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root element's layout params are not applied against a container.
        View view = inflater.inflate(R.layout.fragment_jd_apply, null);
        bindViews(view);
        updateView();

        return view;
    }

    private void updateView() {
        // When hasKami is false the no-data layout covers the form with a fixed message, and its
        // retry button is hidden, leaving no action on the overlay.
        if (!hasKami) {
            mNodataView.setVisibility(View.VISIBLE);
            mNodataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
            TextView textView = (TextView) mNodataView.findViewById(R.id.common_nodata_text);
            textView.setText(String.valueOf("申请提现异常，请联系客服或重启App再试！"));
        } else {
            mNodataView.setVisibility(View.GONE);
        }

        // Prefills the ID that submitExchange saved after the last successful submission.
        if (!TextUtils.isEmpty(UserInfoUtils.getExchangeUserId())) {
            mUserId.setText(UserInfoUtils.getExchangeUserId());
            // 光标置于最后一位
            mUserId.setSelection(UserInfoUtils.getExchangeUserId().length());
        }
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments returns null here.
        hasKami = getArguments().getBoolean("hasKami");
        hasCharge = getArguments().getBoolean("hasCharge");
        periodId = getArguments().getInt("periodId");
        // 拦截点击，防止穿透到下层视图
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @OnClick(R.id.exchange_sure_btn) void submit() {
        // Requires the attached context to be an Activity, or the cast throws.
        PhoneUtils.hideKeyboard((Activity) context);
        // Trimmed so input of only spaces counts as empty.
        final String userId = mUserId.getText().toString().trim();
        // Empty input still submits after a generic confirmation. Non-empty input shows the ID
        // itself so the user can check it. Both dialogs pass the same trimmed value.
        if (TextUtils.isEmpty(userId)) {
            final ConfirmView dialog = new ConfirmView(context);
            dialog.setContent("是否确认兑换？");
            dialog.setTitle("提示");
            dialog.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    submitExchange(userId);
                }
            });
            dialog.setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            final ConfirmView dialog = new ConfirmView(context);
            dialog.setContent("ID：" + userId);
            dialog.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    submitExchange(userId);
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
    }

    private void submitExchange(final String userId) {
        // Offline, only a long toast appears and nothing is sent or shown as loading.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showLongToast(context, context.getString(R.string.net_no_network));
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            // Sends the period id and the entered ID together with the fixed values 2 and 0.
            HttpInterface.submitVirtualApply(context, periodId, 2, userId, 0, new IHttpCallBack() {
                @Override
                public void onResult(int code, String response) {
                    mLoadingView.setVisibility(View.GONE);
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        // Success is judged by the callback's code, not by a field in the body;
                        // the body is read only for its message.
                        if (code == 0) {
                            ToastUtils.showShortToast(context, jsonObject.optString("message"));
                            // Saving here is what lets updateView prefill the ID next time.
                            UserInfoUtils.setExchangeUserId(userId);
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            // 跳转兑换详情
                            Intent intent = new Intent(context, ExchangeVirtualDetailActivity.class);
                            // The detail screen gets the same period id; the result is set before
                            // finish so the caller receives RESULT_OK.
                            intent.putExtra("extra_period_id", periodId);
                            ((Activity) context).finish();
                            // The slide animation set right after this call applies to this
                            // transition.
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            // A non-zero code keeps the user on this screen with the server
                            // message in a single-button alert.
                            final UIAlertView view = new UIAlertView(context, 1);
                            view.setContent(jsonObject.optString("message"));
                            view.setFullButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.dismiss();
                                }
                            });
                            view.show();
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON lands here and shows a fixed toast instead
                        // of any server message.
                        ToastUtils.showShortToast(context, "接口异常，请联系客服！");
                    }
                }
            });
        }
    }
}
