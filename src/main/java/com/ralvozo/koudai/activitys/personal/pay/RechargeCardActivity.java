/*
 * Lets the user redeem a prepaid recharge card for a chosen amount. loadData takes "extra_amount"
 * from the intent and asks the server for card details. The response fills the purchase and query
 * links and builds the amount choice cards and help texts. Submitting reads the account, password
 * and checked card, then calls redeemCard and goes to the payment record page on success. The
 * views that the dynamic cards and texts go into must be bound by initViews before the server
 * response arrives.
 */
package com.ralvozo.koudai.activitys.personal.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.activitys.personal.payrecord.PayRecordActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.BaseResponse;
import com.ralvozo.koudai.response.cardmsg.CardMessageRep;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.TaoBaoUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.PayCardView;
import com.ralvozo.koudai.views.ProgressDialog;

import java.util.List;

// 充值卡充值页面
public class RechargeCardActivity extends BaseTitleBarActivity {

    @BindView(R.id.recharge_card_account)
    EditText mAccount;
    @BindView(R.id.recharge_card_password)
    EditText mPassword;
    @BindView(R.id.recharge_card_view)
    LinearLayout mCardView;
    @BindView(R.id.pay_card_txt1)
    LinearLayout mCardTxt1;
    @BindView(R.id.pay_card_txt2)
    LinearLayout mCardTxt2;

    /**
     * Both links stay empty until getCardDirection succeeds, so the buy and query taps do nothing
     * useful before then.
     */
    private String cardUrl = "";  //购买卡链接
    private String cardQuery = ""; //充值卡查询

    // 充值卡购买
    @OnClick(R.id.recharge_buycard)
    void onClickBuyCard() {
        // An empty link means the direction request failed or has not returned yet; the user gets
        // a toast instead of an empty URL being opened.
        if (TextUtils.isEmpty(cardUrl)) {
            ToastUtils.showToast(activity, "链接出错，请联系客服！");
            return;
        }
        TaoBaoUtils.openTaoBaoUrl(this, cardUrl);
    }

    // 充值卡查询
    @OnClick(R.id.pay_card_txt2)
    void onClickPayCardRemark() {
        // The query page opens only when the server supplied a link; otherwise the tap is ignored
        // silently.
        if (!TextUtils.isEmpty(cardQuery)) {
            H5Utils.openWebViewWithTitle(activity, cardQuery, "充值卡查询");
        }
    }

    // 提交充值
    @OnClick(R.id.recharge_card_btn)
    void onClickRechargeBtn() {
        submitRecharge();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_card;
    }

    @Override
    protected String getTitleText() {
        return "充值卡充值";
    }

    @Override
    public void loadData() {
        String amount = getIntent().getStringExtra("extra_amount");
        // Without an amount there is nothing to request, so the page reports the error and leaves
        // without any network call.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(activity, "传入参数错误！");
            onBackPressed();
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "加载中...");
            HttpInterface.getCardDirection(activity, amount, new IHttpCallBack() {
                @Override
                public void onResult(int code, String result) {
                    try {
                        progressDialog.dismiss();
                        // Any exception while parsing or reading nested data, such as a null
                        // getData(), falls into the catch. It shows the JSON error string and
                        // leaves the page, so a partial response never leaves the page half
                        // filled.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CardMessageRep cardMessageRep = gson.fromJson(result, CardMessageRep.class);
                        // A nonzero code takes the failure path: the server message is shown and the
                        // page closes.
                        if (code != 0) {
                            ToastUtils.showToast(activity, cardMessageRep.getMessage());
                            onBackPressed();
                        } else {
                            cardUrl = cardMessageRep.getData().getCardUrl();
                            cardQuery = cardMessageRep.getData().getCardQuery();
                            // The first argument is the value to preselect and the second is the
                            // list to show. For example "50" with ["30","50","100"] builds three
                            // cards with the middle one checked.
                            addAmountOptions(cardMessageRep.getData().getCardAmt(), cardMessageRep.getData().getCardPrice());
                            addCardHelpTexts(cardMessageRep.getData().getCardHelp(), cardMessageRep.getData().getCardRemark());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.error_json));
                        onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    private void submitRecharge() {
        String account = mAccount.getText().toString();
        String password = mPassword.getText().toString();
        // The amount comes from the checked card, not from the intent. If no card is checked it is
        // empty and the third validation branch blocks submission.
        String amount = getSelectedAmount();
        // Checks run in this order, so only the first missing input is reported: card number, then
        // password, then amount.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(activity, "请输入卡号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(activity, "请输入密码");
        } else if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(activity, "请选择充值金额");
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "加载中...");
            HttpInterface.redeemCard(activity, account, password, amount, new IHttpCallBack() {
                @Override
                public void onResult(int code, String result) {
                    Gson gson = new GsonBuilder().create();
                    // The response is parsed outside any try block, and its message is shown on
                    // both success and failure.
                    final BaseResponse response = gson.fromJson(result, BaseResponse.class);
                    if (code == 0) {
                        // On success the dialog stays up for one extra second before the message
                        // shows and the payment record page opens. On failure the dialog is
                        // dismissed at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showToast(activity, response.getMessage());
                                activity.startActivity(new Intent(activity, PayRecordActivity.class));
                                ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            }
                        }, 1000L);
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showToast(activity, response.getMessage());
                    }
                }
            });
        }
    }

    private void addAmountOptions(final String selected, List<String> amountOptions) {
        // A null or empty list adds no cards, so getSelectedAmount later returns "" and submission
        // is blocked.
        if (amountOptions != null && amountOptions.size() > 0) {
            for (int i = 0; i < amountOptions.size(); i++) {
                final PayCardView card = new PayCardView(activity);
                // Each card gets zero width and weight 1, so all cards split the row equally at
                // 47dp tall. Every card except the last gets a 15dp right margin; with three
                // cards, that is two 15dp gaps.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DimenUtils.dp2px(activity, 47));
                params.weight = 1;
                if (i != amountOptions.size() - 1) {
                    params.setMargins(0, 0, DimenUtils.dp2px(activity, 15), 0);
                }

                // Any option equal to the selected value starts checked. A duplicate value would
                // leave more than one checked, and getSelectedAmount would return the first.
                if (selected.equals(amountOptions.get(i))) {
                    card.setChecked(true);
                } else {
                    card.setChecked(false);
                }

                card.setText(amountOptions.get(i));
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a card unchecks every child of mCardView and then checks the
                        // tapped one, so exactly one card is checked after any tap. This cast
                        // assumes mCardView holds only PayCardView children, which this class's
                        // own code is the only thing adding.
                        for (int j = 0; j < mCardView.getChildCount(); j++) {
                            PayCardView payCardView = (PayCardView) mCardView.getChildAt(j);
                            payCardView.setChecked(false);
                        }
                        card.setChecked(true);
                    }
                });

                card.setLayoutParams(params);
                mCardView.addView(card);
            }
        }
    }

    private void addCardHelpTexts(List<String> cardHelp, List<String> cardRemark) {
        // The help and remark lists fill separate containers with the same styling except text
        // colour. Each item after the first gets a 10dp top margin, so the first line sits flush
        // with its container's top.
        for (int i = 0; i < cardHelp.size(); i++) {
            TextView item = new TextView(activity);
            item.setTextSize(14);
            item.setText(cardHelp.get(i));
            item.setTextColor(0xff794009);
            item.setLineSpacing(0, 1.2f); // 行间距
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DimenUtils.dp2px(activity, 10), 0, 0);
                item.setLayoutParams(params);
            }
            mCardTxt1.addView(item);
        }

        for (int i = 0; i < cardRemark.size(); i++) {
            TextView item = new TextView(activity);
            item.setTextSize(14);
            item.setText(cardRemark.get(i));
            item.setTextColor(0xffffffff);
            item.setLineSpacing(0, 1.2f); // 行间距
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DimenUtils.dp2px(activity, 10), 0, 0);
                item.setLayoutParams(params);
            }
            mCardTxt2.addView(item);
        }
    }

    /**
     * Scans the cards in layout order and returns the text of the first checked one.
     */
    private String getSelectedAmount() {
        for (int i = 0; i < mCardView.getChildCount(); i++) {
            PayCardView payCardView = (PayCardView) mCardView.getChildAt(i);
            if (payCardView.getChecked()) {
                return payCardView.getText();
            }
        }
        return "";
    }
}
